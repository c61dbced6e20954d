package app.listener;

import photo.layout.collagemaker.activity.PhotoCollageActivity;
import photo.layout.collagemaker.module.collage.CollageView;
import photo.layout.collagemaker.module.ratio.RatioSelectLayout;

public final class CollageRatioListener implements RatioSelectLayout.RatioChangeListener {
    public final PhotoCollageActivity activity;

    @Override
    public void onChange(float baseW, float baseH) {
        CollageView collageView = this.activity.collageView;
        if (collageView != null) {
            collageView.baseW = baseW;
            collageView.baseH = baseH;
        }

        collageView = this.activity.collageView;
        if (collageView != null) {
            collageView.updateShapeListRatio(this.activity.screenWidth);
        }

    }

    @Override
    public void onConfirm() {
        this.activity.confirmRatio();
    }

    public CollageRatioListener(PhotoCollageActivity activity) {
        this.activity = activity;
    }
}
