package e.a.a.h.watermark;

import android.view.View;

import photo.layout.collagemaker.module.watermark.WatermarkPaddingLayout;

/**
 * One shared stateless instance serves every view it is set on, with no effect beyond the read.
 */
public final class WatermarkPaddingClick implements View.OnClickListener {
    public static final WatermarkPaddingClick INSTANCE = new WatermarkPaddingClick();

    @Override
    public final void onClick(View view) {
        // Only reads the layout's static field; the click has no other effect.
        int paddingState = WatermarkPaddingLayout.DEFAULT_PADDING_STATE;
    }
}
