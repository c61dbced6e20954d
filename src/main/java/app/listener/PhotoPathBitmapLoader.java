/*
 * Observable source that loads a bitmap from a path, or from a Uri string when isUri is set. It
 * emits the bitmap only when loading returns a non-null one.
 */
package app.listener;

import android.graphics.Bitmap;

import app.permission.AppUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class PhotoPathBitmapLoader<T> implements ObservableOnSubscribe<Bitmap> {
    public final String path;
    public final boolean isUri;

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> emitter) {
        if (emitter == null) {
            throw new NullPointerException("emitter");
        }
        // Exceptions while loading are caught and dropped, so a failure looks the same as a null
        // bitmap: no item and no completion.
        try {
            Bitmap bitmap = AppUtils.getBitmapFromPathOrUri(path, isUri);
            if (bitmap != null) {
                emitter.onNext(bitmap);
            }
        } catch (Exception unused) {
        }
    }

    public PhotoPathBitmapLoader(String path, boolean isUri) {
        this.path = path;
        this.isUri = isUri;
    }

}
