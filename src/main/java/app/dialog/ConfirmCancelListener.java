/*
 * Cancel button of ConfirmDialog. It only dismisses, and ConfirmListener.onConfirm is not called.
 */
package app.dialog;

import android.view.View;

public final class ConfirmCancelListener implements View.OnClickListener
{
    public final ConfirmDialog dialog;

    @Override
    public final void onClick(View v)
    {
        dialog.dismiss();
    }

    public ConfirmCancelListener(ConfirmDialog dialog)
    {
        this.dialog = dialog;
    }
}
