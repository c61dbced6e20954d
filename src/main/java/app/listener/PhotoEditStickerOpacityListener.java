/*
 * Drives the opacity of the photo editor's selected sticker from a seek bar and mirrors the value
 * in a label. Start and stop of tracking need no action.
 */
package app.listener;

import android.widget.SeekBar;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoEditActivity;
import photo.layout.collagemaker.module.sticker.StickerView;

public final class PhotoEditStickerOpacityListener implements SeekBar.OnSeekBarChangeListener {
    public final PhotoEditActivity activity;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public PhotoEditStickerOpacityListener(PhotoEditActivity photoEditActivity) {
        this.activity = photoEditActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        StickerView sticker = this.activity.currentSticker;
        // With no selected sticker the progress is ignored and the label keeps its old text.
        // Otherwise the raw progress goes to changeAlpha and is shown unscaled, so progress 128
        // displays as "128".
        if (sticker != null) {
            sticker.changeAlpha(progress);
            TextView textView = (TextView) this.activity._$_findCachedViewById(R.id.tvStickerOpacity);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tvStickerOpacity");
            textView.setText(String.valueOf(progress));
        }
    }
}
