/*
 * Turns a click into onApply on the layout's exposure listener. The click is dropped while no
 * listener is set.
 */
package app.syvavex.listener;

import android.view.View;

import photo.layout.collagemaker.module.syvavex.SyvaVexSelectLayout;

public final class SyvaVexApplyListener implements View.OnClickListener {
    public final SyvaVexSelectLayout layout;

    public SyvaVexApplyListener(SyvaVexSelectLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.exposureListener != null) {
            layout.exposureListener.onApply();
        }
    }
}
