package e.a.a.h.watermark;

import android.view.View;

import photo.layout.collagemaker.module.watermark.WatermarkIconsLayout;

/**
 * One shared stateless instance serves every view it is set on, with no effect beyond the read.
 */
public final class WatermarkIconNoopClick implements View.OnClickListener {
    public static final WatermarkIconNoopClick INSTANCE = new WatermarkIconNoopClick();

    @Override
    public final void onClick(View view) {
        // Only reads the layout's static field; the click has no other effect.
        int iconState = WatermarkIconsLayout.DEFAULT_ICON_STATE;
    }
}
