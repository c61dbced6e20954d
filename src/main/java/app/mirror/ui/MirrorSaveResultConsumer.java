/*
 * Handles a MirrorSaveResult on the subscribing side. If the view has a listener, the callback
 * gets success for code 500, failure 501 with the message for any other code, or failure 508 with
 * an empty message for a null result. Unless that null case returned early, the view is then reset
 * to the given width and height. The selected cell's originRect is also restored from the
 * rectangle passed in.
 */
package app.mirror.ui;

import android.graphics.RectF;

import io.reactivex.functions.Consumer;

import photo.layout.collagemaker.module.mirror.MirrorView;

public class MirrorSaveResultConsumer implements Consumer<MirrorSaveResult> {
    public final MirrorView view;
    public final MirrorSaveCallback callback;
    public final int width;
    public final int height;
    public final RectF originRect;

    public MirrorSaveResultConsumer(MirrorView mirrorView, MirrorSaveCallback mirrorSaveCallback, int width, int height, RectF originRect) {
        this.view = mirrorView;
        this.callback = mirrorSaveCallback;
        this.width = width;
        this.height = height;
        this.originRect = originRect;
    }

    @Override
    public void accept(MirrorSaveResult mirrorSaveResult) throws Exception {
        if (this.view.listener != null) {
            if (mirrorSaveResult == null) {
                this.callback.onSaveFail(508, "");
                return;
            }
            if (mirrorSaveResult.code == 500) {
                this.callback.onSaveSuccess(mirrorSaveResult.message, mirrorSaveResult.publicStorage);
            } else {
                this.callback.onSaveFail(501, mirrorSaveResult.message);
            }
        }
        this.view.updateByReset(this.width, this.height, false);
        // restore the original bounds of the selected cell
        MirrorView mirrorView = this.view;
        MirrorCellGeometry mirrorCellGeometry = mirrorView.drawSlots[mirrorView.currentModeIndex];
        mirrorCellGeometry.originRect.set(this.originRect);
        // roundedRect is derived only in MirrorCellGeometry's constructors, so it is rounded again
        // here to match the restored bounds.
        mirrorCellGeometry.originRect.round(mirrorCellGeometry.roundedRect);
    }
}
