/*
 * After a successful purchase, shows a new success dialog stored in activity.dialog and then
 * notifies the supplied done listener, so the dialog is on screen before that listener runs.
 */
package app.listener;

import android.app.Dialog;

import app.dialog.PurchaseSuccessDialog;
import app.dialog.VipPurchaseDialog.PurchaseDoneListener;
import app.dialog.VipPurchaseDialog.PurchaseSuccessListener;
import photo.layout.collagemaker.activity.ShopActivity;

public final class ShopPurchaseListener implements PurchaseSuccessListener {
  public final ShopActivity activity;
  public final PurchaseDoneListener callback;

  public ShopPurchaseListener(ShopActivity activity, PurchaseDoneListener callback) {
    this.activity = activity;
    this.callback = callback;
  }

  @Override
  public void onPurchaseSuccess() {
    // Each success replaces the activity's previous dialog reference.
    activity.dialog = new PurchaseSuccessDialog(activity);
    Dialog dialog = activity.dialog;
    if (dialog != null) {
      dialog.show();
    }
    callback.onPurchaseSuccessDone();
  }
}
