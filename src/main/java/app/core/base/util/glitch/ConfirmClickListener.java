package app.core.base.util.glitch;

import android.view.View;

import photo.layout.collagemaker.module.glitch.GlitchSelectLayout;

/**
 * Confirm button of the glitch panel: passes the tap to the panel's listener, if one is set.
 */
public final class ConfirmClickListener implements View.OnClickListener {

    public final GlitchSelectLayout layout;

    public ConfirmClickListener(GlitchSelectLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.glitchSelectListener != null) {
            layout.glitchSelectListener.onConfirm();
        }
    }
}
