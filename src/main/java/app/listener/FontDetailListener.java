/*
 * Handles the two choices in the unlock dialog on the font detail screen: asking for an ad starts
 * the activity's reward font ad, and choosing VIP opens the billing screen for a result under the
 * activity's requestCodeVip.
 */
package app.listener;

import app.dialog.UnlockAdsDialog;
import photo.layout.collagemaker.activity.BillingVipActivity;
import photo.layout.collagemaker.activity.ShopFontDetailActivity;

public final class FontDetailListener implements UnlockAdsDialog.UnlockAdsListener {
    public final ShopFontDetailActivity activity;

    @Override
    public void onRequestLoadAds() {
        this.activity.showRewardFontAd();
    }

    @Override
    public void onVipClick() {
        BillingVipActivity.startResult(this.activity, this.activity.requestCodeVip);
    }

    public FontDetailListener(ShopFontDetailActivity shopFontDetailActivity) {
        this.activity = shopFontDetailActivity;
    }
}
