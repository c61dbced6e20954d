/*
 * Turns seek bar progress into a fractional padding rate and passes it to the border layout's
 * listener on every change; touch start and stop do nothing.
 */
package app.border.listener;

import android.widget.SeekBar;

import photo.layout.collagemaker.module.border.BorderSettingLayout;

public class BorderPaddingSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final BorderSettingLayout layout;

    public BorderPaddingSeekListener(BorderSettingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (layout.borderListener != null) {
            // Dividing by 100.0f gives a float fraction: progress 40 becomes 0.4f. Changes made
            // while borderListener is null are dropped.
            layout.borderListener.onPaddingRateChange(progress / 100.0f);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
