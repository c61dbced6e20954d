/*
 * Keeps the cutout drawing view's brush width and a size preview in step with a seek bar. Starting
 * a drag shows the preview container. Each progress change sets the stroke width and resizes the
 * centered preview square, and releasing hides the preview again.
 */
package app.listener;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.CropImageActivity;
import photo.layout.collagemaker.widget.cutout.DrawView;

public final class CutoutBrushSizeListener implements SeekBar.OnSeekBarChangeListener {
    public final CropImageActivity activity;

    public CutoutBrushSizeListener(CropImageActivity cropImageActivity) {
        this.activity = cropImageActivity;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is offset by 5 so the stroke never drops to zero width: progress 0 gives 5, and
        // progress 40 gives 45.
        int strokeWidth = progress + 5;
        ((DrawView) this.activity._$_findCachedViewById(R.id.dvCutout)).setStrokeWidth(strokeWidth);
        // The preview square is 10 larger than the stroke. Progress 40 gives a stroke of 45 and a
        // 55 by 55 square, in pixels as LayoutParams takes them.
        int size = strokeWidth + 10;
        // A fresh LayoutParams replaces the previous one on every change, so the centering rule
        // has to be added again each time.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
        // 13 = RelativeLayout.CENTER_IN_PARENT
        layoutParams.addRule(13);
        View brushSizeView = this.activity._$_findCachedViewById(R.id.rlBrushSize);
        Intrinsics.checkExpressionValueIsNotNull(brushSizeView, "rlBrushSize");
        brushSizeView.setLayoutParams(layoutParams);
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        RelativeLayout relativeLayout = (RelativeLayout) this.activity._$_findCachedViewById(R.id.rlBrushSizeShow);
        Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "rlBrushSizeShow");
        relativeLayout.setVisibility(View.VISIBLE);
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        RelativeLayout relativeLayout = (RelativeLayout) this.activity._$_findCachedViewById(R.id.rlBrushSizeShow);
        Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "rlBrushSizeShow");
        relativeLayout.setVisibility(View.GONE);
    }
}
