/*
 * Binds the opacity seek bar of the frame editor to the selected sticker. Each progress change
 * sets that sticker's alpha and shows the raw progress value in the opacity label. Touch start and
 * stop are ignored.
 */
package app.listener;

import android.widget.SeekBar;
import android.widget.TextView;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.FrameEditActivity;
import photo.layout.collagemaker.module.frame.FrameEditView;
import photo.layout.collagemaker.module.sticker.StickerView;

public final class FrameOpacityListener implements SeekBar.OnSeekBarChangeListener {
    public final FrameEditActivity activity;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) { }

    public FrameOpacityListener(FrameEditActivity frameEditActivity) {
        this.activity = frameEditActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so changes made in code are applied as well as user drags.
        StickerView currentSticker = ((FrameEditView) activity._$_findCachedViewById(R.id.fevFramePhoto)).currentSticker;
        if (currentSticker != null) {
            currentSticker.changeAlpha(progress);
        }
        TextView textView = (TextView) activity._$_findCachedViewById(R.id.tvStickerOpacity);
        // The label is updated even when no sticker is selected.
        textView.setText(String.valueOf(progress));
    }
}
