/*
 * Shows one font package from the shop, picked by the id in the launching intent, and drives its
 * download, unlock and use flow. onCreate reads the package record from the database, fills in the
 * title, size and banner, sets up the example list and starts a background load of examples.
 * refreshUseButton then sets the action button's label and badge from the VIP status and from the
 * package's need-VIP, allow-unlock, allow-buy, unlocked and downloaded flags. Rewarded ads go
 * through showRewardFontAd, loadRewardedAd and the two ad listener classes, with isAdLoading and
 * isShowAdPending tying a load to a later show. An earned reward marks the package unlocked and
 * continues into checkAndDownloadFont. Downloads, and the short progress animation used when the
 * file is already present, mark the package downloaded and post FontDownloadedEvent, and useFont
 * returns the package id as the activity result once the font file is on disk.
 */
package photo.layout.collagemaker.activity

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.flurry.android.FlurryAgent

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAdCallback

import app.listener.FontPackExampleCheck
import app.listener.FontFileExampleCheck
import app.listener.FontDamageConsumer
import app.listener.FontDeleteConsumer
import app.listener.FontDownloadConsumer
import app.listener.BaseActivity
import app.listener.ShopFontDownloadClick
import app.listener.ShopFontExampleLoader
import app.adapter.FontExampleAdapter
import app.dialog.UnlockAdsDialog
import app.permission.AppUtils
import app.permission.StoragePaths
import app.server.download.FontDownloadManager
import e.a.a.h.d0.callbacks.DownloadFinishCallback
import e.a.a.h.d0.callbacks.ProgressDownloadCallback
import e.a.a.h.d0.callbacks.SingleDownloadCallback
import app.server.event.FontDownloadedEvent
import app.server.event.FontUnlockedEvent
import app.file.FileUtils
import app.data.FontPackageManager

import org.greenrobot.eventbus.EventBus

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.File

import photo.layout.collagemaker.R
import photo.layout.collagemaker.database.greendao.FontPackageInfoDao
import photo.layout.collagemaker.database.model.FontPackageInfo
import photo.layout.collagemaker.widget.CustomRecyclerLayoutManager
import unnamed.FontDetailClickListener

class ShopFontDetailActivity : BaseActivity() {
    /**
     * Id of the shown package, read from the extra_font_pg_id intent extra. A value of 0 means
     * none was given, and onCreate then only hides the spinner and leaves the rest of the screen
     * unfilled.
     */
    var fontPgId: Long = 0
    /**
     * Package record loaded in onCreate. It stays null if the id is 0 or no row matches, and every
     * later ?. access then does nothing. The download and reward paths change its flags in memory
     * only; useFont is the only method here that writes the record back through
     * FontPackageManager.update.
     */
    @JvmField var fontPackageInfo: FontPackageInfo? = null
    @JvmField var fontExampleAdapter: FontExampleAdapter? = null
    /**
     * True while a real download or the progress animation is running. checkAndDownloadFont and
     * useFont set it; every FontDownloadListener outcome and the animation reaching 100 clear it.
     */
    @JvmField var isDownloading = false
    /**
     * The ad listeners act on this dialog only while isShowing is true; when it is null, their ?.
     * checks evaluate to false and the dialog steps are skipped.
     */
    @JvmField var loadingDialog: UnlockAdsDialog? = null
    var rewardedAd: RewardedAd? = null
    /**
     * isAdLoading blocks a second load while one is in flight. isShowAdPending records that a show
     * was requested, so the load callback can show the ad when it arrives.
     */
    var isAdLoading = false
    var isShowAdPending = false
    /**
     * Request code for BillingVipActivity, matched in onActivityResult to refresh the button after
     * the user returns from billing.
     */
    @JvmField val requestCodeVip = 701

    companion object {
        const val DEFAULT_ZERO = 0
    }

    /**
     * Image list handed to FontExampleAdapter in onCreate.
     */
    @JvmField var exampleImages = ArrayList<String>()

    /**
     * Callback that checks a finished banner file and then shows it, or deletes it if it is
     * damaged.
     */
    @JvmField val bannerCallback = BannerCallback()

