package photo.layout.collagemaker.activity;

import android.graphics.Bitmap;

import app.permission.AppUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import photo.layout.collagemaker.bean.FrameItemBean;

/**
 * Emits at most one decoded bitmap. A null result, or an exception while loading a frame item,
 * emits nothing, so subscribers receive no callback; an exception while loading a photo is passed
 * to onError.
 */
public final class FrameBitmapLoader<T> implements ObservableOnSubscribe<Bitmap> {
    private final String path;
    private final boolean fromUri;
    public final FrameItemBean frameItemBean;

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> emitter) {
        // The frame item variant loads from the item's path and emits nothing when that is null.
        if (this.frameItemBean != null) {
            try {
                if (this.frameItemBean.getFramePath() != null) {
                    Bitmap localBitmap = AppUtils.loadBitmap(this.frameItemBean.getFramePath());
                    if (localBitmap != null) {
                        emitter.onNext(localBitmap);
                    }
                }
            }
            catch (Exception localException) {}
            return;
        }
        try {
            Bitmap bitmap = AppUtils.getBitmapFromPathOrUri(this.path, this.fromUri);
            if (bitmap == null) {
                return;
            }

            emitter.onNext(bitmap);
        } catch (Exception localException) {
            // Load failures are passed to the subscriber's error callback
            emitter.onError(localException);
        }
    }

    public FrameBitmapLoader(String path, boolean fromUri) {
        this.path = path;
        this.fromUri = fromUri;
        this.frameItemBean = null;
    }

    public FrameBitmapLoader(FrameItemBean paramFrameItemBean) {
        this.path = null;
        this.fromUri = false;
        this.frameItemBean = paramFrameItemBean;
    }
}
