package e.a.a.h.watermark;

import android.view.View;

import photo.layout.collagemaker.module.watermark.WatermarkColorLayout;

/**
 * One shared stateless instance serves every view it is set on.
 */
public final class WatermarkColorClick implements View.OnClickListener {
    public static final WatermarkColorClick INSTANCE = new WatermarkColorClick();

    @Override
    public final void onClick(View view) {
        // Only reads the layout's static field; the click has no other effect.
        int colorState = WatermarkColorLayout.DEFAULT_COLOR_STATE;
    }
}
