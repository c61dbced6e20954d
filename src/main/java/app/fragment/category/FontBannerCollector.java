/*
 * Works out which font package banners still need downloading. For each package with a banner
 * path, it looks for the cached file at fontBanner/<path> under the resource cache. A readable
 * copy means the package is skipped. A damaged copy is deleted and the package is queued like a
 * missing one. The emitted list holds one FontPackageStrings per queued package, and it is empty
 * when nothing is queued or the package list is null.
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

import photo.layout.collagemaker.module.server.response.ResponseFontPackage;

public final class FontBannerCollector implements ObservableOnSubscribe<ArrayList<ShopFontFragment.FontPackageStrings>> {
    public final List<ResponseFontPackage> packages;

    public FontBannerCollector(List<ResponseFontPackage> list) {
        this.packages = list;
    }

    @Override // io.reactivex.ObservableOnSubscribe
    public final void subscribe(ObservableEmitter<ArrayList<ShopFontFragment.FontPackageStrings>> it) {
        if (it != null) {
            ArrayList bannerStrings = new ArrayList();
            List<ResponseFontPackage> iterable = this.packages;
            if (iterable != null) {
                for (ResponseFontPackage pg : iterable) {
                    String bannerPath = pg.getBannerPath();
                    // Stays false for packages without a banner path, but the check below filters
                    // those out as well.
                    boolean bannerCached = false;
                    if (bannerPath != null) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("fontBanner");
                        sb.append(File.separator);
                        sb.append(bannerPath);
                        // For example, banner path a.png gives the key fontBanner/a.png with
                        // Android's / separator.
                        String bannerSavePath = StoragePaths.getCacheResourcePath(sb.toString(), true);
                        FileUtils fileUtils = FileUtils.INSTANCE;
                        Intrinsics.checkExpressionValueIsNotNull(bannerSavePath, "bannerSavePath");
                        if (fileUtils.isExist(bannerSavePath)) {
                            if (fileUtils.isDamagedImage(bannerSavePath)) {
                                // The damaged file is removed, and the package falls through to be
                                // queued.
                                fileUtils.deleteFile(bannerSavePath);
                            } else {
                                bannerCached = true;
                            }
                        }
                    }
                    if (!bannerCached && pg.getBannerPath() != null) {
                        String bPath = String.valueOf(pg.getBannerPath());
                        ShopFontFragment.FontPackageStrings texts = new ShopFontFragment.FontPackageStrings();
                        // name carries the package id, not a display name.
                        texts.name = pg.getId();
                        texts.path = bPath;
                        texts.hash = pg.getFontBannerHash();
                        bannerStrings.add(texts);
                    }
                }
            }
            // Emits once and does not call onComplete.
            it.onNext(bannerStrings);
        } else {
            throw new NullPointerException("it");
        }
    }
}
