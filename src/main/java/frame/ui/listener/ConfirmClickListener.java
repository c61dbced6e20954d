/*
 * Passes a click on the frame selection layout's confirm control to its listener's onConfirm, and
 * does nothing while no listener is set.
 */
package frame.ui.listener;

import android.view.View;

import photo.layout.collagemaker.module.frame.FrameSelectLayout;

public final class ConfirmClickListener implements View.OnClickListener {
    public final FrameSelectLayout layout;

    public ConfirmClickListener(FrameSelectLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        if (layout.listener != null) {
            layout.listener.onConfirm();
        }
    }
}
