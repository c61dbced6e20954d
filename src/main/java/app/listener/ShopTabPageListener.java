/*
 * Keeps the shop screen's tab underlines in step with its ViewPager. When a page is selected, the
 * line under the matching tab becomes visible and the other two become invisible. Positions 0, 1
 * and 2 map to the sticker, font and background lines. Any other position changes nothing, and the
 * two scroll callbacks do nothing.
 */
package app.listener;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.ShopActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the activity so that the three line views can be looked up on each selection.
 */
public final class ShopTabPageListener implements ViewPager.OnPageChangeListener {
    public final ShopActivity activity;

    public ShopTabPageListener(ShopActivity shopActivity) {
        this.activity = shopActivity;
    }

    /**
     * Scroll state and offsets are not used, so the lines switch on page selection instead of
     * following a drag.
     */
    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int state) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageSelected(int position) {
        // Each branch sets all three lines, so the result depends only on the new position and not
        // on which tab was selected before. For example, going from 2 to 0 shows vLineSticker and
        // hides vLineFont and vLineBackground.
        if (position == 0) {
            RelativeLayout relativeLayout = (RelativeLayout) this.activity._$_findCachedViewById(R.id.vLineSticker);
            Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "vLineSticker");
            relativeLayout.setVisibility(View.VISIBLE);
            RelativeLayout relativeLayout2 = (RelativeLayout) this.activity._$_findCachedViewById(R.id.vLineFont);
            Intrinsics.checkExpressionValueIsNotNull(relativeLayout2, "vLineFont");
            // Invisible keeps the line's space in the layout, unlike GONE. The
            // tab row therefore does not shift when the selection moves.
            relativeLayout2.setVisibility(View.INVISIBLE);
            RelativeLayout relativeLayout3 = (RelativeLayout) this.activity._$_findCachedViewById(R.id.vLineBackground);
            Intrinsics.checkExpressionValueIsNotNull(relativeLayout3, "vLineBackground");
            relativeLayout3.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            RelativeLayout relativeLayout4 = (RelativeLayout) this.activity._$_findCachedViewById(R.id.vLineFont);
            Intrinsics.checkExpressionValueIsNotNull(relativeLayout4, "vLineFont");
            relativeLayout4.setVisibility(View.VISIBLE);
            RelativeLayout relativeLayout5 = (RelativeLayout) this.activity._$_findCachedViewById(R.id.vLineSticker);
            Intrinsics.checkExpressionValueIsNotNull(relativeLayout5, "vLineSticker");
            relativeLayout5.setVisibility(View.INVISIBLE);
            RelativeLayout relativeLayout6 = (RelativeLayout) this.activity._$_findCachedViewById(R.id.vLineBackground);
            Intrinsics.checkExpressionValueIsNotNull(relativeLayout6, "vLineBackground");
            relativeLayout6.setVisibility(View.INVISIBLE);
        } else if (position == 2) {
            RelativeLayout relativeLayout7 = (RelativeLayout) this.activity._$_findCachedViewById(R.id.vLineBackground);
            Intrinsics.checkExpressionValueIsNotNull(relativeLayout7, "vLineBackground");
            relativeLayout7.setVisibility(View.VISIBLE);
            RelativeLayout relativeLayout8 = (RelativeLayout) this.activity._$_findCachedViewById(R.id.vLineSticker);
            Intrinsics.checkExpressionValueIsNotNull(relativeLayout8, "vLineSticker");
            relativeLayout8.setVisibility(View.INVISIBLE);
            RelativeLayout relativeLayout9 = (RelativeLayout) this.activity._$_findCachedViewById(R.id.vLineFont);
            Intrinsics.checkExpressionValueIsNotNull(relativeLayout9, "vLineFont");
            relativeLayout9.setVisibility(View.INVISIBLE);
        }
    }
}
