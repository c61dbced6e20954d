package app.listener;

import android.graphics.Bitmap;

import app.data.CustomStickerManager;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoCollageActivity;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;

/**
 * Consumer that adds a loaded custom sticker to the collage, records the value in sticker.a, then
 * refreshes the collage sticker picker.
 */
public final class CollageStickerConsumer<T> implements f0.a.o.b {
    public final PhotoCollageActivity activity;
    public final g0.i.a.i sticker;

    @Override
    public void accept(Object o) {
        Bitmap it = (Bitmap) o;
        if (it != null) {
            PhotoCollageActivity._access$addSticker(activity, it);
            // Recorded only when the bitmap is non-null.
            CustomStickerManager.getInstance().addCustomSticker((String) sticker.a);
            ((StickerSelectLayout) activity._$_findCachedViewById(R.id.lyCollageSticker)).refreshCustomStickers();
        }
    }

    public CollageStickerConsumer(PhotoCollageActivity receiver, g0.i.a.i stickerPath) {
        this.activity = receiver;
        this.sticker = stickerPath;
    }
}
