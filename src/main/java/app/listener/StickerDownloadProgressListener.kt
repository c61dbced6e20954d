/*
 * Mirrors a ValueAnimator's integer value on the sticker detail screen as a progress bar and a
 * percent label. Once the value reaches 100, it turns the button into a use button and marks the
 * package downloaded. It then sets RESULT_OK with the activity's intent and posts a
 * PackageDownloadedEvent with the sticker package id.
 */
package app.listener

import android.animation.ValueAnimator
import android.app.Activity
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.permission.ids.PackageDownloadedEvent
import org.greenrobot.eventbus.EventBus
import photo.layout.collagemaker.R
import photo.layout.collagemaker.activity.ShopStickerDetailActivity

class StickerDownloadProgressListener(private val activity: ShopStickerDetailActivity):ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Int values.
        val currentProgress= animation.animatedValue as Int
        activity.findViewById<ProgressBar>(R.id.pbDownloadStickers)?.progress=currentProgress
        activity.findViewById<TextView>(R.id.tvStickerDetailUse)?.text="$currentProgress%"
        // Values above 100 also count as finished.
        if(currentProgress>=100){
            activity.findViewById<RelativeLayout>(R.id.rlUseStickers)?.setBackgroundResource(R.drawable.bg_corner5_black_ripple)
            activity.findViewById<ProgressBar>(R.id.pbDownloadStickers)?.visibility= View.GONE
            activity.findViewById<TextView>(R.id.tvStickerDetailUse)?.setText(R.string.use)
            activity.packageInfo?.setIsDownload(true)
            activity.setResult(Activity.RESULT_OK,activity.intent)
            EventBus.getDefault().post(PackageDownloadedEvent(activity.stickerPgId))
        }

    }
}
