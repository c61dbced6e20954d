package app.listener;

import android.graphics.Bitmap;

import app.permission.AppUtils;
import app.permission.PublicImageSaver;

public final class ImageSaveSubscriber<T> implements f0.a.f<String> {
    public final String path;

    public ImageSaveSubscriber(String str) {
        this.path = str;
    }

    @Override // f0.a.f
    public final void subscribe(f0.a.e_2<String> emitter) {
        if (emitter == null) {
            g0.i.a.d.b("emitter");
            throw null;
        }
        // Any Exception from decoding or saving is turned into an empty-string emission instead of
        // a stream error.
        try {
            Bitmap decodeBitmapFromFile = AppUtils.decodeBitmapFromFile(this.path);
            ((f0.a.p.e.b.b.a) emitter).onNext(PublicImageSaver.saveJpgInPublicAboveQ(decodeBitmapFromFile));
        } catch (Exception unused) {
            ((f0.a.p.e.b.b.a) emitter).onNext("");
        }
    }
}
