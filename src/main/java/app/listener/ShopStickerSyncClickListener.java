/*
 * Handles a tap on the sticker package detail screen by syncing the package again, rate-limited by
 * the package's stored sync time. A sync shows the progress bar, stamps the new sync time and
 * saves it through StickerPackageManager. It then asks StickerDownloader for the banner image and
 * for the package's stickers, passing the activity's two callbacks. A tap within ten minutes of
 * the last sync only shows the progress bar for three seconds. The package data is read from the
 * activity's packageInfo field on every access.
 */
package app.listener;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import java.io.File;

import app.data.StickerPackageManager;
import app.permission.StoragePaths;
import app.server.download.StickerDownloader;
import e.a.a.h.d0.callbacks.DownloadFinishCallback;
import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.ShopStickerDetailActivity;
import photo.layout.collagemaker.database.model.StickerPackageInfo;

/** 同步 click 时的包开始下载的逻辑 */
public final class ShopStickerSyncClickListener implements View.OnClickListener {

    public final ShopStickerDetailActivity activity;


    @Override
    public final void onClick(View view) {
        // Only sync again when the last sync is unknown or older than ten minutes
        boolean downloadPackage = true;
        StickerPackageInfo stickerPackageInfo = this.activity.packageInfo;
        // A null packageInfo counts as never synced, so the download path runs.
        if (stickerPackageInfo != null) {
            // For example, a sync 9 minutes ago is skipped, while one 11 minutes ago or a sync
            // time of 0 triggers a download; a sync time in the future gives a negative difference
            // and is also skipped.
            if (stickerPackageInfo.getSyncTime() > 0 &&
                    (System.currentTimeMillis() - stickerPackageInfo.getSyncTime() <= 10 * 60 * 1000L)) {
                downloadPackage = false;
            }
        }
        if (downloadPackage) {
            ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbShopStickerDetail);

            Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbShopStickerDetail");
            progressBar.setVisibility(View.VISIBLE);
            StickerPackageInfo stickerPackageInfo1 = this.activity.packageInfo;
            if (stickerPackageInfo1 != null) {
                // The time is stamped and saved before the downloads start, so a download that
                // fails still blocks another sync for ten minutes.
                stickerPackageInfo1.setSyncTime(System.currentTimeMillis());
            }


            // The package is passed to update even when packageInfo is null.
            StickerPackageManager.getInstance().update(this.activity.packageInfo);
            StickerDownloader instance = StickerDownloader.getInstance();
            StickerPackageInfo stickerPackageInfo2 = this.activity.packageInfo;

            String packageId = null;
            if (stickerPackageInfo2 != null) {
                packageId = stickerPackageInfo2.getPgId();
            }

            StickerPackageInfo stickerPackageInfo3 = this.activity.packageInfo;
            if (stickerPackageInfo3 != null) {
                String bannerPath = stickerPackageInfo3.getBannerPath();
                StickerPackageInfo stickerPackageInfo4 = this.activity.packageInfo;
                String stickerBannerHash = stickerPackageInfo4 != null ? stickerPackageInfo4.getStickerBannerHash() : null;
                DownloadFinishCallback bannerCallback = this.activity.stickerBannerCallback;
                // The banner is skipped when the package id or banner path is empty, but the
                // sticker download below runs regardless.
                if (!(TextUtils.isEmpty(packageId) || TextUtils.isEmpty(bannerPath))) {
                    StringBuilder sb = new StringBuilder("stickerBanner");
                    sb.append(File.separator);
                    sb.append(bannerPath);
                    // The banner is cached under stickerBanner/ plus its path, and the stored
                    // banner hash is passed along with the request.
                    instance.downloadResource(0, StoragePaths.getCacheResourcePath(sb.toString(), true), packageId, bannerPath, stickerBannerHash, true, bannerCallback);
                }
            }
            StickerPackageInfo stickerPackageInfo5 = this.activity.packageInfo;
            String str1 = null;
            if (stickerPackageInfo5 != null) {
                str1 = stickerPackageInfo5.getPgId();
            }
            StickerPackageInfo stickerPackageInfo6 = this.activity.packageInfo;
            // The package id and name passed here are null when packageInfo is null.
            instance.downloadStickers(str1, stickerPackageInfo6 != null ? stickerPackageInfo6.getName() : null, true, this.activity.packageDownloadCallback);
        } else {
            // Recently synced: only show the progress bar for a moment
            try {
                // Any exception in this branch is swallowed by the catch below, so a failure here
                // only means no visible feedback.
                ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbShopStickerDetail);

                Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbShopStickerDetail");
                progressBar.setVisibility(View.VISIBLE);
                // A Handler created this way uses the looper of the current thread, which is the
                // UI thread for a click.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        ProgressBar progressBar = (ProgressBar) ShopStickerSyncClickListener.this.activity._$_findCachedViewById(R.id.pbShopStickerDetail);

                        Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbShopStickerDetail");
                        progressBar.setVisibility(View.GONE);
                    }
                }, 3000);
                return;
            } catch (Exception e) {
            }
        }
    }

    public ShopStickerSyncClickListener(ShopStickerDetailActivity shopStickerDetailActivity) {
        this.activity = shopStickerDetailActivity;
    }
}
