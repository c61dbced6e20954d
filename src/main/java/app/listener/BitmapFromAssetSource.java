package app.listener;

import android.graphics.Bitmap;

import app.permission.AppUtils;
import app.util.collection.Intrinsics;

/**
 * Emits the bitmap of the named asset on subscribe.
 */
public final class BitmapFromAssetSource<T> implements f0.a.f<Bitmap> {
    public final String assetName;

    public BitmapFromAssetSource(String str) {
        this.assetName = str;
    }

    @Override // f0.a.f
    public final void subscribe(f0.a.e_2<Bitmap> emitter) {
        Bitmap bitmapFromAsset;
        // A null emitter ends in a throw. A null bitmap is not emitted, so subscribers then get no
        // item.
        if (emitter == null) {
            Intrinsics.b("it");
            throw null;
        } else if ((bitmapFromAsset = AppUtils.getBitmapFromAsset(this.assetName)) != null) {
            ((f0.a.p.e.b.b.a) emitter).onNext(bitmapFromAsset);
        }
    }
}
