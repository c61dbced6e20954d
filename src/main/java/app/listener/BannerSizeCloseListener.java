package app.listener;

import android.view.View;

import photo.layout.collagemaker.activity.BannerSizeSelectActivity;

public final class BannerSizeCloseListener implements View.OnClickListener {
    public final /* synthetic */ BannerSizeSelectActivity this$0;

    public BannerSizeCloseListener(BannerSizeSelectActivity bannerSizeSelectActivity) {
        this.this$0 = bannerSizeSelectActivity;
    }

    @Override
    public final void onClick(View view) {
        // Closing just ends this screen without returning a result.
        this.this$0.finish();
    }
}
