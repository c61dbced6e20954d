/*
 * Observable source that loads the bitmap for the stored resource id through
 * ResourceUtils.getBitmap when subscribed and emits it. A null result emits nothing.
 */
package app.listener;

import android.graphics.Bitmap;

import app.file.ResourceUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class ResourceBitmapSubscriber<T> implements ObservableOnSubscribe<Bitmap> {
    public final int resId;

    public ResourceBitmapSubscriber(int resId) {
        this.resId = resId;
    }

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> emitter) {
        Bitmap bitmap = ResourceUtils.getBitmap(this.resId);
        if (bitmap != null) {
            emitter.onNext(bitmap);
        }
    }
}
