/*
 * Sets each emitted bitmap as the frame of the activity's collageView, which is read on every
 * call. If no collage view exists yet, the bitmap is dropped.
 */
package app.listener;

import android.graphics.Bitmap;

import photo.layout.collagemaker.activity.PhotoCollageActivity;
import photo.layout.collagemaker.module.collage.CollageView;
import io.reactivex.functions.Consumer;

public final class CollageAssetFrameConsumer<T> implements Consumer {
    public final PhotoCollageActivity activity;

    public CollageAssetFrameConsumer(PhotoCollageActivity photoCollageActivity) {
        this.activity = photoCollageActivity;
    }


    @Override // Consumer
    public final void accept(Object frameBitmap) {
        // A null input is passed on to setFrame without a check.
        Bitmap bitmap = (Bitmap) frameBitmap;
        CollageView collageView = this.activity.collageView;
        if (collageView != null) {
            collageView.setFrame(bitmap);
        }
    }
}
