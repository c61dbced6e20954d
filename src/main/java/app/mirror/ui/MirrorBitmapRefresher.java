package app.mirror.ui;

import android.graphics.Bitmap;

import f0.a.e_2;
import f0.a.f;

import photo.layout.collagemaker.module.mirror.MirrorView;

/**
 * Renders the current flare bitmap at the given progress and emits true; any exception emits
 * false.
 */
public class MirrorBitmapRefresher implements f<Boolean> {
    public final MirrorView view;
    public final int progress;

    public MirrorBitmapRefresher(MirrorView mirrorView, int i) {
        this.view = mirrorView;
        this.progress = i;
    }

    @Override
    public void subscribe(e_2<Boolean> emitter) throws Exception {
        try {
            MirrorView mirrorView = this.view;
            Bitmap flareBitmap = mirrorView.flareBitmap;
            // With no flare bitmap, nothing is rendered but true is still emitted.
            if (flareBitmap != null) {
                MirrorView.renderFilteredFlare(mirrorView, flareBitmap, this.progress);
            }
            ((f0.a.p.e.b.b.a) emitter).onNext(Boolean.TRUE);
        } catch (Exception e) {
            ((f0.a.p.e.b.b.a) emitter).onNext(Boolean.FALSE);
            e.printStackTrace();
        }
    }
}
