/*
 * Makes CameraActivity's pbCamera progress bar visible when run. This is the same bar that
 * CameraResultConsumer sets to GONE once a capture result arrives.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import kotlin.jvm.internal.Intrinsics;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.CameraActivity;

/**
 * Runnable that shows the camera progress bar. Actions 0 and 1 do the same thing; any other value
 * is ignored.
 */
public final class CameraProgressRunnable implements Runnable {
    public final int action;
    /**
     * Cast to CameraActivity on each run. The bar is found through the activity's cached-view
     * lookup.
     */
    public final Object activity;

    @Override
    public final void run() {
        int action = this.action;
        if (action != 0) {
            if (action != 1) {
                return;
            }
            ProgressBar progressBar = (ProgressBar) ((CameraActivity) this.activity)._$_findCachedViewById(R.id.pbCamera);
            // Throws if the activity's layout has no pbCamera view, rather than skipping the
            // update.
            Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbCamera");
            progressBar.setVisibility(View.VISIBLE);
            return;
        }
        ProgressBar progressBar2 = (ProgressBar) ((CameraActivity) this.activity)._$_findCachedViewById(R.id.pbCamera);
        Intrinsics.checkExpressionValueIsNotNull(progressBar2, "pbCamera");
        progressBar2.setVisibility(View.VISIBLE);
    }

    public CameraProgressRunnable(int action, Object activity) {
        this.action = action;
        this.activity = activity;
    }
}
