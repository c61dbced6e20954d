/*
 * Scans the server's background packages and emits, in one onNext, the entries whose banners still
 * have to be fetched. A banner counts as present only if its file exists under the bgBanner cache
 * folder and is not a damaged image. A damaged file is deleted, so that package is queued again.
 * Each queued entry copies the package's banner path, id and banner hash.
 */
package app.fragment.category;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.file.FileUtils;
import app.permission.StoragePaths;
import photo.layout.collagemaker.module.server.response.ResponseBackgroundPackage;

public final class BackgroundPackageLoader<T> implements io.reactivex.ObservableOnSubscribe {
    /**
     * Raw list expected to hold ResponseBackgroundPackage items. A null list yields an empty
     * result rather than an error.
     */
    public final List packages;

    public BackgroundPackageLoader(List list) {
        this.packages = list;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter it) {
        ArrayList<BackgroundShopFragment.PackageTexts> packageTexts = new ArrayList<>();
        Iterable iterable = packages;
        if (iterable != null) {
            for (ResponseBackgroundPackage rbp : (Iterable<ResponseBackgroundPackage>) iterable) {
                // Set when a valid banner is already cached and needs no download
                boolean cached = false;
                String bannerPath = rbp.getBannerPath();
                if (bannerPath != null) {
                    String text = new StringBuilder("bgBanner").append(File.separator).append(bannerPath)
                            .toString();
                    // For example, banner path "a.png" gives the cache key "bgBanner/a.png" on
                    // Android, resolved by StoragePaths with its flag set to true.
                    String bannerSavePath = StoragePaths.getCacheResourcePath(text, true);
                    FileUtils fileUtils = FileUtils.INSTANCE;
                    if (fileUtils.isExist(bannerSavePath)) {
                        // A damaged cached banner is removed and left uncached, so the package is
                        // queued for a new download.
                        if (fileUtils.isDamagedImage(bannerSavePath)) {
                            fileUtils.deleteFile(bannerSavePath);
                        } else {
                            cached = true;
                        }
                    }
                }
                // Packages with no banner path are skipped entirely, cached or not.
                if (!cached && rbp.getBannerPath() != null) {
                    String path = String.valueOf(rbp.getBannerPath());
                    BackgroundShopFragment.PackageTexts pt = new BackgroundShopFragment.PackageTexts();
                    pt.path = path;
                    pt.id = rbp.getId();
                    pt.hash = rbp.getBgBannerHash();
                    packageTexts.add(pt);
                }
            }
        }
        // Emits exactly once, even when the list is empty, and never calls onComplete.
        it.onNext(packageTexts);
    }
}
