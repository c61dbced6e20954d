package app.listener;

import android.graphics.Bitmap;

import app.permission.AppUtils;

/**
 * Loads a bitmap from a path or URI string. A null result or any exception emits nothing.
 */
public final class PhotoPathBitmapLoader<T> implements f0.a.f<Bitmap> {
    public final String path;
    public final boolean isUri;

    @Override
    public final void subscribe(f0.a.e_2<Bitmap> emitter) {
        // A null emitter never reaches the loading code.
        if (emitter == null) {
            g0.i.a.d.b("emitter");
            throw null;
        }
        try {
            Bitmap bitmap = AppUtils.getBitmapFromPathOrUri(path, isUri);
            if (bitmap != null) {
                ((f0.a.p.e.b.b.a) emitter).onNext(bitmap);
            }
        } catch (Exception unused) {
        }
    }

    public PhotoPathBitmapLoader(String path, boolean isUri) {
        this.path = path;
        this.isUri = isUri;
    }

}
