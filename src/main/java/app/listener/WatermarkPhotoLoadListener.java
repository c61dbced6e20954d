/*
 * Glide listener for the watermark screen's photo. When the drawable is ready, it sets the
 * drawable on the image view and computes a display size that fits inside the stored image-view
 * size with the aspect ratio kept. It raises the watermark grid density for large photos, then
 * sizes and centres the watermark area over the displayed photo. Both callbacks return true, which
 * in Glide means the target is not updated; that is why the drawable is set here by hand.
 */
package app.listener;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.WatermarkPhotoActivity;
import photo.layout.collagemaker.module.watermark.WatermarkPhotoView;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

public final class WatermarkPhotoLoadListener implements RequestListener {
    public final WatermarkPhotoActivity activity;

    public WatermarkPhotoLoadListener(WatermarkPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        try {
            ((ImageView) activity._$_findCachedViewById(R.id.ivWatermarkPhoto)).setImageDrawable(drawable);
            // Resetting to zero makes the fallback below run unless the shrink step sets both
            // values for this photo.
            activity.displayWidth = 0;
            activity.displayHeight = 0;
            int intrinsicWidth = drawable != null ? drawable.getIntrinsicWidth() : 0;
            int intrinsicHeight = drawable != null ? drawable.getIntrinsicHeight() : 0;
            // A null drawable counts as size 0 and skips all sizing, leaving the watermark area as
            // it was.
            if (intrinsicWidth != 0 && intrinsicHeight != 0) {
                // shrink a photo larger than the image view so that it fits inside it
                int viewHeight = activity.imageHeight;
                if (viewHeight > 0) {
                    int viewWidth = activity.imageWidth;
                    // Only photos bigger than the view are shrunk, using the smaller scale. With a
                    // 1000x1500 view, a 2000x2000 photo has scales 0.5 and 0.75 and shows at
                    // 1000x1000. A 1000x3000 photo has scales 1.0 and 0.5 and shows at 500x1500.
                    if (intrinsicWidth > viewWidth || intrinsicHeight > viewHeight) {
                        float widthScale = ((float) viewWidth) / ((float) intrinsicWidth);
                        float heightScale = ((float) activity.imageHeight) / ((float) intrinsicHeight);
                        if (widthScale < heightScale) {
                            activity.displayWidth = activity.imageWidth;
                            activity.displayHeight = (int) (((float) intrinsicHeight) * widthScale);
                            Log.d("Water Mark", "Water Mark 1 imageShowWidth " + activity.displayWidth + " imageShowHeight " + activity.displayHeight);
                        } else {
                            activity.displayHeight = activity.imageHeight;
                            activity.displayWidth = (int) (((float) intrinsicWidth) * heightScale);
                            Log.d("Water Mark", "Water Mark 2 imageShowWidth " + activity.displayWidth + " imageShowHeight " + activity.displayHeight);
                        }
                    }
                }
                // otherwise fill the view width, limited by the view height
                if (activity.displayWidth == 0 || activity.displayHeight == 0) {
                    // This also scales small photos up. With a 1000x1500 view, a 400x300 photo
                    // becomes 1000x750. A 400x800 photo would be 2000 tall, so it is capped at
                    // 1500 and becomes 750x1500.
                    activity.displayWidth = activity.imageWidth;
                    activity.displayHeight = (int) ((((float) activity.displayWidth) / ((float) intrinsicWidth)) * ((float) intrinsicHeight));
                    int showHeight = activity.displayHeight;
                    int maxHeight = activity.imageHeight;
                    if (showHeight > maxHeight) {
                        activity.displayHeight = maxHeight;
                        activity.displayWidth = (int) ((((float) maxHeight) * ((float) intrinsicWidth)) / ((float) intrinsicHeight));
                    }
                    Log.d("Water Mark", "Water Mark 3 imageShowWidth " + activity.displayWidth + " imageShowHeight " + activity.displayHeight + " imageViewWidth " + activity.imageWidth + " imageViewHeight " + activity.imageHeight);
                }
                WatermarkPhotoActivity watermarkPhotoActivity = activity;
                // The thresholds compare the photo's intrinsic size, not its displayed size, to
                // half the view: wider gives 20 columns and taller gives 40 lines. Otherwise the
                // view's current setting is left as it is.
                if (intrinsicWidth > watermarkPhotoActivity.imageWidth / 2) {
                    WatermarkPhotoView watermarkPhotoView = (WatermarkPhotoView) watermarkPhotoActivity._$_findCachedViewById(R.id.lyWatermark);
                    Intrinsics.checkExpressionValueIsNotNull(watermarkPhotoView, "lyWatermark");
                    watermarkPhotoView.setColumns(20);
                }
                if (intrinsicHeight > activity.imageHeight / 2) {
                    WatermarkPhotoView watermarkPhotoView2 = (WatermarkPhotoView) activity._$_findCachedViewById(R.id.lyWatermark);
                    Intrinsics.checkExpressionValueIsNotNull(watermarkPhotoView2, "lyWatermark");
                    watermarkPhotoView2.setLines(40);
                }
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(activity.displayWidth, activity.displayHeight);
                // The margins centre the area in the view; for example, 1000x1000 in a 1000x1500
                // view gets a top margin of 250.
                layoutParams.setMargins((activity.imageWidth - activity.displayWidth) / 2, (activity.imageHeight - activity.displayHeight) / 2, 0, 0);
                FrameLayout frameLayout = (FrameLayout) activity._$_findCachedViewById(R.id.flWatermarkArea);
                Intrinsics.checkExpressionValueIsNotNull(frameLayout, "flWatermarkArea");
                frameLayout.setLayoutParams(layoutParams);
                ((FrameLayout) activity._$_findCachedViewById(R.id.flWatermarkArea)).requestLayout();
            }
            return true;
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        // A failed load is also marked handled, so Glide does not pass the failure to the target
        // and the screen state stays as it was.
        return true;
    }
}
