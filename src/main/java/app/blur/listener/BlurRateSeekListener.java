/*
 * Passes each seek bar progress change straight to the blur layout's listener as the blur rate,
 * with no scaling; touch start and stop do nothing.
 */
package app.blur.listener;

import android.widget.SeekBar;

import photo.layout.collagemaker.module.blur.BlurSettingLayout;

public class BlurRateSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final BlurSettingLayout layout;

    public BlurRateSeekListener(BlurSettingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The listener is read at each change, so moves made before blurListener is set are
        // dropped, not queued.
        if (layout.blurListener != null) {
            layout.blurListener.onBlurRateChange(progress);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
