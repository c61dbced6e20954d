/*
 * Receives an image Uri for the photo editor. It loads the Uri into the evPhoto editor view and
 * records it as the activity's photoUri before calling toggleSyvaVex. A null Uri is ignored,
 * leaving the view and photoUri unchanged.
 */
package app.listener;

import android.net.Uri;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoEditActivity;
import photo.layout.collagemaker.module.editor.EditorView;
import io.reactivex.functions.Consumer;

public final class EditorUriConsumer<T> implements Consumer<Uri> {
    public final PhotoEditActivity activity;

    public EditorUriConsumer(PhotoEditActivity photoEditActivity) {
        this.activity = photoEditActivity;
    }

    @Override
    public void accept(Uri uri) throws Exception {
        if (uri != null) {
            EditorView editorView = (EditorView) this.activity._$_findCachedViewById(R.id.evPhoto);
            editorView.setImageUri(uri);
            this.activity.photoUri = uri;
            this.activity.toggleSyvaVex();
        }
    }
}
