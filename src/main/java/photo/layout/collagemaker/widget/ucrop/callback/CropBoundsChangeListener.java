package photo.layout.collagemaker.widget.ucrop.callback;

import android.graphics.RectF;

/**
 * Told when the crop view's aspect ratio changes. rectUpdated is true when cropRect holds the new
 * crop bounds on screen.
 */
public interface CropBoundsChangeListener {

    void onCropAspectRatioChanged(float cropRatio, boolean rectUpdated, RectF cropRect);
}
