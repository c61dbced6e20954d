/*
 * Confirm button of ConfirmDialog. It dismisses first and then calls onConfirm when a listener is
 * set.
 */
package app.dialog;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener
{
    public final ConfirmDialog dialog;

    @Override
    public final void onClick(View v)
    {
        dialog.dismiss();
        if (dialog.listener != null)
        {
            dialog.listener.onConfirm();
        }
    }

    public ConfirmClickListener(ConfirmDialog dialog)
    {
        this.dialog = dialog;
    }
}
