/*
 * On subscription, scans the sticker pack's cache folder and emits whether more files must be
 * downloaded. Intact ".resource" files count as stickers and are added, sorted by path, to the
 * activity's stickerList. Damaged ones are deleted and not counted. A file whose name contains
 * "icon" can supply the pack's icon path. The emitted value is true when fewer stickers are found
 * than the pack's stickerSum.
 */
package app.listener

import android.text.TextUtils
import app.permission.StoragePaths
import app.data.StickerPackageManager
import app.file.FileUtils
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import photo.layout.collagemaker.activity.ShopStickerDetailActivity
import java.io.File

/**
 * 扫描对应贴纸包的文件夹
 * 判断是否全部图片已下载
 *
 */
class StickerFileScanner<T>(private val activity: ShopStickerDetailActivity) : ObservableOnSubscribe<Boolean> {

    override fun subscribe(e: ObservableEmitter<Boolean>) {
        val stickers = ArrayList<String>()
        val fileSeparator = File.separator
        // A folder that does not exist, or that cannot be listed, counts as holding no stickers.
        val dir = File(StoragePaths.getCacheDir() + "stickers" + fileSeparator + activity.packageInfo?.name + fileSeparator)
        var needDownload = false
        if (dir.exists()) {
            val files = dir.listFiles()
            if (files != null) {
                for (file in files) {
                    val path = file.path
                    // Any file whose name contains "icon" is taken as the pack icon and is never
                    // counted as a sticker. It fills iconPath only while that is still empty.
                    if (file.name.contains("icon")) {
                        if (activity.packageInfo != null && TextUtils.isEmpty(activity.packageInfo?.iconPath)) {
                            activity.packageInfo?.iconPath = file.path
                            // The pack info with its new icon path is passed to
                            // StickerPackageManager.update.
                            StickerPackageManager.getInstance().update(activity.packageInfo)
                        }
                    } else if (file.path.endsWith(".resource")) {
                        if (FileUtils.isDamagedImage(file.path)) {
                            FileUtils.deleteFile(file.path)
                        } else {
                            stickers.add(file.path)
                        }
                    }
                }
            }
        }
        // A null packageInfo gives a target of 0, so no download is requested. For example, 8
        // stickers found with a stickerSum of 10 emits true.
        if (stickers.size < (activity.packageInfo?.stickerSum ?: 0)) {
            needDownload = true
        }
        if (stickers.size > 0) {
            // All files share one folder, so sorting the paths sorts by file name as text, e.g.
            // "10.resource" before "2.resource".
            stickers.sort()
            activity.stickerList.addAll(stickers)
        }
        e.onNext(needDownload)
    }
}
