/*
 * Dismiss button of RateUsDialog. It closes the dialog without recording any rating.
 */
package app.dialog;

import android.view.View;

public final class RateDismissListener implements View.OnClickListener
{
    public final RateUsDialog dialog;

    @Override
    public final void onClick(View v)
    {
        dialog.dismiss();
    }

    public RateDismissListener(RateUsDialog dialog)
    {
        this.dialog = dialog;
    }
}
