/*
 * Reacts to a successful VIP purchase in the frame editor. It creates a PurchaseSuccessDialog,
 * stores it on the activity and shows it, then calls the done callback given at construction.
 */
package app.listener;

import android.app.Dialog;

import app.dialog.PurchaseSuccessDialog;
import app.dialog.VipPurchaseDialog;
import photo.layout.collagemaker.activity.FrameEditActivity;

public final class FrameEditPurchaseListener implements VipPurchaseDialog.PurchaseSuccessListener {
    public final FrameEditActivity activity;
    public final VipPurchaseDialog.PurchaseDoneListener purchaseCallback;

    public FrameEditPurchaseListener(FrameEditActivity receiver, VipPurchaseDialog.PurchaseDoneListener doneListener) {
        this.activity = receiver;
        this.purchaseCallback = doneListener;
    }

    @Override
    public void onPurchaseSuccess() {
        activity.purchaseSuccessDialog = new PurchaseSuccessDialog(activity);
        Dialog dialog = activity.purchaseSuccessDialog;
        if (dialog != null) {
            dialog.show();
        }
        // The callback runs right after show returns, not when the dialog is dismissed.
        this.purchaseCallback.onPurchaseSuccessDone();
    }
}
