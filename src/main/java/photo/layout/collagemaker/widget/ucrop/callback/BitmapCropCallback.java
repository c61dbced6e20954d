package photo.layout.collagemaker.widget.ucrop.callback;

import android.net.Uri;

/**
 * Result of {@code GestureCropImageView.cropAndSaveImage}: the written file and the crop's offset
 * and size in the source image, or the failure.
 */
public interface BitmapCropCallback {

    void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onCropFailure(Throwable t);
}
