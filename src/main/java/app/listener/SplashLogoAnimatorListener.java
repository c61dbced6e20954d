/*
 * Animator listener for the splash logo. Each callback rejects a null animator with a
 * NullPointerException. Only onAnimationEnd does more: it raises the logo's elevation to 8 so the
 * logo casts a shadow after the animation.
 */
package app.listener;

import android.animation.Animator;

import androidx.appcompat.widget.AppCompatImageView;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.SplashActivity;

public final class SplashLogoAnimatorListener implements Animator.AnimatorListener {
    public final SplashActivity activity;

    @Override
    public void onAnimationCancel(Animator animator) {
        if (animator == null) {
            throw new NullPointerException("animator");
        }
    }

    /**
     * setElevation takes pixels, not dp, so the 8.0f shadow depth differs with screen density.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        if (animator == null) {
            throw new NullPointerException("animator");
        }
        ((AppCompatImageView) activity._$_findCachedViewById(R.id.ivSplashLogo)).setElevation(8.0f);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        if (animator == null) {
            throw new NullPointerException("animator");
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (animator == null) {
            throw new NullPointerException("animator");
        }
    }

    public SplashLogoAnimatorListener(SplashActivity receiver) {
        this.activity = receiver;
    }

}
