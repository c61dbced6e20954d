/*
 * Applies a seek bar position as the opacity of the collage screen's current sticker and mirrors
 * the number in the opacity label. When no sticker is current, nothing changes, including the
 * label. Touch start and stop do nothing.
 */
package app.listener;

import android.widget.SeekBar;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoCollageActivity;
import photo.layout.collagemaker.module.sticker.StickerView;

public final class StickerOpacityListener implements SeekBar.OnSeekBarChangeListener {
    public final PhotoCollageActivity activity;

    public StickerOpacityListener(PhotoCollageActivity photoCollageActivity) {
        this.activity = photoCollageActivity;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        StickerView stickerView = this.activity.stickerView;
        if (stickerView != null) {
            // The raw progress goes to changeAlpha and into the label unchanged, so the label
            // shows the seek bar value, for example 60, not a converted alpha.
            stickerView.changeAlpha(progress);
            TextView textView = (TextView) this.activity._$_findCachedViewById(R.id.tvStickerOpacity);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tvStickerOpacity");
            textView.setText(String.valueOf(progress));
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
