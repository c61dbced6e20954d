/*
 * Loads one bitmap per subscription and emits it, reading it from a URI string or a file path
 * depending on fromUri; on failure it reports a message instead of an item.
 */
package app.listener;

import android.graphics.Bitmap;
import android.net.Uri;

import app.permission.AppUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import photo.layout.collagemaker.R;

public final class BitmapLoader2<T> implements ObservableOnSubscribe<Bitmap> {
    public final boolean fromUri;
    public final String source;

    public BitmapLoader2(boolean fromUri, String source) {
        this.fromUri = fromUri;
        this.source = source;
    }

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> emitter) {
        if (emitter != null) {
            Bitmap bitmapFromUri;
            if (this.fromUri) {
                bitmapFromUri = AppUtils.getBitmapFromUri(Uri.parse(this.source));
            } else {
                bitmapFromUri = AppUtils.loadBitmap(this.source);
            }
            if (bitmapFromUri != null) {
                emitter.onNext(bitmapFromUri);
            } else {
                // A null result shows the loadingFailTry message and emits nothing, so subscribers
                // get neither an item nor an error.
                AppUtils.show(R.string.loadingFailTry);
            }
        } else {
            throw new NullPointerException("emitter");
        }
    }
}
