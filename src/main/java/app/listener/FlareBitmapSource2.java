package app.listener;

import android.graphics.Bitmap;

import app.flare.FlareLightList;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Emits the flare bitmap for flareId on subscribe. Unlike the asset source, the result is passed
 * on without a null check.
 */
public final class FlareBitmapSource2<T> implements ObservableOnSubscribe<Bitmap> {
    public final int flareId;

    public FlareBitmapSource2(int i) {
        this.flareId = i;
    }

    @Override // ObservableOnSubscribe
    public final void subscribe(ObservableEmitter<Bitmap> emitter) {
        if (emitter != null) {
            Bitmap flareBitmap = FlareLightList.getFlareBitmap(this.flareId);
            emitter.onNext(flareBitmap);
            return;
        }
        throw new NullPointerException("it");
    }
}
