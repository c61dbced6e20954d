/*
 * Shows the frame-refresh tip on the frame select screen: the Runnable makes the tip layout
 * visible, loads a bundled frame image into it with Glide, and records in ConfigRepository that
 * the tip was shown.
 */
package app.listener;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.data.ConfigRepository;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.FrameSelectActivity;

public final class FrameRefreshTipTask implements Runnable {
    public final FrameSelectActivity activity;

    public FrameRefreshTipTask(FrameSelectActivity frameSelectActivity) {
        this.activity = frameSelectActivity;
    }

    @Override
    public final void run() {
        try {
            RelativeLayout relativeLayout = (RelativeLayout) this.activity._$_findCachedViewById(R.id.rlRefreshTip);
            Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "rlRefreshTip");
            relativeLayout.setVisibility(View.VISIBLE);
            RequestBuilder builder = Glide.with(this.activity).asDrawable().load("file:///android_asset/photoframes/photoframe_1_tringle.png");
            builder.into((ImageView) this.activity._$_findCachedViewById(R.id.ivRefreshImg));
            // The shown flag is written last, so if an earlier step throws, the tip is not
            // recorded as shown; every exception is swallowed.
            ConfigRepository.getInstance().setShowFrameRefreshTip();
        } catch (Exception unused) {
        }
    }
}
