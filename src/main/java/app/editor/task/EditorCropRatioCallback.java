/*
 * Keeps the editor's layers in step with the crop widget. Each aspect-ratio change goes to the
 * overlay, and when the crop rectangle also changes, the ornament, frame, paint and mosaic layers
 * are all given that same rectangle.
 */
package app.editor.task;

import photo.layout.collagemaker.widget.ucrop.callback.CropBoundsChangeListener;
import android.graphics.RectF;

import photo.layout.collagemaker.module.editor.EditorView;
import photo.layout.collagemaker.module.frame.PhotoFrameView;

public class EditorCropRatioCallback implements CropBoundsChangeListener {
    public final EditorView editorView;

    public EditorCropRatioCallback(EditorView editorView) {
        this.editorView = editorView;
    }

    @Override
    public void onCropAspectRatioChanged(float cropRatio, boolean rectUpdated, RectF cropRect) {
        // The ratio reaches the overlay on every call, even when the rectangle did not change.
        editorView.overlayView.setTargetAspectRatio(cropRatio);
        if (rectUpdated && cropRect != null) {
            editorView.ornamentContainer.setContainerRect(cropRect);
            PhotoFrameView frameView = editorView.photoFrameView;
            // The frame view keeps this very RectF object rather than a copy. postInvalidate lets
            // the redraw be requested from any thread.
            frameView.frameRect = cropRect;
            frameView.postInvalidate();
            editorView.paintDrawView.setContainerRect(cropRect);
            editorView.mosaicView.setContainerRect(cropRect);

            // The casts drop the fraction, so a crop 100.7 wide gives an area width of 100.
            editorView.areaImageWidth = (int) cropRect.width();
            editorView.areaImageHeight = (int) cropRect.height();
        }
    }
}
