/*
 * Passes user changes of the opacity seek bar on to the layout's exposure listener as
 * onChangeOpacity.
 */
package app.syvavex.listener;

import android.widget.SeekBar;

import photo.layout.collagemaker.module.syvavex.SyvaVexSelectLayout;

public class OpacitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final SyvaVexSelectLayout layout;

    public OpacitySeekBarListener(SyvaVexSelectLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made from code, such as setProgress, arrive with fromUser false and are ignored,
        // so setting the bar programmatically does not re-fire the callback.
        if (!fromUser) {
            return;
        }
        if (layout.exposureListener != null) {
            layout.exposureListener.onChangeOpacity(progress);
        }
    }

    /**
     * Touch start and stop need no action. Only progress changes are forwarded.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
