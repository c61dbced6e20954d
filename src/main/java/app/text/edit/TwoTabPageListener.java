/*
 * Switches the stroke panel of a TextSettingLayout between its two rows as a ViewPager page is
 * selected. Page 0 shows the stroke colour row and every other index shows the stroke size row;
 * scroll callbacks do nothing.
 */
package app.text.edit;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import photo.layout.collagemaker.module.text.TextSettingLayout;

public class TwoTabPageListener implements ViewPager.OnPageChangeListener {
    public final TextSettingLayout layout;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            layout.strokeColorLine.setVisibility(View.VISIBLE);
            layout.strokeSizeLine.setVisibility(View.GONE);
        } else {
            layout.strokeColorLine.setVisibility(View.GONE);
            layout.strokeSizeLine.setVisibility(View.VISIBLE);
        }
    }

    public TwoTabPageListener(TextSettingLayout layout) {
        this.layout = layout;
    }
}
