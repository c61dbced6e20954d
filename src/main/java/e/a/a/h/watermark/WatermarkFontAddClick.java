/*
 * Forwards a tap to the font layout's listener as a request to add a font. The listener is read at
 * click time, and a null one means nothing happens.
 */
package e.a.a.h.watermark;

import android.view.View;

import photo.layout.collagemaker.module.watermark.WatermarkFontLayout;

public final class WatermarkFontAddClick implements View.OnClickListener {
    public final WatermarkFontLayout layout;

    @Override
    public final void onClick(View view) {
        WatermarkFontLayout.OnWatermarkFontListener listener = this.layout.listener;
        if (listener != null) {
            listener.onAddFont();
        }
    }

    public WatermarkFontAddClick(WatermarkFontLayout layout) {
        this.layout = layout;
    }
}
