/*
 * Re-renders the MirrorView's flare at the given strength as an RxJava source and emits whether
 * that worked. If the view has no flare bitmap, nothing is rendered but true is still emitted. An
 * exception is printed and reported as a false value instead of an error signal.
 */
package app.mirror.ui;

import android.graphics.Bitmap;


import photo.layout.collagemaker.module.mirror.MirrorView;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class MirrorBitmapRefresher implements ObservableOnSubscribe<Boolean> {
    public final MirrorView view;
    public final int progress;

    public MirrorBitmapRefresher(MirrorView mirrorView, int progress) {
        this.view = mirrorView;
        this.progress = progress;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
        try {
            MirrorView mirrorView = this.view;
            Bitmap flareBitmap = mirrorView.flareBitmap;
            if (flareBitmap != null) {
                MirrorView.renderFilteredFlare(mirrorView, flareBitmap, this.progress);
            }
            emitter.onNext(Boolean.TRUE);
        } catch (Exception e) {
            emitter.onNext(Boolean.FALSE);
            e.printStackTrace();
        }
    }
}
