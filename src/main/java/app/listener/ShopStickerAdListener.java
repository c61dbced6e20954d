/*
 * Routes the two unlock choices on the sticker detail screen: loading a reward ad through the
 * activity's static helper, or opening the VIP screen with the activity's vipRequestCode.
 */
package app.listener;

import app.dialog.UnlockAdsDialog.UnlockAdsListener;
import photo.layout.collagemaker.activity.BillingVipActivity;
import photo.layout.collagemaker.activity.ShopStickerDetailActivity;

/**
 * 商店贴纸详情界面，解锁贴纸的接口类
 */
public final class ShopStickerAdListener implements UnlockAdsListener {
  public final ShopStickerDetailActivity activity;

  public ShopStickerAdListener(ShopStickerDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRequestLoadAds() {
    ShopStickerDetailActivity.showRewardStickerAd(activity);
  }

  @Override
  public void onVipClick() {
    BillingVipActivity.startResult(activity, activity.vipRequestCode);
  }
}
