/*
 * Passes a loaded bitmap to the mirror activity's MirrorView as its frame.
 */
package app.listener;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;
import photo.layout.collagemaker.activity.PhotoMirrorActivity;
import photo.layout.collagemaker.module.mirror.MirrorView;

public final class MirrorFrameConsumer<T> implements Consumer<Bitmap> {
    public final PhotoMirrorActivity activity;

    public MirrorFrameConsumer(PhotoMirrorActivity photoMirrorActivity) {
        this.activity = photoMirrorActivity;
    }

    @Override
    public void accept(Bitmap bitmap) {
        // Null bitmaps and a mirrorView that is not yet set are skipped, leaving the old frame.
        if (bitmap != null) {
            MirrorView mirrorView = this.activity.mirrorView;
            if (mirrorView != null) {
                mirrorView.setFrame(bitmap);
            }
        }
    }
}
