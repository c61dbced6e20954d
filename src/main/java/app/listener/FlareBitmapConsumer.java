/*
 * Passes a loaded flare bitmap to the activity's mirror view. The flare index is fixed at
 * construction, so each consumer always targets the same flare slot.
 */
package app.listener;

import android.graphics.Bitmap;

import photo.layout.collagemaker.activity.PhotoMirrorActivity;
import photo.layout.collagemaker.module.mirror.MirrorView;
import io.reactivex.functions.Consumer;

public final class FlareBitmapConsumer<T> implements Consumer<Bitmap> {
    public final PhotoMirrorActivity activity;
    public final int flareIndex;

    @Override
    public final void accept(Bitmap it) {
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            // The bitmap is not null-checked here and reaches setFlareBitmap as it is. The 204 is
            // passed unchanged.
            mirrorView.setFlareBitmap(it, flareIndex, 204);
        }

    }

    public FlareBitmapConsumer(PhotoMirrorActivity activity, int flareIndex) {
        this.activity = activity;
        this.flareIndex = flareIndex;
    }
}
