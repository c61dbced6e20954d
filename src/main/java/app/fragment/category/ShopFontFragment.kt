/*
 * Shows the shop list of font packages and keeps it in step with the server. Locally stored
 * packages are read from FontPackageManager on the io scheduler, sorted by sortNumber and shown
 * through a fresh FontPackageAdapter. The server list then comes back through fontListCallback,
 * which updates changed local records, inserts new ones and reloads the list if the store changed.
 * Taps on a row's use action pass through VIP, unlock and buy rules and lead to the host listener,
 * a rewarded-ad unlock dialog, or startDownload. Banner results go through bannerCallback, which
 * retries a capped number of times per package. fontPackages, the adapter's downloadItems and the
 * rewarded-ad flags are shared across these paths and only touched on the main thread.
 */
package app.fragment.category

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FontPackageAdapter
import app.data.FontPackageManager
import app.dialog.UnlockAdsDialog
import app.file.FileUtils
import app.permission.AppUtils
import app.permission.StoragePaths
import app.server.download.FontDownloadManager
import e.a.a.h.d0.callbacks.DownloadFinishCallback
import e.a.a.h.d0.callbacks.FontPackageCallback
import e.a.a.h.d0.callbacks.ProgressDownloadCallback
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
import photo.layout.collagemaker.AppApplication
import photo.layout.collagemaker.R
import photo.layout.collagemaker.bean.DownloadItemProgressBean
import photo.layout.collagemaker.bean.FontBannerRedownloadBean
import photo.layout.collagemaker.database.model.FontPackageInfo
import photo.layout.collagemaker.module.server.response.ResponseFontPackage
import photo.layout.collagemaker.widget.CustomRecyclerLayoutManager
import java.io.File
import java.util.Comparator

/**
 * Suppresses deprecation warnings for older API calls used below, such as the RewardedAd
 * constructor and isLoaded.
 */
@Suppress("DEPRECATION")
class ShopFontFragment : BaseLazyFragment() {

    /**
     * Host callbacks for row clicks, use, and VIP requests; when null, every such action is
     * dropped through the safe calls.
     */
    var listener: ShopFontListener? = null
    /**
     * Rebuilt on each non-empty local load and null before the first one, so the download helpers
     * use safe calls and skip adapter work until a list is shown.
     */
    private var adapter: FontPackageAdapter? = null
    /**
     * Latest unlock dialog shown; the rewarded-ad callbacks dismiss it or ask it to show a retry.
     */
    var unlockDialog: UnlockAdsDialog? = null

    /**
     * Current rewarded ad; replaced by each load in loadRewardedAd and cleared once a reward is
     * earned, so the next unlock loads a new one.
     */
    var rewardedAd: RewardedAd? = null
    /**
     * True from the start of loadAd until either load callback runs; loadRewardedAd and
     * showRewardFontAd use it to avoid a second concurrent load.
     */
    private var rewardLoading = false
    /**
     * Set when a show was requested before the ad was ready; onRewardedAdLoaded then shows the ad
     * at once if the unlock dialog is still up, and clears the flag.
     */
    private var showRewardPending = false

