/*
 * VIP button of UnlockAdsDialog. It forwards the click to the listener's onVipClick, does not
 * dismiss the dialog, and does nothing when no listener is set.
 */
package app.dialog;

import android.view.View;

public final class VipClickListener implements View.OnClickListener
{
    public final UnlockAdsDialog dialog;

    @Override
    public final void onClick(View v)
    {
        if (dialog.listener != null)
        {
            dialog.listener.onVipClick();
        }
    }

    public VipClickListener(UnlockAdsDialog dialog)
    {
        this.dialog = dialog;
    }
}
