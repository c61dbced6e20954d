/*
 * Routes the two choices of the unlock dialog for one background package back to the shop
 * fragment. Asking for an ad starts the rewarded ad for the package id. A VIP tap forwards the
 * package's pgId to the fragment's listener.
 */
package app.fragment.category;

import app.dialog.UnlockAdsDialog;
import photo.layout.collagemaker.database.model.BackgroundPackageInfo;

public final class BackgroundAdClickHandler implements UnlockAdsDialog.UnlockAdsListener {
    public final BackgroundShopFragment host;
    public final BackgroundPackageInfo packageInfo;

    public BackgroundAdClickHandler(BackgroundShopFragment fragment, BackgroundPackageInfo info) {
        this.host = fragment;
        this.packageInfo = info;
    }

    @Override
    public void onRequestLoadAds() {
        BackgroundShopFragment fragment = this.host;
        Long id = this.packageInfo.getId();
        fragment.showRewardBgAd(id);
    }

    @Override
    public void onVipClick() {
        BackgroundShopFragment.ShopListener listener = this.host.getListener();
        // With no listener attached, the VIP tap is dropped with no effect.
        if (listener != null) {
            listener.onVipUnlock(this.packageInfo.getPgId());
        }
    }
}
