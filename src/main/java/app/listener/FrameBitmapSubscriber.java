/*
 * Loads the frame image chosen in the frame editing activity when an Rx observer subscribes, and
 * emits it as one bitmap. The activity's frameBean is read at subscribe time, not at construction.
 * That bean decides which loader is used. A load that throws is logged under the "FrameEdit" tag
 * and passed to the observer through onError.
 */
package app.listener;

import android.graphics.Bitmap;
import android.util.Log;

import app.permission.AppUtils;
import photo.layout.collagemaker.activity.FrameEditActivity;
import photo.layout.collagemaker.bean.FrameItemBean;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class FrameBitmapSubscriber<T> implements ObservableOnSubscribe<Bitmap> {
    public final FrameEditActivity activity;

    public FrameBitmapSubscriber(FrameEditActivity frameEditActivity) {
        this.activity = frameEditActivity;
    }

    @Override // ObservableOnSubscribe
    public final void subscribe(ObservableEmitter<Bitmap> emitter) {
        Bitmap bitmapFromAsset;
        if (emitter == null) {
            throw new NullPointerException("it");
        }
        try {
            FrameItemBean frameItemBean = this.activity.frameBean;
            // Frame type 1 is loaded with AppUtils.loadBitmap from the frame path, and type 2 with
            // AppUtils.getBitmapFromAsset. A null bean or any other type returns without emitting
            // anything.
            if (frameItemBean == null || frameItemBean.getFrameType() != 1) {
                FrameItemBean frameItemBean2 = this.activity.frameBean;
                if (frameItemBean2 != null && frameItemBean2.getFrameType() == 2) {
                    FrameItemBean frameItemBean3 = this.activity.frameBean;
                    bitmapFromAsset = AppUtils.getBitmapFromAsset(frameItemBean3 != null ? frameItemBean3.getFramePath() : null);
                    // A null decode returns quietly, with no onNext and no onError.
                    if (bitmapFromAsset == null) {
                        return;
                    }
                } else {
                    return;
                }
            } else {
                FrameItemBean frameItemBean4 = this.activity.frameBean;
                bitmapFromAsset = AppUtils.loadBitmap(frameItemBean4 != null ? frameItemBean4.getFramePath() : null);
                if (bitmapFromAsset == null) {
                    return;
                }
            }
            // Only a non-null bitmap from one of the two branches reaches this call.
            emitter.onNext(bitmapFromAsset);
        } catch (Exception e) {
            StringBuilder message = new StringBuilder("Load frame bitmap exception ");
            message.append(e.getMessage());
            Log.e("FrameEdit", message.toString());
            emitter.onError(e);
        }
    }
}
