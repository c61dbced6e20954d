/*
 * Close icon of ConfirmDialog. It dismisses without notifying ConfirmListener.
 */
package app.dialog;

import android.view.View;

public final class ConfirmCloseListener implements View.OnClickListener
{
    public final ConfirmDialog dialog;

    @Override
    public final void onClick(View v)
    {
        dialog.dismiss();
    }

    public ConfirmCloseListener(ConfirmDialog dialog)
    {
        this.dialog = dialog;
    }
}
