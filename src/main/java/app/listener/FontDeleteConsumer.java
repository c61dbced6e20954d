/*
 * Handles a Boolean result for one font example image path on the font detail screen. A true
 * result deletes the file at that path and does nothing else. A false result hides the screen's
 * spinner, then either redraws that image's row in the example list or appends the path and
 * refreshes the whole list.
 */
package app.listener;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.file.FileUtils;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.ShopFontDetailActivity;

public final class FontDeleteConsumer<T> implements Consumer<Boolean> {
    public final ShopFontDetailActivity activity;
    public final String path;

    public FontDeleteConsumer(ShopFontDetailActivity shopFontDetailActivity, String path) {
        this.activity = shopFontDetailActivity;
        this.path = path;
    }

    @Override
    public final void accept(Boolean damaged) {
        Intrinsics.checkExpressionValueIsNotNull(damaged, "damaged");
        if (damaged.booleanValue()) {
            FileUtils.INSTANCE.deleteFile(this.path);
            return;
        }
        ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbShopFontDetail);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbShopFontDetail");
        // The spinner is hidden only if it is currently visible.
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbShopFontDetail);
            Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbShopFontDetail");
            progressBar.setVisibility(View.GONE);
        }
        // A path that is already listed only needs its own row redrawn, and the row is found by
        // the path's position in exampleImages.
        if (this.activity.exampleImages.contains(this.path)) {
            int index = this.activity.exampleImages.indexOf(this.path);
            if (index > -1) {
                RecyclerView.Adapter adapter = this.activity.fontExampleAdapter;
                if (adapter != null) {
                    adapter.notifyItemChanged(index);
                    return;
                }
                return;
            }
            return;
        }
        // A new path goes on the end of the list, so the whole adapter is refreshed. With no
        // adapter set, the path is still added to the list.
        this.activity.exampleImages.add(this.path);
        RecyclerView.Adapter adapter2 = this.activity.fontExampleAdapter;
        if (adapter2 != null) {
            adapter2.notifyDataSetChanged();
        }
    }
}
