/*
 * Handles the two choices of the unlock dialog on the background detail screen. The VIP choice
 * opens billing for a result, and the ad choice shows a rewarded background ad through the
 * activity.
 */
package app.listener;

import photo.layout.collagemaker.activity.BillingVipActivity;
import photo.layout.collagemaker.activity.ShopBackgroundDetailActivity;
import app.dialog.UnlockAdsDialog;

public final class ShopBackgroundDetailListener implements UnlockAdsDialog.UnlockAdsListener {
    public final ShopBackgroundDetailActivity activity;

    @Override
    public void onVipClick() {
        ShopBackgroundDetailActivity activity = this.activity;
        // requestCode is read from the activity at click time and tags the billing result.
        BillingVipActivity.startResult(activity, activity.requestCode);
    }

    @Override
    public void onRequestLoadAds() {
        ShopBackgroundDetailActivity.showRewardBgAd(this.activity);
    }

    public ShopBackgroundDetailListener(ShopBackgroundDetailActivity activity) {
        this.activity = activity;
    }
}
