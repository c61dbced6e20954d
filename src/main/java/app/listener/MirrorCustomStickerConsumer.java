/*
 * Handles a bitmap loaded for a custom sticker on the mirror screen. It adds the bitmap as a
 * sticker, registers the path held in the shared Ref.ObjectRef with CustomStickerManager, and
 * refreshes the mirror sticker picker.
 */
package app.listener;

import android.graphics.Bitmap;

import app.data.CustomStickerManager;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoMirrorActivity;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Ref;

public final class MirrorCustomStickerConsumer<T> implements Consumer {
    public final PhotoMirrorActivity activity;
    public final Ref.ObjectRef sticker;

    @Override
    public void accept(Object o) {
        Bitmap it = (Bitmap) o;
        // For a null bitmap nothing happens, so a failed load is neither added nor registered.
        if (it != null) {
            PhotoMirrorActivity.addSticker(activity, it);
            CustomStickerManager.getInstance().addCustomSticker((String) sticker.element);
            ((StickerSelectLayout) activity._$_findCachedViewById(R.id.lyMirrorStickerSelect)).refreshCustomStickers();
        }
    }

    public MirrorCustomStickerConsumer(PhotoMirrorActivity receiver, Ref.ObjectRef stickerPath) {
        this.activity = receiver;
        this.sticker = stickerPath;
    }
}
