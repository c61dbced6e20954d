/*
 * Takes a frame bitmap from an RxJava stream and applies it to the mirror activity's mirror view.
 */
package app.listener;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;
import photo.layout.collagemaker.activity.PhotoMirrorActivity;
import photo.layout.collagemaker.module.mirror.MirrorView;

public final class MirrorResourceFrameConsumer<T> implements Consumer {
    public final PhotoMirrorActivity activity;

    public MirrorResourceFrameConsumer(PhotoMirrorActivity photoMirrorActivity) {
        this.activity = photoMirrorActivity;
    }

    @Override
    public void accept(Object o) {
        Bitmap bitmap = (Bitmap) o;
        MirrorView mirrorView;
        // A null bitmap or an unset mirror view is skipped. The raw cast above requires each
        // element to be a Bitmap.
        if (bitmap != null && (mirrorView = this.activity.mirrorView) != null) {
            mirrorView.setFrame(bitmap);
        }
    }
}
