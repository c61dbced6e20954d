/*
 * When subscribed, loads the bitmap for the held resource id through ResourceUtils.getBitmap and
 * emits it once if it is non-null. A null result emits nothing, and the stream is never completed
 * here.
 */
package app.listener;

import android.graphics.Bitmap;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import app.file.ResourceUtils;
import kotlin.jvm.internal.Intrinsics;

public final class FrameResourceBitmapLoader<T> implements ObservableOnSubscribe<Bitmap> {
    public final int imageId;

    public FrameResourceBitmapLoader(int imageId) {
        this.imageId = imageId;
    }

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        Bitmap bitmap = ResourceUtils.getBitmap(this.imageId);
        if (bitmap != null) {
            it.onNext(bitmap);
        }
    }
}
