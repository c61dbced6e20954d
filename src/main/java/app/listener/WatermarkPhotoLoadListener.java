package app.listener;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.WatermarkPhotoActivity;
import photo.layout.collagemaker.module.watermark.WatermarkPhotoView;

public final class WatermarkPhotoLoadListener implements d0.b.a.q.d {
    public final WatermarkPhotoActivity activity;

    public WatermarkPhotoLoadListener(WatermarkPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, d0.b.a.q.h.h target, d0.b.a.m.a dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        try {
            ((ImageView) activity._$_findCachedViewById(R.id.ivWatermarkPhoto)).setImageDrawable(drawable);
            activity.colorValue = 0;
            activity.sizeProgress = 0;
            int intrinsicWidth = drawable != null ? drawable.getIntrinsicWidth() : 0;
            int intrinsicHeight = drawable != null ? drawable.getIntrinsicHeight() : 0;
            if (intrinsicWidth != 0 && intrinsicHeight != 0) {
                // shrink a photo larger than the image view so that it fits inside it
                int viewHeight = activity.fontIndex;
                if (viewHeight > 0) {
                    int viewWidth = activity.iconStyle;
                    if (intrinsicWidth > viewWidth || intrinsicHeight > viewHeight) {
                        float widthScale = ((float) viewWidth) / ((float) intrinsicWidth);
                        float heightScale = ((float) activity.fontIndex) / ((float) intrinsicHeight);
                        if (widthScale < heightScale) {
                            activity.colorValue = activity.iconStyle;
                            activity.sizeProgress = (int) (((float) intrinsicHeight) * widthScale);
                            Log.d("Water Mark", "Water Mark 1 imageShowWidth " + activity.colorValue + " imageShowHeight " + activity.sizeProgress);
                        } else {
                            activity.sizeProgress = activity.fontIndex;
                            activity.colorValue = (int) (((float) intrinsicWidth) * heightScale);
                            Log.d("Water Mark", "Water Mark 2 imageShowWidth " + activity.colorValue + " imageShowHeight " + activity.sizeProgress);
                        }
                    }
                }
                // otherwise fill the view width, limited by the view height
                if (activity.colorValue == 0 || activity.sizeProgress == 0) {
                    activity.colorValue = activity.iconStyle;
                    activity.sizeProgress = (int) ((((float) activity.colorValue) / ((float) intrinsicWidth)) * ((float) intrinsicHeight));
                    int showHeight = activity.sizeProgress;
                    int maxHeight = activity.fontIndex;
                    if (showHeight > maxHeight) {
                        activity.sizeProgress = maxHeight;
                        activity.colorValue = (int) ((((float) maxHeight) * ((float) intrinsicWidth)) / ((float) intrinsicHeight));
                    }
                    Log.d("Water Mark", "Water Mark 3 imageShowWidth " + activity.colorValue + " imageShowHeight " + activity.sizeProgress + " imageViewWidth " + activity.iconStyle + " imageViewHeight " + activity.fontIndex);
                }
                WatermarkPhotoActivity watermarkPhotoActivity = activity;
                if (intrinsicWidth > watermarkPhotoActivity.iconStyle / 2) {
                    WatermarkPhotoView watermarkPhotoView = (WatermarkPhotoView) watermarkPhotoActivity._$_findCachedViewById(R.id.lyWatermark);
                    Intrinsics.checkExpressionValueIsNotNull(watermarkPhotoView, "lyWatermark");
                    watermarkPhotoView.setColumns(20);
                }
                if (intrinsicHeight > activity.fontIndex / 2) {
                    WatermarkPhotoView watermarkPhotoView2 = (WatermarkPhotoView) activity._$_findCachedViewById(R.id.lyWatermark);
                    Intrinsics.checkExpressionValueIsNotNull(watermarkPhotoView2, "lyWatermark");
                    watermarkPhotoView2.setLines(40);
                }
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(activity.colorValue, activity.sizeProgress);
                layoutParams.setMargins((activity.iconStyle - activity.colorValue) / 2, (activity.fontIndex - activity.sizeProgress) / 2, 0, 0);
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
    public boolean onLoadFailed(d0.b.a.m.m.r exception, Object model, d0.b.a.q.h.h target, boolean isFirstResource) {
        return true;
    }
}
