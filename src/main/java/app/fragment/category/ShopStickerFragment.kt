/*
 * Shows the shop's sticker packages in a list and lets the user open, download or unlock each one,
 * reporting those events to a host through Listener. Packages are first read from the local store
 * on an io thread and sorted, then fetched from the server. A fetch that changes the store reloads
 * the list and starts banner downloads. A use tap checks the package's VIP, unlock and buy flags
 * to either use it, download it with a timed progress animation, ask the host for VIP, or open an
 * unlock dialog backed by a rewarded ad. The fields adLoading, rewardPending, rewardedAd and
 * unlockDialog together decide when a loaded ad is shown, and the inherited released and destroyed
 * flags gate UI work around network callbacks.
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

import app.adapter.StickerPackageAdapter
import app.data.StickerPackageManager
import app.dialog.UnlockAdsDialog
import app.file.FileUtils
import app.permission.AppUtils
import app.permission.StoragePaths
import app.server.download.StickerDownloader
import e.a.a.h.d0.callbacks.DownloadExistListener
import e.a.a.h.d0.callbacks.StickerPackageCallback
import e.a.a.h.d0.callbacks.DownloadFinishCallback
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

import photo.layout.collagemaker.AppApplication
import photo.layout.collagemaker.R
import photo.layout.collagemaker.bean.DownloadItemProgressBean
import photo.layout.collagemaker.bean.StickerBannerRedownloadBean
import photo.layout.collagemaker.database.model.StickerPackageInfo
import photo.layout.collagemaker.module.server.response.ResponseStickerPackage
import photo.layout.collagemaker.widget.CustomRecyclerLayoutManager

/**
 * The Rx chains below read disk or check files on Schedulers.io() and switch to
 * AndroidSchedulers.mainThread() before they touch stickerPackages, stickerAdapter or any view.
 */
class ShopStickerFragment : BaseLazyFragment() {

    /**
     * Stays null until loadStickerPackages receives a non-empty list, and that method builds a new
     * adapter on each such call; every use below is null-guarded, so progress and redraw calls
     * made before then have no effect.
     */
    private var stickerAdapter: StickerPackageAdapter? = null
    /**
     * Host that receives use, click, download-done and VIP events; every call is null-checked, so
     * with no listener these taps change nothing outside this fragment.
     */
    var listener: Listener? = null

    /**
     * The most recently opened unlock dialog; ad callbacks dismiss it or show the ad only while it
     * is still showing, so a dialog the user closed stops a late-loading ad from appearing.
     */
    var unlockDialog: UnlockAdsDialog? = null
    /**
     * Assigned in showRewardAd before loading starts, so an instance can exist while isLoaded is
     * still false; it is cleared after a reward, so the next unlock loads a fresh ad.
     */
    var rewardedAd: RewardedAd? = null

    /**
     * True from the start of a load until onRewardedAdLoaded or onRewardedAdFailedToLoad runs;
     * while it is set, no second load is started.
     */
    private var adLoading = false
    /**
     * Records that the user asked to watch the ad; onRewardedAdLoaded shows the ad only when this
     * is set and then clears it, and an immediate show in showRewardStickerAd clears it too.
     */
    private var rewardPending = false

    /**
     * The same list instance is handed to StickerPackageAdapter, so an index found here is also
     * the adapter position that notifyItemChanged redraws.
     */
    private var stickerPackages = ArrayList<StickerPackageInfo>()
    /**
     * One retry record per banner pgId, consulted by redownloadBanner to cap repeated banner
     * downloads.
     */
    private val redownloadBeans = ArrayList<StickerBannerRedownloadBean>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_shop_sticker, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Finds the first package with this id by linear search, marks it downloaded, saves it through
     * StickerPackageManager and redraws that row; an empty list or an unknown id leaves everything
     * unchanged.
     */
    override fun downloadById(id: Long) {
        val count = stickerPackages.size
        if (count <= 0) {
            return
        }

        var index = -1
        var stickerPackageInfo: StickerPackageInfo? = null
        for (i in 0 until count) {
            val stickerPackage = stickerPackages[i]
            if (stickerPackage.id == id) {
                index = i
                stickerPackageInfo = stickerPackage
                break
            }
        }
        if (index < 0 || stickerPackageInfo == null) {
            return
        }

        stickerPackageInfo.isDownload = true
        StickerPackageManager.getInstance().update(stickerPackageInfo)
        stickerAdapter?.notifyItemChanged(index)
    }

