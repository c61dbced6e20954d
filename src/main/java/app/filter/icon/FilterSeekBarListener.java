/*
 * Forwards the seek bar's position to the layout's filter listener only when the user releases the
 * thumb; progress changes during the drag and the touch start are ignored.
 */
package app.filter.icon;

import android.widget.SeekBar;

import photo.layout.collagemaker.module.filter.FilterSelectLayout;

public class FilterSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final FilterSelectLayout layout;

    public FilterSeekBarListener(FilterSelectLayout layout) {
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
        // Exceptions from the listener are caught and printed, so they do not escape the touch
        // callback.
        try {
            int progress = seekBar.getProgress();
            if (this.layout.filterListener != null) {
                this.layout.filterListener.onChangeProgress(progress);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
