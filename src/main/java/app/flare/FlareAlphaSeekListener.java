/*
 * Turns the seek bar's final position into an alpha value and passes it to the flare layout's
 * listener, only once the drag ends. Progress and touch-start events do nothing, so alpha does not
 * change mid-drag.
 */
package app.flare;

import android.widget.SeekBar;

import photo.layout.collagemaker.module.flare.FlareSelectLayout;

public class FlareAlphaSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final FlareSelectLayout layout;

    public FlareAlphaSeekListener(FlareSelectLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Multiplying before dividing keeps precision with integer math, e.g. progress 50 gives 50
        // * 255 / 100 = 127.
        final int alpha = seekBar.getProgress() * 255 / 100;
        FlareSelectLayout.OnFlareChangeListener listener = this.layout.listener;
        if (listener != null) {
            listener.onChangeAlpha(alpha);
        }
    }

}
