/*
 * Handles the damage-check result for one font example file. A damaged file is deleted. Otherwise
 * its path is added once to the activity's example images, and the example adapter is refreshed.
 */
package app.listener;

import androidx.recyclerview.widget.RecyclerView;

import app.file.FileUtils;
import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.activity.ShopFontDetailActivity;
import io.reactivex.functions.Consumer;

public final class FontDamageConsumer<T> implements Consumer {
    public final ShopFontDetailActivity activity;
    public final String filePath;

    public FontDamageConsumer(ShopFontDetailActivity shopFontDetailActivity, String filePath) {
        super();
        this.activity = shopFontDetailActivity;
        this.filePath = filePath;
    }


    @Override // Consumer
    public final void accept(Object damaged) {
        // Any value other than a Boolean throws ClassCastException here. A null value fails the
        // check on the next line.
        Boolean it = (Boolean) damaged;
        Intrinsics.checkExpressionValueIsNotNull(it, "damaged");
        if (it.booleanValue()) {
            FileUtils.deleteFile(filePath);
            // A damaged file is never added to the examples, so the adapter is not touched.
            return;
        }
        // 显示预览图
        if (!activity.exampleImages.contains(filePath)) {
            activity.exampleImages.add(filePath);
            RecyclerView.Adapter adapter = activity.fontExampleAdapter;
            if (adapter != null) {
                // The whole list is rebound.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
