/*
 * Forwards a touch-down on the watermark photo view to the watermark activity's closeOpenPanel.
 * Touching the photo runs that method each time, with no other handling here.
 */
package app.listener;

import photo.layout.collagemaker.activity.WatermarkPhotoActivity;
import photo.layout.collagemaker.module.watermark.WatermarkPhotoView;

public final class WatermarkTouchListener implements WatermarkPhotoView.OnWatermarkListener {
    public final WatermarkPhotoActivity activity;

    public WatermarkTouchListener(WatermarkPhotoActivity watermarkPhotoActivity) {
        this.activity = watermarkPhotoActivity;
    }

    @Override // photo.layout.collagemaker.module.watermark.WatermarkPhotoView.OnWatermarkListener
    public final void onTouchDownEvent() {
        this.activity.closeOpenPanel();
    }
}
