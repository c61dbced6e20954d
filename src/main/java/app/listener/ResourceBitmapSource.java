/*
 * Emits the bitmap that ResourceUtils returns for the stored resource id, once per subscription.
 */
package app.listener;

import android.graphics.Bitmap;

import app.file.ResourceUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class ResourceBitmapSource<T> implements ObservableOnSubscribe<Bitmap> {
    public final int resId;

    public ResourceBitmapSource(int resId) {
        this.resId = resId;
    }

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> emitter) {
        if (emitter != null) {
            Bitmap bitmap = ResourceUtils.getBitmap(this.resId);
            // A null result emits nothing, and no error or completion is signalled.
            if (bitmap != null) {
                emitter.onNext(bitmap);
            }
            return;
        }
        throw new NullPointerException("it");
    }
}
