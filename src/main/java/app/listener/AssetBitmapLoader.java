/*
 * Reads one bitmap for assetPath through AppUtils.getBitmapFromAsset when an RxJava observable is
 * subscribed and emits it as a single item; onComplete and onError are not called by this code.
 */
package app.listener;

import android.graphics.Bitmap;

import app.permission.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class AssetBitmapLoader<T> implements ObservableOnSubscribe<Bitmap> {
    public final String assetPath;

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        Bitmap bitmap = AppUtils.getBitmapFromAsset(this.assetPath);
        // A null bitmap emits nothing, so the stream stays silent instead of failing.
        if (bitmap != null) {
            it.onNext(bitmap);
        }

    }

    public AssetBitmapLoader(String assetPath) {
        this.assetPath = assetPath;
    }
}
