/*
 * Handles the damage-check result for one downloaded sticker file on the shop sticker detail
 * screen. It either deletes the file, records it as the package icon, or adds it to the sticker
 * grid.
 */
package app.listener

import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import app.data.StickerPackageManager
import app.file.FileUtils
import io.reactivex.functions.Consumer
import photo.layout.collagemaker.R
import photo.layout.collagemaker.activity.ShopStickerDetailActivity
import java.io.File

/**
 * 下载单个贴纸结果
 * 文件损坏则删除；图标则更新贴纸包；否则隐藏进度条，加入 stickerList 并刷新 stickerAdapter
 *
 */
class StickerSyncResultConsumer<T>(private val activity: ShopStickerDetailActivity, private val path: String?) : Consumer<Any> {
    override fun accept(damaged: Any) {
        // The element must be a Boolean; any other type throws a ClassCastException.
        if (damaged as Boolean) {
            //文件错误，删除
            FileUtils.deleteFile(path)
        } else {
            // path must be non-null for an undamaged result. A file whose name contains "icon" only fills
            // an empty iconPath and is not shown in the grid.
            if (File(path!!).name.contains("icon")) {
                // A null package, or one that already has an icon path, is left as is, so the
                // first icon file to arrive wins.
                if (activity.packageInfo != null && TextUtils.isEmpty(activity.packageInfo?.iconPath)) {
                    activity.packageInfo?.iconPath = path
                    StickerPackageManager.getInstance().update(activity.packageInfo)
                }
            } else {
                val pb = activity.findViewById<ProgressBar>(R.id.pbShopStickerDetail)
                // The progress bar is hidden as soon as any undamaged non-icon sticker arrives
                // while the bar is still visible.
                if (pb?.visibility == View.VISIBLE) {
                    activity.findViewById<ProgressBar>(R.id.pbShopStickerDetail)?.visibility = View.GONE
                }
                // A path already in the list is not added again, and only its row is rebound.
                // Repeated results therefore keep the list free of duplicates.
                if (!activity.stickerList.contains(path)) {
                    activity.stickerList.add(path)
                    activity.stickerAdapter?.notifyDataSetChanged()
                } else {
                    val index = activity.stickerList.indexOf(path)
                    if (index > -1) {
                        activity.stickerAdapter?.notifyItemChanged(index)
                    }
                }
            }
        }
    }
}
