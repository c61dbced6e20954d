/*
 * RxJava consumer that adds each received non-null bitmap as a sticker on the poster editor's
 * levPosterLayer view. Unlike the other editors here, it finds that view with a plain
 * findViewById.
 */
package app.listener;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PosterEditActivity;
import photo.layout.collagemaker.module.poster.PosterEditView;

public final class PosterEditBitmapConsumer<T> implements Consumer {
    public final PosterEditActivity activity;

    public PosterEditBitmapConsumer(PosterEditActivity posterEditActivity) {
        this.activity = posterEditActivity;
    }

    @Override
    public void accept(Object o) {
        Bitmap bitmap = (Bitmap) o;
        if (bitmap != null) {
            ((PosterEditView) this.activity.findViewById(R.id.levPosterLayer)).addSticker(bitmap, 0);
        }
    }
}
