/*
 * Hands over the bitmap stashed in AppApplication.signBitmap. It emits a mutable ARGB_8888 copy,
 * then recycles and clears the original. A stashed bitmap therefore reaches only the first
 * subscriber, and later subscriptions emit nothing until a new one is stored.
 */
package app.listener;

import android.graphics.Bitmap;

import photo.layout.collagemaker.AppApplication;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class PendingBitmapSource<T> implements ObservableOnSubscribe<Bitmap> {
    public static final PendingBitmapSource INSTANCE = new PendingBitmapSource<>();

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> emitter) {
        AppApplication instance = AppApplication.instance;
        Bitmap cachedBitmap = AppApplication.signBitmap;
        Bitmap copy;
        if (cachedBitmap != null) {
            // The copy must be made before the recycle below, since a recycled bitmap can no
            // longer be copied.
            copy = cachedBitmap.copy(Bitmap.Config.ARGB_8888, true);
        } else {
            copy = null;
        }
        Bitmap cachedBitmap2 = AppApplication.signBitmap;
        if (cachedBitmap2 != null) {
            cachedBitmap2.recycle();
        }
        AppApplication.signBitmap = null;
        // With nothing stashed, or a failed copy, nothing is emitted and onComplete is not called.
        if (copy != null) {
            emitter.onNext(copy);
        }
    }
}
