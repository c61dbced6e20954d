package app.fragment.category;

import app.server.download.StickerDownloader;

import java.util.List;

import io.reactivex.functions.Consumer;

public final class StickerBannerDownloadConsumer extends Object implements Consumer {

    public final ShopStickerFragment owner;

    public StickerBannerDownloadConsumer(ShopStickerFragment owner) {
        this.owner = owner;
    }

    /**
     * download the missing sticker banners
     */
    @Override
    public void accept(Object bannerPackages) {
        List downloadBannerPgs = (List) bannerPackages;
        if (downloadBannerPgs.size() > 0) {
            // Each PackageData starts its own download, and all of them report to the owner's
            // bannerCallback. An empty list starts nothing.
            for (ShopStickerFragment.PackageData pd : (List<ShopStickerFragment.PackageData>) downloadBannerPgs) {
                StickerDownloader.getInstance().downloadStickerbanner(pd.id, pd.bannerPath, pd.bannerHash,
                        owner.getBannerCallback());
            }
        }
    }
}
