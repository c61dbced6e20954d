/*
 * Redraws the MirrorView after a true result and ignores false. postInvalidate may be called from
 * any thread, so delivery scheduler does not matter.
 */
package app.mirror.ui;

import io.reactivex.functions.Consumer;

import photo.layout.collagemaker.module.mirror.MirrorView;

public class MirrorRedrawConsumer implements Consumer<Boolean> {
    public final MirrorView view;

    public MirrorRedrawConsumer(MirrorView mirrorView) {
        this.view = mirrorView;
    }

    @Override
    public void accept(Boolean bool) throws Exception {
        if (bool.booleanValue()) {
            this.view.postInvalidate();
        }
    }
}
