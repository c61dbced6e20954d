package photo.layout.collagemaker.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.resource.ids.ResIds;
import photo.layout.collagemaker.widget.ucrop.GestureCropImageView;
import shared.crop.model.ratio.AspectRatio;
import photo.layout.collagemaker.widget.ucrop.OverlayView;

/**
 * Crop view of the crop screens: the gesture image with the crop frame overlay on top. A ratio
 * change of the image moves the overlay frame; a frame dragged on the overlay becomes the image's
 * crop bounds.
 */
public class CropPhotoView extends FrameLayout {

    public GestureCropImageView cropImageView;
    public OverlayView overlayView;

    public CropPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cropImageView = new GestureCropImageView(context);
        overlayView = new OverlayView(context);
        addView(cropImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TypedArray a = context.obtainStyledAttributes(attrs, ResIds.thirteenIconIds);
        overlayView.processStyledAttributes(a);
        cropImageView.processStyledAttributes(a);
        a.recycle();

        cropImageView.setCropBoundsChangeListener((cropRatio, rectUpdated, cropRect) -> overlayView.setTargetAspectRatio(cropRatio));
        overlayView.setOverlayViewChangeListener(cropRect -> cropImageView.setCropRect(cropRect));
    }

    public GestureCropImageView getCropImageView() {
        return cropImageView;
    }

    public OverlayView getOverlayView() {
        return overlayView;
    }

    /** Applies the ratio (0:0 is the image's own) and fits the image to the new frame. */
    public void changeCropRatio(AspectRatio aspectRatio) {
        cropImageView.setTargetAspectRatio(aspectRatio.getAspectRatio(false));
        cropImageView.setImageToWrapCropBounds(true);
    }
}
