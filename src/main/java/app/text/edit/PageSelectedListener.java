/*
 * Shows exactly one of five border setting rows in TextSettingLayout for the selected pager page
 * and hides the other four. Pages 0 to 3 map to the color, gradient, size and padding rows. Any
 * other position shows the corner row. Positions 0 to 4 are the ones the SecondPagerTab listeners
 * set on borderPager. Scroll offsets and scroll state are ignored, so rows change only when a page
 * becomes selected.
 */
package app.text.edit;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import photo.layout.collagemaker.module.text.TextSettingLayout;

public class PageSelectedListener implements ViewPager.OnPageChangeListener {
    public final TextSettingLayout layout;

    public PageSelectedListener(TextSettingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each branch sets all five rows, not just the new one, so no row from the previous page
        // stays visible. GONE rather than INVISIBLE keeps hidden rows from taking space.
        if (position == 0) {
            layout.borderColorLine.setVisibility(View.VISIBLE);
            layout.borderGradientLine.setVisibility(View.GONE);
            layout.borderSizeLine.setVisibility(View.GONE);
            layout.borderPaddingLine.setVisibility(View.GONE);
            layout.borderCornerLine.setVisibility(View.GONE);
        } else if (position == 1) {
            layout.borderColorLine.setVisibility(View.GONE);
            layout.borderGradientLine.setVisibility(View.VISIBLE);
            layout.borderSizeLine.setVisibility(View.GONE);
            layout.borderPaddingLine.setVisibility(View.GONE);
            layout.borderCornerLine.setVisibility(View.GONE);
        } else if (position == 2) {
            layout.borderColorLine.setVisibility(View.GONE);
            layout.borderGradientLine.setVisibility(View.GONE);
            layout.borderSizeLine.setVisibility(View.VISIBLE);
            layout.borderPaddingLine.setVisibility(View.GONE);
            layout.borderCornerLine.setVisibility(View.GONE);
        } else if (position == 3) {
            layout.borderColorLine.setVisibility(View.GONE);
            layout.borderGradientLine.setVisibility(View.GONE);
            layout.borderSizeLine.setVisibility(View.GONE);
            layout.borderPaddingLine.setVisibility(View.VISIBLE);
            layout.borderCornerLine.setVisibility(View.GONE);
        } else {
            // Position 4 lands here and shows the corner row, and so would 7 or -1, since no bound
            // is checked.
            layout.borderColorLine.setVisibility(View.GONE);
            layout.borderGradientLine.setVisibility(View.GONE);
            layout.borderSizeLine.setVisibility(View.GONE);
            layout.borderPaddingLine.setVisibility(View.GONE);
            layout.borderCornerLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
