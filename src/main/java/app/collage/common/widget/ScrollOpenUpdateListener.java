package app.collage.common.widget;

import android.animation.ValueAnimator;

import photo.layout.collagemaker.widget.BottomScroolLayout;

/**
 * Moves a bottom sheet along with its opening animation; the sheet reports onOpened when the
 * animation reaches the top.
 */
public class ScrollOpenUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomScroolLayout layout;

    public ScrollOpenUpdateListener(BottomScroolLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.setProgress((Float) animation.getAnimatedValue());
    }
}
