/*
 * Applies blur slider changes to the PhotoCollageActivity's collage view, and toggles the blur
 * panel on confirm.
 */
package app.listener;

import photo.layout.collagemaker.activity.PhotoCollageActivity;
import photo.layout.collagemaker.module.blur.BlurSettingLayout;
import photo.layout.collagemaker.module.collage.CollageView;

public final class BlurSettingListener implements BlurSettingLayout.OnBlurChangeListener {
    public final PhotoCollageActivity activity;

    public BlurSettingListener(PhotoCollageActivity photoCollageActivity) {
        this.activity = photoCollageActivity;
    }

    @Override
    public void onBlurRateChange(int rate) {
        // The rate is scaled to a radius, clamped to 0..25 and truncated to int. Rate 60 gives 15,
        // rate 120 gives 30 and is capped at 25, and a negative rate gives 0.
        float radius = ((float) rate) / 4.0f;
        if (radius > ((float) 25)) {
            radius = 25.0f;
        }
        if (radius < 0.0f) {
            radius = 0.0f;
        }
        CollageView collageView = this.activity.collageView;
        if (collageView != null) {
            collageView.setBlurBitmap((int) radius);
        }
    }

    @Override
    public void onConfirm() {
        this.activity.toggleBlurPanel();
    }
}
