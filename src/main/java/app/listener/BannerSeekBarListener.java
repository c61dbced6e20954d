/*
 * Turns seek bar progress into a background corner radius for the banner layer view of
 * BannerActivity. Only changes made by the user count, so progress set from code leaves the corner
 * as it is.
 */
package app.listener;

import android.widget.SeekBar;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.BannerActivity;
import photo.layout.collagemaker.module.banner.BannerEditView;
import kotlin.jvm.internal.Intrinsics;

public final class BannerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final BannerActivity activity;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            BannerEditView layerView = (BannerEditView)this.activity._$_findCachedViewById(R.id.levLayer);
            Intrinsics.checkExpressionValueIsNotNull(layerView, "levLayer");
            float topWidth = layerView.getLayerShowWidth();
            // The radius grows in step with progress, and 100 gives half the shown layer width.
            // For example, progress 50 on a layer 400 wide gives 50 / 100 * 400 / 2 = 100.
            float radius = (float)progress / 100.0F * topWidth / (float)2;
            ((BannerEditView)this.activity._$_findCachedViewById(R.id.levLayer)).changeBgCorner(radius);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public BannerSeekBarListener(BannerActivity activity) {
        this.activity = activity;
    }
}
