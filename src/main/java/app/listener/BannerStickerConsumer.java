/*
 * Takes each bitmap emitted by an Rx stream and adds it as a sticker to the held activity's banner
 * editing view. A null item is ignored.
 */
package app.listener;

import android.graphics.Bitmap;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.BannerActivity;
import photo.layout.collagemaker.module.banner.BannerEditView;
import io.reactivex.functions.Consumer;

public final class BannerStickerConsumer<T> implements Consumer {
    public final BannerActivity activity;

    public BannerStickerConsumer(BannerActivity bannerActivity) {
        this.activity = bannerActivity;
    }

    @Override // Consumer
    public void accept(Object item) {
        // The cast assumes every emitted item is a Bitmap. Any other type throws
        // ClassCastException before the null check is reached.
        Bitmap bitmap = (Bitmap) item;
        if (bitmap != null) {
            ((BannerEditView) this.activity._$_findCachedViewById(R.id.levLayer)).addStickerView(bitmap);
        }
    }
}
