/*
 * Passes seek bar progress to the collage space layout's listener as the padding rate on every
 * change; touch start and stop do nothing.
 */
package app.border.listener;

import android.widget.SeekBar;

import photo.layout.collagemaker.module.border.CollageSpaceSettingLayout;

public class CollageSpacePaddingSeekListener implements
        SeekBar.OnSeekBarChangeListener {
    public final CollageSpaceSettingLayout layout;

    public CollageSpacePaddingSeekListener(CollageSpaceSettingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (layout.spaceListener != null) {
            // Unlike the border padding listener, this passes the raw integer progress, so
            // progress 40 arrives as 40 rather than 0.4f.
            layout.spaceListener.onPaddingRateChange(progress);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
