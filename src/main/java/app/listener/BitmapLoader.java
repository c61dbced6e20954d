/*
 * Reads a bitmap from a file path or a URI, as isUri selects, when subscribed, and emits it only
 * if AppUtils returns a non-null bitmap; a null result emits nothing.
 */
package app.listener;

import android.graphics.Bitmap;

import app.permission.AppUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class BitmapLoader<T> implements ObservableOnSubscribe<Bitmap> {
    public final String path;
    public final boolean isUri;

    public BitmapLoader(String path, boolean isUri) {
        this.path = path;
        this.isUri = isUri;
    }

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> emitter) {
        Bitmap bitmap = AppUtils.getBitmapFromPathOrUri(path, isUri);
        if (bitmap != null) {
            emitter.onNext(bitmap);
        }
    }
}