    /**
     * Same lookup as downloadById but sets isUnlocked; the reward callbacks call it once the user
     * has earned the reward, so the package's next use tap goes to download or use instead of the
     * unlock dialog.
     */
    override fun unlockById(id: Long) {
        val count = stickerPackages.size
        if (count <= 0) {
            return
        }

        var index = -1
        var stickerPackageInfo: StickerPackageInfo? = null
        for (i in 0 until count) {
            val stickerPackage = stickerPackages[i]
            if (stickerPackage.id == id) {
                index = i
                stickerPackageInfo = stickerPackage
                break
            }
        }
        if (index < 0 || stickerPackageInfo == null) {
            return
        }

        stickerPackageInfo.isUnlocked = true
        StickerPackageManager.getInstance().update(stickerPackageInfo)
        stickerAdapter?.notifyItemChanged(index)
    }

    /**
     * The stored list is shown first, so cached packages appear before the server answers; the
     * fetch then refreshes them.
     */
    override fun initResources() {
        loadStickerPackages(false)
        asyncResources()
    }

    /**
     * Shows the spinner and sets released to true before the request; packageCallback sets it back
     * to false on success and on failure, so while it is true the retry button is ignored and an
     * empty stored list does not show the empty view.
     */
    override fun asyncResources() {
        super.asyncResources()
        (requireView().findViewById<View>(R.id.pbShopStickerPackages) as ProgressBar).setVisibility(
            View.VISIBLE
        )
        released = true
        StickerDownloader.getInstance().fetchStickerPackages(0, packageCallback)
    }

    /**
     * When a loaded ad is ready it is shown at once and rewardPending is cleared. Otherwise a load
     * is started and rewardPending stays true, so onRewardedAdLoaded shows the ad as long as the
     * dialog is still open. If a load is already running, only the flag is set.
     */
    fun showRewardStickerAd(stickerPackageId: Long) {
        rewardPending = true
        // Opening the ad closes the unlock dialog; earning the reward also drops the ad and
        // unlocks the package by id. Show failures and closing the ad do nothing, so the dialog,
        // if still open, stays up.
        val rewardedAdCallback: TimedTask = object : TimedTask(stickerPackageId) {
            override fun onRewardedAdFailedToShow(errorCode: Int) {
            }

            override fun onRewardedAdOpened() {
                if (unlockDialog != null && unlockDialog!!.isShowing) {
                    unlockDialog!!.dismiss()
                }
            }

            override fun onRewardedAdClosed() {
            }

            override fun onUserEarnedReward(reward: RewardItem) {
                if (unlockDialog != null && unlockDialog!!.isShowing) {
                    unlockDialog!!.dismiss()
                }
                rewardedAd = null
                unlockById(stickerPackageId)
            }

            override fun onRewardedAdFailedToShow(adError: AdError?) {
            }
        }
        if (rewardedAd != null && rewardedAd!!.isLoaded) {
            rewardedAd?.show(activity, rewardedAdCallback)
            rewardPending = false
        } else if (!adLoading) {
            // no ad ready yet: it is shown once loading finishes
            showRewardAd(stickerPackageId)
        }
    }

