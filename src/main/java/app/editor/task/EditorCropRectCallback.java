/*
 * Passes each rectangle the user drags on the crop overlay on to the editor's crop image view,
 * keeping the image crop matched to the overlay.
 */
package app.editor.task;

import photo.layout.collagemaker.widget.ucrop.callback.OverlayViewChangeListener;
import android.graphics.RectF;

import photo.layout.collagemaker.module.editor.EditorView;

public class EditorCropRectCallback implements OverlayViewChangeListener {
    public final EditorView editorView;

    public EditorCropRectCallback(EditorView editorView) {
        this.editorView = editorView;
    }

    @Override
    public void onCropRectUpdated(RectF cropRect) {
        editorView.cropImageView.setCropRect(cropRect);
    }
}
