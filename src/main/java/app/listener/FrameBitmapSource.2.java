package app.listener;

import android.graphics.Bitmap;

import app.permission.AppUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import photo.layout.collagemaker.bean.FrameItemBean;

/**
 * Loads a frame bitmap from the bean's path off the main thread.
 */
public final class FrameBitmapSource<T> implements ObservableOnSubscribe<Bitmap> {
    public final FrameItemBean bean;

    public FrameBitmapSource(FrameItemBean bean) {
        this.bean = bean;
    }

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> emitter) {
        // A null path, a null bitmap or any exception emits nothing. The subscriber then gets
        // neither a value nor an error.
        try {
            if (this.bean.getFramePath() != null) {
                Bitmap bitmap = AppUtils.loadBitmap(this.bean.getFramePath());
                if (bitmap != null) {
                    emitter.onNext(bitmap);
                }
            }
        } catch (Exception exception) {
        }
    }
}
