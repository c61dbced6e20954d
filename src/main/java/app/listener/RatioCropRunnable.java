/*
 * When run, loads the crop in its RatioCropActivity and resets the crop to the original,
 * unconstrained ratio. It then moves the highlight from the previously selected ratio button to
 * the "original" button and hides the progress bar. The activity's cropImage and titleView fields
 * hold the highlighted button. They are repainted with darkTextColor before being pointed at
 * ivCropOriginal and tvCropOriginal.
 */
package app.listener;

import android.view.View;
import android.content.res.ColorStateList;
import android.os.Build;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.file.ResourceUtils;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.RatioCropActivity;
import photo.layout.collagemaker.widget.CropPhotoView;
import shared.crop.model.ratio.AspectRatio;

public final class RatioCropRunnable implements Runnable {
    public final RatioCropActivity activity;

   public RatioCropRunnable(RatioCropActivity ratioCropActivity) {
        this.activity = ratioCropActivity;
    }

    public final void run() {
        RatioCropActivity ratioCropActivity = this.activity;
        RatioCropActivity.loadCrop(ratioCropActivity);
        // Colours change only on API level 23 and up; below that, only the ratio, the fields and
        // the progress bar change.
        if (Build.VERSION.SDK_INT >= 23) {
            ImageView imageView = ratioCropActivity.cropImage;
            if (imageView != null) {
                imageView.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.darkTextColor)));
            }
            TextView textView = ratioCropActivity.titleView;
            if (textView != null) {
                textView.setTextColor(ResourceUtils.getColor(R.color.darkTextColor));
            }
        }
        // Switch to the original (unconstrained) crop ratio
        AspectRatio aVar = new AspectRatio("", 0.0f, 0.0f);
        ((CropPhotoView) ratioCropActivity._$_findCachedViewById(R.id.cpvPhoto)).changeCropRatio(aVar);
        if (Build.VERSION.SDK_INT >= 23) {
            ImageView imageView2 = (ImageView) ratioCropActivity._$_findCachedViewById(R.id.ivCropOriginal);
            imageView2.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.selectColor)));
            TextView textView2 = (TextView) ratioCropActivity._$_findCachedViewById(R.id.tvCropOriginal);
            if (textView2 != null) {
                textView2.setTextColor(ResourceUtils.getColor(R.color.selectColor));
            }
        }
        // Reassigned after the colouring, so the next ratio choice un-highlights the original
        // button.
        ratioCropActivity.cropImage = (ImageView) ratioCropActivity._$_findCachedViewById(R.id.ivCropOriginal);
        ratioCropActivity.titleView = (TextView) ratioCropActivity._$_findCachedViewById(R.id.tvCropOriginal);
        ProgressBar progressBar = (ProgressBar) ratioCropActivity._$_findCachedViewById(R.id.pbRatioCrop);
        progressBar.setVisibility(View.GONE);
    }
}
