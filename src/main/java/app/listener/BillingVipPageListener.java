/*
 * Pauses the billing screen's automatic page scrolling while the user drags the pager or it is
 * settling, and schedules the next auto-scroll once the pager becomes idle again.
 */
package app.listener;

import androidx.viewpager.widget.ViewPager;

import photo.layout.collagemaker.activity.BillingVipActivity;

public final class BillingVipPageListener implements ViewPager.OnPageChangeListener {

    public BillingVipPageListener(BillingVipActivity billingVipActivity) {
        this.activity = billingVipActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // States 1, 2 and 0 are ViewPager's dragging, settling and idle scroll states.
        if (state == 1) {
            this.activity.cancelAutoScroll();
        } else if (state == 2) {
            this.activity.cancelAutoScroll();
        } else if (state == 0) {
            this.activity.cancelAutoScroll();
            // The activity's own task is posted on its own handler, delayed by autoScrollDelayMs
            // milliseconds.
            this.activity.autoScrollHandler.postDelayed(this.activity.autoScrollTask, this.activity.autoScrollDelayMs);
        }
    }

    public final BillingVipActivity activity;
}
