/*
 * Relays border-panel slider changes to the collage activity's CollageView, with padding rate and
 * corner rate handled separately, and closes the panel on confirm.
 */
package app.listener;

import photo.layout.collagemaker.activity.PhotoCollageActivity;
import photo.layout.collagemaker.module.border.BorderSettingLayout;
import photo.layout.collagemaker.module.collage.CollageView;

public final class BorderSettingCallback implements BorderSettingLayout.OnBorderChangeListener {
    public final PhotoCollageActivity activity;

    public BorderSettingCallback(PhotoCollageActivity photoCollageActivity) {
        this.activity = photoCollageActivity;
    }

    @Override
    public void onPaddingRateChange(float rate) {
        // Rates go through as given, since nothing here clamps them, and a null view drops the
        // change.
        CollageView collageView = this.activity.collageView;
        if (collageView != null) {
            collageView.setPathPaddingRate(rate);
        }
    }

    @Override
    public void onCornerRateChange(float rate) {
        CollageView collageView = this.activity.collageView;
        if (collageView != null) {
            collageView.setCornerRate(rate);
        }
    }

    @Override
    public void onConfirm() {
        // Confirm only toggles the border panel, because the values were applied live as they
        // changed.
        this.activity.toggleBorderPanel();
    }
}
