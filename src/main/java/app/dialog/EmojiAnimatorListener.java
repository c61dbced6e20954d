package app.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Listener of the emoji pop in RateUsDialog. A pop cut short by the next star tap, or one that
 * ends normally, leaves the emoji at full size.
 */
public final class EmojiAnimatorListener extends AnimatorListenerAdapter {
    public final RateUsDialog dialog;

    public EmojiAnimatorListener(RateUsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        dialog.emojiView.setScaleX(1f);
        dialog.emojiView.setScaleY(1f);
    }
}
