/*
 * Adds each loaded bitmap that is not null as a sticker on the levPosterLayer view of
 * PosterEditActivity.
 */
package app.listener;

import android.graphics.Bitmap;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PosterEditActivity;
import photo.layout.collagemaker.module.poster.PosterEditView;
import io.reactivex.functions.Consumer;

public final class PosterLayerBitmapConsumer<T> implements Consumer<Bitmap> {
    public final PosterEditActivity activity;

    @Override
    public final void accept(Bitmap it) {
        // The view lookup is not null-checked, so levPosterLayer has to be present when a bitmap
        // arrives. The 0 is passed unchanged.
        if (it != null) {
            ((PosterEditView)this.activity.findViewById(R.id.levPosterLayer)).addSticker(it, 0);
        }

    }

    public PosterLayerBitmapConsumer(PosterEditActivity activity) {
        this.activity = activity;
    }
}