    // The views of activity_shop_font_detail, looked up by id.
    private val ivBackShopFontDetail: ImageView get() = findViewById<ImageView>(R.id.ivBackShopFontDetail)!!
    /**
     * Each getter calls findViewById on every access, and !! throws if the id is missing, so these
     * views can only be read after setContentView in onCreate.
     */
    private val ivSyncShopFontDetail: ImageView get() = findViewById<ImageView>(R.id.ivSyncShopFontDetail)!!
    private val ivFontBanner: ImageView get() = findViewById<ImageView>(R.id.ivFontBanner)!!
    private val ivUseFont: ImageView get() = findViewById<ImageView>(R.id.ivUseFont)!!
    private val rlUseFont: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rlUseFont)!!
    private val pbShopFontDetail: ProgressBar get() = findViewById<ProgressBar>(R.id.pbShopFontDetail)!!
    private val pbDownloadFont: ProgressBar get() = findViewById<ProgressBar>(R.id.pbDownloadFont)!!
    private val tvFontPgName: TextView get() = findViewById<TextView>(R.id.tvFontPgName)!!
    private val tvFontSize: TextView get() = findViewById<TextView>(R.id.tvFontSize)!!
    private val tvFontDetailUse: TextView get() = findViewById<TextView>(R.id.tvFontDetailUse)!!
    private val rvFontExamples: RecyclerView get() = findViewById<RecyclerView>(R.id.rvFontExamples)!!

    /**
     * The view for an id, for the click and download listeners of this screen.
     */
    fun `_$_findCachedViewById`(id: Int): View? = findViewById(id)

    /**
     * Runs the damaged-image check for a finished banner on the io scheduler and handles the
     * result on the main thread. A damaged file is deleted; a good one is loaded into the banner
     * view with both the memory and disk caches skipped, so a replaced file at the same path is
     * read afresh.
     */
    inner class BannerCallback : DownloadFinishCallback {
        override fun onFinish(name: String?, file: String?, url: String?, extra: String?) {
            // The url parameter serves as the local file path for both the check and the load; a
            // null url ends the callback with no action.
            url ?: return
            ObservableCreate(DamagedImageChecker(url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (it) {
                        FileUtils.deleteFile(url)
                    } else if (!this@ShopFontDetailActivity.destroyed) {
                        val options =
                            RequestOptions().error(R.mipmap.banner_sticker_default)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                        Glide.with(this@ShopFontDetailActivity)
                            .load(url)
                            .apply(options)
                            .into(ivFontBanner)
                    }
                }
        }

        override fun onFail(name: String?, file: String?, reason: String?) {
        }

        // Emits a single value that is true when the file at path is a damaged image; it never
        // calls onComplete.
        inner class DamagedImageChecker(private val path: String) :
            ObservableOnSubscribe<Boolean> {
            override fun subscribe(emitter: ObservableEmitter<Boolean>) {
                emitter.onNext(FileUtils.isDamagedImage(path))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shop_font_detail)
        // The same FontDetailClickListener class serves both the back icon and the use button,
        // told apart by the number 0 or 1.
        ivBackShopFontDetail.setOnClickListener(FontDetailClickListener(0, this))
        rlUseFont.setOnClickListener(FontDetailClickListener(1, this))
        ivSyncShopFontDetail.setOnClickListener(ShopFontDownloadClick(this))
        // The spinner is hidden again only on the two early-exit paths below; this method does not
        // hide it when the package loads.
        pbShopFontDetail.visibility = View.VISIBLE
        fontPgId = intent.getLongExtra("extra_font_pg_id", 0)
        if (fontPgId == 0L) {
            pbShopFontDetail.visibility = View.GONE
        } else {
            // Looks the package up by primary key; unique() returns null when no row matches.
            val fontPackageInfoDao = FontPackageManager.getInstance().dao as FontPackageInfoDao
            fontPackageInfo = fontPackageInfoDao.queryBuilder().where(FontPackageInfoDao.Properties.Id.eq(fontPgId)).unique()
            if (fontPackageInfo == null) {
                pbShopFontDetail.visibility = View.GONE
            } else {
                tvFontPgName.text = fontPackageInfo?.shopTitle
                tvFontSize.text =
                    getString(R.string.size) + ": " + fontPackageInfo?.size
                var bannerLoaded = false
                // A cached banner at fontBanner/<bannerPath> under the cache resource root is
                // preferred, but only if it exists and is not a damaged image. Otherwise
                // bannerLoaded stays false and the server path FontBanner/<bannerPath> is loaded
                // instead.
                if (fontPackageInfo?.bannerPath != null) {
                    val bannerPath = StringBuilder("fontBanner")
                        .append(File.separator).append(fontPackageInfo?.bannerPath).toString()
                    val bannerAbsPath = StoragePaths.getCacheResourcePath(bannerPath, true)
                    if (FileUtils.isExist(bannerAbsPath) && !FileUtils.isDamagedImage(
                            bannerAbsPath
                        )
                    ) {
                        Glide.with(this)
                            .load(bannerAbsPath)
                            .apply(
                                RequestOptions().error(R.mipmap.banner_sticker_default)
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                            )
                            .into(ivFontBanner)
                        bannerLoaded = true
                    }
                }
                if (!bannerLoaded) {
                    val bannerUrl = StoragePaths.getServerFilePath(
                        StringBuilder("FontBanner/")
                            .append(fontPackageInfo?.bannerPath).toString()
                    )
                    // This server fallback uses Glide's default caching, unlike the local load
                    // above, and shows the default banner as a placeholder while it loads.
                    Glide.with(this)
                        .load(bannerUrl)
                        .placeholder(R.mipmap.banner_sticker_default)
                        .into(ivFontBanner)
                }
                // Runs before the example list is set up. For a buyable package and a non-VIP
                // user, this already opens BillingVipActivity as the screen opens.
                refreshUseButton()
                // A vertical list with scrolling enabled, fixed size and nested scrolling turned
                // off.
                val mGridLayoutManager = CustomRecyclerLayoutManager(this)
                mGridLayoutManager.orientation = LinearLayoutManager.VERTICAL
                mGridLayoutManager.scrollEnabled = true
                rvFontExamples.setHasFixedSize(true)
                rvFontExamples.setNestedScrollingEnabled(false)
                rvFontExamples.layoutManager = mGridLayoutManager
                fontExampleAdapter = FontExampleAdapter(this, exampleImages)
                rvFontExamples.adapter = fontExampleAdapter
                // ShopFontExampleLoader fetches the examples on the io scheduler and
                // FontDownloadConsumer receives them on the main thread; both are given this
                // activity.
                ObservableCreate(ShopFontExampleLoader<Any>(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(FontDownloadConsumer<Any>(this))
            }
        }
        // Logged on every creation, including when no package id or no record was found.
        FlurryAgent.logEvent("page_shop_font_detail")
    }

    // Shows the rewarded ad if it is ready, otherwise loads it and shows it once loaded
    fun showRewardFontAd() {
        // The pending flag is set before the check so that, if a load is needed, the load callback
        // knows a show was requested; it is cleared as soon as show is called. If a load is
        // already running, nothing new starts and that load's callback handles the show.
        isShowAdPending = true
        if (rewardedAd?.isLoaded == true) {
            rewardedAd?.show(this, adShowListener)
            isShowAdPending = false
        } else if (!isAdLoading) {
            loadRewardedAd()
        }
    }

    /**
     * Fills the bar from 0 to 100 over 3000 ms with ease-in and ease-out, mirroring each value in
     * the label as "N%". This is used when the font file is already on disk, so no transfer takes
     * place.
     */
    fun runDownloadProgressAnimation() {
        pbDownloadFont.progress = 0
        val animator = ValueAnimator.ofInt(0, 100)
        animator.duration = 3000
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener { valueAnimator ->
            val progress = valueAnimator.animatedValue as Int
            pbDownloadFont.progress = progress
            tvFontDetailUse.text = "$progress%"
            // The last animated value is exactly 100, so this end step runs on the final frame. It
            // sets the same end state as a finished download: black ripple background, the Use
            // label, the in-memory downloaded flag and a FontDownloadedEvent.
            if (progress >= 100) {
                rlUseFont.setBackgroundResource(R.drawable.bg_corner5_black_ripple)
                pbDownloadFont.visibility = View.GONE
                tvFontDetailUse.setText(R.string.use)
                fontPackageInfo?.setIsDownload(true)
                isDownloading = false
                EventBus.getDefault().post(FontDownloadedEvent(fontPgId))
            }
        }
        animator.start()
    }

    /**
     * Handles three cases. If the file is on disk but not flagged as downloaded, the animation
     * runs. If it is on disk and flagged, only isDownloading is cleared. If there is no file, a
     * real download starts, reporting to fontDownloadListener, with the label reading Waiting
     * until the first progress arrives.
     */
    fun checkAndDownloadFont() {
        isDownloading = true
        // The path is <cache dir>fonts/<fontPath>, with "fonts" appended straight onto the cache
        // dir string, so that string must end with a separator.
        val fontPath = StoragePaths.getCacheDir() + "fonts" + File.separator + fontPackageInfo?.fontPath
        val isExist = FileUtils.isExist(fontPath)
        if (isExist) {
            if (fontPackageInfo?.isDownload != true) {
                // The button's background is cleared while the progress bar is visible and is
                // restored to the black ripple drawable when the download or animation ends.
                rlUseFont.setBackgroundColor(Color.TRANSPARENT)
                pbDownloadFont.visibility = View.VISIBLE
                runDownloadProgressAnimation()
            } else {
                isDownloading = false
            }
        } else {
            rlUseFont.setBackgroundColor(Color.TRANSPARENT)
            pbDownloadFont.visibility = View.VISIBLE
            tvFontDetailUse.text = getString(R.string.waiting)
            FontDownloadManager.getInstance().downloadFont(fontPackageInfo?.pgId, fontPackageInfo?.fontPath, fontPackageInfo?.fontHash, fontDownloadListener)
        }
    }

    /**
     * Returns early if a load is already running or an ad is already loaded. Otherwise it builds a
     * new RewardedAd, because each RewardedAd object is shown only once, and starts a load that
     * reports to adLoadListener.
     */
    fun loadRewardedAd() {
        if (isAdLoading) return
        if (rewardedAd?.isLoaded == true) return
        isAdLoading = true
        // The catch path repeats the same construction and load with the same unit id.
        try {
            rewardedAd = RewardedAd(this, "ca-app-pub-0000000000000000/0000000000")
            rewardedAd?.loadAd(AdRequest.Builder().build(), adLoadListener)
        } catch (e: Exception) {
            rewardedAd = RewardedAd(this, "ca-app-pub-0000000000000000/0000000000")
            rewardedAd?.loadAd(AdRequest.Builder().build(), adLoadListener)
        }
    }

    /**
     * Sets the label and icon from VIP status and the package flags. For example, a need-VIP
     * package that allows unlock and is not yet unlocked shows Free Download with the play icon to
     * a non-VIP user; once a reward sets isUnlocked, it shows Download with no icon. Only the
     * non-VIP need-VIP branches change the icon, and every other branch leaves its visibility as
     * it was.
     */
    fun refreshUseButton() {
        val isVip = AppUtils.isVip()
        if (fontPackageInfo?.isNeedVip == true) {
            if (isVip) {
                if (fontPackageInfo?.isDownload == true) {
                    tvFontDetailUse.setText(R.string.use)
                } else {
                    tvFontDetailUse.setText(R.string.download)
                }
            } else {
                if (fontPackageInfo?.isAllowUnlock == true) {
                    if (fontPackageInfo?.isUnlocked == true) {
                        if (fontPackageInfo?.isDownload == true) {
                            tvFontDetailUse.setText(R.string.use)
                        } else {
                            tvFontDetailUse.setText(R.string.download)
                        }
                        ivUseFont.visibility = View.GONE
                    } else {
                        tvFontDetailUse.setText(R.string.freeDownload)
                        ivUseFont.setImageResource(R.mipmap.ic_play)
                        ivUseFont.visibility = View.VISIBLE
                    }
                } else {
                    tvFontDetailUse.setText(R.string.use)
                    ivUseFont.setImageResource(R.mipmap.ic_vip)
                    ivUseFont.visibility = View.VISIBLE
                }
            }
        } else {
            if (fontPackageInfo?.isAllowBuy == true) {
                if (isVip) {
                    if (fontPackageInfo?.isDownload == true) {
                        tvFontDetailUse.setText(R.string.use)
                    } else {
                        tvFontDetailUse.setText(R.string.download)
                    }
                } else {
                    // For a buyable package and a non-VIP user, no label is set; the billing
                    // screen opens instead, and onActivityResult calls back here only if the user
                    // is VIP afterwards.
                    startActivityForResult(
                        Intent(this, BillingVipActivity::class.java),
                        requestCodeVip
                    )
                }
            } else {
                if (fontPackageInfo?.isDownload == true) {
                    tvFontDetailUse.setText(R.string.use)
                } else {
                    tvFontDetailUse.setText(R.string.freeDownload)
                }
            }
        }
    }

    /**
     * When a download finishes and the activity is not destroyed, checks the file at url with
     * FontPackExampleCheck on the io scheduler, then passes the result and url to
     * FontDamageConsumer on the main thread. Failures are ignored.
     */
    inner class FontPackCallback : SingleDownloadCallback {
        override fun onDownload(url: String?) {
            if (this@ShopFontDetailActivity.destroyed) return
            url?.let {
                ObservableCreate(FontPackExampleCheck<Any>(it))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(FontDamageConsumer<Any>(this@ShopFontDetailActivity, it))
            }
        }

        override fun onFail(url: String?) {
        }
    }

    /**
     * Same flow as FontPackCallback, but uses FontFileExampleCheck and hands the result to
     * FontDeleteConsumer.
     */
    inner class FontFileCallback : SingleDownloadCallback {
        override fun onDownload(url: String?) {
            if (this@ShopFontDetailActivity.destroyed) return
            url?.let {
                ObservableCreate(FontFileExampleCheck<Any>(it))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(FontDeleteConsumer<Any>(this@ShopFontDetailActivity, it))
            }
        }

        override fun onFail(url: String?) {
        }
    }

    /**
     * Every view change is posted with runOnUiThread, so these callbacks can be called from any
     * thread; isDownloading is written directly on the calling thread.
     */
    inner class FontDownloadListener : ProgressDownloadCallback {
        override fun onProgress(progress: Int) {
            runOnUiThread {
                // Zero and negative values are skipped, so the Waiting label stays until real
                // progress arrives.
                if (progress > 0) {
                    pbDownloadFont.progress = progress
                    tvFontDetailUse.text = "$progress%"
                }
            }
        }

        override fun onDownload(name: String?, file: String?) {
            isDownloading = false
            runOnUiThread {
                rlUseFont.setBackgroundResource(R.drawable.bg_corner5_black_ripple)
                pbDownloadFont.visibility = View.GONE
                tvFontDetailUse.setText(R.string.use)
                fontPackageInfo?.setIsDownload(true)
                EventBus.getDefault().post(FontDownloadedEvent(fontPgId))
            }
        }

        /**
         * Restores the background and hides the bar, then refreshUseButton puts back the label
         * that matches the package's current flags, such as Download or Free Download.
         */
        override fun onFail() {
            isDownloading = false
            runOnUiThread {
                rlUseFont.setBackgroundResource(R.drawable.bg_corner5_black_ripple)
                pbDownloadFont.visibility = View.GONE
                refreshUseButton()
            }
        }

        /**
         * The file was already present, so this leads to the same end state as a successful
         * download.
         */
        override fun onExist(name: String?) {
            isDownloading = false
            runOnUiThread {
                rlUseFont.setBackgroundResource(R.drawable.bg_corner5_black_ripple)
                pbDownloadFont.visibility = View.GONE
                tvFontDetailUse.setText(R.string.use)
                fontPackageInfo?.setIsDownload(true)
                EventBus.getDefault().post(FontDownloadedEvent(fontPgId))
            }
        }
    }

    /**
     * If the font file exists, the downloaded flag is saved to the database when it is not yet
     * set, and the activity finishes with RESULT_OK and the package id under result_use_font.
     * Otherwise it starts the same download as checkAndDownloadFont; since a finished download
     * only relabels the button to Use, the user has to press it again.
     */
    fun useFont() {
        val fontPath =
            StoragePaths.getCacheDir() + "fonts" + File.separator + fontPackageInfo?.fontPath
        val isExist = FileUtils.isExist(fontPath)
        if (isExist) {
            if (fontPackageInfo?.isDownload != true) {
                fontPackageInfo?.setIsDownload(true)
                FontPackageManager.getInstance().update(fontPackageInfo)
            }
            val intent = Intent()
            intent.putExtra("result_use_font", fontPgId)
            setResult(RESULT_OK, intent)
            finish()
        } else {
            isDownloading = true
            rlUseFont.setBackgroundColor(Color.TRANSPARENT)
            pbDownloadFont.visibility = View.VISIBLE
            tvFontDetailUse.text = getString(R.string.waiting)
            FontDownloadManager.getInstance().downloadFont(fontPackageInfo?.pgId, fontPackageInfo?.fontPath, fontPackageInfo?.fontHash, fontDownloadListener)
        }
    }

    /**
     * Shows the freshly loaded ad only if the dialog is showing and a show is pending; otherwise
     * the ad stays loaded for the next showRewardFontAd call.
     */
    inner class RewardedAdLoadListener : RewardedAdLoadCallback() {
        override fun onRewardedAdLoaded() {
            if (loadingDialog?.isShowing == true && isShowAdPending) {
                rewardedAd?.show(this@ShopFontDetailActivity, adShowListener)
                isShowAdPending = false
            }
            isAdLoading = false
        }

        /**
         * A failed load only clears isAdLoading, and isShowAdPending stays true. The retry prompt
         * appears only if the dialog is showing and allows a retry.
         */
        override fun onRewardedAdFailedToLoad(adError: LoadAdError?) {
            isAdLoading = false
            if (loadingDialog?.isShowing == true) {
                if (loadingDialog?.canRetry == true) {
                    loadingDialog?.showRetry()
                }
            }
        }
    }

    inner class RewardedAdShowListener : RewardedAdCallback() {
        override fun onRewardedAdOpened() {
            // The dialog is closed once the ad is on screen.
            if (loadingDialog?.isShowing == true) {
                loadingDialog?.dismiss()
            }
        }

        override fun onRewardedAdClosed() {
        }

        /**
         * Closes the dialog and drops the used ad so the next request loads a new one. It then
         * marks the package unlocked in memory, relabels the button, posts FontUnlockedEvent and
         * starts the download or the progress animation.
         */
        override fun onUserEarnedReward(rewardItem: RewardItem) {
            if (loadingDialog?.isShowing == true) {
                loadingDialog?.dismiss()
            }

            rewardedAd = null
            fontPackageInfo?.setIsUnlocked(true)
            refreshUseButton()
            EventBus.getDefault().post(FontUnlockedEvent(fontPgId))
            checkAndDownloadFont()
        }

        override fun onRewardedAdFailedToShow(error: AdError?) {
        }

        override fun onRewardedAdFailedToShow(errorCode: Int) {
        }
    }

    @JvmField val fontFileCallback = FontFileCallback()
    @JvmField val fontPackCallback = FontPackCallback()

    /**
     * Single listener instances reused for every download, ad load and ad show on this screen;
     * fontDownloadListener is the one passed to FontDownloadManager.
     */
    val fontDownloadListener = FontDownloadListener()
    var adLoadListener = RewardedAdLoadListener()
    var adShowListener = RewardedAdShowListener()

    /**
     * The dialog is dismissed here so that it does not outlive the activity; any exception thrown
     * by dismiss is caught and ignored.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            if (loadingDialog?.isShowing == true) {
                loadingDialog?.dismiss()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Reacts only to a return from the billing screen, and refreshes the button only if the user
     * is now VIP; otherwise the button keeps its previous label and icon.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestCodeVip) {
            if (AppUtils.isVip()) {
                refreshUseButton()
            }
        }
    }
}
