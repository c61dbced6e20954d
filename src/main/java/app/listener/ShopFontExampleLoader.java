/*
 * Collects the cached example images of the font package shown in ShopFontDetailActivity and
 * reports whether any are missing. It lists cacheDir/fontExamples/<package name>/ and keeps the
 * paths ending in .resource. It sorts them, appends them to the activity's exampleImages, and
 * emits true when fewer were found than the package's example sum.
 */
package app.listener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.permission.StoragePaths;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import photo.layout.collagemaker.activity.ShopFontDetailActivity;
import photo.layout.collagemaker.database.model.FontPackageInfo;

public final class ShopFontExampleLoader<T> implements ObservableOnSubscribe<Boolean> {
    public final ShopFontDetailActivity activity;

    public ShopFontExampleLoader(ShopFontDetailActivity shopFontDetailActivity) {
        this.activity = shopFontDetailActivity;
    }

    @Override
    public final void subscribe(ObservableEmitter<Boolean> emitter) {
        String name;
        ArrayList arrayList = new ArrayList();
        StringBuilder sb = new StringBuilder();
        sb.append(StoragePaths.getCacheDir());
        sb.append("fontExamples");
        sb.append(File.separator);
        FontPackageInfo fontPackageInfo = this.activity.fontPackageInfo;
        if (fontPackageInfo != null) {
            name = fontPackageInfo.getName();
        } else {
            name = null;
        }
        sb.append(name);
        sb.append(File.separator);
        File file = new File(sb.toString());
        boolean missingExamples = false;
        if (file.exists()) {
            // listFiles returns null when the path is not a directory or cannot be read, and that
            // counts as no examples.
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File exampleFile : listFiles) {
                    String path = exampleFile.getPath();
                    if (path.endsWith(".resource")) {
                        arrayList.add(exampleFile.getPath());
                    }
                }
            }
        }
        int size = arrayList.size();
        FontPackageInfo fontPackageInfo2 = this.activity.fontPackageInfo;
        // fewer cached examples than the package provides
        if (size < (fontPackageInfo2 != null ? fontPackageInfo2.getExampleSum() : 0)) {
            missingExamples = true;
        }
        if (arrayList.size() > 0) {
            // The sort compares whole paths as strings, so 10.resource comes before 2.resource.
            Collections.sort(arrayList);
            this.activity.exampleImages.addAll(arrayList);
        }
        emitter.onNext(Boolean.valueOf(missingExamples));
    }
}
