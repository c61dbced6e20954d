package app.listener;

import android.graphics.Bitmap;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.BannerActivity;
import photo.layout.collagemaker.module.banner.BannerEditView;
import io.reactivex.functions.Consumer;

/**
 * Adds each emitted bitmap as a sticker on the levLayer banner view.
 */
public final class BannerStickerConsumer<T> implements Consumer {
    public final BannerActivity activity;

    public BannerStickerConsumer(BannerActivity bannerActivity) {
        this.activity = bannerActivity;
    }

    @Override // Consumer
    public void accept(Object obj) {
        // A non-Bitmap item fails this cast, while a null item is ignored.
        Bitmap bitmap2 = (Bitmap) obj;
        if (bitmap2 != null) {
            ((BannerEditView) this.activity._$_findCachedViewById(R.id.levLayer)).addStickerView(bitmap2);
        }
    }
}
