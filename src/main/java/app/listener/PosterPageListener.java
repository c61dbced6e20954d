/*
 * Keeps the two selection lines of the poster background pager in step with the selected page.
 * Each selection shows one line and hides the other, so exactly one line is visible afterwards.
 * Scroll progress and scroll-state changes are ignored.
 */
package app.listener;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PosterEditActivity;

public final class PosterPageListener implements ViewPager.OnPageChangeListener {
    public final PosterEditActivity activity;

    public PosterPageListener(PosterEditActivity posterEditActivity) {
        this.activity = posterEditActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        View findViewById;
        // Page 0 is the colour page, and every other index shows the gradient line.
        if (position == 0) {
            findViewById = this.activity.findViewById(R.id.selectedColorLine);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById<View>(R.id.selectedColorLine)");
            findViewById.setVisibility(View.VISIBLE);
            findViewById = this.activity.findViewById(R.id.selectedGradientLine);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById<View>(R.id.selectedGradientLine)");
            findViewById.setVisibility(View.GONE);
            return;
        }
        findViewById = this.activity.findViewById(R.id.selectedColorLine);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById<View>(R.id.selectedColorLine)");
        findViewById.setVisibility(View.GONE);
        findViewById = this.activity.findViewById(R.id.selectedGradientLine);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById<View>(R.id.selectedGradientLine)");
        findViewById.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
