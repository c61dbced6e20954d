/*
 * Forwards a click to the blur settings layout's blurListener as an onConfirm call, and does
 * nothing while that listener field is null.
 */
package app.blur.listener;

import android.view.View;

import photo.layout.collagemaker.module.blur.BlurSettingLayout;

public final class BlurConfirmClickListener implements View.OnClickListener {
    public final BlurSettingLayout layout;

    public BlurConfirmClickListener(BlurSettingLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        if (this.layout.blurListener != null) {
            this.layout.blurListener.onConfirm();
        }
    }
}