    /**
     * Loads a rewarded ad unless one is loading or already loaded. onUseClick calls it before
     * opening the unlock dialog, so the ad may be ready by the time the user asks for it. Its
     * reward callback behaves like the one in showRewardStickerAd.
     */
    private fun showRewardAd(stickerPackageId: Long) {
        if (adLoading) {
            return
        }
        if (rewardedAd != null && rewardedAd!!.isLoaded) {
            return
        }
        adLoading = true
        val rewardedAdCallback: TimedTask = object : TimedTask(stickerPackageId) {
            override fun onRewardedAdFailedToShow(errorCode: Int) {
            }

            override fun onRewardedAdOpened() {
                if (unlockDialog != null && unlockDialog!!.isShowing) {
                    unlockDialog!!.dismiss()
                }
            }

            override fun onRewardedAdClosed() {
            }

            override fun onUserEarnedReward(reward: RewardItem) {
                if (unlockDialog != null && unlockDialog!!.isShowing) {
                    unlockDialog!!.dismiss()
                }
                rewardedAd = null
                unlockById(stickerPackageId)
            }

            override fun onRewardedAdFailedToShow(adError: AdError?) {
            }
        }
        // On success the ad is shown only if the dialog is still showing and the user already
        // asked for it, then adLoading is cleared; on failure adLoading is cleared first, so a
        // retry from the dialog can start a new load.
        val adLoadCallback: RewardedAdLoadCallback = object : RewardedAdLoadCallback() {
            override fun onRewardedAdLoaded() {
                if (unlockDialog != null && unlockDialog!!.isShowing) {
                    if (rewardPending) {
                        if (rewardedAd != null) {
                            rewardedAd!!.show(activity, rewardedAdCallback)
                        }
                        rewardPending = false
                    }
                }
                adLoading = false
            }

            override fun onRewardedAdFailedToLoad(loadAdError: LoadAdError?) {
                adLoading = false
                if (unlockDialog != null && unlockDialog!!.isShowing) {
                    // The retry option is offered only when the dialog itself allows it through
                    // canRetry.
                    if (unlockDialog != null && unlockDialog!!.canRetry) {
                        unlockDialog!!.showRetry()
                    }
                }
            }
        }
        try {
            val adId = "YOUR_REWARDED_AD_UNIT_ID"
            // rewardedAd is set before loadAd, so isLoaded checks elsewhere see this instance
            // while its load is still running.
            rewardedAd = RewardedAd(context, adId)
            rewardedAd!!.loadAd(AdRequest.Builder().build(), adLoadCallback)
        } catch (e: Exception) {
            val adId = "YOUR_REWARDED_AD_UNIT_ID"
            rewardedAd = RewardedAd(context, adId)
            rewardedAd!!.loadAd(AdRequest.Builder().build(), adLoadCallback)
        }
    }

