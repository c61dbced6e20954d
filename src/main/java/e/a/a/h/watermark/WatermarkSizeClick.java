package e.a.a.h.watermark;

import android.view.View;

import photo.layout.collagemaker.module.watermark.WatermarkSizeLayout;

/**
 * One shared stateless instance serves every view it is set on.
 */
public final class WatermarkSizeClick implements View.OnClickListener {
    public static final WatermarkSizeClick INSTANCE = new WatermarkSizeClick();

    @Override
    public final void onClick(View view) {
        // Only reads the layout's static field; the click has no other effect.
        int sizeState = WatermarkSizeLayout.DEFAULT_SIZE_STATE;
    }
}
