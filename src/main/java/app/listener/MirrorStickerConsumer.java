/*
 * Adds each non-null bitmap it receives as a sticker on the mirror activity. Unlike
 * MirrorCustomStickerConsumer, it neither registers a path nor refreshes the picker.
 */
package app.listener;

import android.graphics.Bitmap;

import photo.layout.collagemaker.activity.PhotoMirrorActivity;
import io.reactivex.functions.Consumer;

public final class MirrorStickerConsumer<T> implements Consumer {
    public final PhotoMirrorActivity activity;

    @Override
    public void accept(Object o) {
        Bitmap it = (Bitmap) o;
        if (it != null) {
            PhotoMirrorActivity.addSticker(activity, it);
        }
    }

    public MirrorStickerConsumer(PhotoMirrorActivity receiver) {
        this.activity = receiver;
    }
}