    /**
     * Ignores the tap if a progress entry for this pgId already exists. Otherwise it adds an
     * entry, checks the sticker cache for a complete copy and runs a progress animation. It starts
     * a real download only when the cache is incomplete, and whichever path finishes marks the
     * package downloaded and informs the host.
     */
    private fun downloadSticker(stickerPackage: StickerPackageInfo) {
        if (stickerAdapter != null) {
            val pgId = stickerPackage.pgId
            // a download for this package is already running
            for (item in stickerAdapter!!.downloadItems!!) {
                if (item.pgId == pgId) {
                    return
                }
            }
        }
        if (stickerAdapter != null) {
            val pgId = stickerPackage.pgId
            stickerAdapter!!.useSimpleLoad = true
            var isExist = false
            for (item in stickerAdapter!!.downloadItems!!) {
                if (item.pgId == pgId) {
                    isExist = true
                    break
                }
            }
            if (!isExist) {
                // The new progress entry is what the adapter and the animator look up by pgId; the
                // row is found by pgId in the adapter's own list and redrawn so the progress shows
                // at once.
                val bean = DownloadItemProgressBean()
                bean.pgId = pgId
                stickerAdapter!!.downloadItems!!.add(bean)
                val adapterPackages = stickerAdapter!!.stickerPackages
                for (i in adapterPackages!!.indices) {
                    if (adapterPackages[i].pgId == pgId) {
                        stickerAdapter!!.notifyItemChanged(i)
                        break
                    }
                }
            }
        }
        // Counts the files in the cache folder stickers/<name>/ whose names do not contain "icon".
        // With stickerSum 12 and a folder holding 12 stickers plus an icon, 12 >= 12 makes the
        // package count as cached. A missing folder (list() returns null) or a stickerSum of 0
        // means it is not cached.
        var stickerExist = 0
        var isDownloaded = false
        val stickerDirs = File(
            StoragePaths.getCacheDir() +
                    "stickers" + File.separator + stickerPackage.name + File.separator
        ).list()
        if (stickerDirs != null) {
            for (sticker in stickerDirs) {
                if (!sticker.contains("icon")) {
                    stickerExist++
                }
            }
            if (stickerPackage.stickerSum > 0
                && stickerExist >= stickerPackage.stickerSum
            ) {
                isDownloaded = true
            }
        }
        // cached packages only play a short progress animation
        val duration = (if (isDownloaded) 3000 else 10000).toLong()
        // Animates from 0 to 99 over 3000 ms for a cached package or 10000 ms otherwise; the value
        // becomes the row's progress.
        val animator: ValueAnimator = ValueAnimator.ofInt(0, 99)
        if (!isDownloaded) {
            // A one-element array serves as a mutable counter shared by the three download
            // callbacks; each callback adds one, and completion fires once the count reaches
            // stickerSum. With stickerSum 20, 18 downloads plus 2 existing files reach 20 and
            // finish the package.
            val downloadQuery = intArrayOf(0)
            val stickerSum = stickerPackage.stickerSum
            StickerDownloader.getInstance().downloadStickers(
                stickerPackage.pgId, stickerPackage.name,
                false, object : DownloadExistListener {
                    override fun onDownload(stickerPath: String) {
                        // A damaged image file is deleted, yet it still counts toward the total
                        // below.
                        if (FileUtils.isDamagedImage(stickerPath)) {
                            FileUtils.deleteFile(stickerPath)
                        }
                        downloadQuery[0]++
                        if (destroyed) {
                            return
                        }
                        Observable.create(ObservableOnSubscribe<Int> { emitter: ObservableEmitter<Int> ->
                            val percent =
                                ((downloadQuery[0] / stickerSum.toFloat()) as Float).toInt()
                            emitter.onNext(percent)
                        }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer { value: Int? ->
                                if (downloadQuery[0] >= stickerSum) {
                                    stickerPackage.isDownload = true
                                    if (stickerAdapter != null) {
                                        stickerAdapter!!.downloadDone(stickerPackage.pgId)
                                    }
                                    StickerPackageManager.getInstance().update(stickerPackage)
                                    animator.cancel()
                                    if (listener != null) {
                                        listener!!.onDownloadDone(stickerPackage.id)
                                    }
                                }
                            })
                    }

                    // A file that is already present counts the same as a fresh download.
                    override fun onExist(stickerPath: String) {
                        downloadQuery[0]++
                        if (destroyed) {
                            return
                        }
                        Observable.create(ObservableOnSubscribe<Int> { emitter: ObservableEmitter<Int> ->
                            val percent =
                                ((downloadQuery[0] / stickerSum.toFloat()) as Float).toInt()
                            emitter.onNext(percent)
                        }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer { value: Int? ->
                                if (downloadQuery[0] >= stickerSum) {
                                    stickerPackage.isDownload = true
                                    if (stickerAdapter != null) {
                                        stickerAdapter!!.downloadDone(stickerPackage.pgId)
                                    }
                                    StickerPackageManager.getInstance().update(stickerPackage)
                                    animator.cancel()
                                    if (listener != null) {
                                        listener!!.onDownloadDone(stickerPackage.id)
                                    }
                                }
                            })
                    }

                    // A failed URL also advances the counter, so completion depends on the number
                    // of callbacks reaching stickerSum, whatever their outcome.
                    override fun onFail(url: String) {
                        downloadQuery[0]++
                        if (destroyed) {
                            return
                        }
                        Observable.create(ObservableOnSubscribe<Int> { emitter: ObservableEmitter<Int> ->
                            val percent =
                                ((downloadQuery[0] / stickerSum.toFloat()) as Float).toInt()
                            emitter.onNext(percent)
                        }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer { value: Int? ->
                                if (downloadQuery[0] >= stickerSum) {
                                    stickerPackage.isDownload = true
                                    if (stickerAdapter != null) {
                                        stickerAdapter!!.downloadDone(stickerPackage.pgId)
                                    }
                                    StickerPackageManager.getInstance().update(stickerPackage)
                                    animator.cancel()
                                    if (listener != null) {
                                        listener!!.onDownloadDone(stickerPackage.id)
                                    }
                                }
                            })
                    }
                })
        }
        animator.setDuration(duration)
        animator.setInterpolator(AccelerateDecelerateInterpolator())
        // A fixed copy of the cache result for the update listener to read on every frame.
        val finalIsDownloaded: Boolean = isDownloaded
        // On each frame the pgId's progress entry gets the animated value and its row is redrawn.
        // For a download that has not finished, the bar holds at 99 once the animation ends and is
        // cancelled by the completion code above.
        animator.addUpdateListener { animation: ValueAnimator ->
            val downloadingValue = animation.animatedValue as Int
            if (stickerAdapter != null) {
                val pgId = stickerPackage.pgId
                var bean: DownloadItemProgressBean? = null
                val downloadBeans = stickerAdapter!!.downloadItems
                for (item in downloadBeans!!) {
                    if (item.pgId == pgId) {
                        bean = item
                        break
                    }
                }
                if (bean != null) {
                    bean.progress = downloadingValue
                    val stickerPackages = stickerAdapter!!.stickerPackages
                    for (i in stickerPackages!!.indices) {
                        val sticker = stickerPackages[i]
                        if (sticker.pgId == pgId) {
                            stickerAdapter!!.notifyItemChanged(i)
                            break
                        }
                    }
                }
            }
            if (finalIsDownloaded) {
                // 99 is the animation's last value, so a cached package finishes when the bar
                // reaches its end, after about 3000 ms.
                if (downloadingValue >= 99) {
                    stickerPackage.isDownload = true
                    if (stickerAdapter != null) {
                        stickerAdapter!!.downloadDone(stickerPackage.pgId)
                    }
                    StickerPackageManager.getInstance().update(stickerPackage)
                    animation.cancel()
                    if (listener != null) {
                        listener!!.onDownloadDone(stickerPackage.id)
                    }
                }
            }
        }
        animator.start()
    }

