/*
 * Handles a long press on one sticker item: only when the adapter allows deletion does it vibrate,
 * pass the position to the adapter's listener, mark that item selected and redraw the list.
 */
package app.adapter

import android.content.Context
import android.os.Vibrator
import android.view.View

class StickerLongClickListener(
    private val owner: StickerDetailAdapter,
    private val position: Int
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        if (owner.deletable) {
            val vibrator = owner.context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(70)
            val callback = owner.listener
            if (callback != null) {
                callback.stickerLongClick(position)
            }
            owner.selectedPosition = position
            owner.notifyDataSetChanged()
        }
        // Returning true consumes the press in every case.
        return true
    }
}
