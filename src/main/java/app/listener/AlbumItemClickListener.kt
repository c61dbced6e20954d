/*
 * Handles taps on the album's edit-history list. In selection mode a tap toggles that photo's
 * selection and refreshes the bottom buttons. Otherwise it opens the photo in SharePhotoActivity.
 * A long press vibrates, marks the pressed photo and switches the activity into selection mode, so
 * later taps toggle instead of open.
 */
package app.listener

import android.content.Context
import android.content.Intent
import android.os.Vibrator
import app.adapter.AlbumHistoryAdapter.AlbumHistoryListener
import photo.layout.collagemaker.activity.AlbumActivity
import photo.layout.collagemaker.activity.SharePhotoActivity

/**
 *  相册 编辑历史下相册 条目点击事件
 *
 */
class AlbumItemClickListener(private val activity: AlbumActivity) : AlbumHistoryListener {

    override fun onClickBean(position: Int) {
        if (activity.selectMode) {
            // 针对选中
            activity.photos[position].isSelected = !activity.photos[position].isSelected
            if (activity.photoAdapter != null) {
                // Only the tapped row is redrawn, so its new selected state shows without
                // rebinding the whole list.
                activity.photoAdapter?.notifyItemRangeChanged(position, 1)
            }
            activity.updateBottomButtons()
        } else {
            val historyPath = activity.photos[position]
            val path = historyPath.path
            // In browse mode an entry with no path is ignored and nothing opens.
            if (path != null) {
                val isUri = historyPath.isUri
                // 打开分享页查看该历史图片
                val intent = Intent(activity, SharePhotoActivity::class.java)
                intent.putExtra("extra_photo_path", path)
                intent.putExtra("extra_photo_is_uri", isUri)
                intent.putExtra("EXTRA_UN_POST_SAVE", true)
                activity.startActivity(intent)
            }
        }
    }

    override fun onLongClick(position: Int) {
        val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(70)
        // The pressed item is marked before selection mode is switched on, so it already shows as
        // selected when the mode starts.
        activity.photos[position].isSelected = true
        activity.setSelectMode(true)
    }
}
