/*
 * Handles a successful VIP purchase in the poster editor. It creates a PurchaseSuccessDialog,
 * stores it in the activity's secondaryDialog field in place of any earlier one, and shows it. The
 * done listener is notified last.
 */
package app.listener;

import android.app.Dialog;

import app.dialog.PurchaseSuccessDialog;
import app.dialog.VipPurchaseDialog;
import photo.layout.collagemaker.activity.PosterEditActivity;

public final class PosterPurchaseListener implements VipPurchaseDialog.PurchaseSuccessListener {
    public final PosterEditActivity activity;
    public final VipPurchaseDialog.PurchaseDoneListener listener;

    public PosterPurchaseListener(PosterEditActivity posterEditActivity, VipPurchaseDialog.PurchaseDoneListener purchaseDoneListener) {
        super();
        this.activity = posterEditActivity;
        this.listener = purchaseDoneListener;
    }


    @Override // app.dialog.VipPurchaseDialog.PurchaseSuccessListener
    public void onPurchaseSuccess() {
        this.activity.secondaryDialog = new PurchaseSuccessDialog(this.activity);
        Dialog dialog = this.activity.secondaryDialog;
        if (dialog != null) {
            dialog.show();
        }
        // Called after show() returns, so the done listener runs while the success dialog is open.
        this.listener.onPurchaseSuccessDone();
    }
}
