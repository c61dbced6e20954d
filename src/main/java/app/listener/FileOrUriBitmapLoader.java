/*
 * Observable source that loads one Bitmap. It parses the path as a Uri when isUri is set and
 * decodes it as a file path otherwise.
 */
package app.listener;

import android.graphics.Bitmap;
import android.net.Uri;

import app.permission.AppUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class FileOrUriBitmapLoader<T> implements ObservableOnSubscribe<Bitmap> {
    public final boolean isUri;
    public final String path;

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> emitter) {
        if (emitter == null) {
            throw new NullPointerException("emitter");
        }
        Bitmap bitmapFromFileOrUri;
        if (this.isUri) {
            bitmapFromFileOrUri = AppUtils.getBitmapFromUri(Uri.parse(this.path));
        } else {
            bitmapFromFileOrUri = AppUtils.decodeBitmapFromFile(this.path);
        }
        // A null result emits nothing and does not complete the stream, so subscribers see no
        // item.
        if (bitmapFromFileOrUri != null) {
            emitter.onNext(bitmapFromFileOrUri);
        }
    }

    public FileOrUriBitmapLoader(boolean isUri, String path) {
        this.isUri = isUri;
        this.path = path;
    }

}
