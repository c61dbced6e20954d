/*
 * On a successful purchase, builds a new success dialog and stores it in the banner activity's
 * purchaseSuccessDialog field. It then shows the dialog and notifies the done listener, which runs
 * whether or not the dialog was shown.
 */
package app.listener;

import android.app.Dialog;

import app.dialog.PurchaseSuccessDialog;
import app.dialog.VipPurchaseDialog;
import photo.layout.collagemaker.activity.BannerActivity;

public final class BannerPurchaseSuccessListener implements VipPurchaseDialog.PurchaseSuccessListener {
    public final BannerActivity activity;
    public final VipPurchaseDialog.PurchaseDoneListener doneListener;

    public BannerPurchaseSuccessListener(BannerActivity bannerActivity, VipPurchaseDialog.PurchaseDoneListener purchaseDoneListener) {
        this.activity = bannerActivity;
        this.doneListener = purchaseDoneListener;
    }

    @Override
    public void onPurchaseSuccess() {
        BannerActivity bannerActivity = this.activity;
        bannerActivity.purchaseSuccessDialog = new PurchaseSuccessDialog(bannerActivity);
        // Read back from the activity field, so the null check guards the value that was just
        // stored there.
        Dialog dialog = this.activity.purchaseSuccessDialog;
        if (dialog != null) {
            dialog.show();
        }
        // Runs right after show(), which does not block. A null doneListener would throw here.
        this.doneListener.onPurchaseSuccessDone();
    }
}
