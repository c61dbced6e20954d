package app.fragment.category;

import app.dialog.UnlockAdsDialog;

import photo.layout.collagemaker.database.model.StickerPackageInfo;

/**
 * Same behaviour as StickerVipListener: the ad request uses the package id, and a VIP click sends
 * the pg id only when the fragment's listener is set.
 */
public final class StickerVipCallback implements UnlockAdsDialog.UnlockAdsListener {

    public final ShopStickerFragment owner;
    public final StickerPackageInfo packageInfo;

    public StickerVipCallback(ShopStickerFragment owner, StickerPackageInfo packageInfo) {
        this.owner = owner;
        this.packageInfo = packageInfo;
    }

    @Override
    public void onRequestLoadAds() {
        owner.showRewardStickerAd(packageInfo.getId());
    }

    @Override
    public void onVipClick() {
        ShopStickerFragment.Listener vipUnlockListener = owner.getListener();
        if (vipUnlockListener != null) {
            vipUnlockListener.onVipUnlock(packageInfo.getPgId());
        }
    }
}
