/*
 * Handles a click on the background package detail screen by either starting a sync or only
 * flashing the progress bar. When the package's last sync is missing or stale, it stamps and saves
 * the current time through the repository. It then asks the background downloader for the banner
 * and the package contents, reporting to the activity's downloadFinishListener and
 * backgroundDownloadListener. Otherwise it shows the progress bar for three seconds and hides it
 * again. The package state it reads and writes is the activity's packageInfo, reread from the
 * activity at each step.
 */
package app.listener;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import java.io.File;

import app.data.BackgroundPackageRepository;
import app.permission.StoragePaths;
import app.server.download.BackgroundDownloader;
import e.a.a.h.d0.callbacks.DownloadFinishCallback;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.ShopBackgroundDetailActivity;
import photo.layout.collagemaker.database.model.BackgroundPackageInfo;

public final class BackgroundDownloadClickListener implements View.OnClickListener {
    public final ShopBackgroundDetailActivity activity;

    public BackgroundDownloadClickListener(ShopBackgroundDetailActivity shopBackgroundDetailActivity) {
        this.activity = shopBackgroundDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        boolean it;
        long time;
        BackgroundPackageInfo packageInfo = this.activity.packageInfo;
        // Sync again only if the package was never synced or the last sync is older than ten minutes.
        if (packageInfo == null || (time = packageInfo.getSyncTime()) <= 0) {
            it = true;
        } else {
            // 600000 ms is ten minutes. For example, a sync five minutes ago gives a difference of
            // 300000, which is not greater, so the click only shows the progress bar.
            if (System.currentTimeMillis() - time > 600000) {
                it = true;
            } else {
                it = false;
            }
        }
        if (it) {
            ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbShopBackgroundDetail);
            progressBar.setVisibility(View.VISIBLE);
            BackgroundPackageInfo packageInfo2 = this.activity.packageInfo;
            if (packageInfo2 != null) {
                // The new sync time is stored and saved before any download starts, so a second
                // click within ten minutes takes the progress-bar-only branch even if this
                // download is still running or has failed.
                packageInfo2.setSyncTime(System.currentTimeMillis());
            }
            BackgroundPackageRepository.getInstance().update(this.activity.packageInfo);
            BackgroundDownloader backgroundDownloader = BackgroundDownloader.getInstance();
            String pgId;
            BackgroundPackageInfo packageInfo3 = this.activity.packageInfo;
            // A missing package or id becomes the empty string, which makes the banner check below
            // false.
            if (packageInfo3 == null || (pgId = packageInfo3.getPgId()) == null) {
                pgId = "";
            }
            BackgroundPackageInfo packageInfo4 = this.activity.packageInfo;
            String bannerPath;
            if (packageInfo4 != null) {
                bannerPath = packageInfo4.getBannerPath();
            } else {
                bannerPath = null;
            }
            BackgroundPackageInfo packageInfo5 = this.activity.packageInfo;
            String bgBannerHash;
            if (packageInfo5 != null) {
                bgBannerHash = packageInfo5.getBgBannerHash();
            } else {
                bgBannerHash = null;
            }
            DownloadFinishCallback downloadFinishListener = this.activity.downloadFinishListener;
            // The banner is fetched only when both the id and the banner path are non-empty. The
            // hash may still be null and is passed through as is.
            if (!TextUtils.isEmpty(pgId) && !TextUtils.isEmpty(bannerPath)) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("bgBanner");
                stringBuilder.append(File.separator);
                stringBuilder.append(bannerPath);
                // The cache target is "bgBanner", the platform separator and the banner path, so a
                // banner path "a.png" lands under "bgBanner/a.png" on Android.
                backgroundDownloader.downloadBanner(0, pgId, bannerPath, bgBannerHash, StoragePaths.getCacheResourcePath(stringBuilder.toString(), true), true, downloadFinishListener);
            }
            String pgId2;
            BackgroundPackageInfo packageInfo6 = this.activity.packageInfo;
            if (packageInfo6 == null || (pgId2 = packageInfo6.getPgId()) == null) {
                pgId2 = "";
            }
            String name = "";
            BackgroundPackageInfo packageInfo7 = this.activity.packageInfo;
            if (packageInfo7 != null) {
                String packageName = packageInfo7.getName();
                if (packageName != null) {
                    name = packageName;
                }
            }
            // Unlike the banner, the background download always runs in this branch, with empty
            // strings standing in for a missing id or name.
            backgroundDownloader.downloadBackgrounds(pgId2, name, true, this.activity.backgroundDownloadListener);
            return;
        }
        try {
            ProgressBar progressBar2 = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbShopBackgroundDetail);
            progressBar2.setVisibility(View.VISIBLE);
            // new Handler() binds to the calling thread's Looper, which for a click is the main
            // thread, so the hide runs on the UI thread.
            Handler handler = new Handler();
            // The time variable is reused here as the 3000 ms delay before the progress bar is
            // hidden.
            time = (long) 3000;
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    ProgressBar pbShopBackgroundDetail = (ProgressBar) BackgroundDownloadClickListener.this.activity._$_findCachedViewById(R.id.pbShopBackgroundDetail);
                    pbShopBackgroundDetail.setVisibility(View.GONE);
                }
            }, time);
        } catch (Exception unused) {
        }
    }
}
