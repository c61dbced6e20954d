/*
 * Connects a seek bar to the cutout brush. Each progress change sets the stroke width of the
 * DrawView and resizes a preview box to match. Touch start and stop show and hide the box's
 * container, so the preview is visible only while dragging. Every call looks up its views again
 * through the activity's cached view lookup.
 */
package app.listener;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoEditActivity;
import photo.layout.collagemaker.widget.cutout.DrawView;

public final class BrushSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final PhotoEditActivity activity;

    public BrushSizeSeekListener(PhotoEditActivity photoEditActivity) {
        super();
        this.activity = photoEditActivity;
    }


    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 画笔宽
        DrawView drawView = (DrawView) activity._$_findCachedViewById(R.id.dvCutout);
        // Offset by 5, so progress 0 still gives a width of 5. Progress 20 gives 25.
        int i = progress + 5;
        drawView.setStrokeWidth(i);
        // The preview box is 10 larger than the stroke on each axis. For example, width 25 gives a
        // 35 by 35 box.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(i + 10, i + 10);
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT, so the preview stays centred as it grows and
        // shrinks.
        layoutParams.addRule(13);
        View brushSizeView = activity._$_findCachedViewById(R.id.rlBrushSize);
        Intrinsics.checkExpressionValueIsNotNull(brushSizeView, "rlBrushSize");
        brushSizeView.setLayoutParams(layoutParams);
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
        RelativeLayout relativeLayout = (RelativeLayout) activity._$_findCachedViewById(R.id.rlBrushSizeShow);
        Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "rlBrushSizeShow");
        // Shown only for the length of a drag. onStopTrackingTouch sets it back to GONE.
        relativeLayout.setVisibility(View.VISIBLE);
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
        RelativeLayout relativeLayout = (RelativeLayout) activity._$_findCachedViewById(R.id.rlBrushSizeShow);
        Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "rlBrushSizeShow");
        // GONE, not INVISIBLE, so the hidden container takes no layout space.
        relativeLayout.setVisibility(View.GONE);
    }
}
