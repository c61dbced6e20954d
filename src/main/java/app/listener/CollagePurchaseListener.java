/*
 * After a VIP purchase succeeds on the collage screen, shows a purchase success dialog and then
 * notifies the callback given at construction.
 */
package app.listener;

import android.app.Dialog;

import app.dialog.PurchaseSuccessDialog;
import app.dialog.VipPurchaseDialog;
import photo.layout.collagemaker.activity.PhotoCollageActivity;

public final class CollagePurchaseListener implements VipPurchaseDialog.PurchaseSuccessListener {
    public final PhotoCollageActivity activity;
    public final VipPurchaseDialog.PurchaseDoneListener callback;

    public CollagePurchaseListener(PhotoCollageActivity photoCollageActivity, VipPurchaseDialog.PurchaseDoneListener purchaseDoneListener) {
        this.activity = photoCollageActivity;
        this.callback = purchaseDoneListener;
    }

    @Override
    public void onPurchaseSuccess() {
        // Stored in the activity's secondaryDialog field, replacing any dialog held there before.
        activity.secondaryDialog = new PurchaseSuccessDialog(activity);
        Dialog secondaryDialog = activity.secondaryDialog;
        if (secondaryDialog != null) {
            secondaryDialog.show();
        }
        // Runs after show(), so the callback sees the success dialog already up.
        callback.onPurchaseSuccessDone();
    }
}
