package app.listener;

import androidx.recyclerview.widget.RecyclerView;

import app.file.FileUtils;
import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.activity.ShopFontDetailActivity;

/**
 * Handles the result of a font preview image check.
 */
public final class FontDamageConsumer<T> implements f0.a.o.b {
    public final ShopFontDetailActivity activity;
    public final String filePath;

    public FontDamageConsumer(ShopFontDetailActivity shopFontDetailActivity, String filePath) {
        super();
        this.activity = shopFontDetailActivity;
        this.filePath = filePath;
    }


    @Override // f0.a.o.b
    public final void accept(Object obj) {
        Boolean it = (Boolean) obj;
        Intrinsics.checkExpressionValueIsNotNull(it, "damaged");
        // A damaged image is deleted and never added to the previews.
        if (it.booleanValue()) {
            FileUtils.deleteFile(filePath);
            return;
        }
        // 显示预览图
        if (!activity.exampleImages.contains(filePath)) {
            activity.exampleImages.add(filePath);
            RecyclerView.Adapter adapter = activity.fontExampleAdapter;
            if (adapter != null) {
                // This has the same effect as notifyDataSetChanged, so the whole list is rebound.
                adapter.mObservable.notifyChanged();
            }
        }
    }
}
