package app.listener;

import android.graphics.Bitmap;
import android.net.Uri;

import app.permission.AppUtils;

/**
 * Loads a bitmap from either a URI string or a file path. Unlike the other loaders, exceptions are
 * not caught and propagate out of subscribe.
 */
public final class FileOrUriBitmapLoader<T> implements f0.a.f<Bitmap> {
    public final boolean isUri;
    public final String path;

    @Override
    public final void subscribe(f0.a.e_2<Bitmap> emitter) {
        if (emitter == null) {
            g0.i.a.d.b("emitter");
            throw null;
        }
        Bitmap bitmapFromFileOrUri;
        if (this.isUri) {
            bitmapFromFileOrUri = AppUtils.getBitmapFromUri(Uri.parse(this.path));
        } else {
            bitmapFromFileOrUri = AppUtils.decodeBitmapFromFile(this.path);
        }
        // A null bitmap emits nothing.
        if (bitmapFromFileOrUri != null) {
            ((f0.a.p.e.b.b.a) emitter).onNext(bitmapFromFileOrUri);
        }
    }

    public FileOrUriBitmapLoader(boolean isUri, String path) {
        this.isUri = isUri;
        this.path = path;
    }

}
