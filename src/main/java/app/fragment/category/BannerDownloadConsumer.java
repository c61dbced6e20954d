/*
 * Starts a banner download through BackgroundDownloader for each package text in the emitted list,
 * reporting to the BackgroundShopFragment's download callback. An empty list starts nothing.
 */
package app.fragment.category;

import app.server.download.BackgroundDownloader;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class BannerDownloadConsumer<T> implements Consumer<List<? extends BackgroundShopFragment.PackageTexts>> {
    public final BackgroundShopFragment presenter;

    public BannerDownloadConsumer(BackgroundShopFragment presenter) {
        this.presenter = presenter;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(List<? extends BackgroundShopFragment.PackageTexts> list) {
        List<? extends BackgroundShopFragment.PackageTexts> downloadBannerPgs = list;
        if (downloadBannerPgs.size() > 0) {
            BackgroundShopFragment backgroundShopFragment = this.presenter;
            Intrinsics.checkExpressionValueIsNotNull(downloadBannerPgs, "downloadBannerPgs");
            // Runs only for a non-empty list; a null presenter throws here before any download
            // begins.
            Objects.requireNonNull(backgroundShopFragment);
            for (BackgroundShopFragment.PackageTexts pgt : downloadBannerPgs) {
                // Passes id, path and hash in that order. The callback is fetched again for each
                // package.
                BackgroundDownloader.getInstance().downloadBgBanner(pgt.id, pgt.path, pgt.hash, backgroundShopFragment.getDownloadCallback());
            }
        }
    }
}
