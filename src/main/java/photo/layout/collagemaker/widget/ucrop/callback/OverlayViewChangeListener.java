package photo.layout.collagemaker.widget.ucrop.callback;

import android.graphics.RectF;

/**
 * Told when the user drags the crop frame of the overlay to new bounds.
 */
public interface OverlayViewChangeListener {

    void onCropRectUpdated(RectF cropRect);
}
