package app.dialog;

import android.view.View;

/**
 * Close button of AdDialog. It dismisses without calling any listener.
 */
public final class CloseDialogListener implements View.OnClickListener
{
    public final AdDialog dialog;

    @Override
    public final void onClick(View v)
    {
        dialog.dismiss();
    }

    public CloseDialogListener(AdDialog dialog)
    {
        this.dialog = dialog;
    }
}
