/*
 * Takes each bitmap from an RxJava stream and adds it as a new sticker on the frame editing
 * activity's frame edit view.
 */
package app.listener;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.FrameEditActivity;
import photo.layout.collagemaker.module.frame.FrameEditView;

public final class FrameStickerImportConsumer<T> implements Consumer<Bitmap> {
    public final FrameEditActivity activity;

    public FrameStickerImportConsumer(FrameEditActivity frameEditActivity) {
        this.activity = frameEditActivity;
    }

    @Override
    public void accept(Bitmap bitmap) {
        // A null bitmap is ignored. Otherwise the frame view must exist, because its lookup result
        // is used without a null check.
        if (bitmap != null) {
            ((FrameEditView) this.activity._$_findCachedViewById(R.id.fevFramePhoto)).addStickerView(bitmap);
        }
    }
}
