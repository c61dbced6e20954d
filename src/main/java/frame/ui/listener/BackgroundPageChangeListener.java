/*
 * Keeps the background panel's two indicator lines matched to the pager, so that only the line
 * belonging to the selected page is shown.
 */
package frame.ui.listener;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import photo.layout.collagemaker.module.frame.FrameBackgroundLayout;

public class BackgroundPageChangeListener implements ViewPager.OnPageChangeListener {
    public final FrameBackgroundLayout layout;

    public BackgroundPageChangeListener(FrameBackgroundLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageScrolled(int pos, float off, int offPixels) {
    }

    @Override
    public void onPageSelected(int pos) {
        // Page 0 shows the color line and page 1 shows the padding line; any other position leaves
        // both lines as they were, and the scroll callbacks do nothing.
        if (pos == 0) {
            layout.bgColorLine.setVisibility(View.VISIBLE);
            layout.bgPaddingLine.setVisibility(View.GONE);
        } else if (pos == 1) {
            layout.bgColorLine.setVisibility(View.GONE);
            layout.bgPaddingLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int scrollState) {
    }
}
