/*
 * Loads a bitmap from the named asset whenever an RxJava observable built on this source is
 * subscribed, and emits it once.
 */
package app.listener;

import android.graphics.Bitmap;

import app.permission.AppUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;

public final class AssetBitmapSource<T> implements ObservableOnSubscribe<Bitmap> {
    public final String asset;

    public AssetBitmapSource(String asset) {
        this.asset = asset;
    }

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "it");
        Bitmap bitmapFromAsset = AppUtils.getBitmapFromAsset(this.asset);
        // A null load result is dropped, so the subscriber then sees neither a value nor an error.
        if (bitmapFromAsset != null) {
            emitter.onNext(bitmapFromAsset);
        }
    }
}
