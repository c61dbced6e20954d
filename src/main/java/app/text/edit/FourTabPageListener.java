/*
 * Keeps the four background-setting rows of a TextSettingLayout in step with a ViewPager. When a
 * page is selected, exactly one of the colour, gradient, padding and corner rows is shown and the
 * other three are hidden. Scroll callbacks do nothing.
 */
package app.text.edit;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import photo.layout.collagemaker.module.text.TextSettingLayout;

public class FourTabPageListener implements ViewPager.OnPageChangeListener {
    public final TextSettingLayout layout;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // Pages 0, 1 and 2 map to the colour, gradient and padding rows. Any other index,
        // including 3 or a negative one, falls through to the corner row.
        if (position == 0) {
            layout.bgColorLine.setVisibility(View.VISIBLE);
            layout.bgGradientLine.setVisibility(View.GONE);
            layout.bgPaddingLine.setVisibility(View.GONE);
            layout.bgCornerLine.setVisibility(View.GONE);
        } else if (position == 1) {
            layout.bgColorLine.setVisibility(View.GONE);
            layout.bgGradientLine.setVisibility(View.VISIBLE);
            layout.bgPaddingLine.setVisibility(View.GONE);
            layout.bgCornerLine.setVisibility(View.GONE);
        } else if (position == 2) {
            layout.bgColorLine.setVisibility(View.GONE);
            layout.bgGradientLine.setVisibility(View.GONE);
            layout.bgPaddingLine.setVisibility(View.VISIBLE);
            layout.bgCornerLine.setVisibility(View.GONE);
        } else {
            layout.bgColorLine.setVisibility(View.GONE);
            layout.bgGradientLine.setVisibility(View.GONE);
            layout.bgPaddingLine.setVisibility(View.GONE);
            layout.bgCornerLine.setVisibility(View.VISIBLE);
        }
    }

    public FourTabPageListener(TextSettingLayout layout) {
        this.layout = layout;
    }
}
