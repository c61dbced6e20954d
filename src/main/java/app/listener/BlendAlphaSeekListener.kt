/*
 * Sets the alpha of the currently touched blend layer from the seek bar by dividing the progress
 * by 100, so 40 gives 0.4. When no layer is touched, the change is ignored.
 */
package app.listener

import android.widget.SeekBar
import photo.layout.collagemaker.activity.PhotoBlenderActivity
import photo.layout.collagemaker.module.blender.PhotoBlendLayout

/**
 *  拼接照片 透明度 seekbar 事件
 *
 */
class BlendAlphaSeekListener(private val activity: PhotoBlenderActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        val touchedView = activity.touchedView
        if (touchedView != null) {
            (touchedView as PhotoBlendLayout).setAlpha(progress * 1.0f / 100f)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
