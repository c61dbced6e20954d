package app.dialog;

import android.view.View;

/**
 * Close button of LoadFailDialog. It dismisses without calling onTryAgain.
 */
public final class RetryCloseListener implements View.OnClickListener
{
    public final LoadFailDialog dialog;

    @Override
    public final void onClick(View v)
    {
        dialog.dismiss();
    }

    public RetryCloseListener(LoadFailDialog dialog)
    {
        this.dialog = dialog;
    }
}
