/*
 * Adapts the crop widget's result callback to the editor's edit listener, passing on success or
 * failure.
 */
package app.editor.task;

import photo.layout.collagemaker.widget.ucrop.callback.BitmapCropCallback;
import android.net.Uri;

import photo.layout.collagemaker.module.editor.EditorView;

public class EditorCropCallback implements BitmapCropCallback {
    public final EditorView editorView;

    public EditorCropCallback(EditorView editorView) {
        this.editorView = editorView;
    }

    @Override
    public void onBitmapCropped(
            Uri resultUri,
            int offsetX,
            int offsetY,
            int imageWidth,
            int imageHeight) {
        // Only the result URI is forwarded. The offsets and the cropped width and height are
        // dropped, and nothing is sent while no edit listener is set.
        if (editorView.editListener != null) {
            editorView.editListener.onCropSuccess(resultUri);
        }
    }

    @Override
    public void onCropFailure(Throwable throwable) {
        if (editorView.editListener != null) {
            editorView.editListener.onCropFail(throwable);
        }
    }
}
