/*
 * Runs the crop activity's loadCrop step and then hides its loading progress bar. The bar is
 * hidden only after loadCrop returns, so an exception from loadCrop leaves it visible.
 */
package app.listener;

import android.view.View;
import android.widget.ProgressBar;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.CropImageActivity;
import kotlin.jvm.internal.Intrinsics;

public final class CropLoadRunnable implements Runnable {
    public final CropImageActivity activity;

    @Override
    public final void run() {
        CropImageActivity.loadCrop(activity);
        final ProgressBar pbCropLoading = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbCropLoading);
        Intrinsics.checkExpressionValueIsNotNull(pbCropLoading, "pbCropLoading");
        pbCropLoading.setVisibility(View.GONE);
    }

    public CropLoadRunnable(CropImageActivity receiver) {
        this.activity = receiver;
    }

}
