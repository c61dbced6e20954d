/*
 * Switches the icon layout's view pager to page 0 when tapped; the pager field must be set before
 * any click.
 */
package e.a.a.h.watermark;

import android.view.View;

import photo.layout.collagemaker.module.watermark.WatermarkIconsLayout;

public final class WatermarkIconTab0Click implements View.OnClickListener {
    public final WatermarkIconsLayout layout;

    @Override
    public final void onClick(View view) {
        this.layout.viewPager.setCurrentItem(0);
    }

    public WatermarkIconTab0Click(WatermarkIconsLayout watermarkIconsLayout) {
        this.layout = watermarkIconsLayout;
    }
}
