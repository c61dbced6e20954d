/*
 * Applies one file path's Boolean result to the poster background screen, whose rows are shop
 * packages that each hold background items. True deletes the file. False ignores icon files, hides
 * the progress bar and finds the package whose bgName equals the file's parent folder name. It
 * then appends an item for the path unless one exists and redraws that package's row. Nothing
 * happens once the activity reports destroyed, and any exception is swallowed.
 */
package app.listener

import android.view.View
import android.widget.ProgressBar
import app.file.FileUtils
import io.reactivex.functions.Consumer
import photo.layout.collagemaker.R
import photo.layout.collagemaker.activity.PosterBackgroundActivity
import photo.layout.collagemaker.bean.PosterBgBean
import java.io.File

class PosterBackgroundUpdater(private val activity: PosterBackgroundActivity,private val path:String):Consumer<Any> {
    override fun accept(t: Any?) {
        try {
            if(activity.destroyed){
                return
            }
            if(t as Boolean){
                FileUtils.deleteFile(path)
            }else{
                if(File(path).name.contains("icon")){
                    return
                }
                if(activity.findViewById<ProgressBar>(R.id.pbLayerShopBgs)?.visibility== View.VISIBLE){
                    activity.findViewById<ProgressBar>(R.id.pbLayerShopBgs)?.visibility= View.GONE
                }
                val dirName=FileUtils.getFileParentDirName(path)
                if(dirName.isNullOrEmpty()||activity.shopBackgrounds.size<=0){
                    return
                }
                val currentSbgs=activity.shopBackgrounds
                // A file whose folder matches no package is dropped here.
                val currentSbg=currentSbgs.firstOrNull{it?.bgName==dirName}?:return
                val idx=currentSbgs.indexOf(currentSbg)
                if(currentSbg.bgItems==null){
                    currentSbg.bgItems=ArrayList()
                }
                // add the file to its package's items unless it is already listed
                if(currentSbg.bgItems.orEmpty().none { bgI -> bgI?.bgPath==path}){
                    val item = PosterBgBean()
                    item.bgPath = path
                    item.bgType = 1
                    item.isFlat=currentSbg.isFlat
                    // An item inherits the VIP lock only while its package needs VIP and is still
                    // locked, as in ShopBackgroundLoader.
                    if (currentSbg.isNeedVip && !currentSbg.isUnlocked) {
                        item.isNeedVip = true
                    }
                    currentSbg.bgItems?.add(item)
                    currentSbgs[idx]=currentSbg
                    activity.adapter?.notifyItemChanged(idx)
                }
            }
        }catch (e:Exception){
            return
        }
    }
}
