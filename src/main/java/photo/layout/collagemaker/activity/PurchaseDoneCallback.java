/*
 * Receives the VIP purchase-done signal from the dialog and does nothing with it.
 */
package photo.layout.collagemaker.activity;

import app.dialog.VipPurchaseDialog;

public final class PurchaseDoneCallback implements VipPurchaseDialog.PurchaseDoneListener {
    @Override
    public void onPurchaseSuccessDone() {
    }
}
