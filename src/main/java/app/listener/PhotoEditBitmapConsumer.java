package app.listener;

import android.graphics.Bitmap;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoEditActivity;
import photo.layout.collagemaker.module.editor.EditorView;

public final class PhotoEditBitmapConsumer<T> implements f0.a.o.b {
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
