package app.listener

import android.animation.ValueAnimator
import android.widget.ImageView
import photo.layout.collagemaker.R
import photo.layout.collagemaker.activity.BillingVipActivity

/**
 * 会员购买页-继续按钮箭头动画
 *
 */
class ArrowAnimationListener(private val activity: BillingVipActivity) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Int values. A float animator makes this cast throw.
        val translationX = animation.animatedValue as Int
        val ivArrowConstinue = activity.findViewById<ImageView>(R.id.ivArrowContinue)
        ivArrowConstinue?.translationX = translationX.toFloat()
    }
}
