/*
 * RxJava consumer that takes an emitted bitmap and sets it as the frame of the activity's collage
 * view.
 */
package app.listener;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;
import photo.layout.collagemaker.activity.PhotoCollageActivity;
import photo.layout.collagemaker.module.collage.CollageView;

public final class CollageFrameConsumer<T> implements Consumer {
    public final PhotoCollageActivity activity;

    public CollageFrameConsumer(PhotoCollageActivity photoCollageActivity) {
        this.activity = photoCollageActivity;
    }

    @Override
    public void accept(Object o) {
        Bitmap bitmap = (Bitmap) o;
        CollageView collageView;
        // The collage view is read from the activity at emission time; a null bitmap or a null
        // view makes the call a no-op.
        if (bitmap != null && (collageView = this.activity.collageView) != null) {
            collageView.setFrame(bitmap);
        }
    }
}
