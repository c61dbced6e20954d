/*
 * Opens the banner editor at the width and height picked in the poster size dialog, then closes
 * the size picker so it is not left on the back stack.
 */
package app.listener;

import app.dialog.PosterSizeDialog;
import photo.layout.collagemaker.activity.BannerActivity;
import photo.layout.collagemaker.activity.BannerSizeSelectActivity;

public final class BannerSizeListener implements PosterSizeDialog.OnDoneListener {
    public final BannerSizeSelectActivity activity;

    public BannerSizeListener(BannerSizeSelectActivity bannerSizeSelectActivity) {
        this.activity = bannerSizeSelectActivity;
    }

    @Override
    public void onDone(int width, int height) {
        BannerActivity.start(this.activity, width, height);
        this.activity.finish();
    }
}
