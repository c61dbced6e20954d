/*
 * Hands off the bitmap parked in the static AppApplication.signBitmap slot to a stream, so it is
 * emitted once and the slot is emptied.
 */
package app.listener;

import android.graphics.Bitmap;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import photo.layout.collagemaker.AppApplication;

/**
 * Takes over AppApplication.signBitmap: it emits a mutable ARGB_8888 copy and recycles the
 * original.
 */
public final class RecycledBitmapCopier<T> implements ObservableOnSubscribe<Bitmap> {
    public static final RecycledBitmapCopier INSTANCE = new RecycledBitmapCopier<>();

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> emitter) {
        if (emitter != null) {
            try {
                AppApplication application = AppApplication.instance;
                Bitmap pending = AppApplication.signBitmap;
                Bitmap bitmap;
                if (pending != null) {
                    // The copy has to be taken before the recycle below, since a recycled bitmap
                    // can no longer be read.
                    bitmap = pending.copy(Bitmap.Config.ARGB_8888, true);
                } else {
                    bitmap = null;
                }
                // If copy throws, the catch skips the recycle and the clearing, leaving the
                // original in the slot; if copy returns null, the original is still recycled and
                // nothing is emitted.
                Bitmap pending2 = AppApplication.signBitmap;
                if (pending2 != null) {
                    pending2.recycle();
                }
                // Clearing the slot means a later subscription finds nothing and emits nothing
                // until a new bitmap is stored.
                AppApplication.signBitmap = null;
                if (bitmap != null) {
                    emitter.onNext(bitmap);
                }
            } catch (Exception unused) {
            }
        } else {
            throw new NullPointerException("emitter");
        }
    }
}
