/*
 * Forwards each bitmap an RxJava stream emits to the layout's background listener, together with
 * the flag fixed at construction.
 */
package app.background;

import android.graphics.Bitmap;

import photo.layout.collagemaker.module.background.BackgroundSelectLayout;

public class BitmapApplyConsumer implements io.reactivex.functions.Consumer {
    public final BackgroundSelectLayout layout;
    public final boolean flag;

    public BitmapApplyConsumer(BackgroundSelectLayout layout, boolean flag) {
        this.layout = layout;
        this.flag = flag;
    }

    @Override
    public void accept(Object t) throws Exception {
        Bitmap bitmap = (Bitmap) t;
        BackgroundSelectLayout.BackgroundListener listener = this.layout.listener;
        // The listener is read on every emission, so bitmaps arriving while none is attached are
        // dropped.
        if (listener != null) {
            listener.onSetBitmap(bitmap, this.flag);
        }
    }
}
