/*
 * Handles one file path's Boolean result for the shop background detail screen: true deletes the
 * file. False either sets the package icon path while it is empty, or adds a new background path
 * to the activity list and refreshes the adapter. It leaves the progress bar alone and skips paths
 * already listed.
 */
package app.listener

import app.data.BackgroundPackageRepository
import app.file.FileUtils
import io.reactivex.functions.Consumer
import photo.layout.collagemaker.activity.ShopBackgroundDetailActivity
import java.io.File

class BackgroundItemConsumer(private val activity: ShopBackgroundDetailActivity,private val path:String):Consumer<Any> {
    override fun accept(t: Any?) {
        if(t as Boolean){
            FileUtils.deleteFile(path)
        }else{
            if(File(path).name.contains("icon")){
                if(activity.packageInfo!=null&&activity.packageInfo?.iconPath.isNullOrEmpty()){
                    activity.packageInfo?.iconPath=path
                    BackgroundPackageRepository.getInstance().update(activity.packageInfo)
                }
            }else if(!activity.backgroundPaths.contains(path)){
                activity.backgroundPaths.add(path)
                activity.adapter?.notifyDataSetChanged()
            }
        }
    }
}
