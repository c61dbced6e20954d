/*
 * Tells the collage screen to refresh its save button's VIP icon once the VIP purchase dialog
 * reports a successful purchase.
 */
package app.listener;

import app.dialog.VipPurchaseDialog;
import photo.layout.collagemaker.activity.PhotoCollageActivity;

public final class CollagePurchaseDoneListener implements VipPurchaseDialog.PurchaseDoneListener {
    public final PhotoCollageActivity activity;

    @Override
    public void onPurchaseSuccessDone() {
        this.activity.updateSaveVipIcon();
    }

    public CollagePurchaseDoneListener(PhotoCollageActivity photoCollageActivity) {
        this.activity = photoCollageActivity;
    }
}
