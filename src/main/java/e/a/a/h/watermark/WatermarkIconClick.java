package e.a.a.h.watermark;

import android.view.View;

import photo.layout.collagemaker.module.watermark.WatermarkIconsLayout;

/**
 * Created for each bound row, so the position and icon resource are the ones fixed at bind time.
 */
public final class WatermarkIconClick implements View.OnClickListener {
    public final WatermarkIconAdapter adapter;
    public final int iconRes;
    public final int position;

    @Override
    public final void onClick(View view) {
        WatermarkIconAdapter adapter = this.adapter;
        int position = this.position;
        int iconRes = this.iconRes;
        WatermarkIconAdapter.IconSelectListener iconSelectListener = adapter.listener;
        if (iconSelectListener != null) {
            // The first item clears the icon
            if (position == 0) {
                // The listener must be a WatermarkIconsLayout.WatermarkIconPicker, or this cast
                // throws ClassCastException.
                WatermarkIconsLayout.OnWatermarkIconListener iconListener = ((WatermarkIconsLayout.WatermarkIconPicker) iconSelectListener).layout.listener;
                if (iconListener != null) {
                    // Sends 0 instead of iconRes, so the resource at row 0 never reaches the
                    // listener.
                    iconListener.onChangeIcon(0);
                }
            } else {
                WatermarkIconsLayout.OnWatermarkIconListener iconListener = ((WatermarkIconsLayout.WatermarkIconPicker) iconSelectListener).layout.listener;
                if (iconListener != null) {
                    iconListener.onChangeIcon(iconRes);
                }
            }
        }
    }

    public WatermarkIconClick(WatermarkIconAdapter watermarkIconAdapter, int position, int iconRes) {
        this.adapter = watermarkIconAdapter;
        this.position = position;
        this.iconRes = iconRes;
    }
}
