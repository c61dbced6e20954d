/*
 * Forwards a click to the collage select layout's selectListener as an onConfirm call, and does
 * nothing while that listener field is null.
 */
package app.collage.template;

import android.view.View;

import photo.layout.collagemaker.module.collage.CollageSelectLayout;

public final class CollageSelectConfirmClickListener implements View.OnClickListener {
    public final CollageSelectLayout layout;

    public CollageSelectConfirmClickListener(CollageSelectLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        if (this.layout.selectListener != null) {
            this.layout.selectListener.onConfirm();
        }
    }
}
