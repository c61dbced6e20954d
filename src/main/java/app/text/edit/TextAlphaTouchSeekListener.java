/*
 * Converts seek bar progress to a text alpha for onChangeTextAlpha, but only for changes the user
 * makes, so setting progress in code stays silent.
 */
package app.text.edit;

import android.widget.SeekBar;

import photo.layout.collagemaker.module.text.TextSettingLayout;

public class TextAlphaTouchSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final TextSettingLayout layout;

    public TextAlphaTouchSeekListener(TextSettingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Progress on a 0 to 100 scale becomes 0 to 255, truncated: progress 1 gives 2.55,
            // which becomes 2.
            int alpha = (int) (progress / 100f * 255);
            // Progress 0 would give alpha 0, so it is raised to 1.
            if (alpha <= 0) alpha = 1;
            if (layout.listener != null) {
                layout.listener.onChangeTextAlpha(alpha);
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
