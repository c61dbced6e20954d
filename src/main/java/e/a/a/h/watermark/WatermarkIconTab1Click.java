/*
 * Switches the icon layout's view pager to page 1 when tapped; the pager field must be set before
 * any click.
 */
package e.a.a.h.watermark;

import android.view.View;

import photo.layout.collagemaker.module.watermark.WatermarkIconsLayout;

public final class WatermarkIconTab1Click implements View.OnClickListener {
    public final WatermarkIconsLayout layout;

    @Override
    public final void onClick(View view) {
        this.layout.viewPager.setCurrentItem(1);
    }

    public WatermarkIconTab1Click(WatermarkIconsLayout watermarkIconsLayout) {
        this.layout = watermarkIconsLayout;
    }
}
