/*
 * Observable source that loads a bitmap through AppUtils from a path or a Uri string, chosen by
 * isUri. It emits the bitmap once if loading returns one.
 */
package app.listener;

import android.graphics.Bitmap;

import app.permission.AppUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class PathBitmapSubscriber<T> implements ObservableOnSubscribe<Bitmap> {
    public final String path;
    public final boolean isUri;

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> it) {
        if (it != null) {
            // Any exception during loading is swallowed. That case and a null bitmap both end the
            // subscription with no item and no completion or error signal.
            try {
                Bitmap bitmap = AppUtils.getBitmapFromPathOrUri(path, isUri);
                if (bitmap != null) {
                    it.onNext(bitmap);
                    return;
                }
                return;
            } catch (Exception ignored) {
            }
        } else {
            throw new NullPointerException("it");
        }
    }

    public PathBitmapSubscriber(String path, boolean isUri) {
        this.path = path;
        this.isUri = isUri;
    }

}
