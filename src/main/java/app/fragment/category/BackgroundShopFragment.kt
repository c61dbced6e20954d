/*
 * Shows a shop list of background packages: rows are read from the local repository on an IO
 * thread, sorted, and bound to an adapter, while a server fetch refreshes the repository and
 * reloads the list when the repository reports a change. After each successful fetch, the banner
 * of every package with a banner path is downloaded, and a damaged or failed banner is retried a
 * limited number of times. The use action on a row picks using, downloading, a VIP request or a
 * rewarded-ad unlock from VIP status and package flags. All view and list updates run on the main
 * thread and share the packages list and adapter fields.
 */
package app.fragment.category

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BackgroundPackageAdapter
import app.data.BackgroundPackageRepository
import app.dialog.UnlockAdsDialog
import app.file.FileUtils
import app.permission.AppUtils
import app.permission.StoragePaths
import app.server.download.BackgroundDownloader
import e.a.a.h.d0.callbacks.BackgroundPackageCallback
import e.a.a.h.d0.callbacks.DownloadFinishCallback
import e.a.a.h.d0.callbacks.SingleDownloadCallback
import e.a.a.h.task.TimedTask
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Comparator
import photo.layout.collagemaker.AppApplication
import photo.layout.collagemaker.R
import photo.layout.collagemaker.bean.BgBannerRedownloadBean
import photo.layout.collagemaker.bean.DownloadItemProgressBean
import photo.layout.collagemaker.database.model.BackgroundPackageInfo
import photo.layout.collagemaker.module.server.response.ResponseBackgroundPackage
import photo.layout.collagemaker.widget.CustomRecyclerLayoutManager

/**
 * 背景 banner 商店
 */
class BackgroundShopFragment : BaseLazyFragment() {
    /**
     * Backing list handed to the adapter. It is refilled in place with clear then addAll, so the
     * adapter keeps the same list reference, and it is refilled only when the repository returns a
     * non-empty list.
     */
    private val packages = ArrayList<BackgroundPackageInfo>()
    /**
     * Created only when loadPackages has rows to show. It stays null before that, so every use
     * goes through a null-safe call.
     */
    private var adapter: BackgroundPackageAdapter? = null
    /**
     * Host callbacks for opening, using or requesting VIP for a package. While null, these clicks
     * have no effect.
     */
    var listener: BackgroundShopFragment.ShopListener? = null

