/*
 * Reacts to a Boolean result for one file path on the shop background detail screen: true deletes
 * the file, false records it. A file whose name contains "icon" becomes the package's icon path
 * only while none is set, and is saved through the repository. Any other file hides the progress
 * bar and is appended to the activity's background list, or, if already listed, redraws only its
 * row.
 */
package app.listener

import android.view.View
import android.widget.ProgressBar
import app.data.BackgroundPackageRepository
import app.file.FileUtils
import io.reactivex.functions.Consumer
import photo.layout.collagemaker.R
import photo.layout.collagemaker.activity.ShopBackgroundDetailActivity
import java.io.File

class BackgroundDetailUpdater(private val activity: ShopBackgroundDetailActivity,private val path:String):Consumer<Any> {
    override fun accept(t: Any?) {
        // The value must be a non-null Boolean, since the cast throws otherwise.
        if(t as Boolean){
            FileUtils.deleteFile(path)
        }else{
            if(File(path).name.contains("icon")){
                if(activity.packageInfo!=null&&activity.packageInfo?.iconPath.isNullOrEmpty()){
                    activity.packageInfo?.iconPath=path
                    BackgroundPackageRepository.getInstance().update(activity.packageInfo)
                }
            }else{
                if(activity.findViewById<ProgressBar>(R.id.pbShopBackgroundDetail)?.visibility== View.VISIBLE){
                    activity.findViewById<ProgressBar>(R.id.pbShopBackgroundDetail)?.visibility= View.GONE
                }
                if(!activity.backgroundPaths.contains(path)){
                    activity.backgroundPaths.add(path)
                    // A new entry changes the list size, so the whole adapter is refreshed instead
                    // of one row.
                    activity.adapter?.notifyDataSetChanged()
                }else{
                    val idx=activity.backgroundPaths.indexOf(path)
                    if(idx>-1){
                        activity.adapter?.notifyItemChanged(idx)
                    }

                }

            }
        }
    }
}
