/*
 * After a VIP purchase on the mirror screen, this stores a new PurchaseSuccessDialog in the
 * activity's purchaseSuccessDialog, replacing any earlier reference, and shows it.
 */
package app.listener;

import android.app.Dialog;

import app.dialog.PurchaseSuccessDialog;
import app.dialog.VipPurchaseDialog;
import photo.layout.collagemaker.activity.PhotoMirrorActivity;

public final class PhotoMirrorPurchaseListener implements VipPurchaseDialog.PurchaseSuccessListener {
    public final PhotoMirrorActivity activity;
    public final VipPurchaseDialog.PurchaseDoneListener doneListener;

    public PhotoMirrorPurchaseListener(PhotoMirrorActivity photoMirrorActivity, VipPurchaseDialog.PurchaseDoneListener purchaseDoneListener) {
        this.activity = photoMirrorActivity;
        this.doneListener = purchaseDoneListener;
    }

    @Override
    public void onPurchaseSuccess() {
        this.activity.purchaseSuccessDialog = new PurchaseSuccessDialog(this.activity);
        Dialog dialog = this.activity.purchaseSuccessDialog;
        if (dialog != null) {
            dialog.show();
        }
        // The done listener is called right after show() returns, so it runs while the success
        // dialog is still on screen.
        this.doneListener.onPurchaseSuccessDone();
    }
}
