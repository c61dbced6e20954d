/*
 * Routes choices from the unlock-ads dialog back to the shop background detail activity. A request
 * for ads shows the activity's rewarded background ad, and the VIP choice opens the billing screen
 * for a result.
 */
package app.listener;

import app.dialog.UnlockAdsDialog;
import photo.layout.collagemaker.activity.BillingVipActivity;
import photo.layout.collagemaker.activity.ShopBackgroundDetailActivity;

public final class ShopBackgroundAdsListener implements UnlockAdsDialog.UnlockAdsListener {
    public final ShopBackgroundDetailActivity activity;

    public ShopBackgroundAdsListener(ShopBackgroundDetailActivity shopBackgroundDetailActivity) {
        this.activity = shopBackgroundDetailActivity;
    }

    @Override // app.dialog.UnlockAdsDialog.UnlockAdsListener
    public final void onRequestLoadAds() {
        ShopBackgroundDetailActivity.showRewardBgAd(this.activity);
    }

    @Override // app.dialog.UnlockAdsDialog.UnlockAdsListener
    public final void onVipClick() {
        // The activity's own requestCode is reused as the request code when starting the billing
        // screen.
        BillingVipActivity.startResult(this.activity, this.activity.requestCode);
    }
}
