/*
 * Forwards spacing slider changes to the collage view of a PhotoCollageActivity, and toggles the
 * spacing panel when the user confirms.
 */
package app.listener;

import photo.layout.collagemaker.activity.PhotoCollageActivity;
import photo.layout.collagemaker.module.border.CollageSpaceSettingLayout;
import photo.layout.collagemaker.module.collage.CollageView;

public final class CollageSpaceSettingListener implements CollageSpaceSettingLayout.OnSpaceChangeListener {
    public final PhotoCollageActivity activity;

    public CollageSpaceSettingListener(PhotoCollageActivity photoCollageActivity) {
        this.activity = photoCollageActivity;
    }

    @Override
    public void onPaddingRateChange(int rate) {
        // The rate is passed through unscaled, and nothing happens while the activity has no
        // collage view.
        CollageView collageView = this.activity.collageView;
        if (collageView != null) {
            collageView.setCollageSize(rate);
        }
    }

    @Override
    public void onConfirm() {
        this.activity.toggleSpacePanel();
    }
}
