/*
 * Handles the crop screen's confirm tap. When cropping is enabled, it shows a loading spinner and
 * asks the crop image view to crop and save in the activity's output format. On success it returns
 * the saved file's path to the caller and closes the screen; on failure it only hides the spinner,
 * so the screen stays open for another try. When cropping is disabled, the original photo path is
 * returned unchanged and flagged as a URI.
 */
package app.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import app.permission.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.CropImageActivity;
import photo.layout.collagemaker.widget.CropPhotoView;
import photo.layout.collagemaker.widget.ucrop.callback.BitmapCropCallback;

public final class CropConfirmClickListener implements View.OnClickListener {
    public final CropImageActivity activity;

    public CropConfirmClickListener(CropImageActivity cropImageActivity) {
        this.activity = cropImageActivity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.cropEnabled) {
            ProgressBar progressBar = (ProgressBar) activity._$_findCachedViewById(R.id.pbCropLoading);
            Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbCropLoading");
            progressBar.setVisibility(View.VISIBLE);
            ((CropPhotoView) activity._$_findCachedViewById(R.id.cpvPhoto)).getCropImageView().cropAndSaveImage(activity.outputFormat, 100, new BitmapCropCallback() {
                @Override
                public void onBitmapCropped(Uri uri, int left, int top, int width, int height) {
                    ProgressBar progressBar = (ProgressBar) activity._$_findCachedViewById(R.id.pbCropLoading);
                    Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbCropLoading");
                    progressBar.setVisibility(View.GONE);
                    // The crop hands back a Uri, and the caller receives it converted to a file
                    // path under the same extra key that the uncropped branch uses.
                    String filePath = AppUtils.getFilePathByUri(uri);
                    Intent intent = new Intent();
                    intent.putExtra("result_photo_path", filePath);
                    // -1 is Activity.RESULT_OK.
                    activity.setResult(-1, intent);
                    activity.finish();
                }

                @Override
                public void onCropFailure(Throwable throwable) {
                    ProgressBar progressBar = (ProgressBar) activity._$_findCachedViewById(R.id.pbCropLoading);
                    Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbCropLoading");
                    progressBar.setVisibility(View.GONE);
                }
            });
            // The return stops the uncropped result below from also being sent while the crop is
            // still running.
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("result_photo_path", activity.photoPath);
        // Only this branch adds the URI flag, which tells the caller the path is the unmodified
        // source rather than a cropped file.
        intent.putExtra("result_photo_is_uri", true);
        activity.setResult(-1, intent);
        activity.finish();
    }
}
