/*
 * Applies a color picked in the color adapter as the solid background of the banner editor's
 * background view. The position argument is ignored.
 */
package app.listener;

import app.adapter.ColorPickerAdapter;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.BannerActivity;
import photo.layout.collagemaker.module.banner.BannerBgView;
import photo.layout.collagemaker.module.banner.BannerEditView;

public final class BannerColorListener implements ColorPickerAdapter.OnColorPickListener {
    public final BannerActivity activity;

    public BannerColorListener(BannerActivity bannerActivity) {
        this.activity = bannerActivity;
    }

    @Override // app.adapter.ColorPickerAdapter.OnColorPickListener
    public final void onPick(int color, int position) {
        BannerBgView bannerBgView = ((BannerEditView) this.activity._$_findCachedViewById(R.id.levLayer)).bgView;
        bannerBgView.bgColor = color;
        bannerBgView.bgPaint.setColor(color);
        // A shader on the paint would be drawn instead of the plain color. If a gradient is set,
        // it is cleared from the view, the paint and the stored gradient data, so the new color
        // shows.
        if (bannerBgView.gradientData != null) {
            bannerBgView.shader = null;
            bannerBgView.bgPaint.setShader(null);
            bannerBgView.gradientData = null;
        }
        bannerBgView.invalidate();
    }
}
