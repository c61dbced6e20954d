/*
 * Receives the outcome of a bitmap crop for the crop activity. On success it hides the loading
 * spinner, resolves the result URI to a file path and passes that path to the activity's
 * toggleCutout. On failure it only hides the spinner. The crop offsets and size are not used.
 */
package app.listener;

import android.view.View;
import android.net.Uri;
import android.widget.ProgressBar;

import app.permission.AppUtils;
import photo.layout.collagemaker.widget.ucrop.callback.BitmapCropCallback;
import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.CropImageActivity;

public final class CropResultListener implements BitmapCropCallback {
    public final CropImageActivity activity;

    public CropResultListener(CropImageActivity cropImageActivity) {
        this.activity = cropImageActivity;
    }

    @Override // BitmapCropCallback
    public final void onBitmapCropped(Uri uri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
        // A null URI throws NullPointerException naming the parameter, and the spinner is left
        // visible.
        if (uri != null) {
            ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbCropLoading);
            Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbCropLoading");
            progressBar.setVisibility(View.GONE);
            String filePathByUri = AppUtils.getFilePathByUri(uri);
            CropImageActivity cropImageActivity = this.activity;
            // The resolved path is null-checked before reaching the activity, so a URI that yields
            // no path throws here.
            Intrinsics.checkExpressionValueIsNotNull(filePathByUri, "resPath");
            cropImageActivity.toggleCutout(true, filePathByUri, false);
            return;
        }
        throw new NullPointerException("resultUri");
    }

    @Override // BitmapCropCallback
    public final void onCropFailure(Throwable error) {
        if (error != null) {
            ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbCropLoading);
            Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbCropLoading");
            progressBar.setVisibility(View.GONE);
            return;
        }
        throw new NullPointerException("t");
    }
}
