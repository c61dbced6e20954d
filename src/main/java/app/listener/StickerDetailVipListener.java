/*
 * Routes the two choices of the unlock-ads dialog on the sticker detail screen. One loads a
 * rewarded ad through the activity's static helper. The other starts the VIP billing screen with
 * the activity's vipRequestCode, so the activity can recognise the returning result by that code.
 */
package app.listener;

import app.dialog.UnlockAdsDialog;
import photo.layout.collagemaker.activity.BillingVipActivity;
import photo.layout.collagemaker.activity.ShopStickerDetailActivity;

public final class StickerDetailVipListener implements UnlockAdsDialog.UnlockAdsListener {
    public final ShopStickerDetailActivity activity;

    public StickerDetailVipListener(ShopStickerDetailActivity shopStickerDetailActivity) {
        this.activity = shopStickerDetailActivity;
    }

    @Override
    public void onRequestLoadAds() {
        ShopStickerDetailActivity.showRewardStickerAd(this.activity);
    }

    @Override
    public void onVipClick() {
        BillingVipActivity.startResult(this.activity, this.activity.vipRequestCode);
    }
}
