/*
 * Shows a download-progress animation on the background pack detail screen. Each animated Int
 * value sets the progress bar and a percent label. At 100 or more the screen switches to its
 * finished state, marks the package as downloaded and posts the pack id over EventBus.
 */
package app.listener

import android.animation.ValueAnimator
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.common.event.LongIdEvent
import org.greenrobot.eventbus.EventBus
import photo.layout.collagemaker.R
import photo.layout.collagemaker.activity.ShopBackgroundDetailActivity

/**
 * 背景包详情页-下载进度-监听器
 *
 */
class BackgroundProgressListener(private val activity: ShopBackgroundDetailActivity) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // For example, a value of 42 puts the bar at 42 and the label at "42%".
        val percent = animation.getAnimatedValue() as Int
        activity.findViewById<ProgressBar>(R.id.pbDownloadBackgrounds)?.progress = percent
        activity.findViewById<TextView>(R.id.tvBackgroundDetailUse)?.text = "$percent%"
        // Because the check is >= rather than ==, the finish steps still run if a frame overshoots
        // 100, and they run again on every later frame at or above 100.
        if (percent >= 100) {
            activity.findViewById<RelativeLayout>(R.id.rlUseBackgrounds)?.setBackgroundResource(R.drawable.bg_corner5_black_ripple)
            activity.findViewById<ProgressBar>(R.id.pbDownloadBackgrounds)?.visibility = View.GONE
            activity.findViewById<TextView>(R.id.tvBackgroundDetailUse)?.setText(R.string.use)
            if (null != activity.packageInfo) {
                activity.packageInfo?.setIsDownload(true)
            }
            EventBus.getDefault().post(LongIdEvent(activity.backgroundPgId))
        }
    }
}
