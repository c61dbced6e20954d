/*
 * Handles the result of checking a shop background package. When background paths are already
 * known, it refreshes the adapter. When the received Boolean asks for an async fetch, it starts
 * downloading the package through the BackgroundDownloader singleton. Finally it hides the
 * progress bar.
 */
package app.listener;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.server.download.BackgroundDownloader;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.ShopBackgroundDetailActivity;
import photo.layout.collagemaker.database.model.BackgroundPackageInfo;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;

public final class ShopBgDownloadConsumer<T> implements Consumer {
    public final ShopBackgroundDetailActivity activity;

    @Override
    public void accept(Object o) {
        Boolean t = (Boolean) o;
        // The adapter is refreshed only when backgroundPaths has entries and an adapter exists;
        // otherwise it is left as is.
        if (activity.backgroundPaths.size() > 0) {
            RecyclerView.Adapter adapter = activity.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        // A null Boolean fails this check with an exception, before the download and before the
        // progress bar is hidden.
        Intrinsics.checkExpressionValueIsNotNull(t, "needAsync");
        boolean needAsync = t;
        if (needAsync) {
            BackgroundDownloader downloader = BackgroundDownloader.getInstance();
            // Missing package id or name is passed on as an empty string
            BackgroundPackageInfo info = activity.packageInfo;
            String packId = info != null ? info.getPgId() : null;
            if (packId == null) {
                packId = "";
            }
            BackgroundPackageInfo bean = activity.packageInfo;
            String pkgName = bean != null ? bean.getName() : null;
            if (pkgName == null) {
                pkgName = "";
            }
            downloader.downloadBackgrounds(packId, pkgName, false, activity.packageDownloadListener);
        }
        ProgressBar progressBar = (ProgressBar) activity._$_findCachedViewById(R.id.pbShopBackgroundDetail);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbShopBackgroundDetail");
        progressBar.setVisibility(View.GONE);
    }

    public ShopBgDownloadConsumer(ShopBackgroundDetailActivity receiver) {
        super();
        this.activity = receiver;
    }

}
