/*
 * Handles one sticker file's Boolean result on the sticker detail screen: true deletes the file.
 * False stores an "icon" file as the package icon when none is set, saving it through
 * StickerPackageManager. Any other new path is appended to the sticker list, and the whole adapter
 * is refreshed.
 */
package app.listener

import app.data.StickerPackageManager
import app.file.FileUtils
import io.reactivex.functions.Consumer
import photo.layout.collagemaker.activity.ShopStickerDetailActivity
import java.io.File

class StickerItemConsumer(private val activity:ShopStickerDetailActivity,private val path:String):Consumer<Any> {
    override fun accept(t: Any?) {
       if(t as Boolean){
           FileUtils.deleteFile(path)
       }else{
           if(File(path).name.contains("icon")){
               if(activity.packageInfo!=null&&activity.packageInfo?.iconPath.isNullOrEmpty()){
                   activity.packageInfo?.iconPath=path
                   StickerPackageManager.getInstance().update(activity.packageInfo)
               }
           }else if(!activity.stickerList.contains(path)){
               activity.stickerList.add(path)
               activity.stickerAdapter?.notifyDataSetChanged()
           }
       }
    }
}
