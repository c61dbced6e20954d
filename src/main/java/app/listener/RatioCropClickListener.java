/*
 * Handles the confirm click of the ratio crop screen and returns a photo path to the caller. When
 * keepFormat is set, the crop view saves the cropped image and the async callback returns the
 * saved file's path. Otherwise the original photoPath and its photoIsUri flag go back unchanged.
 * Both success paths set result -1, which is Activity.RESULT_OK, and finish the activity.
 */
package app.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import photo.layout.collagemaker.widget.ucrop.callback.BitmapCropCallback;

import app.permission.AppUtils;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.RatioCropActivity;
import photo.layout.collagemaker.widget.CropPhotoView;

public final class RatioCropClickListener implements View.OnClickListener {
    public final RatioCropActivity activity;

    /**
     * Callback for cropAndSaveImage. It holds the outer listener to reach the activity.
     */
    public static final class RatioCropAsyncListener implements BitmapCropCallback {
        final RatioCropClickListener host;

        RatioCropAsyncListener(RatioCropClickListener outer) {
            this.host = outer;
        }

        @Override
        public void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
            ProgressBar progressBar = (ProgressBar) this.host.activity._$_findCachedViewById(R.id.pbRatioCrop);
            progressBar.setVisibility(View.GONE);
            // The saved crop is returned as a file path converted from its Uri, so this path sends
            // no result_is_uri extra.
            String filePath = AppUtils.getFilePathByUri(resultUri);
            Intent intent = new Intent();
            intent.putExtra("result_photo_path", filePath);
            this.host.activity.setResult(-1, intent);
            this.host.activity.finish();
        }

        @Override
        public void onCropFailure(Throwable t) {
            // On failure only the spinner is hidden. The activity stays open with no result set.
            ProgressBar progressBar = (ProgressBar) this.host.activity._$_findCachedViewById(R.id.pbRatioCrop);
            progressBar.setVisibility(View.GONE);
        }
    }

    public RatioCropClickListener(RatioCropActivity ratioCropActivity) {
        this.activity = ratioCropActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.keepFormat) {
            ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbRatioCrop);
            // The spinner stays up until the crop callback hides it.
            progressBar.setVisibility(View.VISIBLE);
            CropPhotoView cropPhotoView = (CropPhotoView) this.activity._$_findCachedViewById(R.id.cpvPhoto);
            // Crops in the activity's compressFormat at quality 100. The outcome arrives in
            // RatioCropAsyncListener.
            cropPhotoView.getCropImageView().cropAndSaveImage(this.activity.compressFormat, 100, new RatioCropAsyncListener(this));
            return;
        }
        // Without keepFormat nothing is cropped or saved here.
        Intent intent = new Intent();
        intent.putExtra("result_photo_path", this.activity.photoPath);
        intent.putExtra("result_is_uri", this.activity.photoIsUri);
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }
}
