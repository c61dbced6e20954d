/*
 * Handles a tap on the blur option. It calls onEffectBlurClick on the layout's ConfigListener when
 * one is set, then retints the two effect icons. The tint is applied even when no listener is set,
 * so the selection still shows. The colours are resolved through ResourceUtils, which reads
 * AppApplication.appContext.
 */
package app.ui.mosaic;

import android.view.View;

import app.file.ResourceUtils;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.module.mosaic.MosaicConfigLayout;

public final class MosaicBlurClickListener implements View.OnClickListener {
    public final MosaicConfigLayout layout;

    public MosaicBlurClickListener(MosaicConfigLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View it) {
        MosaicConfigLayout config = this.layout;
        MosaicConfigLayout.ConfigListener listener = config.listener;
        if(listener != null) {
            listener.onEffectBlurClick();
        }

        // Highlight the blur icon, dim the mosaic icon
        config.mosaicIcon.setColorFilter(ResourceUtils.getColor(R.color.darkTextColor));
        config.blurIcon.setColorFilter(ResourceUtils.getColor(R.color.selectColor));
    }
}
