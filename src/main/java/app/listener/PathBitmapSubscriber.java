package app.listener;

import android.graphics.Bitmap;

import app.permission.AppUtils;

/**
 * Emits the bitmap at a path or URI when it loads. A null result or exception emits nothing and
 * ends the call quietly.
 */
public final class PathBitmapSubscriber<T> implements f0.a.f<Bitmap> {
    public final String path;
    public final boolean isUri;

    @Override
    public final void subscribe(f0.a.e_2<Bitmap> it) {
        if (it != null) {
            try {
                Bitmap bitmap = AppUtils.getBitmapFromPathOrUri(path, isUri);
                if (bitmap != null) {
                    ((f0.a.p.e.b.b.a) it).onNext(bitmap);
                    return;
                }
                return;
            } catch (Exception ignored) {
            }
        } else {
            // A null subscriber argument is rejected before any loading happens.
            g0.i.a.d.b("it");
            throw null;
        }
    }

    public PathBitmapSubscriber(String path, boolean isUri) {
        this.path = path;
        this.isUri = isUri;
    }

}
