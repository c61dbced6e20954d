/*
 * RxJava consumer that adds each received non-null bitmap as a sticker on the frame editor's
 * fevFramePhoto view. Values of any other type fail the Bitmap cast.
 */
package app.listener;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.FrameEditActivity;
import photo.layout.collagemaker.module.frame.FrameEditView;

public final class FrameEditBitmapConsumer<T> implements Consumer {
    public final FrameEditActivity activity;

    public FrameEditBitmapConsumer(FrameEditActivity frameEditActivity) {
        this.activity = frameEditActivity;
    }

    @Override
    public void accept(Object o) {
        Bitmap bitmap = (Bitmap) o;
        if (bitmap != null) {
            ((FrameEditView) this.activity._$_findCachedViewById(R.id.fevFramePhoto)).addStickerView(bitmap);
        }
    }
}
