/*
 * Rx Consumer that finishes setting up the mirror screen once the source bitmap arrives. On a null
 * bitmap it shows an image error, logs a Flurry "error" event tagged InitMirror and stops.
 * Otherwise it builds a MirrorView sized by the activity's viewWidth and viewHeight and stores it
 * in the activity's mirrorView field. It adds the view to rlMirrorContainer, slides the footer
 * menu in, and attaches a MirrorListener built from this consumer.
 */
package app.listener;

import android.view.View;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.flurry.android.FlurryAgent;

import io.reactivex.functions.Consumer;
import app.permission.AppUtils;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoMirrorActivity;
import photo.layout.collagemaker.module.mirror.MirrorView;
import kotlin.collections.MapsKt;

public final class MirrorInitConsumer<T> implements Consumer<Bitmap> {
    public final PhotoMirrorActivity activity;

    public MirrorInitConsumer(PhotoMirrorActivity photoMirrorActivity) {
        this.activity = photoMirrorActivity;
    }

    @Override
    public final void accept(Bitmap bitmap) {
        ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbMirror);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbMirror");
        // The progress bar is hidden before the null check, so the spinner also
        // stops on failure.
        progressBar.setVisibility(View.GONE);
        if (bitmap == null) {
            AppUtils.show((int) R.string.imageError);
            FlurryAgent.logEvent("error", MapsKt.mutableMapOf(new Pair<>("InitMirror", "Bitmap null")));
            return;
        }
        // The new view is assigned to the activity field before being added, so the activity's
        // other code sees the same instance that is placed in the layout.
        this.activity.mirrorView = new MirrorView(this.activity, this.activity.viewWidth, this.activity.viewHeight, bitmap);
        ((RelativeLayout) this.activity._$_findCachedViewById(R.id.rlMirrorContainer)).addView(this.activity.mirrorView);
        // The footer slides from 70dp below its resting place up to 0 over 500 ms. It is made
        // visible right after the animation starts.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.activity._$_findCachedViewById(R.id.footerMirrorMenu), "translationY", new float[]{AppUtils.dpToPx(70), 0.0f});
        Intrinsics.checkExpressionValueIsNotNull(animator, "animator");
        animator.setDuration(500);
        animator.start();
        CardView cardView = (CardView) this.activity._$_findCachedViewById(R.id.footerMirrorMenu);
        Intrinsics.checkExpressionValueIsNotNull(cardView, "footerMirrorMenu");
        cardView.setVisibility(View.VISIBLE);
        MirrorView mirrorView = this.activity.mirrorView;
        // The listener is attached last, after the view is in the layout and the footer is
        // visible; it receives this consumer, through which the activity is reachable.
        if (mirrorView != null) {
            mirrorView.setOnMirrorViewListener(new MirrorListener(this));
        }
    }
}
