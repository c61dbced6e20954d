/*
 * Sends UnlockAdsDialog's two choices back to ShopFontDetailActivity. The VIP choice starts
 * BillingVipActivity for a result under the activity's requestCodeVip, and the ad choice calls the
 * activity's showRewardFontAd.
 */
package app.listener;

import app.dialog.UnlockAdsDialog;
import photo.layout.collagemaker.activity.BillingVipActivity;
import photo.layout.collagemaker.activity.ShopFontDetailActivity;

public final class FontDetailAdapter implements UnlockAdsDialog.UnlockAdsListener {
    public final ShopFontDetailActivity activity;

    @Override
    public void onVipClick() {
        BillingVipActivity.startResult(this.activity, this.activity.requestCodeVip);
    }

    @Override
    public void onRequestLoadAds() {
        this.activity.showRewardFontAd();
    }

    public FontDetailAdapter(ShopFontDetailActivity shopFontDetailActivity) {
        this.activity = shopFontDetailActivity;
    }
}
