/*
 * RxJava consumer that sets each received non-null bitmap as the frame of the photo editor's
 * evPhoto EditorView.
 */
package app.listener;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoEditActivity;
import photo.layout.collagemaker.module.editor.EditorView;

public final class PhotoEditFrameConsumer<T> implements Consumer {
    public final PhotoEditActivity activity;

    public PhotoEditFrameConsumer(PhotoEditActivity photoEditActivity) {
        this.activity = photoEditActivity;
    }

    @Override
    public void accept(Object o) {
        Bitmap bitmap = (Bitmap) o;
        if (bitmap != null) {
            EditorView editorView = (EditorView) this.activity._$_findCachedViewById(R.id.evPhoto);
            // The cached view lookup can return null, and then the frame is dropped.
            if (editorView != null) {
                editorView.setFrame(bitmap);
            }
        }
    }
}
