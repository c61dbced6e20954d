/*
 * Turns a seek bar position into a corner radius for the banner background and passes it to the
 * banner editor view. The radius is the progress percentage of half the layer's longer shown side.
 * For example, progress 100 on a 400 by 300 layer gives 400 * 1.0 / 2 = 200. Touch start and stop
 * do nothing.
 */
package app.listener;

import android.widget.SeekBar;

import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.BannerActivity;
import photo.layout.collagemaker.module.banner.BannerEditView;

public final class BannerCornerListener implements SeekBar.OnSeekBarChangeListener {
    public final BannerActivity activity;

    public BannerCornerListener(BannerActivity bannerActivity) {
        this.activity = bannerActivity;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        float f;
        BannerEditView bannerEditView = (BannerEditView) this.activity._$_findCachedViewById(R.id.levLayer);
        // Each lookup of levLayer is null-checked, so a missing view throws before any radius is
        // computed.
        Intrinsics.checkExpressionValueIsNotNull(bannerEditView, "levLayer");
        int layerShowWidth = bannerEditView.getLayerShowWidth();
        BannerEditView bannerEditView2 = (BannerEditView) this.activity._$_findCachedViewById(R.id.levLayer);
        Intrinsics.checkExpressionValueIsNotNull(bannerEditView2, "levLayer");
        // When width and height are equal, the width is used. With progress 50 on a 300 by 600
        // layer, the else branch runs: 600 * 0.5 / 2 = 150.
        if (layerShowWidth >= bannerEditView2.getLayerShowHeight()) {
            float f2 = (float) progress;
            float f3 = 100.0f;
            BannerEditView bannerEditView3 = (BannerEditView) this.activity._$_findCachedViewById(R.id.levLayer);
            Intrinsics.checkExpressionValueIsNotNull(bannerEditView3, "levLayer");
            f = (bannerEditView3.getLayerShowWidth() * (f2 / f3)) / 2.0f;
        } else {
            float f4 = (float) progress;
            float f5 = 100.0f;
            BannerEditView bannerEditView4 = (BannerEditView) this.activity._$_findCachedViewById(R.id.levLayer);
            Intrinsics.checkExpressionValueIsNotNull(bannerEditView4, "levLayer");
            f = (bannerEditView4.getLayerShowHeight() * (f4 / f5)) / 2.0f;
        }
        ((BannerEditView) this.activity._$_findCachedViewById(R.id.levLayer)).changeBgCorner(f);
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
