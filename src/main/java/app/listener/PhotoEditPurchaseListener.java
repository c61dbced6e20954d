/*
 * After a VIP purchase on the photo editor, this stores a new PurchaseSuccessDialog in the
 * activity's saveDialog field and shows it. It then calls the done listener immediately, without
 * waiting for the dialog to close.
 */
package app.listener;

import android.app.Dialog;

import app.dialog.PurchaseSuccessDialog;
import app.dialog.VipPurchaseDialog;
import photo.layout.collagemaker.activity.PhotoEditActivity;

public final class PhotoEditPurchaseListener implements VipPurchaseDialog.PurchaseSuccessListener {
    public final PhotoEditActivity activity;
    public final VipPurchaseDialog.PurchaseDoneListener doneListener;

    public PhotoEditPurchaseListener(PhotoEditActivity photoEditActivity, VipPurchaseDialog.PurchaseDoneListener purchaseDoneListener) {
        this.activity = photoEditActivity;
        this.doneListener = purchaseDoneListener;
    }

    @Override
    public void onPurchaseSuccess() {
        this.activity.saveDialog = new PurchaseSuccessDialog(this.activity);
        Dialog dialog = this.activity.saveDialog;
        if (dialog != null) {
            dialog.show();
        }
        this.doneListener.onPurchaseSuccessDone();
    }
}
