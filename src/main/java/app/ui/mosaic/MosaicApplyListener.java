/*
 * Click handler that calls onApply on the mosaic layout's ConfigListener. The listener is read on
 * each click, so one set later is used, and nothing happens while it is null.
 */
package app.ui.mosaic;

import android.view.View;

import photo.layout.collagemaker.module.mosaic.MosaicConfigLayout;

public final class MosaicApplyListener implements View.OnClickListener {
    public final MosaicConfigLayout layout;

    public MosaicApplyListener(MosaicConfigLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View it) {
        MosaicConfigLayout.ConfigListener listener = this.layout.listener;
        if(listener != null) {
            listener.onApply();
        }

    }
}
