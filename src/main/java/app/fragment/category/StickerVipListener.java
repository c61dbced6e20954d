package app.fragment.category;

import app.dialog.UnlockAdsDialog;

import photo.layout.collagemaker.database.model.StickerPackageInfo;

/**
 * Unlock dialog callbacks for one sticker package. An ad request uses the package id; a VIP click
 * sends the pg id, and is ignored when the fragment's listener is unset.
 */
public final class StickerVipListener implements UnlockAdsDialog.UnlockAdsListener {

    public final ShopStickerFragment owner;
    public final StickerPackageInfo packageInfo;

    public StickerVipListener(ShopStickerFragment owner, StickerPackageInfo packageInfo) {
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
