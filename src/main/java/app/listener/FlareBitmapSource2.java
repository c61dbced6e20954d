package app.listener;

import android.graphics.Bitmap;

import app.flare.FlareLightList;
import app.util.collection.Intrinsics;

/**
 * Emits the flare bitmap for flareId on subscribe. Unlike the asset source, the result is passed
 * on without a null check.
 */
public final class FlareBitmapSource2<T> implements f0.a.f<Bitmap> {
    public final int flareId;

    public FlareBitmapSource2(int i) {
        this.flareId = i;
    }

    @Override // f0.a.f
    public final void subscribe(f0.a.e_2<Bitmap> emitter) {
        if (emitter != null) {
            Bitmap flareBitmap = FlareLightList.getFlareBitmap(this.flareId);
            ((f0.a.p.e.b.b.a) emitter).onNext(flareBitmap);
            return;
        }
        Intrinsics.b("it");
        throw null;
    }
}
