/*
 * Puts a loaded bitmap into PhotoEditActivity's evPhoto editor view as its frame. A null bitmap
 * leaves the editor unchanged.
 */
package app.listener;

import android.graphics.Bitmap;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoEditActivity;
import photo.layout.collagemaker.module.editor.EditorView;
import io.reactivex.functions.Consumer;

public final class EditorBitmapConsumer<T> implements Consumer<Bitmap> {
    public final PhotoEditActivity activity;

    @Override
    public final void accept(Bitmap it) {
        if (it != null) {
            // The cached lookup can return null, so the view is checked before setFrame is called.
            EditorView editorView = ((EditorView)this.activity._$_findCachedViewById(R.id.evPhoto));
            if (editorView != null) {
                editorView.setFrame(it);
            }

        }
    }

    public EditorBitmapConsumer(PhotoEditActivity activity) {
        this.activity = activity;
    }
}
