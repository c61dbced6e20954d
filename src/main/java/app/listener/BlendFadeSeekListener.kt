/*
 * Sets the edge fade of the currently touched blend layer from the seek bar, using the progress
 * value as the fade size.
 */
package app.listener

import android.widget.SeekBar
import photo.layout.collagemaker.activity.PhotoBlenderActivity
import photo.layout.collagemaker.module.blender.PhotoBlendLayout

/**
 *  拼接照片 边缘渐隐大小 seekbar 事件
 *
 */
class BlendFadeSeekListener(private val activity: PhotoBlenderActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        val blendLayout = activity.touchedView as PhotoBlendLayout?
        if (blendLayout != null) {
            // Fading is switched on for all four edges each time, so one slider value, e.g. 20,
            // gives a fade of 20 on every side.
            blendLayout.setFadeEdges(true, true, true, true)
            blendLayout.setFadeSizes(progress, progress, progress, progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
