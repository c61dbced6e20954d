/*
 * Builds the list of shop background packages for the poster screen from the repository and the
 * files on disk, and emits it once. Packages are sorted by sort number and copied field by field
 * into beans. Each bean gets items for the undamaged ".resource" files in its cached folder, and
 * damaged ones are deleted on the way. An empty list is emitted when the repository has no
 * packages.
 */
package app.listener

import app.data.BackgroundPackageRepository
import app.file.FileUtils
import app.permission.StoragePaths
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import photo.layout.collagemaker.bean.PosterBgBean
import photo.layout.collagemaker.bean.PosterShopBackgroundBean
import photo.layout.collagemaker.database.model.BackgroundPackageInfo
import java.io.File

object ShopBackgroundLoader:ObservableOnSubscribe<List<PosterShopBackgroundBean>> {
    override fun subscribe(emitter: ObservableEmitter<List<PosterShopBackgroundBean>>) {
        val shopBackgrounds=ArrayList<PosterShopBackgroundBean>()
        // The cast requires the repository to return an ArrayList, since sortWith needs a mutable
        // list; any other list type makes it throw.
        val packageList=BackgroundPackageRepository.getInstance().allBackgroundPackages as ArrayList<BackgroundPackageInfo>
        if(packageList.size>0){
            // Sorting is skipped for a single package, whose order cannot change.
            if (packageList.size>1){
                packageList.sortWith(SortNumberComparator())
            }
            packageList.forEach { pkg ->
                val pg=PosterShopBackgroundBean()
                pg.bgName=pkg.name
                pg.setNeedVip(pkg.getIsNeedVip())
                pg.setAllowBuy(pkg.getIsAllowBuy())
                pg.setAllowUnlock(pkg.getIsAllowUnlock())
                pg.setDownload(pkg.getIsDownload())
                pg.setPrice(pkg.price)
                pg.setPurchaseSku(pkg.purchaseSku)
                pg.setBgSum(pkg.bgSum)
                pg.setSortNumber(pkg.sortNumber)
                pg.setUnlocked(pkg.getIsUnlocked())
                pg.setSyncTime(pkg.syncTime)
                pg.setFlat(pkg.getIsFlat())

                val bgItems=ArrayList<PosterBgBean>()
                val flag= File.separator
                // The path is cacheDir + "backgrounds/<name>/", the same folder
                // BackgroundDownloadChecker scans.
                val bgDir=File("${StoragePaths.getCacheDir()}backgrounds$flag${pkg.name}$flag")
                if(bgDir.exists()){
                    val fs=bgDir.listFiles()
                    if(fs!=null){
                        fs.forEach { f ->
                            if(!f.name.contains("icon") &&f.path.endsWith(".resource")){
                                if(FileUtils.isDamagedImage(f.path)){
                                    FileUtils.deleteFile(f.path)
                                }else{
                                    val bg=PosterBgBean()
                                    bg.bgPath=f.path
                                    bg.bgType=1
                                    bg.isFlat=pkg.getIsFlat()
                                    if(pg.isNeedVip&&!pg.isUnlocked){
                                        bg.isNeedVip=true
                                    }
                                    bgItems.add(bg)
                                }
                            }
                        }
                    }
                }
                // With no valid files, bgItems is not assigned here, so the bean keeps whatever
                // value it was created with.
                if(bgItems.size>0){
                    pg.bgItems=bgItems
                }
                shopBackgrounds.add(pg)
            }
        }
        emitter.onNext(shopBackgrounds)
    }
}
