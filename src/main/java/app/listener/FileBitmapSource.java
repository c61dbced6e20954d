/*
 * Emits a bitmap read from path, as a file or as a URI according to fromUri, but only when a file
 * exists at that path.
 */
package app.listener;

import android.graphics.Bitmap;

import app.permission.AppUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

public final class FileBitmapSource<T> implements ObservableOnSubscribe<Bitmap> {
    public final boolean fromUri;
    public final String path;

    public FileBitmapSource(String path, boolean fromUri) {
        this.path = path;
        this.fromUri = fromUri;
    }

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> emitter) {
        if (emitter != null) {
            if (new File(this.path).exists()) {
                // If the helper returns null, the RxJava 2 create emitter turns that into an
                // onError NullPointerException rather than an item.
                emitter.onNext(AppUtils.getBitmapFromPathOrUri(this.path, this.fromUri));
            }
            return;
        }
        throw new NullPointerException("emitter");
    }
}
