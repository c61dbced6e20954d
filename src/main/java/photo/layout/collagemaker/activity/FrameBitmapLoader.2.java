package photo.layout.collagemaker.activity;

import android.graphics.Bitmap;

import app.permission.AppUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import photo.layout.collagemaker.bean.FrameItemBean;

/**
 * Emits the frame bitmap from the item's path, at most once. It never completes or signals an
 * error: a null path, a null bitmap or an exception all end with nothing emitted.
 */
public final class FrameBitmapLoader<T> implements ObservableOnSubscribe<Bitmap> {
    public final FrameItemBean frameItemBean;

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> it) {
        try {
            if (this.frameItemBean.getFramePath() != null) {
                Bitmap localBitmap = AppUtils.loadBitmap(this.frameItemBean.getFramePath());
                if (localBitmap != null) {
                    it.onNext(localBitmap);
                }
            }
        }
        catch (Exception localException) {}
    }

    public FrameBitmapLoader(FrameItemBean paramFrameItemBean) {
        this.frameItemBean = paramFrameItemBean;
    }
}
