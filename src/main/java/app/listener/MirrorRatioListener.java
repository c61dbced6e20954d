package app.listener;

import photo.layout.collagemaker.activity.PhotoMirrorActivity;
import photo.layout.collagemaker.module.mirror.MirrorView;
import photo.layout.collagemaker.module.ratio.RatioSelectLayout;

public final class MirrorRatioListener implements RatioSelectLayout.RatioChangeListener {
    public final PhotoMirrorActivity activity;

    public MirrorRatioListener(PhotoMirrorActivity photoMirrorActivity) {
        this.activity = photoMirrorActivity;
    }

    /**
     * ratioWidth is the ratio width and ratioHeight the height; they are stored first, then the
     * view is laid out again at the activity's view size. A null mirrorView means no change.
     */
    public void onChange(float ratioWidth, float ratioHeight) {
        PhotoMirrorActivity photoMirrorActivity = activity;
        MirrorView mirrorView = photoMirrorActivity.mirrorView;
       if (mirrorView != null) {
            mirrorView.ratioWidth = ratioWidth;
            mirrorView.ratioHeight = ratioHeight;
        }
        if (mirrorView != null) {
            mirrorView.updateByReset(photoMirrorActivity.viewWidth, photoMirrorActivity.viewHeight, true);
        }

    }

    public void onConfirm() {
        PhotoMirrorActivity photoMirrorActivity = activity;
        photoMirrorActivity.toggleRatioPanel();
    }
}
