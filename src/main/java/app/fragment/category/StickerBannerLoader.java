/*
 * Works out which sticker package banners still need downloading. For each package with a banner
 * path it checks the cached file under stickerBanner/ plus that path, deletes it when FileUtils
 * reports it damaged, and skips the package when an undamaged copy is there. Every other package
 * with a path becomes a ShopStickerFragment.PackageData holding the path, id and banner hash, and
 * the list is emitted once.
 */
package app.fragment.category;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.file.FileUtils;
import app.permission.StoragePaths;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;

import photo.layout.collagemaker.module.server.response.ResponseStickerPackage;

public final class StickerBannerLoader extends Object implements ObservableOnSubscribe {
    public final List banners;

    public StickerBannerLoader(List banners) {
        this.banners = banners;
    }


    public void subscribe(ObservableEmitter it) {
        ArrayList stickerDownloadList = new ArrayList();
        // A null banner list still yields one emission, an empty list.
        if (this.banners == null) {
            it.onNext(stickerDownloadList);
            return;
        } else {
            // Example: packages A cached and intact, B cached but damaged, C not cached and D with
            // a null banner path give the list [B, C]; B's damaged file has already been deleted.
            for (Object item : this.banners) {
                // Each item is cast to ResponseStickerPackage, so any other element type throws
                // ClassCastException.
                ResponseStickerPackage bean = (ResponseStickerPackage) item;
                boolean isExist = false;
                String bannerPath = bean.getBannerPath();
                if (bannerPath != null) {

                    StringBuilder ss1 = new StringBuilder().append("stickerBanner").append(File.separator).append(bannerPath);
                    String bannerSavePath = StoragePaths.getCacheResourcePath(ss1.toString(), true);

                    FileUtils fileUtils = FileUtils.INSTANCE;
                    Intrinsics.checkExpressionValueIsNotNull(bannerSavePath, "bannerSavePath");
                    if (fileUtils.isExist(bannerSavePath)) {
                        // a damaged banner is deleted so that it is downloaded again
                        if (fileUtils.isDamagedImage(bannerSavePath)) {
                            fileUtils.deleteFile(bannerSavePath);
                        } else {
                            isExist = true;
                        }
                    }
                }
                // Packages without a banner path are never added, whether or not anything is
                // cached for them.
                if (!isExist && bean.getBannerPath() != null) {
                    String link = String.valueOf(bean.getBannerPath());

                    ShopStickerFragment.PackageData pd = new ShopStickerFragment.PackageData();
                    pd.bannerPath = link;
                    pd.id = bean.getId();
                    pd.bannerHash = bean.getStickerBannerHash();
                    stickerDownloadList.add(pd);
                }
            }
            it.onNext(stickerDownloadList);
        }
    }

}
