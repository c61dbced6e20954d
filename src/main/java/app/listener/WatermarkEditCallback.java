/*
 * Applies the two texts from the watermark dialog to the activity's WatermarkPhotoView, then
 * dismisses and clears the activity's loading dialog.
 */
package app.listener;

import android.app.Dialog;
import android.text.TextUtils;

import app.dialog.WatermarkDialog;
import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.WatermarkPhotoActivity;
import photo.layout.collagemaker.module.watermark.WatermarkPhotoView;

public final class WatermarkEditCallback implements WatermarkDialog.WatermarkEditListener {
    public final WatermarkPhotoActivity activity;

    public WatermarkEditCallback(WatermarkPhotoActivity watermarkPhotoActivity) {
        this.activity = watermarkPhotoActivity;
    }

    @Override
    public void onEdit(String firstText, String secondText) {
        // Each text goes to its own slot unless only the second is filled; then the two swap so
        // the text lands in the first slot. Example: ("", "Hi") sets watermark 1 to "Hi" and
        // watermark 2 to "", while ("A", "") and ("A", "B") keep their order.
        if (!TextUtils.isEmpty(firstText) || TextUtils.isEmpty(secondText)) {
            // The view is fetched from the activity's view cache before each setter, and the
            // Kotlin null check throws if the lookup returned null.
            WatermarkPhotoView watermarkPhotoView = (WatermarkPhotoView) this.activity._$_findCachedViewById(R.id.lyWatermark);
            Intrinsics.checkExpressionValueIsNotNull(watermarkPhotoView, "lyWatermark");
            watermarkPhotoView.setContentWatermark1(firstText);
            WatermarkPhotoView watermarkPhotoView2 = (WatermarkPhotoView) this.activity._$_findCachedViewById(R.id.lyWatermark);
            Intrinsics.checkExpressionValueIsNotNull(watermarkPhotoView2, "lyWatermark");
            watermarkPhotoView2.setContentWatermark2(secondText);
        } else {
            WatermarkPhotoView watermarkPhotoView3 = (WatermarkPhotoView) this.activity._$_findCachedViewById(R.id.lyWatermark);
            Intrinsics.checkExpressionValueIsNotNull(watermarkPhotoView3, "lyWatermark");
            watermarkPhotoView3.setContentWatermark1(secondText);
            WatermarkPhotoView watermarkPhotoView4 = (WatermarkPhotoView) this.activity._$_findCachedViewById(R.id.lyWatermark);
            Intrinsics.checkExpressionValueIsNotNull(watermarkPhotoView4, "lyWatermark");
            watermarkPhotoView4.setContentWatermark2(firstText);
        }
        // The loading dialog is dismissed and the field nulled on both paths, so a later call
        // finds no stale dialog.
        Dialog dialog = this.activity.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        this.activity.loadingDialog = null;
    }
}