    /**
     * onItemClick forwards the package id to the host; onUseClick decides between use, download,
     * unlock and a VIP request.
     */
    private val itemClickListener: StickerPackageAdapter.OnStickerClickListener = object : StickerPackageAdapter.OnStickerClickListener {
            override fun onItemClick(stickerPackage: StickerPackageInfo?) {
                if (stickerPackage == null) {
                    return
                }
                if (listener != null) {
                    listener!!.onPackageClick(stickerPackage.id)
                }
            }

            // VIP-only packages: a VIP user uses or downloads; others get the unlock dialog when
            // unlocking is allowed and the package is still locked, use or download once it is
            // unlocked, and otherwise a VIP request. Other packages: a buyable one needs VIP in
            // the same way, and a non-buyable one is used or downloaded by anyone. Use is chosen
            // when isDownload is set, otherwise download.
            override fun onUseClick(stickerPackage: StickerPackageInfo?) {
                if (stickerPackage == null) {
                    return
                }
                val isVip: Boolean = AppUtils.isVip()
                if (stickerPackage.isNeedVip) {
                    if (isVip) {
                        if (stickerPackage.isDownload) {
                            if (listener != null) {
                                listener!!.onUseStickerPackage(stickerPackage.id)
                            }
                        } else {
                            downloadSticker(stickerPackage)
                        }
                    } else {
                        if (stickerPackage.isAllowUnlock) {
                            if (!stickerPackage.isUnlocked) {
                                val id: Long = stickerPackage.id
                                // The ad load starts before the dialog appears, so the dialog's
                                // loading text covers the time until the ad is ready.
                                showRewardAd(id)
                                val title = getString(R.string.watchAdUnlock)
                                // The dialog banner comes from iconPath, or, when that is empty,
                                // from the cached resource path stickerBanner/<bannerPath>.
                                var bannerPath: String? = stickerPackage.iconPath
                                if (TextUtils.isEmpty(bannerPath)) {
                                    bannerPath = StoragePaths.getCacheResourcePath(
                                        "stickerBanner" + File.separator + stickerPackage.bannerPath, true
                                    )
                                }
                                // If the banner file exists, the dialog shows it with a
                                // StickerVipListener; otherwise it shows the default banner
                                // drawable with a StickerVipCallback.
                                val isExist: Boolean = FileUtils.isExist(bannerPath!!)
                                if (isExist) {
                                    unlockDialog = UnlockAdsDialog(
                                        context, title, bannerPath,
                                        getString(R.string.unlockAdLoading),
                                        getString(R.string.retryUnlockAd),
                                        StickerVipListener(this@ShopStickerFragment, stickerPackage))
                                    unlockDialog!!.show()
                                } else {
                                    unlockDialog = UnlockAdsDialog(
                                        context, title, R.mipmap.banner_sticker_default,
                                        getString(R.string.unlockAdLoading),
                                        getString(R.string.retryUnlockAd),
                                        StickerVipCallback(this@ShopStickerFragment, stickerPackage))
                                    unlockDialog!!.show()
                                }
                            } else {
                                if (stickerPackage.isDownload) {
                                    if (listener != null) {
                                        listener!!.onUseStickerPackage(stickerPackage.id)
                                    }
                                } else {
                                    downloadSticker(stickerPackage)
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener!!.onVipRequest(stickerPackage.pgId)
                            }
                        }
                    }
                } else {
                    if (stickerPackage.isAllowBuy) {
                        if (isVip) {
                            if (stickerPackage.isDownload) {
                                if (listener != null) {
                                    listener!!.onUseStickerPackage(stickerPackage.id)
                                }
                            } else {
                                downloadSticker(stickerPackage)
                            }
                        } else {
                            if (listener != null) {
                                listener!!.onVipRequest(stickerPackage.pgId)
                            }
                        }
                    } else {
                        if (stickerPackage.isDownload) {
                            if (listener != null) {
                                listener!!.onUseStickerPackage(stickerPackage.id)
                            }
                        } else {
                            downloadSticker(stickerPackage)
                        }
                    }
                }
            }
        }

    /**
     * Reads the stored packages on an io thread and rebuilds the adapter on the main thread. An
     * empty result keeps the previous list, so a failed read never clears packages already shown.
     * With no packages and no fetch running (released false), the empty view is shown and made
     * clickable, and passing visible as true also sets its text to tryAgain. If a fetch is still
     * running, the spinner stays up for packageCallback to hide.
     */
    fun loadStickerPackages(visible: Boolean) {
        (requireView().findViewById<View>(R.id.pbShopStickerPackages) as ProgressBar).setVisibility(
            View.VISIBLE
        )
        Observable.create(StickerPackageLoader).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { backPackages: List<StickerPackageInfo>? ->
                if (backPackages != null && backPackages.size > 0) {
                    stickerPackages.clear()
                    stickerPackages.addAll(backPackages)
                }
                val size = stickerPackages.size
                try {
                    if (size != 0) {
                        // Falls back to the application context when the fragment is detached, so
                        // the adapter can still be created.
                        var context: Context? = context
                        if (context == null) {
                            context = AppApplication.instance?.applicationContext
                        }
                        if (context != null) {
                            stickerAdapter = StickerPackageAdapter(context, stickerPackages, itemClickListener)
                            val rvStickers: RecyclerView =
                                requireView().findViewById(R.id.rvShopStickers)!!
                            rvStickers.setAdapter(stickerAdapter)
                            if (stickerPackages.size > 0) {
                                (requireView().findViewById<View>(R.id.pbShopStickerPackages) as ProgressBar).setVisibility(
                                    View.GONE
                                )
                            }
                            (requireView().findViewById<View>(R.id.llStickerEmpty) as LinearLayout).setVisibility(
                                View.GONE
                            )
                        }
                    } else {
                        if (!released) {
                            if (visible) {
                                (requireView().findViewById<View>(R.id.tvTryAgainSticker) as TextView).setText(
                                    R.string.tryAgain
                                )
                            }
                            (requireView().findViewById<View>(R.id.llStickerEmpty) as LinearLayout).setVisibility(
                                View.VISIBLE
                            )
                            (requireView().findViewById<View>(R.id.llStickerEmpty) as LinearLayout).setClickable(
                                true
                            )
                        }
                    }
                } catch (e: Exception) {
                }
            })
    }

