package app.collage.common.widget;

import android.animation.ValueAnimator;

import photo.layout.collagemaker.widget.BottomScroolLayout;

/**
 * Moves a bottom sheet along with its settle animation (towards whichever end is nearer).
 */
public class ScrollSettleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomScroolLayout layout;

    public ScrollSettleUpdateListener(BottomScroolLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.setProgress((Float) animation.getAnimatedValue());
    }
}
