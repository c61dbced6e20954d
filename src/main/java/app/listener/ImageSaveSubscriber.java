/*
 * Decodes the image file at the given path, saves it as a JPEG in public storage, and emits the
 * string returned by the save helper.
 */
package app.listener;

import android.graphics.Bitmap;

import app.permission.AppUtils;
import app.permission.PublicImageSaver;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class ImageSaveSubscriber<T> implements ObservableOnSubscribe<String> {
    public final String path;

    public ImageSaveSubscriber(String path) {
        this.path = path;
    }

    @Override // ObservableOnSubscribe
    public final void subscribe(ObservableEmitter<String> emitter) {
        if (emitter == null) {
            throw new NullPointerException("emitter");
        }
        try {
            Bitmap decodeBitmapFromFile = AppUtils.decodeBitmapFromFile(this.path);
            emitter.onNext(PublicImageSaver.saveJpgInPublicAboveQ(decodeBitmapFromFile));
        } catch (Exception unused) {
            emitter.onNext("");
        }
    }
}
