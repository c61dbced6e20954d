package photo.layout.collagemaker.activity;

import android.graphics.Bitmap;

import app.permission.AppUtils;

import f0.a.e_2;
import f0.a.f;
import f0.a.p.e.b.b;

import app.util.collection.d;
import app.util.collection.i;

/**
 * Loads one bitmap from the path in path.a or the uri in uri.a, and emits it once.
 */
public final class BitmapLoadSubscriber<T> implements f<Bitmap> {
    public final i path;
    public final g0.i.a.f uri;

    @Override // f0.a.f
    public final void subscribe(e_2<Bitmap> emitter) {
        if (emitter == null) {
            d.b("it");
            throw null;
        }
        Bitmap bitmapFromPathOrUri = AppUtils.getBitmapFromPathOrUri((String) this.path.a, this.uri.a);
        // A null bitmap emits nothing. No completion or error is signalled here either way.
        if (bitmapFromPathOrUri != null) {
            ((b.a) emitter).onNext(bitmapFromPathOrUri);
        }
    }

    public BitmapLoadSubscriber(i objectRef, g0.i.a.f uriRef) {
        this.path = objectRef;
        this.uri = uriRef;
    }
}
