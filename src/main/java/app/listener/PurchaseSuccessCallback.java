/*
 * Handles a successful VIP purchase on the frame select screen by showing a purchase-success
 * dialog and then notifying the wrapped purchase listener.
 */
package app.listener;

import android.app.Dialog;

import app.dialog.PurchaseSuccessDialog;
import app.dialog.VipPurchaseDialog;
import photo.layout.collagemaker.activity.FrameSelectActivity;

public final class PurchaseSuccessCallback implements VipPurchaseDialog.PurchaseSuccessListener {
    public final FrameSelectActivity activity;
    public final VipPurchaseDialog.PurchaseDoneListener purchaseFlow;

    public PurchaseSuccessCallback(FrameSelectActivity frameSelectActivity, VipPurchaseDialog.PurchaseDoneListener purchaseDoneListener) {
        this.activity = frameSelectActivity;
        this.purchaseFlow = purchaseDoneListener;
    }

    @Override
    public void onPurchaseSuccess() {
        // The dialog is stored in the activity's refreshTipDialog field, replacing any earlier one
        // there, and is shown before the listener runs.
        this.activity.refreshTipDialog = new PurchaseSuccessDialog(this.activity);
        Dialog dialog = this.activity.refreshTipDialog;
        if (dialog != null) {
            dialog.show();
        }
        this.purchaseFlow.onPurchaseSuccessDone();
    }
}