    /**
     * Ad used for unlocks. It is set to null after a reward is earned, so the next unlock creates
     * and loads a new one.
     */
    var rewardedAd: RewardedAd? = null
    /**
     * True while a load request is running. A second loadRewardedAd call is refused until one of
     * the load callbacks clears it.
     */
    private var adLoading = false
    /**
     * Set by showRewardBgAd when the ad must be shown as soon as it finishes loading. It is
     * cleared once the ad is shown.
     */
    private var showRewardOnLoad = false
    /**
     * Unlock dialog opened for the current ad unlock. The ad callbacks dismiss it or switch it to
     * its retry state, and only act while it is showing.
     */
    var rewardDialog: UnlockAdsDialog? = null
    /**
     * Banner retry records, one per pgId. They are kept for the fragment's lifetime and read by
     * redownloadBanner to cap retries.
     */
    private val redownloadBeans = ArrayList<BgBannerRedownloadBean>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_shop_background, container, false)
    }

    /**
     * Sets up the vertical recycler and the try-again button. When the fragment has no context it
     * falls back to the application context, and it returns without any setup if neither exists.
     */
    override fun initView() {
        super.initView()

        var context = context
        if (context == null) {
            context = AppApplication.appContext
            if (context == null) return
        }

        val mLayoutManager = CustomRecyclerLayoutManager(context)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        val rvPackages = requireView().findViewById<RecyclerView>(R.id.rvShopBackgrounds)!!
        rvPackages.layoutManager = mLayoutManager

        // Try again swaps in the loading text, disables the empty panel's click and starts another
        // server fetch. It does nothing once the fragment is released.
        requireView().findViewById<RelativeLayout>(R.id.rlTryAgainBackground)!!
            .setOnClickListener {
                if (released) return@setOnClickListener

                (requireView().findViewById<TextView>(R.id.tvTryAgainBackground)!!)
                    .setText(R.string.loading)
                requireView().findViewById<LinearLayout>(R.id.llBackgroundEmpty)!!
                    .setClickable(false)
                asyncResources()
            }
    }

    /**
     * Shows cached rows first, without retry text, then asks the server for fresh data. The two
     * results arrive independently.
     */
    override fun initResources() {
        loadPackages(false)
        asyncResources()
    }

    /**
     * Marks the first package whose id equals packageId as unlocked, saves it and redraws its row.
     * For example, with ids [3, 7] and packageId 7, index 1 is updated. An unknown id or an empty
     * list changes nothing. This also runs after a rewarded ad grants its reward.
     */
    override fun unlockById(packageId: Long) {
        if (packages.size > 0) {
            var index = -1
            var info: BackgroundPackageInfo? = null
            for (i in packages.indices) {
                val pack = packages[i]
                if (pack.id != null && pack.id == packageId) {
                    info = pack
                    index = i
                    break
                }
            }
            if (index > -1 && info != null) {
                info.setIsUnlocked(true)
                BackgroundPackageRepository.getInstance().update(info)
                adapter?.notifyItemChanged(index)
            }
        }
    }

    /**
     * Same lookup as unlockById, but it sets the downloaded flag instead. Only the first matching
     * package is changed and saved.
     */
    override fun downloadById(packageId: Long) {
        if (packages.size > 0) {
            var index = -1
            var info: BackgroundPackageInfo? = null
            for (i in packages.indices) {
                val pack = packages[i]
                if (pack.id != null && pack.id == packageId) {
                    info = pack
                    index = i
                    break
                }
            }
            if (index > -1 && info != null) {
                info.setIsDownload(true)
                BackgroundPackageRepository.getInstance().update(info)
                adapter?.notifyItemChanged(index)
            }
        }
    }

    /**
     * Holder of three nullable strings exposed to Java as plain fields through JvmField.
     */
    class PackageTexts {
        @JvmField var id: String? = null
        @JvmField var path: String? = null
        @JvmField var hash: String? = null
    }

    /**
     * Implemented by the host. onVipUnlock and onVipRequest take the string pgId, while the click
     * and use callbacks take the numeric id.
     */
    interface ShopListener {
        fun onPackageClick(packageId: Long)
        fun onVipUnlock(packageId: String)
        fun onVipRequest(packageId: String)
        fun onUseBackgroundPackage(packageId: Long)
    }

    /**
     * Reads the repository through PackageLoader on an IO thread and binds the result on the main
     * thread. showRetry only decides whether the empty panel shows the try-again text: the first
     * load passes false, and a reload after a server update passes true. PackageLoader emits
     * nothing for an empty table, and in that case this consumer does not run. Any exception while
     * binding is swallowed.
     */
    private fun loadPackages(showRetry: Boolean) {
        // 显示 progress bar
        (requireView().findViewById<ProgressBar>(R.id.pbShopBackgroundPackages)!!).visibility =
            View.VISIBLE
        Observable.create(PackageLoader).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { t: List<BackgroundPackageInfo>? ->
                    try {
                        // A null or empty result keeps the previous rows, so a reload never clears
                        // a list that is already shown.
                        if (t != null && t.isNotEmpty()) {
                            packages.clear()
                            packages.addAll(t)
                        }

                        // The empty panel is shown and made clickable only when no rows have been
                        // loaded at all.
                        if (packages.isEmpty()) {
                            if (released) return@subscribe

                            requireView().findViewById<LinearLayout>(R.id.llBackgroundEmpty)!!.visibility =
                                android.view.View.VISIBLE
                            requireView().findViewById<RelativeLayout>(R.id.rlTryAgainBackground)!!
                                .setClickable(true)
                            if (showRetry) {
                                requireView().findViewById<TextView>(R.id.tvTryAgainBackground)!!
                                    .setText(R.string.tryAgain)
                            }
                        } else {
                            var context = context
                            if (context == null) {
                                context = AppApplication.appContext
                                context = context?.applicationContext ?: return@subscribe
                            }
                            // A new adapter is built on each successful load and replaces the one
                            // on the recycler. It gets the shared packages list and the row click
                            // handler.
                            adapter = BackgroundPackageAdapter(context, packages, itemClickListener)
                            requireView().findViewById<RecyclerView>(R.id.rvShopBackgrounds)!!
                                .setAdapter(adapter)
                            if (packages.size > 0) {
                                requireView().findViewById<ProgressBar>(R.id.pbShopBackgroundPackages)!!.visibility =
                                    View.GONE
                            }
                            requireView().findViewById<LinearLayout>(R.id.llBackgroundEmpty)!!.visibility =
                                android.view.View.GONE
                        }
                    } catch (_: Exception) {
                    }
                })
    }

    /**
     * Starts the server fetch. Its result arrives in packageLoadCallback, which hides the progress
     * bar shown here.
     */
    override fun asyncResources() {
        super.asyncResources()
        // 显示 progress bar
        (requireView().findViewById<ProgressBar>(R.id.pbShopBackgroundPackages)!!).visibility =
            View.VISIBLE
        val bgShopDownloader = BackgroundDownloader.getInstance()
        bgShopDownloader.fetchBackgroundPackages(0, packageLoadCallback)
    }

    /**
     * Handles the server fetch result. Both branches return early once the fragment is destroyed,
     * so no view lookup runs on a destroyed fragment.
     */
    private val packageLoadCallback: BackgroundPackageCallback =
        object : BackgroundPackageCallback {
            // With no rows loaded, this shows the empty panel with try-again text and makes it
            // clickable again. With rows, it only hides the panel so the cached list stays
            // visible.
            override fun onFail() {
                released = false
                if (destroyed) return

                (requireView().findViewById<ProgressBar>(R.id.pbShopBackgroundPackages)!!).visibility =
                    View.GONE

                if (packages.size == 0) {
                    requireView().findViewById<LinearLayout>(R.id.llBackgroundEmpty)!!.visibility =
                        android.view.View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tvTryAgainBackground)!!
                        .setText(R.string.tryAgain)
                    val relativeLayout =
                        requireView().findViewById<RelativeLayout>(R.id.rlTryAgainBackground)!!
                    relativeLayout.isClickable = true
                } else {
                    requireView().findViewById<LinearLayout>(R.id.llBackgroundEmpty)!!.visibility =
                        android.view.View.GONE
                }
            }

            // Stores the responses in the repository. The list is re-read only when
            // setBackgroundPackages returns true, and that reload passes true so an empty result
            // shows the retry text.
            override fun onSuccess(responses: List<ResponseBackgroundPackage>) {
                released = false
                if (destroyed) return

                if ((requireView().findViewById<ProgressBar>(R.id.pbShopBackgroundPackages)!!).visibility == View.VISIBLE) {
                    (requireView().findViewById<ProgressBar>(R.id.pbShopBackgroundPackages)!!).visibility =
                        View.GONE
                }

                val repository = BackgroundPackageRepository.getInstance()
                if (repository.setBackgroundPackages(responses)) {
                    loadPackages(true)
                }

                // Banner downloads start from the responses themselves, not from the database
                // rows, and only for packages with a non-empty banner path.
                val loader: ObservableOnSubscribe<List<ResponseBackgroundPackage>?> =
                    object : ObservableOnSubscribe<List<ResponseBackgroundPackage>?> {
                        override fun subscribe(emitter: ObservableEmitter<List<ResponseBackgroundPackage>?>) {
                            emitter.onNext(responses)
                        }
                    }

                // Passes the responses through an IO subscription back to the main thread, then
                // starts one banner download per qualifying package. Every download reports to
                // downloadCallback.
                Observable.create(loader)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<List<ResponseBackgroundPackage>?> {
                        override fun accept(t: List<ResponseBackgroundPackage>?) {
                            if (t != null) {
                                for (i in t.indices) {
                                    val pack: ResponseBackgroundPackage = t[i]
                                    if (!TextUtils.isEmpty(pack.bannerPath)) {
                                        val bgBannerDownloader = BackgroundDownloader.getInstance()
                                        bgBannerDownloader.downloadBgBanner(
                                            pack.id,
                                            pack.bannerPath,
                                            pack.bgBannerHash,
                                            downloadCallback
                                        )
                                    }
                                }
                            }
                        }
                    })
            }

        }

    /**
     * Retries a banner download with a cap per package. The first failure for a pgId adds a record
     * and downloads again. Later failures raise retryTimes and download again only while it is
     * below 4 before the increment. For example, retryTimes 3 becomes 4 and retries, and the next
     * failure finds 4 and stops.
     */
    private fun redownloadBanner(pgId: String?, iconName: String?, downloadUrl: String?) {
        // Without a pgId or a name there is nothing to key the retry record on, so nothing is
        // retried.
        if (pgId == null || iconName == null) return

        var needDownload = false
        var hasPackage = false
        for (i in redownloadBeans.indices) {
            val bean = redownloadBeans[i]
            if (bean.pgId == null) continue
            if (bean.pgId == pgId) {
                if (bean.retryTimes < 4) {
                    val times = bean.retryTimes + 1
                    bean.retryTimes = times
                    needDownload = true
                    hasPackage = true
                    break
                }
                hasPackage = true
            }
        }
        if (!hasPackage) {
            val bean = BgBannerRedownloadBean(pgId, iconName)
            redownloadBeans.add(bean)
            needDownload = true
        }

        if (needDownload) {
            val bgBannerDownloader = BackgroundDownloader.getInstance()
            bgBannerDownloader.downloadBgBanner(pgId, iconName, downloadUrl, downloadCallback)
        }
    }

    /**
     * If an ad is already loaded, it is shown at once and the flag is cleared. Otherwise the flag
     * stays set and a load starts unless one is running, so the load callback can show the ad once
     * it arrives.
     */
    fun showRewardBgAd(packageId: Long) {
        showRewardOnLoad = true
        val rewardCallback = RewardAdListener(this, packageId, packageId)
        if (rewardedAd != null && rewardedAd!!.isLoaded) {
            rewardedAd?.show(activity, rewardCallback)
            showRewardOnLoad = false
        } else if (!adLoading) {
            loadRewardedAd(packageId)
        }
    }

    /**
     * Receives banner download results. A finished file is checked on an IO thread: a damaged
     * image is deleted and sent to redownloadBanner, while a good one redraws the first named row
     * with the same pgId. A failure goes straight to the retry path.
     */
    val downloadCallback = object : DownloadFinishCallback {
        override fun onFinish(pgId: String, name: String, srcUrl: String, filePath: String) {
            val checkObservable = Observable.create(object : ObservableOnSubscribe<Boolean> {
                override fun subscribe(emitter: ObservableEmitter<Boolean>) {
                    val damaged = FileUtils.isDamagedImage(filePath)
                    emitter.onNext(damaged)
                }
            })

            checkObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Boolean?> {
                    override fun accept(t: Boolean?) {
                        if (t!!) {
                            FileUtils.deleteFile(filePath)
                            redownloadBanner(pgId, name, srcUrl)
                        } else {
                            val count = packages.size
                            if (count > 0) {
                                for (index in 0 until count) {
                                    val pack = packages[index]
                                    // Rows without a name are skipped even when their pgId
                                    // matches, and only the first match is redrawn.
                                    if (pack.name == null || pack.pgId != pgId) continue
                                    adapter?.notifyItemChanged(index)
                                    break
                                }
                            }
                        }
                    }
                })
        }

        override fun onFail(pgId: String, name: String, srcUrl: String) {
            redownloadBanner(pgId, name, srcUrl)
        }
    }

    /**
     * Starts one ad load unless a load is running or an ad is already loaded. Both load callbacks
     * clear adLoading, so a failed load allows another attempt.
     */
    private fun loadRewardedAd(packageId: Long) {
        if (adLoading) return
        if (rewardedAd != null && rewardedAd!!.isLoaded) {
            return
        }
        adLoading = true
        // Callbacks used when the ad is shown after loading. Opening the ad closes the dialog.
        // Earning the reward also drops the used ad and unlocks packageId.
        val rewardListener = object : TimedTask(packageId) {
            override fun onUserEarnedReward(rewardItem: RewardItem) {
                rewardDialog?.let {
                    if (it.isShowing) {
                        rewardDialog?.dismiss()
                    }
                }
                rewardedAd = null
                unlockById(packageId)
            }

            override fun onRewardedAdOpened() {
                rewardDialog?.let {
                    if (it.isShowing) {
                        rewardDialog?.dismiss()
                    }
                }
            }

            override fun onRewardedAdClosed() {
            }

            override fun onRewardedAdFailedToShow(errorCode: Int) {
            }

            override fun onRewardedAdFailedToShow(adError: AdError) {
            }

        }
        // On a failed load, the open dialog switches to retry mode if it allows retries. On a
        // successful load, the ad is shown only while the dialog is still open and a show was
        // requested.
        val adLoadCallback: RewardedAdLoadCallback = object : RewardedAdLoadCallback() {
            override fun onRewardedAdFailedToLoad(adError: LoadAdError) {
                adLoading = false
                rewardDialog?.let {
                    if (it.isShowing) {
                        if (it.canRetry) it.showRetry()
                    }
                }
            }

            override fun onRewardedAdLoaded() {
                rewardDialog?.let {
                    if (it.isShowing) {
                        if (showRewardOnLoad) {
                            rewardedAd?.show(activity, rewardListener)
                            showRewardOnLoad = false
                        }
                    }
                }
                adLoading = false
            }
        }
        // The try and the catch path both create the ad with the same unit and start loading it.
        // The catch path repeats the attempt once, outside any exception handling.
        try {
            rewardedAd =
                RewardedAd(context, "ca-app-pub-0000000000000000/0000000000")
            rewardedAd?.loadAd(AdRequest.Builder().build(), adLoadCallback)
        } catch (ignored: Exception) {
            rewardedAd = RewardedAd(context, "ca-app-pub-0000000000000000/0000000000")
            rewardedAd?.loadAd(AdRequest.Builder().build(), adLoadCallback)
        }
    }

    /**
     * A row tap opens the package through the host. The use action chooses an outcome from VIP
     * status and the package flags.
     */
    private val itemClickListener: BackgroundPackageAdapter.PackageClickListener =
        object : BackgroundPackageAdapter.PackageClickListener {
            override fun onItemClick(packageInfo: BackgroundPackageInfo?) {
                packageInfo?.let {
                    listener?.onPackageClick(packageInfo.id)
                }
            }

            // Use if downloaded, otherwise download, applies in four cases: a VIP package with
            // VIP, an unlocked ad-unlockable package, a buyable package with VIP, and a free
            // package. A VIP request is sent for a VIP package that is not ad-unlockable, or a
            // buyable package, when the user has no VIP. A locked, ad-unlockable VIP package loads
            // an ad and opens the unlock dialog.
            override fun onUseClick(packageInfo: BackgroundPackageInfo?) {
                packageInfo?.let {
                    val vip = AppUtils.isVip()
                    if (packageInfo.isNeedVip()) {
                        if (vip) {
                            // need vip and vip is ok
                            if (packageInfo.isDownload()) {
                                listener?.onUseBackgroundPackage(packageInfo.id)
                            } else {
                                startDownload(packageInfo)
                            }
                        } else {
                            // need vip but buy vip is none
                            if (packageInfo.isAllowUnlock()) {
                                // if allow unlock
                                if (packageInfo.isUnlocked()) {
                                    // if is unlocked
                                    if (packageInfo.isDownload()) {
                                        listener?.onUseBackgroundPackage(packageInfo.id)
                                    } else {
                                        startDownload(packageInfo)
                                    }
                                } else {
                                    // show ad to unlock this package
                                    loadRewardedAd(packageInfo.id)
                                    // The ad load has already started here. onRewardedAdLoaded
                                    // shows the ad only if this dialog is still open and
                                    // showRewardOnLoad is set.
                                    val title = getString(R.string.watchAdUnlock)
                                    // The dialog image is the package icon path. With no icon
                                    // path, it is the cached banner file under bgBanner. If the
                                    // chosen file is missing, a bundled default image is used.
                                    var filePath = packageInfo.iconPath
                                    if (TextUtils.isEmpty(filePath)) {
                                        filePath = StoragePaths.getCacheResourcePath(
                                            StringBuilder("bgBanner")
                                                .append(File.separator).append(packageInfo.bannerPath)
                                                .toString(), true
                                        )
                                    }

                                    // The two branches also hand different handler classes to the
                                    // dialog, together with the package being unlocked.
                                    if (FileUtils.isExist(filePath)) {
                                        rewardDialog = UnlockAdsDialog(
                                            context,
                                            title,
                                            filePath,
                                            getString(R.string.unlockAdLoading),
                                            getString(R.string.retryUnlockAd),
                                            BackgroundPackageListener(this@BackgroundShopFragment, packageInfo)
                                        )
                                        (rewardDialog as UnlockAdsDialog).show()
                                    } else {
                                        rewardDialog = UnlockAdsDialog(
                                            context,
                                            title,
                                            R.mipmap.banner_sticker_default,
                                            getString(R.string.unlockAdLoading),
                                            getString(R.string.retryUnlockAd),
                                            BackgroundAdClickHandler(this@BackgroundShopFragment, packageInfo)
                                        )
                                        (rewardDialog as UnlockAdsDialog).show()
                                    }
                                }
                            } else {
                                listener?.onVipRequest(packageInfo.pgId)
                            }
                        }
                    } else {
                        if (packageInfo.isAllowBuy()) {
                            // allow buy
                            if (vip) {
                                // vip can use it
                                if (packageInfo.isDownload()) {
                                    listener?.onUseBackgroundPackage(packageInfo.id)
                                } else {
                                    startDownload(packageInfo)
                                }
                            } else {
                                // vip is none
                                listener?.onVipRequest(packageInfo.pgId)
                            }
                        } else {
                            // free
                            if (packageInfo.isDownload()) {
                                listener?.onUseBackgroundPackage(packageInfo.id)
                            } else {
                                startDownload(packageInfo)
                            }
                        }
                    }
                }
            }

        }

    /**
     * Adds a progress entry for the package to the adapter and checks whether its backgrounds are
     * already on disk. It then either runs a short progress animation that completes the package
     * itself, or downloads the files while a longer animation runs. Completion sets the downloaded
     * flag (only if no file failed), tells the adapter, saves the row and cancels the animation.
     */
    private fun startDownload(packageInfo: BackgroundPackageInfo) {
        adapter?.let {
            val aId = packageInfo.pgId
            it.useDirectLoad = true
            var hasItem = false
            // At most one progress entry is kept per pgId. A repeated tap reuses the entry but
            // still starts the download and animation again.
            for (i in it.downloadItems.indices) {
                val item = it.downloadItems[i]
                if (item.pgId == aId) {
                    hasItem = true
                    break
                }
            }
            if (!hasItem) {
                // 添加item
                val bean = DownloadItemProgressBean()
                bean.pgId = aId
                val pos = it.packageList.indexOfFirst { beanInfo ->
                    beanInfo.pgId == aId
                }
                it.downloadItems.add(bean)
                if (pos > -1) it.notifyItemChanged(pos)
            }
        }

        val fileName = packageInfo.name
        var doneCount = 0
        var hasFailed = false
        // Both success and failure callbacks count toward bgSum. The download ends once doneCount
        // reaches it, but the package is marked downloaded only if no file failed.
        val count = packageInfo.bgSum
        var isDownloaded = false

        val fileDirectory = StringBuilder().append("backgrounds")
            .append(File.separator).append(fileName).append(File.separator).toString()
        val baseDir = StoragePaths.baseDir

        // internal cache dir when no external storage is available, external cache dir otherwise
        val cachePath =
            if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState() && Environment.isExternalStorageRemovable()) {
                // The internal cache is used only when external storage is both unmounted and
                // removable. Every other case uses the external cache directory.
                AppApplication.appContext!!.cacheDir.path
            } else {
                AppApplication.appContext!!.externalCacheDir!!.path
            }

        // The final folder is <cache>/rescache/backgrounds/<name>/. The trailing separator is
        // trimmed from saveDir and added back, so exactly one separator joins the parts. For
        // example, cache /c and name spring give /c/rescache/backgrounds/spring/.
        var saveDir = StringBuilder()
            .append(cachePath)
            .append(File.separator)
            .append("rescache")
            .append(File.separator)
            .toString()
        val resFolder = File(saveDir)
        if (!resFolder.exists()) {
            resFolder.mkdirs()
        }
        if (saveDir.endsWith(File.separator)) {
            saveDir = saveDir.substring(0, saveDir.length - 1)
        }

        var absoluteLocalPath = if (fileDirectory.startsWith(File.separator)) {
            (saveDir + fileDirectory)
        } else {
            (saveDir + File.separator + fileDirectory)
        }

        if (!absoluteLocalPath.endsWith(File.separator))
            absoluteLocalPath = StringBuilder().append(absoluteLocalPath)
                .append(File.separator).toString()
        // File drops the trailing separator, so parentFile is the backgrounds folder, and that is
        // what gets created. The package folder itself is not created here.
        val targetFile = File(absoluteLocalPath)
        val prepareFile = targetFile.parentFile
        if (!prepareFile.exists()) {
            prepareFile.mkdirs()
        }
        // Counts the files whose names do not contain icon. The package counts as already
        // downloaded only when bgSum is positive and at least that many such files exist. For
        // example, bgSum 5 with five background files plus icon.png gives count 5, so nothing is
        // downloaded.
        val folder = File(absoluteLocalPath)
        if (folder.exists()) {
            val files = folder.list()
            files?.let {
                var count = 0
                var hasBackground = false
                for (fileItem in it) {
                    if (!fileItem.contains("icon")) {
                        count++
                        hasBackground = true
                    }
                }

                if (packageInfo.bgSum > 0 && count >= packageInfo.bgSum) {
                    if (hasBackground) {
                        isDownloaded = true
                    }
                }
            }
        }

        // Packages already on disk get a 3 s animation that finishes the job itself. Downloads get
        // a 10 s animation that the last file callback cancels; otherwise it stops at 99.
        val duration: Long = if (isDownloaded) 3000 else 10000

        // The animated value goes from 0 to 99 and is written into this package's progress entry
        // on every frame.
        val animator = ValueAnimator.ofInt(0, 99)
        if (!isDownloaded) {
            val bgDownloader = BackgroundDownloader.getInstance()
            bgDownloader.downloadBackgrounds(
                packageInfo.pgId,
                fileName,
                false,
                object : SingleDownloadCallback {
                    // doneCount is raised before the destroyed check. Each finished file is then
                    // checked on an IO thread, and the main-thread step completes the package once
                    // doneCount reaches count.
                    override fun onDownload(filePath: String?) {
                        ++doneCount
                        if (destroyed) return

                        val checkObservable =
                            Observable.create(object : ObservableOnSubscribe<Int> {
                                override fun subscribe(emitter: ObservableEmitter<Int>) {
                                    val progress = ((doneCount / count.toFloat()).toInt())
                                    // A damaged file is deleted; it still counts as done but keeps
                                    // the package from being marked downloaded.
                                    if (FileUtils.isDamagedImage(filePath)) {
                                        FileUtils.deleteFile(filePath)
                                        hasFailed = true
                                    }
                                    emitter.onNext(progress)
                                }
                            })

                        checkObservable.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : Consumer<Int?> {
                                override fun accept(t: Int?) {
                                    // Completion runs when doneCount has reached count. The
                                    // emitted progress value is not read here.
                                    if (doneCount >= count) {
                                        if (!hasFailed) packageInfo.setIsDownload(true)
                                        adapter?.downloadDone(packageInfo.pgId)
                                        BackgroundPackageRepository.getInstance().update(packageInfo)
                                        animator.cancel()
                                    }
                                }
                            })
                    }

                    // A failed file still counts toward doneCount and sets hasFailed, so the
                    // package finishes but stays marked as not downloaded.
                    override fun onFail(srcUrl: String?) {
                        ++doneCount
                        hasFailed = true
                        if (destroyed) return

                        val checkObservable =
                            Observable.create(object : ObservableOnSubscribe<Int> {
                                override fun subscribe(emitter: ObservableEmitter<Int>) {
                                    val progress = ((doneCount / count.toFloat()).toInt())
                                    emitter.onNext(progress)
                                }
                            })

                        checkObservable.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : Consumer<Int?> {
                                override fun accept(t: Int?) {
                                    if (doneCount >= count) {
                                        if (!hasFailed) packageInfo.setIsDownload(true)
                                        adapter?.downloadDone(packageInfo.pgId)
                                        BackgroundPackageRepository.getInstance().update(packageInfo)
                                        animator.cancel()
                                    }
                                }
                            })
                    }
                })
        }

        animator.duration = duration
        animator.interpolator = AccelerateDecelerateInterpolator()
        // Each frame updates the matching progress entry and redraws its row. Frames are skipped
        // for the adapter when no entry or no row matches the pgId.
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val value = animation.animatedValue as Int
                adapter?.let {
                    val downloadItem = it.downloadItems.find { item: DownloadItemProgressBean ->
                        item.pgId == packageInfo.pgId
                    }
                    if (downloadItem != null) {
                        downloadItem.progress = value

                        val pos = it.packageList.indexOfFirst { beanInfo ->
                            beanInfo.pgId == packageInfo.pgId
                        }
                        if (pos > -1) {
                            it.notifyItemChanged(pos)
                        }
                    }
                }

                // For files already on disk this is the only completion path. At 99 it sets and
                // saves the flag, tells the adapter and stops the animation.
                if (isDownloaded && value >= 99) {
                    packageInfo.setIsDownload(true)
                    adapter?.downloadDone(packageInfo.pgId)
                    BackgroundPackageRepository.getInstance().update(packageInfo)
                    animator.cancel()
                }
            }

        })
        animator.start()
    }
}

/**
 * Reads every package from the repository, sorts them by sortNumber and emits the list once. An
 * empty table emits nothing.
 */
private object PackageLoader : ObservableOnSubscribe<List<BackgroundPackageInfo>?> {
    override fun subscribe(emitter: ObservableEmitter<List<BackgroundPackageInfo>?>) {
        // query background packages from database
        val packageRepository = BackgroundPackageRepository.getInstance()
        val packages: MutableList<BackgroundPackageInfo> =
            packageRepository.allBackgroundPackages
        if (packages.size > 0) {
            // sort by sort numbers
            if (packages.size > 1) {
                // compareValues sorts in ascending order, so sort numbers 3, 1, 2 come out as 1,
                // 2, 3. A single row is emitted without sorting.
                packages.sortWith(Comparator { o1, o2 ->
                    return@Comparator compareValues(o1.sortNumber, o2.sortNumber)
                })
            }
            emitter.onNext(packages)
        }
    }

}
