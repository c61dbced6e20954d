/*
 * Takes a bitmap from an RxJava stream and hands it to the photo editor view as the image to show;
 * nothing is checked, so a null emission is passed straight through.
 */
package app.listener;

import android.graphics.Bitmap;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoEditActivity;
import photo.layout.collagemaker.module.editor.EditorView;
import io.reactivex.functions.Consumer;

public final class PhotoEditBitmapConsumer<T> implements Consumer {
    public final PhotoEditActivity activity;

    public PhotoEditBitmapConsumer(PhotoEditActivity photoEditActivity) {
        this.activity = photoEditActivity;
    }

    @Override
    public void accept(Object o) {
        Bitmap bitmap = (Bitmap) o;
        ((EditorView) activity._$_findCachedViewById(R.id.evPhoto)).setImageShowBitmap(bitmap);
    }
}
