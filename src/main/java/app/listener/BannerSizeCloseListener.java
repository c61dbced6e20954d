/*
 * Click handler that finishes the activity passed to its constructor, closing that screen; it
 * keeps no state beyond that reference.
 */
package app.listener;

import android.view.View;

import photo.layout.collagemaker.activity.BannerSizeSelectActivity;

public final class BannerSizeCloseListener implements View.OnClickListener {
    public final BannerSizeSelectActivity activity;

    public BannerSizeCloseListener(BannerSizeSelectActivity bannerSizeSelectActivity) {
        this.activity = bannerSizeSelectActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
