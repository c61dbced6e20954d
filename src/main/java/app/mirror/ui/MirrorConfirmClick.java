/*
 * Click handler that forwards a click to the confirm action of its MirrorSelectLayout's listener.
 * The listener is read at click time, so one set later still counts, and with none set the click
 * is ignored.
 */
package app.mirror.ui;

import android.view.View;

import photo.layout.collagemaker.module.mirror.MirrorSelectLayout;

public final class MirrorConfirmClick implements View.OnClickListener {
    public final MirrorSelectLayout layout;
    public MirrorConfirmClick(MirrorSelectLayout mirrorSelectLayout) {
        this.layout = mirrorSelectLayout;
    }
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MirrorSelectLayout.MirrorSelectListener mirrorSelectListener = this.layout.listener;
        if (mirrorSelectListener != null) {
            mirrorSelectListener.onConfirm();
        }
    }
}
