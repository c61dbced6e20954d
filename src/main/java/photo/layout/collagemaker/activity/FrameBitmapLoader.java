package photo.layout.collagemaker.activity;

import android.graphics.Bitmap;

import app.permission.AppUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Emits at most one decoded bitmap. A null result or an exception emits nothing, so subscribers
 * receive no callback.
 */
public final class FrameBitmapLoader<T> implements ObservableOnSubscribe<Bitmap> {
    private final String path;
    private final boolean fromUri;

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> emitter) {
        try {
            Bitmap bitmap = AppUtils.getBitmapFromPathOrUri(this.path, this.fromUri);
            if (bitmap == null) {
                return;
            }

            emitter.onNext(bitmap);
        } catch (Exception ignored) {
            // Load failures are ignored; nothing is emitted
        }
    }

    public FrameBitmapLoader(String path, boolean fromUri) {
        this.path = path;
        this.fromUri = fromUri;
    }
}
