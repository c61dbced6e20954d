package app.listener;

import android.graphics.Bitmap;

import photo.layout.collagemaker.AppApplication;

/**
 * Hands off the app-wide cached bitmap once. It emits a mutable copy, then recycles and clears the
 * cache, so a second subscription emits nothing.
 */
public final class PendingBitmapSource<T> implements f0.a.f<Bitmap> {
    public static final PendingBitmapSource INSTANCE = new PendingBitmapSource<>();

    @Override
    public final void subscribe(f0.a.e_2<Bitmap> emitter) {
        AppApplication instance = AppApplication.instance;
        Bitmap cachedBitmap = AppApplication.cachedBitmap;
        Bitmap copy;
        if (cachedBitmap != null) {
            // The copy must be made before the recycle below, because a recycled bitmap cannot be
            // copied.
            copy = cachedBitmap.copy(Bitmap.Config.ARGB_8888, true);
        } else {
            copy = null;
        }
        Bitmap cachedBitmap2 = AppApplication.cachedBitmap;
        if (cachedBitmap2 != null) {
            cachedBitmap2.recycle();
        }
        AppApplication.cachedBitmap = null;
        if (copy != null) {
            ((f0.a.p.e.b.b.a) emitter).onNext(copy);
        }
    }
}
