/*
 * Keeps the watermark screen's stored image-view size current and reloads the photo when needed. A
 * reload happens when the view's measured height grows beyond the stored height, or when
 * pendingFlag is set. In either case the handler stores the measured height and width, then calls
 * glideShowPhoto to load the photo for that size. A layout that shrinks the view, with no pending
 * flag, changes nothing.
 */
package app.listener;

import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.WatermarkPhotoActivity;

public final class WatermarkLayoutChangeListener implements View.OnLayoutChangeListener {
    public final WatermarkPhotoActivity activity;

    public WatermarkLayoutChangeListener(WatermarkPhotoActivity watermarkPhotoActivity) {
        this.activity = watermarkPhotoActivity;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        ImageView imageView = (ImageView) activity._$_findCachedViewById(R.id.ivWatermarkPhoto);
        Intrinsics.checkExpressionValueIsNotNull(imageView, "ivWatermarkPhoto");
        int measuredHeight = imageView.getMeasuredHeight();
        WatermarkPhotoActivity watermarkPhotoActivity;
        // reload the photo when the image view has grown or a reload is pending
        if (measuredHeight > activity.imageHeight) {
            watermarkPhotoActivity = activity;
            // In this branch the stored height only grows, so repeated layouts at the same size do
            // not reload. For example, a stored 0 followed by a measured 1200 triggers a load, and
            // a later 1200 does not.
            watermarkPhotoActivity.imageHeight = measuredHeight;
            ImageView imageView2 = (ImageView) watermarkPhotoActivity._$_findCachedViewById(R.id.ivWatermarkPhoto);
            Intrinsics.checkExpressionValueIsNotNull(imageView2, "ivWatermarkPhoto");
            watermarkPhotoActivity.imageWidth = imageView2.getMeasuredWidth();
            // The return keeps the pending branch from reloading a second time on the same layout
            // pass; pendingFlag then stays set for a later one.
            WatermarkPhotoActivity.glideShowPhoto(activity);
            return;
        }
        watermarkPhotoActivity = activity;
        if (watermarkPhotoActivity.pendingFlag) {
            // The flag is cleared before the reload, so one pending request causes one reload. The
            // stored height may shrink here.
            watermarkPhotoActivity.pendingFlag = false;
            watermarkPhotoActivity.imageHeight = measuredHeight;
            ImageView imageView3 = (ImageView) watermarkPhotoActivity._$_findCachedViewById(R.id.ivWatermarkPhoto);
            Intrinsics.checkExpressionValueIsNotNull(imageView3, "ivWatermarkPhoto");
            watermarkPhotoActivity.imageWidth = imageView3.getMeasuredWidth();
            WatermarkPhotoActivity.glideShowPhoto(activity);
        }
    }
}
