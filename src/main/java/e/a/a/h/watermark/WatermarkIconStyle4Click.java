/*
 * Tells the icon layout's listener to switch to style 4 when tapped. The listener is fetched at
 * click time, and a null one skips the call.
 */
package e.a.a.h.watermark;

import android.view.View;

import photo.layout.collagemaker.module.watermark.WatermarkIconsLayout;

public final class WatermarkIconStyle4Click implements View.OnClickListener {
    public final WatermarkIconsLayout layout;

    @Override
    public final void onClick(View view) {
        WatermarkIconsLayout.OnWatermarkIconListener onWatermarkIconListener = this.layout.listener;
        if (onWatermarkIconListener != null) {
            onWatermarkIconListener.onChageStyle(4);
        }
    }

    public WatermarkIconStyle4Click(WatermarkIconsLayout watermarkIconsLayout) {
        this.layout = watermarkIconsLayout;
    }
}
