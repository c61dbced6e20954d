/*
 * On click, tells the flare layout's listener to confirm. The listener is read from the layout at
 * click time, so one set after construction still gets the call.
 */
package app.flare;

import android.view.View;

import photo.layout.collagemaker.module.flare.FlareSelectLayout;

public final class FlareConfirmClickListener implements View.OnClickListener {

    public final FlareSelectLayout layout;

    public FlareConfirmClickListener(FlareSelectLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        FlareSelectLayout.OnFlareChangeListener listener = this.layout.listener;
        if (listener != null) {
            listener.onConfirm();
        }
    }

}
