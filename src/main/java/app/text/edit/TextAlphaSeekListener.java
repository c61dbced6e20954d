/*
 * Converts seek bar progress to a text alpha and sends it to onChangeTextAlpha, for both user and
 * programmatic changes.
 */
package app.text.edit;

import android.widget.SeekBar;

import photo.layout.collagemaker.module.text.TextSettingLayout;

public class TextAlphaSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final TextSettingLayout layout;

    public TextAlphaSeekListener(TextSettingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Maps 0 to 100 onto 0 to 255 with truncation: 50 gives 127.5, which becomes 127, and 100
        // gives 255.
        int alpha = (int) (progress / 100f * 255);
        // Progress 0 yields 0, which is raised to 1, so the smallest alpha sent is 1.
        if (alpha <= 0) alpha = 1;
        if (layout.listener != null) {
            layout.listener.onChangeTextAlpha(alpha);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
