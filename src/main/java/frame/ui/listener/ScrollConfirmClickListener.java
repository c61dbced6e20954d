/*
 * Passes a click on the scroll frame layout's confirm control to its listener's onConfirm, and
 * does nothing while no listener is set.
 */
package frame.ui.listener;

import android.view.View;

import photo.layout.collagemaker.module.frame.FrameSelectScrollLayout;

public final class ScrollConfirmClickListener implements View.OnClickListener {
    public final FrameSelectScrollLayout layout;

    public ScrollConfirmClickListener(FrameSelectScrollLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        if (layout.listener != null) {
            layout.listener.onConfirm();
        }
    }
}
