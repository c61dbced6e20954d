/*
 * Runs on the save stream's result: it closes the loading indicator and reports a saved path to
 * the edit listener.
 */
package app.editor.task;

import io.reactivex.functions.Consumer;
import android.text.TextUtils;

import photo.layout.collagemaker.module.editor.EditorView;

public class EditorSaveConsumer implements Consumer<Object> {
    public final EditorView editorView;

    public EditorSaveConsumer(EditorView editorView) {
        this.editorView = editorView;
    }

    @Override
    public void accept(Object result) throws Exception {
        EditorView.ImageOption imageOption = (EditorView.ImageOption) result;
        if (editorView.editListener != null) {
            // Loading is closed before the result is checked, so a failed save still dismisses it.
            editorView.editListener.closeLoading();
            // Success is reported only when there is a non-empty path. A null option or a failed
            // save produces no callback.
            if (imageOption != null && !TextUtils.isEmpty(imageOption.path)) {
                editorView.editListener.onSaveSuccess(imageOption.path, imageOption.enabled);
            }
        }
    }
}
