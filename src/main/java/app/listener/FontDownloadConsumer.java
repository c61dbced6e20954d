/*
 * RxJava consumer run once font detail data is ready: it refreshes the example-image adapter, and
 * when the received flag is true it asks the font download manager to fetch examples for the
 * package using the activity's package info and callback. It ends by hiding the detail progress
 * bar.
 */
package app.listener;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.server.download.FontDownloadManager;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.ShopFontDetailActivity;
import photo.layout.collagemaker.database.model.FontPackageInfo;

public final class FontDownloadConsumer<T> implements Consumer {
    public final ShopFontDetailActivity activity;

    public FontDownloadConsumer(ShopFontDetailActivity shopFontDetailActivity) {
        this.activity = shopFontDetailActivity;
    }

    @Override
    public void accept(Object o) {
        Boolean bool = (Boolean) o;
        String str;
        // The adapter is refreshed only when example images exist; an empty list leaves it as it
        // is.
        if (this.activity.exampleImages.size() > 0) {
            RecyclerView.Adapter adapter = this.activity.fontExampleAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        // A null flag throws here, so the progress bar below stays visible in that case.
        Intrinsics.checkExpressionValueIsNotNull(bool, "needAsync");
        if (bool.booleanValue()) {
            ShopFontDetailActivity shopFontDetailActivity = this.activity;
            FontPackageInfo fontPackageInfo = shopFontDetailActivity.fontPackageInfo;
            String str2 = "";
            // Missing package info or a null id gives an empty id; the name gets the same
            // fallback, so the download call never receives null for either.
            if (fontPackageInfo == null || (str = fontPackageInfo.getPgId()) == null) {
                str = "";
            }
            FontPackageInfo fontPackageInfo2 = this.activity.fontPackageInfo;
            if (fontPackageInfo2 != null) {
                String name = fontPackageInfo2.getName();
                if (name != null) {
                    str2 = name;
                }
            }
            FontDownloadManager.getInstance().downloadFontExamples(str, str2, false, shopFontDetailActivity.fontPackCallback);
        }
        ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbShopFontDetail);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbShopFontDetail");
        progressBar.setVisibility(View.GONE);
    }
}
