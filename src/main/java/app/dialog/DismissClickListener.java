/*
 * Click handler that dismisses the VipPurchaseDialog it was built with, whichever view was
 * clicked.
 */
package app.dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final VipPurchaseDialog dialog;

    public DismissClickListener(VipPurchaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
