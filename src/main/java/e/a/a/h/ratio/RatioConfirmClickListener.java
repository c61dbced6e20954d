/*
 * Click handler that tells the ratio layout's listener to confirm; the listener is read at click
 * time, and a null one makes the click do nothing.
 */
package e.a.a.h.ratio;

import android.view.View;

import photo.layout.collagemaker.module.ratio.RatioSelectLayout;

public final class RatioConfirmClickListener implements View.OnClickListener {
    public final RatioSelectLayout ratioLayout;

    @Override
    public final void onClick(View view) {
        RatioSelectLayout.RatioChangeListener listener = ratioLayout.listener;
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public RatioConfirmClickListener(RatioSelectLayout ratioLayout) {
        this.ratioLayout = ratioLayout;
    }
}
