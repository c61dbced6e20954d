/*
 * Handles a bitmap loaded for a custom sticker on the collage screen. The sticker's path comes
 * through a shared Ref.ObjectRef, so its element must already hold a String when accept runs.
 */
package app.listener;

import android.graphics.Bitmap;

import app.data.CustomStickerManager;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoCollageActivity;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Ref;

/**
 * Consumer that adds a loaded custom sticker to the collage, records the value in sticker.element, then
 * refreshes the collage sticker picker.
 */
public final class CollageStickerConsumer<T> implements Consumer {
    public final PhotoCollageActivity activity;
    public final Ref.ObjectRef sticker;

    @Override
    public void accept(Object o) {
        Bitmap it = (Bitmap) o;
        // A null bitmap does nothing: no sticker is added, no path is registered and the picker is
        // not refreshed. Casting element to String throws if it holds another type.
        if (it != null) {
            PhotoCollageActivity.addSticker(activity, it);
            CustomStickerManager.getInstance().addCustomSticker((String) sticker.element);
            ((StickerSelectLayout) activity._$_findCachedViewById(R.id.lyCollageSticker)).refreshCustomStickers();
        }
    }

    public CollageStickerConsumer(PhotoCollageActivity receiver, Ref.ObjectRef stickerPath) {
        this.activity = receiver;
        this.sticker = stickerPath;
    }
}
