package app.listener;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PosterEditActivity;

/**
 * Keeps the underline under the colour tab or the gradient tab in step with the pager's current
 * page.
 */
public final class PosterPageListener implements ViewPager.OnPageChangeListener {
    public final PosterEditActivity activity;

    public PosterPageListener(PosterEditActivity posterEditActivity) {
        this.activity = posterEditActivity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        View findViewById;
        // Page 0 is the colour page, and every other index shows the gradient line. 0 is VISIBLE
        // and 8 is GONE.
        if (i == 0) {
            findViewById = this.activity.findViewById(R.id.selectedColorLine);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById<View>(R.id.selectedColorLine)");
            findViewById.setVisibility(0);
            findViewById = this.activity.findViewById(R.id.selectedGradientLine);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById<View>(R.id.selectedGradientLine)");
            findViewById.setVisibility(8);
            return;
        }
        findViewById = this.activity.findViewById(R.id.selectedColorLine);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById<View>(R.id.selectedColorLine)");
        findViewById.setVisibility(8);
        findViewById = this.activity.findViewById(R.id.selectedGradientLine);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById<View>(R.id.selectedGradientLine)");
        findViewById.setVisibility(0);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
