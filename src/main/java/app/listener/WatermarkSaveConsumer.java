/*
 * Finishes a watermark save: it hides the progress bar, then either reports failure or opens the
 * share screen for the saved image.
 */
package app.listener;

import android.view.View;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ProgressBar;

import app.permission.AppUtils;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.SharePhotoActivity;
import photo.layout.collagemaker.activity.WatermarkPhotoActivity;

public final class WatermarkSaveConsumer<T> implements Consumer<String> {
    public final WatermarkPhotoActivity activity;

    public WatermarkSaveConsumer(WatermarkPhotoActivity watermarkPhotoActivity) {
        this.activity = watermarkPhotoActivity;
    }

    @Override
    public void accept(String savePath) {
        ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbWatermarkPhoto);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbWatermarkPhoto");
        // The progress bar is hidden before branching, so it also disappears when
        // the save failed.
        progressBar.setVisibility(View.GONE);
        // A null or empty path means the save failed, and only the loadingFailTry message is
        // shown.
        if (TextUtils.isEmpty(savePath)) {
            AppUtils.show(R.string.loadingFailTry);
        } else if (Build.VERSION.SDK_INT < 29) {
            WatermarkPhotoActivity watermarkPhotoActivity = this.activity;
            Intrinsics.checkExpressionValueIsNotNull(savePath, "savePath");
            SharePhotoActivity.start(watermarkPhotoActivity, savePath);
            AppUtils.scanFile(savePath);
        } else {
            WatermarkPhotoActivity watermarkPhotoActivity2 = this.activity;
            Intrinsics.checkExpressionValueIsNotNull(savePath, "savePath");
            SharePhotoActivity.startUri(watermarkPhotoActivity2, savePath);
        }
    }
}
