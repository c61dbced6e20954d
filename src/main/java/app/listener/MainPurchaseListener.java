/*
 * Handles a successful VIP purchase on the main screen. It shows a PurchaseSuccessDialog, then
 * tells the supplied done listener. The new dialog is stored in the activity's confirmDialog
 * field, replacing any dialog held there.
 */
package app.listener;

import android.app.Dialog;

import app.dialog.PurchaseSuccessDialog;
import app.dialog.VipPurchaseDialog;
import photo.layout.collagemaker.activity.MainActivity;

public final class MainPurchaseListener implements VipPurchaseDialog.PurchaseSuccessListener {
    public final MainActivity activity;
    public final VipPurchaseDialog.PurchaseDoneListener listener;

    public MainPurchaseListener(MainActivity mainActivity, VipPurchaseDialog.PurchaseDoneListener purchaseDoneListener) {
        super();
        this.activity = mainActivity;
        this.listener = purchaseDoneListener;
    }


    @Override // app.dialog.VipPurchaseDialog.PurchaseSuccessListener
    public void onPurchaseSuccess() {
        this.activity.confirmDialog = new PurchaseSuccessDialog(this.activity);
        Dialog dialog = this.activity.confirmDialog;
        if (dialog != null) {
            dialog.show();
        }
        // Runs after show() has returned, so the done listener is told while the success dialog is
        // still on screen.
        this.listener.onPurchaseSuccessDone();
    }
}
