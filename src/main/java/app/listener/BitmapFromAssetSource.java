/*
 * Observable source that decodes the named asset into a bitmap on each subscription and emits it.
 * A null decode result emits nothing, and no completion or error is signalled here.
 */
package app.listener;

import android.graphics.Bitmap;

import app.permission.AppUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class BitmapFromAssetSource<T> implements ObservableOnSubscribe<Bitmap> {
    public final String assetName;

    public BitmapFromAssetSource(String assetName) {
        this.assetName = assetName;
    }

    @Override // ObservableOnSubscribe
    public final void subscribe(ObservableEmitter<Bitmap> emitter) {
        Bitmap bitmapFromAsset;
        if (emitter == null) {
            throw new NullPointerException("it");
        } else if ((bitmapFromAsset = AppUtils.getBitmapFromAsset(this.assetName)) != null) {
            emitter.onNext(bitmapFromAsset);
        }
    }
}
