/*
 * Forwards a seek bar drag to the layout's ConfigListener as a start call, one call per progress
 * value and an end call. Each callback reads the listener afresh and skips it when it is null.
 */
package app.ui.mosaic;

import android.widget.SeekBar;

import photo.layout.collagemaker.module.mosaic.MosaicConfigLayout;

public class MosaicSizeChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final MosaicConfigLayout layout;

    public MosaicSizeChangeListener(MosaicConfigLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        MosaicConfigLayout.ConfigListener listener = this.layout.listener;
        if(listener != null) {
            listener.onChangeSize(progress);
        }

        // The label is updated even with no listener, and also for programmatic changes, because
        // fromUser is not checked.
        this.layout.sizeText.setText("" + progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        MosaicConfigLayout.ConfigListener listener = this.layout.listener;
        if(listener != null) {
            listener.onStartChangeSize();
        }

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        MosaicConfigLayout.ConfigListener listener = this.layout.listener;
        if(listener != null) {
            listener.onEndChangeSize();
        }

    }
}
