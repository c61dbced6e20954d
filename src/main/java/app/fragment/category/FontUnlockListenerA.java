/*
 * Connects an UnlockAdsDialog to one FontPackageInfo in a ShopFontFragment. Asking for ads shows a
 * rewarded font ad for the package's id. The VIP button reports the package's pgId to the
 * fragment's listener.
 */
package app.fragment.category;

import app.dialog.UnlockAdsDialog;

import kotlin.jvm.internal.Intrinsics;

import photo.layout.collagemaker.database.model.FontPackageInfo;

public final class FontUnlockListenerA implements UnlockAdsDialog.UnlockAdsListener {
    public final FontPackageInfo fontPackage;
    public final ShopFontFragment host;

    public FontUnlockListenerA(ShopFontFragment host, FontPackageInfo fontPackage) {
        this.host = host;
        this.fontPackage = fontPackage;
    }

    @Override // app.dialog.UnlockAdsDialog.UnlockAdsListener
    public void onRequestLoadAds() {
        ShopFontFragment shopFontFragment = this.host;
        Long id = this.fontPackage.getId();
        // A null id throws here, and no ad is requested.
        Intrinsics.checkExpressionValueIsNotNull(id, "fontPackage.id");
        shopFontFragment.showRewardFontAd(id);
    }

    @Override // app.dialog.UnlockAdsDialog.UnlockAdsListener
    public void onVipClick() {
        ShopFontFragment.ShopFontListener shopFontListener = this.host.getListener();
        // With no listener set, the VIP click does nothing.
        if (shopFontListener != null) {
            // The VIP unlock uses pgId while the ad path uses getId; the two are separate fields.
            shopFontListener.onVipUnlock(this.fontPackage.getPgId());
        }
    }
}
