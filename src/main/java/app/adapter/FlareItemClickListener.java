/*
 * Handles a tap on a FlareLightAdapter row: if the position differs from the adapter's selection,
 * it sets up the FlareSelectLayout's adjustment panel, reports the position to that layout's
 * change listener, then stores the new selection and rebinds every row.
 */
package app.adapter;

import android.view.View;

import app.flare.FlareSelectBridge;
import photo.layout.collagemaker.module.flare.FlareSelectLayout;

public final class FlareItemClickListener implements View.OnClickListener {

    public final FlareLightAdapter adapter;
    public final int position;

    public FlareItemClickListener(FlareLightAdapter flareLightAdapter, int position) {
        this.adapter = flareLightAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        FlareLightAdapter adapter = this.adapter;
        int i = this.position;
        if (adapter.selectedPosition != i) {
            // The cast requires the adapter's listener to be a FlareSelectBridge; any other
            // listener type throws ClassCastException.
            FlareSelectLayout flareSelectLayout = ((FlareSelectBridge) adapter.listener).layout;
            // Position 0 hides the adjustment panel; every other position shows it and resets the
            // alpha seek bar to 80.
            if (i == 0) {
                flareSelectLayout.adjustLayout.setVisibility(View.GONE);
            } else {
                flareSelectLayout.adjustLayout.setVisibility(View.VISIBLE);
                flareSelectLayout.alphaSeekBar.setProgress(80);
            }
            FlareSelectLayout.OnFlareChangeListener onFlareChangeListener = flareSelectLayout.listener;
            if (onFlareChangeListener != null) {
                onFlareChangeListener.onChange(i);
            }
            adapter.selectedPosition = i;
            adapter.notifyDataSetChanged();
        }
    }
}
