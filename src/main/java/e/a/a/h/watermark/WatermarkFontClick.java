package e.a.a.h.watermark;

import android.view.View;

import photo.layout.collagemaker.module.watermark.WatermarkFontLayout;

/**
 * One shared stateless instance serves every view it is set on.
 */
public final class WatermarkFontClick implements View.OnClickListener {
    public static final WatermarkFontClick INSTANCE = new WatermarkFontClick();

    @Override
    public final void onClick(View view) {
        // Only reads the layout's static field; the click has no other effect.
        int fontState = WatermarkFontLayout.DEFAULT_FONT_STATE;
    }
}
