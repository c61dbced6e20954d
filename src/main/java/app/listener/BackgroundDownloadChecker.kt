/*
 * Scans the cached background folder of the activity's package and emits whether more downloads
 * are needed. A file named with "icon" can fill an empty icon path, which is saved through the
 * repository. A ".resource" file is kept if undamaged and deleted otherwise. Kept paths are
 * appended to the activity's background list before the single Boolean is emitted.
 */
package app.listener

import app.data.BackgroundPackageRepository
import app.file.FileUtils
import app.permission.StoragePaths
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import photo.layout.collagemaker.activity.ShopBackgroundDetailActivity
import java.io.File

class BackgroundDownloadChecker(private val activity: ShopBackgroundDetailActivity):ObservableOnSubscribe<Boolean> {
    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        val paths=ArrayList<String>()
        val flag= File.separator
        // The cache dir string is joined directly, with no separator added before "backgrounds".
        val bgDir=File("${StoragePaths.getCacheDir()}backgrounds$flag${activity.packageInfo?.name}$flag")
        val fs=if (bgDir.exists())  bgDir.listFiles() else null
        fs?.forEach { f ->
            if(f.name.contains("icon")){
                if(activity.packageInfo!=null&&activity.packageInfo?.iconPath.isNullOrEmpty()){
                    activity.packageInfo?.iconPath=f.path
                    BackgroundPackageRepository.getInstance().update(activity.packageInfo)
                }

            }else if(f.path.endsWith(".resource")){
                if(FileUtils.isDamagedImage(f.path)){
                    FileUtils.deleteFile(f.path)
                }else{
                    paths.add(f.path)
                }
            }
        }
        // true while fewer backgrounds are on disk than the package lists
        val isDownload=paths.size<(activity.packageInfo?.bgSum?:0)
        if(paths.size>0) {
            activity.backgroundPaths.addAll(paths)
        }
        // For example, 3 valid files and a bgSum of 5 emit true; with a null package, bgSum counts
        // as 0 and false is emitted.
        emitter.onNext(isDownload)
    }
}
