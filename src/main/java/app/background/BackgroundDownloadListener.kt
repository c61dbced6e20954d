/*
 * Turns files finished by a background-package download into entries of the background picker's
 * adapter. An intact icon file is recorded on the package in the repository and added as a parent
 * item, while any other file joins the package's group. The affected row is refreshed only while
 * the adapter is enabled, and any exception is swallowed.
 */
package app.background

import android.text.TextUtils
import app.data.BackgroundPackageRepository
import app.file.FileUtils
import e.a.a.h.d0.callbacks.SingleDownloadCallback
import photo.layout.collagemaker.R
import photo.layout.collagemaker.bean.BackgroundBean
import photo.layout.collagemaker.database.model.BackgroundPackageInfo
import photo.layout.collagemaker.module.background.BackgroundSelectLayout
import java.util.Locale
import java.io.File

class BackgroundDownloadListener(
    private val layout: BackgroundSelectLayout,
    private val info: BackgroundPackageInfo,
    private val store: BackgroundPackageRepository
) : SingleDownloadCallback {
    /**
     * A file whose name contains "icon" is the package icon and becomes a parent entry. Any other path
     * becomes a member of the group keyed by info.name.
     */
    override fun onDownload(savePath: String) {
        if (File(savePath).name.contains("icon")) {
            // True when the file is missing or damaged, so the icon path is stored only for an
            // intact file whose path differs from the one on record.
            val saved = !FileUtils.isExist(savePath) || FileUtils.isDamagedImage(savePath)
            if (!saved && (TextUtils.isEmpty(info.iconPath) || info.iconPath != savePath)) {
                info.iconPath = savePath
                store.update(info)
            }
        }
        val pgInfo = info
        val adapter = layout.adapter
        // An empty path or a missing adapter skips the list update, though the icon path may
        // already have been stored above.
        if (!TextUtils.isEmpty(savePath) && adapter != null) {
            try {
                var index: Int
                if (File(savePath).name.contains("icon")) {
                    val bean = BackgroundBean(-1).apply {
                        isParent = true
                        type = BackgroundBean.TYPE_IMAGE_PATH
                        bgImagePath = savePath
                        groupName = pgInfo.name
                        title = pgInfo.name
                        isFlat = pgInfo.getIsFlat()
                        isVip = pgInfo.getIsNeedVip()
                        isAllowUnlock = pgInfo.getIsAllowUnlock()
                    }
                    adapter.allBackgrounds.add(bean)
                    if (adapter.enabled) {
                        adapter.displayedBackgrounds.add(bean)
                    }
                    // The new parent sits at the end of the full list, so its index is size minus
                    // one.
                    index = adapter.allBackgrounds.size - 1
                } else {
                    index = -1
                    val multi = adapter.groupedBackgrounds
                    var groupBackgrounds: ArrayList<BackgroundBean>? = multi?.get(pgInfo.name)
                    // A missing or empty group gets a fresh list whose first item is the
                    // back-arrow entry, so real backgrounds start at index 1.
                    if (groupBackgrounds == null || groupBackgrounds.size == 0) {
                        groupBackgrounds = arrayListOf(
                            BackgroundBean(
                                R.mipmap.ic_arrow_back,
                                true,
                                BackgroundBean.TYPE_IMAGE_PATH
                            )
                        )
                    }
                    val bean = BackgroundBean(-1).apply {
                        type = BackgroundBean.TYPE_IMAGE_PATH
                        isBack = false
                        isParent = false
                        isFlat = pgInfo.getIsFlat()
                        bgImagePath = savePath
                        groupName = pgInfo.name
                        // The title is the name's first letter uppercased plus the group size
                        // before the add: a group "nature" holding the back entry and two images
                        // gives "N3", and an empty name gives "B3".
                        title = (if (TextUtils.isEmpty(pgInfo.name)) {
                            "B"
                        } else {
                            pgInfo.name.substring(0, 1).uppercase(Locale.getDefault())
                        }) + groupBackgrounds.size
                    }
                    val count = groupBackgrounds.count {
                        it.bgImagePath == savePath
                    }
                    // A path already in the group ends the call with no refresh, so a repeated
                    // callback adds nothing twice.
                    if (count == 0) {
                        groupBackgrounds.add(bean)
                        // Without a group map the new list is not kept, yet the row is still
                        // refreshed.
                        if (multi != null) {
                            multi[pgInfo.name] = groupBackgrounds
                        }
                        // Position of the group's parent item in the list
                        var index2 = 0
                        for (item in adapter.allBackgrounds) {
                            if (item.groupName == pgInfo.name) {
                                index = index2
                                break
                            }
                            index2++
                        }
                    } else {
                        return
                    }
                }
                // index stays -1 when no entry carries this group name, and nothing is refreshed
                // then.
                if (adapter.enabled && index > -1) {
                    adapter.notifyItemChanged(index)
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun onFail(s: String) {
    }


}