    /**
     * Backing list for the adapter, replaced in place only when a non-empty local list loads, so
     * an empty reload keeps the rows already on screen. Indices here are the row positions passed
     * to notifyItemChanged.
     */
    private val fontPackages = ArrayList<FontPackageInfo>()
    /**
     * Retry records for banner downloads, one per pgId, kept for the fragment's lifetime so the
     * retry cap holds across repeated failures.
     */
    private val redownloadBeans = ArrayList<FontBannerRedownloadBean>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_shop_font, container, false)
    }

    /**
     * Uses the fragment context, or the application instance if the fragment has none; with
     * neither, the list and the retry button are left unset.
     */
    override fun initView() {
        super.initView()

        var context: Context? = context
        if (context == null) {
            context = AppApplication.instance
        }
        if (context != null) {
            val layoutManager = CustomRecyclerLayoutManager(context)
            layoutManager.orientation = RecyclerView.VERTICAL
            val rvShopFonts = requireView().findViewById<RecyclerView>(R.id.rvShopFonts)!!
            rvShopFonts.layoutManager = layoutManager
            requireView().findViewById<RelativeLayout>(R.id.rlTryAgainFont)!!.setOnClickListener {
                // Taps are ignored while released is set; both fetch callbacks clear it.
                if (released) {
                    return@setOnClickListener
                }
                // Shows the loading text and disables the empty layout's clicks before the fetch
                // restarts; onFail restores the try-again state if it fails again.
                requireView().findViewById<TextView>(R.id.tvTryAgainFont)!!.setText(R.string.loading)
                requireView().findViewById<LinearLayout>(R.id.llFontEmpty)!!.isClickable = false
                asyncResources()
            }
        }
    }

    /**
     * Local packages are shown first, so the cached list appears without waiting for the network,
     * then the server fetch refines it.
     */
    override fun initResources() {
        loadFontPackages(false)
        asyncResources()
    }

    override fun asyncResources() {
        super.asyncResources()

        // The spinner stays visible until one of fontListCallback's methods hides it.
        requireView().findViewById<ProgressBar>(R.id.pbShopFontPackages)!!.visibility = View.VISIBLE

        // The result arrives asynchronously in fontListCallback.
        FontDownloadManager.getInstance().fetchFontPackages(0, fontListCallback)
    }

    private val fontListCallback = object : FontPackageCallback {

        // Merges the server list into the local store. A response entry matches a local record
        // only when both names are non-empty and equal. Nullable response fields replace local
        // values only when non-null, while the flags, exampleSum and sortNumber always replace
        // them. Example: the server returns A, identical to its local record, and B, which is new.
        // A goes unchanged into neither list, B is inserted, and loadFontPackages(true) reloads.
        override fun onSuccess(responseFontPackages: List<ResponseFontPackage>) {
            // Cleared before the destroyed check, so a retry tap works again after any reply.
            released = false
            if (destroyed) {
                return
            }

            // Hides the spinner that asyncResources showed.
            if (requireView().findViewById<ProgressBar>(R.id.pbShopFontPackages)!!.visibility == View.VISIBLE) {
                requireView().findViewById<ProgressBar>(R.id.pbShopFontPackages)!!.visibility = View.GONE
            }

            val fontPackageManager = FontPackageManager.getInstance()
            var fontPackageInfo: FontPackageInfo?
            var update: Boolean
            var needReloadData = false
            val modifies = ArrayList<FontPackageInfo>()
            // A single snapshot of the store taken before the loop; records inserted below are not
            // added to it.
            val localFontPackages = fontPackageManager.allFontPackages as ArrayList<FontPackageInfo>
            for (responseFontPackage in responseFontPackages) {
                // Both are reset for each response entry. fontPackageInfo stays null unless a
                // field of the matched record differs.
                fontPackageInfo = null
                update = false
                for (localFontPackage in localFontPackages) {
                    if (!TextUtils.isEmpty(responseFontPackage.name)
                        && !TextUtils.isEmpty(localFontPackage.name)
                        && responseFontPackage.name == localFontPackage.name
                    ) {
                        // A null server id never clears the local pgId.
                        if (responseFontPackage.id != null && localFontPackage.pgId != responseFontPackage.id) {
                            localFontPackage.pgId = responseFontPackage.id
                            fontPackageInfo = localFontPackage
                        }
                        if (localFontPackage.isNeedVip != responseFontPackage.isNeedVip) {
                            // The first changed field picks the local record, and later fields
                            // reuse it. Since both names point to the same object, every change
                            // lands on the matched record.
                            fontPackageInfo = fontPackageInfo ?: localFontPackage
                            fontPackageInfo.isNeedVip = responseFontPackage.isNeedVip
                        }
                        if (localFontPackage.isAllowBuy != responseFontPackage.isAllowBuy) {
                            fontPackageInfo = fontPackageInfo ?: localFontPackage
                            fontPackageInfo.isAllowBuy = responseFontPackage.isAllowBuy
                        }
                        if (localFontPackage.isAllowUnlock != responseFontPackage.isAllowUnlock) {
                            fontPackageInfo = fontPackageInfo ?: localFontPackage
                            fontPackageInfo.isAllowUnlock = responseFontPackage.isAllowUnlock
                        }
                        if (localFontPackage.exampleSum != responseFontPackage.exampleSum) {
                            fontPackageInfo = fontPackageInfo ?: localFontPackage
                            fontPackageInfo.exampleSum = responseFontPackage.exampleSum
                        }
                        if (responseFontPackage.shopTitle != null
                            && localFontPackage.shopTitle != responseFontPackage.shopTitle
                        ) {
                            fontPackageInfo = fontPackageInfo ?: localFontPackage
                            fontPackageInfo.shopTitle = responseFontPackage.shopTitle
                        }
                        if (responseFontPackage.showText != null
                            && localFontPackage.showText != responseFontPackage.showText
                        ) {
                            fontPackageInfo = fontPackageInfo ?: localFontPackage
                            fontPackageInfo.showText = responseFontPackage.showText
                        }
                        if (responseFontPackage.fontPath != null
                            && localFontPackage.fontPath != responseFontPackage.fontPath
                        ) {
                            fontPackageInfo = fontPackageInfo ?: localFontPackage
                            fontPackageInfo.fontPath = responseFontPackage.fontPath
                        }
                        if (responseFontPackage.size != null
                            && localFontPackage.size != responseFontPackage.size
                        ) {
                            fontPackageInfo = fontPackageInfo ?: localFontPackage
                            fontPackageInfo.size = responseFontPackage.size
                        }
                        if (responseFontPackage.price != null
                            && localFontPackage.price != responseFontPackage.price
                        ) {
                            fontPackageInfo = fontPackageInfo ?: localFontPackage
                            fontPackageInfo.price = responseFontPackage.price
                        }
                        if (responseFontPackage.purchaseSku != null
                            && localFontPackage.purchaseSku != responseFontPackage.purchaseSku
                        ) {
                            fontPackageInfo = fontPackageInfo ?: localFontPackage
                            fontPackageInfo.purchaseSku = responseFontPackage.purchaseSku
                        }
                        if (responseFontPackage.bannerPath != null
                            && localFontPackage.bannerPath != responseFontPackage.bannerPath
                        ) {
                            fontPackageInfo = fontPackageInfo ?: localFontPackage
                            fontPackageInfo.bannerPath = responseFontPackage.bannerPath
                        }
                        if (localFontPackage.sortNumber != responseFontPackage.sortNumber) {
                            fontPackageInfo = fontPackageInfo ?: localFontPackage
                            fontPackageInfo.sortNumber = responseFontPackage.sortNumber
                        }
                        if (responseFontPackage.fontBannerHash != null
                            && localFontPackage.fontBannerHash != responseFontPackage.fontBannerHash
                        ) {
                            fontPackageInfo = fontPackageInfo ?: localFontPackage
                            fontPackageInfo.fontBannerHash = responseFontPackage.fontBannerHash
                        }
                        if (responseFontPackage.fontHash != null
                            && localFontPackage.fontHash != responseFontPackage.fontHash
                        ) {
                            fontPackageInfo = fontPackageInfo ?: localFontPackage
                            fontPackageInfo.fontHash = responseFontPackage.fontHash
                        }
                        // Marks the entry as matched even when nothing changed, so it is not
                        // inserted again below.
                        update = true
                        break
                    }
                }
                // Only records with at least one changed field are collected for the batch update.
                if (fontPackageInfo != null) {
                    modifies.add(fontPackageInfo)
                }
                //need add
                if (!update) {
                    // An unmatched entry, including one with an empty name, becomes a new record
                    // with every field copied as sent, nulls included.
                    fontPackageInfo = FontPackageInfo()
                    fontPackageInfo.pgId = responseFontPackage.id
                    fontPackageInfo.name = responseFontPackage.name
                    fontPackageInfo.shopTitle = responseFontPackage.shopTitle
                    fontPackageInfo.showText = responseFontPackage.showText
                    fontPackageInfo.bannerPath = responseFontPackage.bannerPath
                    fontPackageInfo.fontPath = responseFontPackage.fontPath
                    fontPackageInfo.exampleSum = responseFontPackage.exampleSum
                    fontPackageInfo.isNeedVip = responseFontPackage.isNeedVip
                    fontPackageInfo.isAllowBuy = responseFontPackage.isAllowBuy
                    fontPackageInfo.isAllowUnlock = responseFontPackage.isAllowUnlock
                    fontPackageInfo.size = responseFontPackage.size
                    fontPackageInfo.price = responseFontPackage.price
                    fontPackageInfo.purchaseSku = responseFontPackage.purchaseSku
                    fontPackageInfo.sortNumber = responseFontPackage.sortNumber
                    fontPackageInfo.fontBannerHash = responseFontPackage.fontBannerHash
                    fontPackageInfo.fontHash = responseFontPackage.fontHash
                    fontPackageManager.insert(fontPackageInfo)
                    needReloadData = true
                }
            }
            // All changed records are written in one batch, and any change triggers a reload.
            if (modifies.size > 0) {
                fontPackageManager.update(modifies)
                needReloadData = true
            }
            if (needReloadData) {
                // isRetry true makes an empty result show the try-again text.
                loadFontPackages(true)
            }

            // Runs FontBannerCollector over the whole response on the io scheduler and delivers
            // its output to FontBannerDownloadConsumer on the main thread, holding a reference to
            // this fragment.
            Observable.create(FontBannerCollector(responseFontPackages))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FontBannerDownloadConsumer(this@ShopFontFragment))
        }

        // Hides the spinner. The empty and try-again state appears only if no local packages are
        // loaded, so a cached list stays visible when the network fails.
        override fun onFail() {
            released = false
            if (destroyed) {
                return
            }

            if (requireView().findViewById<ProgressBar>(R.id.pbShopFontPackages)!!.visibility == View.VISIBLE) {
                requireView().findViewById<ProgressBar>(R.id.pbShopFontPackages)!!.visibility = View.GONE
            }

            if (fontPackages.size == 0) {
                requireView().findViewById<LinearLayout>(R.id.llFontEmpty)!!.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvTryAgainFont)!!.setText(R.string.tryAgain)
                requireView().findViewById<RelativeLayout>(R.id.rlTryAgainFont)!!.isClickable = true
            }
        }
    }

    /**
     * Reads and sorts the store on the io scheduler, then updates the list on the main thread. The
     * loader emits nothing for an empty store, so in that case the subscriber block does not run.
     */
    private fun loadFontPackages(isRetry: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.pbShopFontPackages)!!.visibility = View.VISIBLE
        Observable.create(FontPackageLoader)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                @Suppress("UNCHECKED_CAST")
                val loadFontPackages = result as List<FontPackageInfo>
                // Exceptions from the UI work are dropped, for example requireView throwing once
                // the view is gone.
                try {
                    if (loadFontPackages.isNotEmpty()) {
                        fontPackages.clear()
                        fontPackages.addAll(loadFontPackages)
                    }

                    // The empty state is shown only while not released. The try-again text is set
                    // only on reloads caused by a server merge.
                    if (fontPackages.size == 0) {
                        if (!released) {
                            requireView().findViewById<LinearLayout>(R.id.llFontEmpty)!!.visibility = View.VISIBLE
                            requireView().findViewById<LinearLayout>(R.id.llFontEmpty)!!.isClickable = true
                            if (isRetry) {
                                requireView().findViewById<TextView>(R.id.tvTryAgainFont)!!.setText(R.string.tryAgain)
                            }
                        }
                    } else {
                        var context: Context? = context
                        if (context == null) {
                            context = AppApplication.instance?.applicationContext
                        }
                        if (context != null) {
                            // A new adapter is built over the same fontPackages list on every
                            // load, instead of notifying the old one.
                            adapter = FontPackageAdapter(context, fontPackages, itemListener)
                            requireView().findViewById<RecyclerView>(R.id.rvShopFonts)!!.adapter = adapter
                            requireView().findViewById<ProgressBar>(R.id.pbShopFontPackages)!!.visibility = View.GONE
                            requireView().findViewById<LinearLayout>(R.id.llFontEmpty)!!.visibility = View.GONE
                        }
                    }
                } catch (e: Exception) {
                }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Emits the stored packages at most once, sorted, and never completes. For an empty store it
     * emits nothing.
     */
    private object FontPackageLoader : ObservableOnSubscribe<List<FontPackageInfo>> {

        /**
         * Sorts by ascending sortNumber. Example: 3, 1, 2 becomes 1, 2, 3. sortWith is stable, so
         * equal numbers keep their stored order.
         */
        class SortNumberComparator : Comparator<FontPackageInfo> {
            override fun compare(thiz: FontPackageInfo, thut: FontPackageInfo): Int {
                return compareValues(thiz.sortNumber, thut.sortNumber)
            }
        }

        override fun subscribe(emitter: ObservableEmitter<List<FontPackageInfo>>) {
            val fontPackages = FontPackageManager.getInstance().allFontPackages
            if (fontPackages.isNotEmpty()) {
                // Sorts the manager's returned list in place before emitting it.
                if (fontPackages.size > 1) fontPackages.sortWith(SortNumberComparator())
                emitter.onNext(fontPackages)
            }
        }
    }

    private val itemListener = object : FontPackageAdapter.FontPackageListener {
        // Passes the row's id, not the server pgId, to the host.
        override fun onItemClick(packageInfo: FontPackageInfo) {
            if (packageInfo == null) {
                return
            }
            listener?.onPackageClick(packageInfo.id)
        }

        // Chooses the action for a use tap. A package that needs VIP is used or downloaded by VIP
        // users. For other users, it needs an ad unlock when unlock is allowed, or a VIP request
        // otherwise. A package that doesn't need VIP but allows buying is open only to VIP users.
        // A package with neither flag is always used or downloaded. Example: needVip, not VIP,
        // allowUnlock, not yet unlocked leads to the ad dialog; once unlocked, the same tap
        // downloads or uses the package.
        override fun onUseClick(packageInfo: FontPackageInfo) {
            if (packageInfo == null) {
                return
            }
            val isVip = AppUtils.isVip()
            if (packageInfo.isNeedVip) {
                if (isVip) {
                    if (packageInfo.isDownload) {
                        listener?.onUseFontPackage(packageInfo.id)
                    } else {
                        startDownload(packageInfo)
                    }
                } else {
                    if (packageInfo.isAllowUnlock) {
                        if (!packageInfo.isUnlocked) {
                            val id = packageInfo.id
                            // Starts loading the ad before the dialog opens, so it may be ready by
                            // the time the user asks for it.
                            loadRewardedAd(id)
                            val unlockText = getString(R.string.watchAdUnlock)
                            // Uses the cached banner image in the dialog if the file exists, and
                            // the default drawable otherwise. Each variant has its own listener
                            // class.
                            val resPath = StoragePaths.getCacheResourcePath("fontBanner" + File.separator + packageInfo.bannerPath, true)
                            if (FileUtils.isExist(resPath)) {
                                unlockDialog = UnlockAdsDialog(context, unlockText, resPath, getString(R.string.unlockAdLoading), getString(R.string.retryUnlockAd), FontUnlockListenerA(this@ShopFontFragment, packageInfo))
                                unlockDialog!!.show()
                            } else {
                                unlockDialog = UnlockAdsDialog(context, unlockText, R.mipmap.banner_sticker_default, getString(R.string.unlockAdLoading), getString(R.string.retryUnlockAd), FontUnlockListenerB(this@ShopFontFragment, packageInfo))
                                unlockDialog!!.show()
                            }
                        } else {
                            if (packageInfo.isDownload) {
                                listener?.onUseFontPackage(packageInfo.id)
                            } else {
                                startDownload(packageInfo)
                            }
                        }
                    } else {
                        // Non-VIP user and no ad unlock allowed, so only the VIP route is offered,
                        // keyed by pgId.
                        listener?.onVipRequest(packageInfo.pgId)
                    }
                }
            } else {
                if (packageInfo.isAllowBuy) {
                    if (isVip) {
                        if (packageInfo.isDownload) {
                            listener?.onUseFontPackage(packageInfo.id)
                        } else {
                            startDownload(packageInfo)
                        }
                    } else {
                        // A buyable package is open only to VIP users; everyone else is sent to
                        // the VIP request.
                        listener?.onVipRequest(packageInfo.pgId)
                    }
                } else {
                    if (packageInfo.isDownload) {
                        listener?.onUseFontPackage(packageInfo.id)
                    } else {
                        startDownload(packageInfo)
                    }
                }
            }
        }
    }

    /**
     * Adds a progress entry for the pgId to adapter.downloadItems if none exists, and refreshes
     * its row. It then deletes any existing font file and starts the download. A 10-second
     * animator drives the row's progress from 0 to 90 while the real transfer runs. Completion or
     * failure is reported through FontDownloadCallback, which stops the animator.
     */
    private fun startDownload(packageInfo: FontPackageInfo) {
        adapter?.let {
            val pgId = packageInfo.pgId
            it.loadFromLocal = true
            var needAdd = true
            // Prevents a second progress entry for the same pgId.
            for (item in it.downloadItems) {
                if (item.pgId == pgId) {
                    needAdd = false
                    break
                }
            }
            if (needAdd) {
                val item = DownloadItemProgressBean()
                item.pgId = pgId
                it.downloadItems.add(item)

                // Row positions are looked up by pgId in the adapter's own list.
                val index = it.fontPackages.indexOfFirst { packageInfo -> packageInfo.pgId == pgId }
                if (index > -1) it.notifyItemChanged(index)
            }
        }

        //remove local resource first
        val resPath = StoragePaths.getCacheResourcePath("fonts" + File.separator + packageInfo.fontPath, false)
        if (FileUtils.isExist(resPath)) {
            FileUtils.deleteFile(resPath)
        }

        // The same animator is given to the callback, which cancels it on success or failure.
        val valueAnimator = ValueAnimator.ofInt(0, 90)
        FontDownloadManager.getInstance().downloadFont(packageInfo.pgId, packageInfo.fontPath, packageInfo.fontHash, FontDownloadCallback(packageInfo, valueAnimator))
        // 10000 ms with accelerate-decelerate easing, so progress moves slowly at both ends.
        // Around the midpoint, at 5 s, the value is near 45, and it never passes 90 on its own.
        valueAnimator.duration = (10000).toLong()
        valueAnimator.interpolator = AccelerateDecelerateInterpolator()
        valueAnimator.addUpdateListener { animation ->
            val value = animation!!.animatedValue as Int
            val adapter = adapter
            if (adapter != null) {
                val pgId = packageInfo.pgId
                var item: DownloadItemProgressBean? = null
                for (ei in adapter.downloadItems) {
                    if (ei.pgId == pgId) {
                        item = ei
                        break
                    }
                }
                // With no entry left, the frame is skipped and the row keeps its current state.
                if (item == null) return@addUpdateListener
                item.progress = value
                val index = adapter.fontPackages.indexOfFirst { packageInfo -> packageInfo.pgId == pgId }
                if (index > -1) adapter.notifyItemChanged(index)
            }
        }
        valueAnimator.start()
    }

    /**
     * Bound to one package and its animator, so several downloads can run at once, each updating
     * only its own row.
     */
    private inner class FontDownloadCallback internal constructor(
        private val packageInfo: FontPackageInfo,
        private val valueAnimator: ValueAnimator
    ) : ProgressDownloadCallback {
        /**
         * Stops the animation, removes this pgId's progress entry and refreshes its row. The loop
         * stops after the first removal, so the index shift after removeAt has no effect.
         */
        override fun onFail() {
            valueAnimator.cancel()
            val adapter = adapter ?: return
            val pgId = this.packageInfo.pgId
            for (index in 0 until adapter.downloadItems.size) {
                if (adapter.downloadItems[index].pgId == pgId) {
                    adapter.downloadItems.removeAt(index)
                    val position = adapter.fontPackages.indexOfFirst { packageInfo -> packageInfo.pgId == pgId }
                    if (position > -1) adapter.notifyItemChanged(position)
                    break
                }
            }
        }

        /**
         * Real byte progress is ignored; the animator alone drives the bar.
         */
        override fun onProgress(i: Int) {
        }

        /**
         * path and md5 are not used. The single value from DownloadProgressSource only moves the
         * completion work onto the main thread through DownloadDoneConsumer.
         */
        override fun onDownload(path: String?, md5: String?) {
            if (destroyed) {
                return
            }
            Observable.create(DownloadProgressSource)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DownloadDoneConsumer())
        }

        /**
         * Handles the case where the download manager reports the file as already present,
         * finishing the same way as a download.
         */
        override fun onExist(path: String?) {
            if (destroyed) {
                return
            }
            Observable.create(ExistProgressSource)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ExistDoneConsumer())
        }

        /**
         * Ignores the emitted value. It marks the package downloaded, tells the adapter, persists
         * the flag and stops the animator.
         */
        private inner class DownloadDoneConsumer internal constructor() : Consumer<Int> {
            @Throws(Exception::class)
            override fun accept(progress: Int) {
                packageInfo.isDownload = true
                adapter?.downloadDone(packageInfo.pgId)
                FontPackageManager.getInstance().update(packageInfo)
                valueAnimator.cancel()
            }
        }

        /**
         * Same completion steps as DownloadDoneConsumer, for the already-present case.
         */
        private inner class ExistDoneConsumer internal constructor() : Consumer<Int> {
            @Throws(Exception::class)
            override fun accept(integer: Int?) {
                packageInfo.isDownload = true
                adapter?.downloadDone(packageInfo.pgId)
                FontPackageManager.getInstance().update(packageInfo)
                valueAnimator.cancel()
            }
        }
    }

    /**
     * Emits a single 100 and never completes. The value only triggers the subscriber.
     */
    private object DownloadProgressSource : ObservableOnSubscribe<Int> {
        override fun subscribe(emitter: ObservableEmitter<Int>) {
            emitter.onNext(100)
        }
    }

    private object ExistProgressSource : ObservableOnSubscribe<Int> {
        override fun subscribe(emitter: ObservableEmitter<Int>) {
            emitter.onNext(100)
        }
    }

    /**
     * Checks the image file on the calling scheduler (io here) and emits true if FileUtils reports
     * it damaged.
     */
    private class DamagedImageChecker(private val path: String) : ObservableOnSubscribe<Boolean> {
        override fun subscribe(emitter: ObservableEmitter<Boolean>) {
            emitter.onNext(FileUtils.isDamagedImage(path))
        }

    }

    /**
     * Looks up by row id, not pgId, and counts the position while scanning, so position equals the
     * row index. Example: a match in the third element gives position 2. When nothing matches,
     * packageInfo stays null and nothing changes.
     */
    override fun unlockById(id: Long) {
        if (fontPackages.size <= 0) return
        var position = 0
        var packageInfo: FontPackageInfo? = null
        for (packageInfo0 in fontPackages) {
            if (packageInfo0.id == id) {
                packageInfo = packageInfo0
                break
            }
            position++
        }
        if (position > -1 && packageInfo != null) {
            // Persisted at once, so the unlock survives reloads from the store.
            packageInfo.isUnlocked = true
            FontPackageManager.getInstance().update(packageInfo)
            adapter?.notifyItemChanged(position)
        }
    }

    /**
     * Same lookup as unlockById, but it marks the package downloaded instead of unlocked.
     */
    override fun downloadById(id: Long) {
        if (fontPackages.size <= 0) return
        var position = 0
        var packageInfo: FontPackageInfo? = null
        for (packageInfo0 in fontPackages) {
            if (packageInfo0.id == id) {
                packageInfo = packageInfo0
                break
            }
            position++
        }
        if (position > -1 && packageInfo != null) {
            packageInfo.isDownload = true
            FontPackageManager.getInstance().update(packageInfo)
            adapter?.notifyItemChanged(position)
        }
    }

    /**
     * Receives banner download results and is also passed to each retry in redownloadBanner.
     */
    val bannerCallback = object : DownloadFinishCallback {
        // Any failure goes through the capped retry.
        override fun onFail(number: String?, url: String?, md5: String?) {
            redownloadBanner(number, url, md5)
        }

        // number carries the pgId, as the row match below shows. The file is checked on the io
        // scheduler. A damaged file is deleted and retried. A valid one refreshes the matching row
        // so the banner appears.
        override fun onFinish(number: String, url: String, path: String, md5: String) {
            Observable.create(DamagedImageChecker(path))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { option ->
                    val isDamaged = option as Boolean
                    if (isDamaged) {
                        FileUtils.deleteFile(path)
                        redownloadBanner(number, url, md5)
                    } else {
                        if (fontPackages.size > 0) {
                            val index = fontPackages.indexOfFirst { fp -> fp.pgId == number }
                            if (index > -1) adapter?.notifyItemChanged(index)
                        }
                    }
                }
        }
    }

    /**
     * Keeps one record per pgId. A record below 4 retries is incremented and retried. At 4 or
     * more, retrying stops. Example: a record at 3 becomes 4 and downloads again. The next failure
     * finds 4, sets canRedownload to false, and no further request is sent. A null pgId or url is
     * ignored.
     */
    private fun redownloadBanner(pgId: String?, url: String?, md5: String?) {
        if (pgId != null && url != null) {
            var canRedownload = true
            var existed = false
            //check exist redownload
            for (bean in redownloadBeans) {
                if (bean.pgId != null && bean.pgId == pgId) {
                    if (bean.retryTimes < 4) {
                        bean.retryTimes++
                        existed = true
                        break
                    } else {
                        canRedownload = false
                        existed = true
                    }
                }
            }

            // The first failure for a pgId creates its record and then retries.
            if (!existed) {
                redownloadBeans.add(FontBannerRedownloadBean(pgId, url))
            }

            if (canRedownload) {
                FontDownloadManager.getInstance().downloadFontBanner(pgId, url, md5, bannerCallback)
            }
        }
    }

    /**
     * Marks a show as pending. If a loaded ad is present, it shows now with FontRewardAdCallbackA
     * and clears the flag. Otherwise it starts a load unless one is already running. The pending
     * flag then lets onRewardedAdLoaded show the ad with the callback built in loadRewardedAd.
     */
    fun showRewardFontAd(fontPackageId: Long) {
        showRewardPending = true
        val callback = FontRewardAdCallbackA(this, fontPackageId, fontPackageId)
        val nowAd = rewardedAd
        if (nowAd != null && nowAd.isLoaded) {
            rewardedAd?.show(activity, callback)
            showRewardPending = false
        } else if (!rewardLoading) {
            loadRewardedAd(fontPackageId)
        }
    }

    /**
     * onPackageClick and onUseFontPackage take the local row id; onVipRequest takes the server
     * pgId.
     */
    interface ShopFontListener {

        fun onPackageClick(id: Long)

        fun onVipRequest(pgId: String?)

        fun onVipUnlock(pgId: String?)

        fun onUseFontPackage(id: Long)
    }

    class FontPackageStrings {
        @JvmField var name: String? = null
        @JvmField var path: String? = null
        @JvmField var hash: String? = null
    }

    /**
     * Returns at once while a load runs, or when a loaded ad is already there for showRewardFontAd
     * to use. Otherwise it builds the reward callbacks and the load callback, creates a new
     * RewardedAd and starts its load.
     */
    private fun loadRewardedAd(fontPackageId: Long) {
        if (rewardLoading) {
            return
        }
        val nowAd = rewardedAd
        if (nowAd == null || !nowAd.isLoaded) {
            rewardLoading = true
            // Reward callbacks for this package id. Opening the ad dismisses the unlock dialog.
            // Earning the reward also clears rewardedAd and unlocks the package through
            // unlockById.
            val callback = object : TimedTask(fontPackageId) {
                override fun onRewardedAdOpened() {
                    val dialog = unlockDialog
                    if (dialog != null && dialog.isShowing) {
                        dialog.dismiss()
                    }
                }
                override fun onRewardedAdFailedToShow(errorCode: Int) {
                }
                override fun onRewardedAdFailedToShow(variable: AdError) {
                }
                override fun onRewardedAdClosed() {
                }
                override fun onUserEarnedReward(variable: RewardItem) {
                    val dialog = unlockDialog
                    if (dialog != null && dialog.isShowing) {
                        dialog.dismiss()
                    }
                    // A used ad is dropped, so the next unlock loads a new one instead of reusing
                    // it.
                    rewardedAd = null
                    unlockById(fontPackageId)
                }
            }
            val loadCallback: RewardedAdLoadCallback = object : RewardedAdLoadCallback() {
                // Clears the loading flag so a retry can start a new load. The dialog shows its
                // retry option only if it is still up and allows a retry.
                override fun onRewardedAdFailedToLoad(loadAdError: LoadAdError) {
                    rewardLoading = false
                    val dialog = unlockDialog
                    if (dialog != null && dialog.isShowing
                        && unlockDialog!!.canRetry) {
                        unlockDialog!!.showRetry()
                    }
                }
                // Shows the ad only if the user already asked for it and the dialog is still open.
                // Otherwise the ad waits for showRewardFontAd.
                override fun onRewardedAdLoaded() {
                    val dialog = unlockDialog
                    if (dialog != null && dialog.isShowing) {
                        if (showRewardPending) {
                            rewardedAd?.show(activity, callback)
                            showRewardPending = false
                        }
                    }
                    rewardLoading = false
                }
            }
            try {
                val adID = "REWARDED_AD_UNIT_ID"
                // loadAd returns at once; the outcome arrives in loadCallback.
                rewardedAd = RewardedAd(context, adID)
                rewardedAd!!.loadAd(AdRequest.Builder().build(), loadCallback)
            } catch (e: Exception) {
                val adID = "REWARDED_AD_UNIT_ID"
                rewardedAd = RewardedAd(context, adID)
                rewardedAd!!.loadAd(AdRequest.Builder().build(), loadCallback)
            }
        }
    }
}
