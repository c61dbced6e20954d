/*
 * Connects one background package to the unlock-ads dialog: a VIP choice sends the package's pg id
 * to the host's shop listener, and an ad request asks the host to show a rewarded ad for the
 * package's id.
 */
package app.fragment.category;

import app.dialog.UnlockAdsDialog;

import photo.layout.collagemaker.database.model.BackgroundPackageInfo;

public final class BackgroundPackageListener implements UnlockAdsDialog.UnlockAdsListener {
    public final BackgroundShopFragment host;
    public final BackgroundPackageInfo packageInfo;

    public BackgroundPackageListener(final BackgroundShopFragment host, BackgroundPackageInfo packageInfo) {
        this.host = host;
        this.packageInfo = packageInfo;
    }

    @Override
    public void onVipClick() {
        final BackgroundShopFragment.ShopListener listener = host.getListener();
        // With no listener attached to the host, the VIP click is dropped.
        if (listener != null) {
            listener.onVipUnlock(packageInfo.getPgId());
        }
    }

    @Override
    public void onRequestLoadAds() {
        host.showRewardBgAd(packageInfo.getId());
    }
}
