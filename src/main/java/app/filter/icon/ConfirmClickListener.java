/*
 * Forwards a click to the layout's filter listener as onConfirm; when no listener is set, the
 * click is simply ignored.
 */
package app.filter.icon;

import android.view.View;

import photo.layout.collagemaker.module.filter.FilterSelectLayout;

/**
 * 确定点击.
 *
 */
public final class ConfirmClickListener implements View.OnClickListener {

    public final FilterSelectLayout layout;

    public ConfirmClickListener(FilterSelectLayout layout){
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        if (this.layout.filterListener != null) {
            this.layout.filterListener.onConfirm();
        }
    }
}
