/*
 * Bridges the VIP purchase dialog to the blend screen. The new dialog replaces any reference
 * previously held in the activity's purchaseSuccessDialog.
 */
package app.listener;

import android.app.Dialog;

import app.dialog.PurchaseSuccessDialog;
import app.dialog.VipPurchaseDialog;
import photo.layout.collagemaker.activity.PhotoBlenderActivity;

/**
 * After a VIP purchase, shows a success dialog held in purchaseSuccessDialog, then notifies the done
 * listener.
 */
public final class BlendPurchaseListener implements VipPurchaseDialog.PurchaseSuccessListener {
    public final PhotoBlenderActivity activity;
    public final VipPurchaseDialog.PurchaseDoneListener doneListener;

    public BlendPurchaseListener(PhotoBlenderActivity photoBlenderActivity, VipPurchaseDialog.PurchaseDoneListener purchaseDoneListener) {
        this.activity = photoBlenderActivity;
        this.doneListener = purchaseDoneListener;
    }

    @Override
    public void onPurchaseSuccess() {
        this.activity.purchaseSuccessDialog = new PurchaseSuccessDialog(this.activity);
        Dialog dialog = this.activity.purchaseSuccessDialog;
        if (dialog != null) {
            dialog.show();
        }
        // The done listener runs right after show() returns, without waiting for the success
        // dialog to be dismissed.
        this.doneListener.onPurchaseSuccessDone();
    }
}
