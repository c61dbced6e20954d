/*
 * Forwards a click to the collage space layout's spaceListener as an onConfirm call, and does
 * nothing while that listener field is null.
 */
package app.border.listener;

import android.view.View;

import photo.layout.collagemaker.module.border.CollageSpaceSettingLayout;

public final class CollageSpaceConfirmClickListener implements View.OnClickListener {
    public final CollageSpaceSettingLayout layout;

    public CollageSpaceConfirmClickListener(CollageSpaceSettingLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        if (this.layout.spaceListener != null) {
            this.layout.spaceListener.onConfirm();
        }
    }
}
