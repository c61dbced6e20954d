/*
 * Handles a click on the font package detail screen of ShopFontDetailActivity. When the package
 * info is missing or its sync time is stale, it stamps a new sync time and saves the package. It
 * then requests the banner and example downloads again, and deletes and re-fetches a font file
 * that was already downloaded. Otherwise it replays the download progress for a font file already
 * on disk, or calls checkAndDownloadFont when the file is missing. In that case it also hides the
 * detail progress bar three seconds later.
 */
package app.listener;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.io.File;

import app.data.FontPackageManager;
import app.file.FileUtils;
import app.permission.StoragePaths;
import app.server.download.FontDownloadManager;
import e.a.a.h.d0.callbacks.DownloadFinishCallback;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.ShopFontDetailActivity;
import photo.layout.collagemaker.database.model.FontPackageInfo;

public final class ShopFontDownloadClick implements View.OnClickListener {
    public final ShopFontDetailActivity activity;

    public ShopFontDownloadClick(ShopFontDetailActivity shopFontDetailActivity) {
        this.activity = shopFontDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        long syncTime;
        boolean needsSync;
        FontPackageInfo fontPackageInfo = this.activity.fontPackageInfo;
        // the package is synced again at most every ten minutes
        if (fontPackageInfo == null || (syncTime = fontPackageInfo.getSyncTime()) <= 0 || System.currentTimeMillis() - syncTime > 600000) {
            needsSync = true;
        } else {
            needsSync = false;
        }
        if (needsSync) {
            ProgressBar progressBar4 = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbShopFontDetail);
            progressBar4.setVisibility(View.VISIBLE);
            FontPackageInfo fontPackageInfo4 = this.activity.fontPackageInfo;
            if (fontPackageInfo4 != null) {
                // The time is stamped before update, so the saved package carries it and clicks
                // within the limit take the non-sync branch.
                fontPackageInfo4.setSyncTime(System.currentTimeMillis());
            }
            FontPackageManager.getInstance().update(this.activity.fontPackageInfo);
            FontDownloadManager instance = FontDownloadManager.getInstance();
            FontPackageInfo fontPackageInfo5 = this.activity.fontPackageInfo;
            String pgId;
            if (fontPackageInfo5 == null || (pgId = fontPackageInfo5.getPgId()) == null) {
                pgId = "";
            }
            FontPackageInfo fontPackageInfo6 = this.activity.fontPackageInfo;
            String name;
            if (fontPackageInfo6 == null || (name = fontPackageInfo6.getName()) == null) {
                name = "";
            }
            FontPackageInfo fontPackageInfo7 = this.activity.fontPackageInfo;
            String fontBannerHash = fontPackageInfo7 != null ? fontPackageInfo7.getFontBannerHash() : null;
            DownloadFinishCallback bannerCallback = this.activity.bannerCallback;
            // The banner request needs both a package id and a name. The example request below is
            // sent even with empty strings.
            if (!TextUtils.isEmpty(pgId) && !TextUtils.isEmpty(name)) {
                instance.downloadFontBanner(0, pgId, name, fontBannerHash, true, bannerCallback);
            }
            FontPackageInfo fontPackageInfo8 = this.activity.fontPackageInfo;
            String examplePgId;
            if (fontPackageInfo8 == null || (examplePgId = fontPackageInfo8.getPgId()) == null) {
                examplePgId = "";
            }
            FontPackageInfo fontPackageInfo9 = this.activity.fontPackageInfo;
            String exampleName = "";
            if (fontPackageInfo9 != null) {
                String packageName = fontPackageInfo9.getName();
                if (packageName != null) {
                    exampleName = packageName;
                }
            }
            instance.downloadFontExamples(examplePgId, exampleName, true, this.activity.fontFileCallback);
            FontPackageInfo fontPackageInfo10 = this.activity.fontPackageInfo;
            // A font that was already downloaded is deleted and fetched again by
            // checkAndDownloadFont. When the file is not on disk, nothing more is done here.
            if (fontPackageInfo10 != null ? fontPackageInfo10.getIsDownload() : false) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(StoragePaths.getCacheDir());
                // Font files live under the cache directory in fonts/, followed by the package's
                // font path.
                sb2.append("fonts");
                sb2.append(File.separator);
                FontPackageInfo fontPackageInfo11 = this.activity.fontPackageInfo;
                sb2.append(fontPackageInfo11 != null ? fontPackageInfo11.getFontPath() : null);
                String fontFile = sb2.toString();
                if (FileUtils.INSTANCE.isExist(fontFile)) {
                    FileUtils.INSTANCE.deleteFile(fontFile);
                    this.activity.checkAndDownloadFont();
                }
            }
        } else {
            try {
                ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbShopFontDetail);
                progressBar.setVisibility(View.VISIBLE);
                FontPackageInfo fontPackageInfo2 = this.activity.fontPackageInfo;
                // A package that is not downloaded gets only the detail progress bar and its
                // delayed hide.
                if (fontPackageInfo2 != null ? fontPackageInfo2.getIsDownload() : false) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(StoragePaths.getCacheDir());
                    sb.append("fonts");
                    sb.append(File.separator);
                    FontPackageInfo fontPackageInfo3 = this.activity.fontPackageInfo;
                    sb.append(fontPackageInfo3 != null ? fontPackageInfo3.getFontPath() : null);
                    if (FileUtils.INSTANCE.isExist(sb.toString())) {
                        ProgressBar progressBar2 = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbDownloadFont);
                        progressBar2.setVisibility(View.VISIBLE);
                        ((RelativeLayout) this.activity._$_findCachedViewById(R.id.rlUseFont)).setBackgroundColor(0);
                        ProgressBar progressBar3 = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbDownloadFont);
                        progressBar3.setProgress(0);
                        this.activity.runDownloadProgressAnimation();
                    } else {
                        this.activity.checkAndDownloadFont();
                    }
                }
                // The Handler is created on the click's thread, so the hide runs on that looper
                // 3000 ms later. The sync branch schedules no such hide.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        ProgressBar detailProgressBar = (ProgressBar) ShopFontDownloadClick.this.activity._$_findCachedViewById(R.id.pbShopFontDetail);
                        detailProgressBar.setVisibility(View.GONE);
                    }
                }, 3000L);
            } catch (Exception ignored) {
            }
        }
    }
}
