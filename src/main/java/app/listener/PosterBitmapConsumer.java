/*
 * Adds each bitmap from the stream as a sticker on the poster editor's layer view.
 */
package app.listener;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PosterEditActivity;
import photo.layout.collagemaker.module.poster.PosterEditView;

public final class PosterBitmapConsumer<T> implements Consumer<Bitmap> {
    public final PosterEditActivity activity;

    public PosterBitmapConsumer(PosterEditActivity posterEditActivity) {
        this.activity = posterEditActivity;
    }

    @Override
    public void accept(Bitmap bitmap) {
        // A null bitmap is ignored; the view is looked up by id on each call, and the second
        // argument is passed as 1.
        if (bitmap != null) {
            ((PosterEditView) this.activity.findViewById(R.id.levPosterLayer)).addSticker(bitmap, 1);
        }
    }
}
