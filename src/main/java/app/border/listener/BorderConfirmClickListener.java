/*
 * Forwards a click to the border settings layout's borderListener as an onConfirm call, and does
 * nothing while that listener field is null.
 */
package app.border.listener;

import android.view.View;

import photo.layout.collagemaker.module.border.BorderSettingLayout;

public final class BorderConfirmClickListener implements View.OnClickListener {
    public final BorderSettingLayout layout;

    public BorderConfirmClickListener(BorderSettingLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        if (this.layout.borderListener != null) {
            this.layout.borderListener.onConfirm();
        }
    }
}
