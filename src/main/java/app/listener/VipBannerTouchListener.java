/*
 * On any touch, tells the vipBanner ViewPager's parents not to intercept the ongoing touch events,
 * so the pager keeps receiving them.
 */
package app.listener;

import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.BillingVipActivity;

public final class VipBannerTouchListener implements View.OnTouchListener {
    public final BillingVipActivity activity;

    public VipBannerTouchListener(BillingVipActivity billingVipActivity) {
        this.activity = billingVipActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ((ViewPager) activity._$_findCachedViewById(R.id.vipBanner)).requestDisallowInterceptTouchEvent(true);
        // Returning false leaves the event unconsumed, so the touched view still handles it as
        // usual.
        return false;
    }
}
