/*
 * Passes ratio choices from RatioSelectLayout into the collage. onChange stores the chosen base
 * sizes on the CollageView and re-lays its shapes, and onConfirm toggles the activity's ratio
 * panel.
 */
package app.listener;

import photo.layout.collagemaker.activity.PhotoCollageActivity;
import photo.layout.collagemaker.module.collage.CollageView;
import photo.layout.collagemaker.module.ratio.RatioSelectLayout;

public final class CollageRatioListener implements RatioSelectLayout.RatioChangeListener {
    public final PhotoCollageActivity activity;

    @Override
    public void onChange(float baseW, float baseH) {
        CollageView collageView = this.activity.collageView;
        // The view takes the drawing area's height over width as baseWidth / baseHeight.
        if (collageView != null) {
            collageView.baseWidth = baseH;
            collageView.baseHeight = baseW;
        }

        // The field is read again, so updateShapeListRatio runs only after baseWidth and
        // baseHeight are set. It is given the activity's screenWidth.
        collageView = this.activity.collageView;
        if (collageView != null) {
            collageView.updateShapeListRatio(this.activity.screenWidth);
        }

    }

    @Override
    public void onConfirm() {
        this.activity.toggleRatioPanel();
    }

    public CollageRatioListener(PhotoCollageActivity activity) {
        this.activity = activity;
    }
}
