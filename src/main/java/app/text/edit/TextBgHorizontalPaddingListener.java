/*
 * Relays seek bar progress to the layout's listener, unchanged, as the horizontal padding of the
 * text background.
 */
package app.text.edit;

import android.widget.SeekBar;

import photo.layout.collagemaker.module.text.TextSettingLayout;

public class TextBgHorizontalPaddingListener implements SeekBar.OnSeekBarChangeListener {
    public final TextSettingLayout layout;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are forwarded, so setting progress from code does not call back into the
        // listener. Touch start and stop do nothing.
        if (fromUser && this.layout.listener != null) {
            this.layout.listener.onChangeBgHorizontalPadding(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public TextBgHorizontalPaddingListener(TextSettingLayout layout) {
        this.layout = layout;
    }
}
