/*
 * Adds each non-null bitmap it receives as a sticker on the banner editor view levLayer of the
 * held activity. The raw Consumer casts its Object input to Bitmap, so any other type throws
 * ClassCastException.
 */
package app.listener;

import android.graphics.Bitmap;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.BannerActivity;
import photo.layout.collagemaker.module.banner.BannerEditView;
import io.reactivex.functions.Consumer;

public final class BannerSignatureConsumer<T> implements Consumer {
    public final BannerActivity activity;

    @Override
    public void accept(Object o) {
        Bitmap it = (Bitmap) o;
        if (it != null) {
            ((BannerEditView) activity._$_findCachedViewById(R.id.levLayer)).addStickerView(it);
        }
    }

    public BannerSignatureConsumer(BannerActivity receiver) {
        this.activity = receiver;
    }
}
