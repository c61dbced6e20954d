/*
 * Turns the vertical padding seek bar into a padding value for the background layout's listener;
 * calls with fromUser false are ignored.
 */
package frame.ui.listener;

import android.widget.SeekBar;

import photo.layout.collagemaker.module.frame.FrameBackgroundLayout;

public class BgVerticalPaddingListener implements SeekBar.OnSeekBarChangeListener {
    public final FrameBackgroundLayout layout;

    public BgVerticalPaddingListener(FrameBackgroundLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onProgressChanged(SeekBar view, int progress, boolean fromUser) {
        if (fromUser) {
            if (layout.listener != null) {
                // Progress is inverted in the same way as for horizontal padding: progress 40
                // gives 0.6 and progress 0 gives 1.0.
                layout.listener.onChangeBgVerticalPadding(1.0f - progress / 100.0f);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
