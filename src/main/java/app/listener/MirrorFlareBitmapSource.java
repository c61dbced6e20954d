package app.listener;

import android.graphics.Bitmap;

import app.flare.FlareLightList;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Emits the flare bitmap for flareId on subscribe. Like the asset source, a missing bitmap is not
 * emitted.
 */
public final class MirrorFlareBitmapSource<T> implements ObservableOnSubscribe<Bitmap> {
    public final int flareId;

    public MirrorFlareBitmapSource(int flareId) {
        this.flareId = flareId;
    }

    @Override // ObservableOnSubscribe
    public final void subscribe(ObservableEmitter<Bitmap> emitter) {
        if (emitter != null) {
            Bitmap flareBitmap = FlareLightList.getFlareBitmap(this.flareId);
            if (flareBitmap != null) {
                emitter.onNext(flareBitmap);
            }
            return;
        }
        throw new NullPointerException("it");
    }
}
