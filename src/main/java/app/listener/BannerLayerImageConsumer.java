/*
 * Receives a bitmap from an RxJava stream and, when it is non-null, adds it as a sticker to the
 * banner editor view found by id levLayer in the held activity. A null bitmap is ignored.
 */
package app.listener;

import android.graphics.Bitmap;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.BannerActivity;
import photo.layout.collagemaker.module.banner.BannerEditView;
import io.reactivex.functions.Consumer;

public final class BannerLayerImageConsumer<T> implements Consumer<Bitmap> {
    public final BannerActivity activity;

    public BannerLayerImageConsumer(BannerActivity bannerActivity) {
        this.activity = bannerActivity;
    }

    @Override
    public void accept(Bitmap stickerBitmap) {
        if (stickerBitmap != null) {
            ((BannerEditView) this.activity._$_findCachedViewById(R.id.levLayer)).addStickerView(stickerBitmap);
        }
    }
}
