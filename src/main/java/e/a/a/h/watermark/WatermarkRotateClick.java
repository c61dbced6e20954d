package e.a.a.h.watermark;

import android.view.View;

import photo.layout.collagemaker.module.watermark.WatermarkRotateLayout;

/**
 * One shared stateless instance serves every view it is set on, with no effect beyond the read.
 */
public final class WatermarkRotateClick implements View.OnClickListener {
    public static final WatermarkRotateClick INSTANCE = new WatermarkRotateClick();

    @Override
    public final void onClick(View view) {
        // Only reads the layout's static field; the click has no other effect.
        int rotateState = WatermarkRotateLayout.DEFAULT_ROTATE_STATE;
    }
}
