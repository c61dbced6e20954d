package app.listener;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;
import photo.layout.collagemaker.activity.PhotoEditActivity;

/**
 * Passes each non-null emitted bitmap to PhotoEditActivity.addSticker. A null bitmap is
 * ignored.
 */
public final class StickerAdder<T> implements Consumer {
    public final PhotoEditActivity activity;

    public StickerAdder(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        Bitmap bitmap = (Bitmap) o;
        if (bitmap != null) {
            PhotoEditActivity.addSticker(activity, bitmap);
        }
    }
}
