package app.dialog;

import android.view.View;

/**
 * Close button of NoPurchaseDialog. It dismisses without calling onTryAgain.
 */
public final class RetryCloseListener implements View.OnClickListener
{
    public final NoPurchaseDialog dialog;

    @Override
    public final void onClick(View v)
    {
        dialog.dismiss();
    }

    public RetryCloseListener(NoPurchaseDialog dialog)
    {
        this.dialog = dialog;
    }
}
