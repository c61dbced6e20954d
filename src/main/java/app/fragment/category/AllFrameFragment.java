/*
 * Frame list screen for the "all" category, overriding the base class's loading and retry hooks to
 * show or hide a spinner and an empty/retry panel. A tap on the retry area disables both clickable
 * areas, shows the loading text and calls the inherited asyncFrames(); showRetry restores the
 * try-again text and makes both areas clickable again. Views are reached through an id-to-view
 * cache that is cleared when the view is destroyed.
 */
package app.fragment.category;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import photo.layout.collagemaker.R;

public final class AllFrameFragment extends PhotoFrameFragment {
    public AllFrameFragment() {
        // Passes the category key "all" to PhotoFrameFragment; the festival screen passes
        // "festival" instead.
        super("all");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photoframe, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the view is torn down, so the next view's lookups call findViewById on it
        // rather than returning views of the old one.
        if (cachedViews != null) {
            cachedViews.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout rlTryAgainPhotoFrame = (RelativeLayout) _$_findCachedViewById(R.id.rlTryAgainPhotoFrame);
        rlTryAgainPhotoFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The inherited loadingStarted flag is reset before asyncFrames() is called again.
                loadingStarted = false;
                TextView tvTryAgainPhotoFrame = (TextView) _$_findCachedViewById(R.id.tvTryAgainPhotoFrame);
                tvTryAgainPhotoFrame.setText(R.string.loading);
                LinearLayout llPhotoFrameEmpty = (LinearLayout) _$_findCachedViewById(R.id.llPhotoFrameEmpty);
                Intrinsics.checkExpressionValueIsNotNull(llPhotoFrameEmpty, "llPhotoFrameEmpty");
                // Both the panel and the tapped area stop taking clicks, so repeated taps cannot
                // call asyncFrames() again while loading; showRetry makes them clickable again.
                llPhotoFrameEmpty.setClickable(false);
                view.setClickable(false);
                asyncFrames();
            }
        });
    }

    @Override
    public void closeLoading() {
        // closeLoading posts its work with runOnUiThread, so it can be called from any thread;
        // with no attached activity it does nothing, and a failing lookup is ignored.
        try {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        ProgressBar pbFrameLoading = (ProgressBar) AllFrameFragment.this._$_findCachedViewById(R.id.pbFrameLoading);
                        Intrinsics.checkExpressionValueIsNotNull(pbFrameLoading, "pbFrameLoading");
                        pbFrameLoading.setVisibility(View.GONE);
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void closeRetry() {
        try {
            // Once the inherited released flag is set, no view is touched; the panel is hidden
            // whatever its current visibility.
            if (released) return;
            LinearLayout llPhotoFrameEmpty = (LinearLayout) this._$_findCachedViewById(R.id.llPhotoFrameEmpty);
            Intrinsics.checkExpressionValueIsNotNull(llPhotoFrameEmpty, "llPhotoFrameEmpty");
            llPhotoFrameEmpty.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    @Override
    public void showLoading() {
        try {
            ProgressBar pbFrameLoading = (ProgressBar) _$_findCachedViewById(R.id.pbFrameLoading);
            Intrinsics.checkExpressionValueIsNotNull(pbFrameLoading, "pbFrameLoading");
            pbFrameLoading.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    @Override
    public void showRetry() {
        // Shows the panel with the try-again text and makes both clickable areas take taps again,
        // undoing what the retry click did.
        if (released) return;
        LinearLayout llPhotoFrameEmpty = (LinearLayout) this._$_findCachedViewById(R.id.llPhotoFrameEmpty);
        Intrinsics.checkExpressionValueIsNotNull(llPhotoFrameEmpty, "llPhotoFrameEmpty");
        llPhotoFrameEmpty.setVisibility(View.VISIBLE);

        TextView tvTryAgainPhotoFrame = (TextView) _$_findCachedViewById(R.id.tvTryAgainPhotoFrame);
        tvTryAgainPhotoFrame.setText(R.string.tryAgain);

        LinearLayout llPhotoFrameEmpty2 = (LinearLayout) this._$_findCachedViewById(R.id.llPhotoFrameEmpty);
        Intrinsics.checkExpressionValueIsNotNull(llPhotoFrameEmpty2, "llPhotoFrameEmpty");
        llPhotoFrameEmpty2.setClickable(true);
        RelativeLayout rlTryAgainPhotoFrame = (RelativeLayout) _$_findCachedViewById(R.id.rlTryAgainPhotoFrame);
        rlTryAgainPhotoFrame.setClickable(true);
    }

    /**
     * Maps Integer view ids to views; null until the first lookup.
     */
    public HashMap cachedViews;

    @Override
    public View _$_findCachedViewById(int viewId) {
        // The cache map is made on first use; on a miss the view comes from getView(), and with no
        // view yet or any more null is returned without caching. A null from findViewById is
        // stored but reads back as a miss, so it is looked up again next time.
        if (cachedViews == null) {
            cachedViews = new HashMap<>();
        }
        Object obj = cachedViews.get(viewId);
        if (obj == null) {
            View view = getView();
            if (view == null) {
                return null;
            }
            obj = view.findViewById(viewId);
            cachedViews.put(viewId, obj);
        }
        return (View) obj;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap cachedViews = this.cachedViews;
        if (cachedViews == null) {
            return;
        }
        cachedViews.clear();
    }
}
