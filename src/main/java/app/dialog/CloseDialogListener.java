package app.dialog;

import android.view.View;

/**
 * Close button of UnlockAdsDialog. It dismisses without calling any listener.
 */
public final class CloseDialogListener implements View.OnClickListener
{
    public final UnlockAdsDialog dialog;

    @Override
    public final void onClick(View v)
    {
        dialog.dismiss();
    }

    public CloseDialogListener(UnlockAdsDialog dialog)
    {
        this.dialog = dialog;
    }
}