    /**
     * Attaches a vertical layout manager to the list and wires the retry area. A retry tap is
     * ignored while a fetch is running; otherwise it shows the loading text, makes the empty view
     * unclickable so it cannot be tapped twice, and fetches again.
     */
    override fun initView() {
        super.initView()
        var context: Context? = context
        if (context == null) {
            context = AppApplication.instance?.applicationContext
        }
        if (context != null) {
            val manager = CustomRecyclerLayoutManager(context)
            manager.setOrientation(RecyclerView.VERTICAL)
            val rvStickers: RecyclerView = requireView().findViewById(R.id.rvShopStickers)!!
            rvStickers.setLayoutManager(manager)
            (requireView().findViewById<View>(R.id.rlTryAgainSticker) as RelativeLayout).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (released) {
                            return
                        }
                        (requireView().findViewById<View>(R.id.tvTryAgainSticker) as TextView).setText(
                            R.string.loading
                        )
                        (requireView().findViewById<View>(R.id.llStickerEmpty) as LinearLayout).setClickable(
                            false
                        )
                        asyncResources()
                    }
                })
        }
    }

    /**
     * A stateless loader shared by every call of loadStickerPackages. The store's list is cast to
     * ArrayList and sorted in place in ascending sortNumber order; the sort is stable, so packages
     * with equal numbers keep the store's order. An empty store emits an empty list, which
     * loadStickerPackages treats as no result.
     */
    internal object StickerPackageLoader :
        ObservableOnSubscribe<List<StickerPackageInfo>> {
        @Throws(Exception::class)
        override fun subscribe(emitter: ObservableEmitter<List<StickerPackageInfo>>) {
            val allPackages =
                StickerPackageManager.getInstance().allStickerPackages as ArrayList<StickerPackageInfo>
            if (allPackages.size > 0) {
                if (allPackages.size > 1) {
                    allPackages.sortWith(Comparator { lhs: StickerPackageInfo, rhs: StickerPackageInfo ->
                        compareValues(lhs.sortNumber, rhs.sortNumber)
                    })
                }
                emitter.onNext(allPackages)
            } else {
                try {
                    emitter.onNext(ArrayList())
                } catch (e: Exception) {
                }
            }
        }
    }

    internal class PackageData {
        @JvmField var id: String? = null
        @JvmField var bannerPath: String? = null
        @JvmField var bannerHash: String? = null
    }

    /**
     * Both branches reset released before the destroyed check, so the flag is cleared even for a
     * destroyed view. On success the spinner is hidden, the list is reloaded only when
     * setStickerPackages reports true, and banner downloads are started for the responses. On
     * failure the empty view with tryAgain is shown only when no packages are listed.
     */
    private val packageCallback: StickerPackageCallback = object : StickerPackageCallback {
        override fun onSuccess(responses: List<ResponseStickerPackage>) {
            released = false
            if (destroyed) {
                return
            }
            if ((requireView().findViewById<View>(R.id.pbShopStickerPackages) as ProgressBar).getVisibility() == View.VISIBLE) {
                (requireView().findViewById<View>(R.id.pbShopStickerPackages) as ProgressBar).setVisibility(
                    View.GONE
                )
            }
            if (StickerPackageManager.getInstance().setStickerPackages(responses)) {
                loadStickerPackages(true)
            }
            Observable.create(StickerBannerLoader(responses)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    StickerBannerDownloadConsumer(this@ShopStickerFragment)
                )
        }

        override fun onFail() {
            released = false
            if (destroyed) {
                return
            }
            if (stickerPackages.size == 0) {
                (requireView().findViewById<View>(R.id.llStickerEmpty) as LinearLayout).setVisibility(
                    View.VISIBLE
                )
                (requireView().findViewById<View>(R.id.tvTryAgainSticker) as TextView).setText(
                    R.string.tryAgain
                )
                (requireView().findViewById<View>(R.id.llStickerEmpty) as LinearLayout).setClickable(
                    true
                )
            }
            if ((requireView().findViewById<View>(R.id.pbShopStickerPackages) as ProgressBar).getVisibility() == View.VISIBLE) {
                (requireView().findViewById<View>(R.id.pbShopStickerPackages) as ProgressBar).setVisibility(
                    View.GONE
                )
            }
        }
    }

    /**
     * Banner results: a failure retries through redownloadBanner with the save path as its third
     * argument. A finished banner is checked for damage on an io thread; a damaged file is deleted
     * and retried with the zip path, and a good one redraws the row whose pgId matches.
     */
    val bannerCallback = object : DownloadFinishCallback {
            override fun onFail(pgId: String, bannerUrl: String, savePath: String) {
                redownloadBanner(pgId, bannerUrl, savePath)
            }

            override fun onFinish(
                pgId: String, bannerUrl: String,
                zipPath: String, bannerPath: String
            ) {
                Observable.create(ObservableOnSubscribe<Boolean> { emitter: ObservableEmitter<Boolean> ->
                    val isDamaged: Boolean =
                        FileUtils.isDamagedImage(bannerPath)
                    emitter.onNext(isDamaged)
                })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { isDamaged: Boolean? ->
                        if (isDamaged!!) {
                            FileUtils.deleteFile(bannerPath)
                            redownloadBanner(pgId, bannerUrl, zipPath)
                        } else {
                            if (stickerPackages.size > 0) {
                                // Stops at the first row with this pgId; the index is also the
                                // adapter position because both share stickerPackages.
                                var index = 0
                                while (index < stickerPackages.size) {
                                    val stickerPackageInfo: StickerPackageInfo = stickerPackages[index]
                                    if (stickerPackageInfo.pgId == pgId) {
                                        if (stickerAdapter != null) {
                                            stickerAdapter!!.notifyItemChanged(index)
                                        }
                                        break
                                    }
                                    index++
                                }
                            }
                        }
                    })
            }
        }

    /**
     * Banners with a null pgId or URL are dropped. The first failure for a pgId adds a record and
     * downloads again. A later failure downloads again only while that record's retryTimes is
     * below 4, increasing it first; once it reaches 4, isRecorded is true but traverse stays
     * false, so needRedownload is false and that banner is not retried.
     */
    private fun redownloadBanner(pgId: String?, bannerUrl: String?, zipPath: String?) {
        if (pgId == null || bannerUrl == null) {
            return
        }
        var isRecorded = false
        var traverse = false
        for (i in redownloadBeans.indices) {
            val bean: StickerBannerRedownloadBean = redownloadBeans[i]
            if (bean.pgId != null) {
                if (bean.pgId == pgId) {
                    isRecorded = true
                    // a banner is downloaded again at most four times
                    if (bean.retryTimes < 4) {
                        bean.retryTimes++
                        traverse = true
                        break
                    }
                }
            }
        }
        var needRedownload = true
        if (!isRecorded) {
            redownloadBeans.add(
                StickerBannerRedownloadBean(pgId, bannerUrl)
            )
        } else {
            needRedownload = traverse
        }
        if (needRedownload) {
            StickerDownloader.getInstance().downloadStickerbanner(
                pgId, bannerUrl, zipPath, bannerCallback
            )
        }
    }

    /**
     * Events sent to the host: onUseStickerPackage when a ready package may be used,
     * onPackageClick for a row tap, onDownloadDone after a download finishes, and onVipRequest
     * with the pgId when the user needs VIP.
     */
    interface Listener {
        fun onUseStickerPackage(stickerPackageId: Long)
        fun onPackageClick(stickerPackageId: Long)
        fun onDownloadDone(stickerPackageId: Long)
        fun onVipRequest(pgId: String?)
        fun onVipUnlock(pgId: String?)
    }
}
