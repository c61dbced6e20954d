/*
 * Try-again button of NoPurchaseDialog. It calls onTryAgain when a listener is set, then dismisses
 * in both cases.
 */
package app.dialog;

import android.view.View;

public final class TryAgainClickListener implements View.OnClickListener
{
    public final NoPurchaseDialog dialog;

    @Override
    public final void onClick(View v)
    {
        if (dialog.tryAgainListener != null)
        {
            dialog.tryAgainListener.onTryAgain();
        }
        dialog.dismiss();
    }

    public TryAgainClickListener(NoPurchaseDialog dialog)
    {
        this.dialog = dialog;
    }
}
