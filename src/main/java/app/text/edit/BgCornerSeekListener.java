/*
 * Sends background corner seek bar progress, unscaled, to the layout listener's onChangeBgCorner.
 * Only changes made by the user are forwarded, so setting progress in code does not fire the
 * callback. Nothing is sent while no listener is set.
 */
package app.text.edit;

import android.widget.SeekBar;

import photo.layout.collagemaker.module.text.TextSettingLayout;

public class BgCornerSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final TextSettingLayout layout;

    public BgCornerSeekListener(TextSettingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            if (layout.listener!=null) {
                layout.listener.onChangeBgCorner(progress);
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
