/*
 * Handles the result of a background package request. A non-empty server list is stored through
 * the repository. Then each listed package that matches a stored record by id is handed to the
 * downloader, with a BackgroundDownloadListener bound to the layout, that record and the
 * repository. A failure is ignored, so nothing is stored or downloaded.
 */
package app.background;

import android.text.TextUtils;

import app.server.download.BackgroundDownloader;

import e.a.a.h.d0.callbacks.BackgroundPackageCallback;

import java.util.List;

import app.data.BackgroundPackageRepository;

import photo.layout.collagemaker.database.model.BackgroundPackageInfo;
import photo.layout.collagemaker.module.background.BackgroundSelectLayout;
import photo.layout.collagemaker.module.server.response.ResponseBackgroundPackage;

public class BackgroundPackageLoadCallback implements BackgroundPackageCallback {
    public final BackgroundSelectLayout layout;
    public final BackgroundPackageRepository dataManager;
    public final BackgroundDownloader downloadManager;

    public BackgroundPackageLoadCallback(BackgroundSelectLayout layout, BackgroundPackageRepository dataManager, BackgroundDownloader downloadManager) {
        this.layout = layout;
        this.dataManager = dataManager;
        this.downloadManager = downloadManager;
    }

    @Override
    public void onSuccess(List<ResponseBackgroundPackage> packages) {
        // A null or empty list leaves stored packages untouched and starts no downloads.
        if (packages != null && packages.size() != 0) {
            this.dataManager.setBackgroundPackages(packages);
            // This is read after the store call, so matches come from the repository's state after
            // this update.
            List<BackgroundPackageInfo> infos = this.dataManager.getAllBackgroundPackages();
            // Download every stored package that the server still lists
            for (ResponseBackgroundPackage temp : packages) {
                BackgroundPackageInfo info = null;
                for (BackgroundPackageInfo info1 : infos) {
                    // A match needs both ids non-empty and equal, and the first matching stored
                    // record is used.
                    if (!TextUtils.isEmpty(info1.getPgId()) && !TextUtils.isEmpty(temp.getId()) && info1.getPgId().equals(temp.getId())) {
                        info = info1;
                        break;
                    }
                }

                // Server packages with no stored record of the same id are skipped.
                if (info != null) {
                    this.downloadManager.downloadBackgrounds(info.getPgId(), info.getName(), false,
                            new BackgroundDownloadListener(this.layout, info, this.dataManager));
                }
            }
        }
    }

    @Override
    public void onFail() {
    }
}
