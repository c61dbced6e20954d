/*
 * Hands each font package text in the emitted list to FontDownloadManager for a banner download,
 * reporting to ShopFontFragment's banner callback. An empty list starts nothing.
 */
package app.fragment.category;

import app.server.download.FontDownloadManager;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class FontBannerDownloadConsumer implements Consumer<List<? extends ShopFontFragment.FontPackageStrings>> {
    public final ShopFontFragment presenter;

    public FontBannerDownloadConsumer(ShopFontFragment presenter) {
        this.presenter = presenter;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(List<? extends ShopFontFragment.FontPackageStrings> list) {
        List<? extends ShopFontFragment.FontPackageStrings> downloadBannerPgs = list;
        if (downloadBannerPgs.size() > 0) {
            ShopFontFragment shopFontFragment = this.presenter;
            Intrinsics.checkExpressionValueIsNotNull(downloadBannerPgs, "downloadBannerPgs");
            // Only reached for a non-empty list; a null presenter throws before any download
            // starts.
            Objects.requireNonNull(shopFontFragment);
            for (ShopFontFragment.FontPackageStrings pgt : downloadBannerPgs) {
                // name is the package id set by FontBannerCollector; it is followed by the banner
                // path and the hash.
                FontDownloadManager.getInstance().downloadFontBanner(pgt.name, pgt.path, pgt.hash, shopFontFragment.getBannerCallback());
            }
        }
    }
}
