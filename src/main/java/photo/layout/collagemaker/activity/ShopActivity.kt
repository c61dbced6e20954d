/*
 * Shop screen that shows sticker, font and background catalogues as pages of a ScrollViewPager:
 * all three, or a single one chosen by the "extra_single_type" extra. Each page fragment reports
 * user actions through a listener object held here. Opening a package starts a detail activity for
 * result, using a package returns its id to this screen's caller and finishes, and VIP requests
 * open a purchase dialog or the billing screen. onActivityResult relays the detail screens' chosen
 * ids onward and refreshes the pages after billing. EventBus subscribers forward download and
 * unlock events by package id to the matching fragment.
 */
package photo.layout.collagemaker.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment

import app.adapter.FragmentListPagerAdapter
import app.dialog.PurchaseSuccessDialog
import app.dialog.VipPurchaseDialog
import app.fragment.category.BaseLazyFragment
import app.fragment.category.BackgroundShopFragment
import app.fragment.category.ShopFontFragment
import app.fragment.category.ShopStickerFragment
import app.listener.BaseActivity
import app.listener.ShopPurchaseListener
import app.listener.ShopTabPageListener
import app.permission.AppUtils
import app.common.event.LongIdEvent
import app.collage.core.util.event.PackageUnlockedEvent
import app.server.event.FontDownloadedEvent
import app.server.event.FontUnlockedEvent
import app.permission.ids.PackageDownloadedEvent
import app.model.ids.LongIdM
import app.file.ResourceUtils

import com.flurry.android.FlurryAgent

import org.greenrobot.eventbus.Subscribe

import java.io.Serializable

import photo.layout.collagemaker.R
import photo.layout.collagemaker.widget.ScrollViewPager

import unnamed.ShopTabClickListener

class ShopActivity : BaseActivity() {
    /**
     * There is one request code per detail screen plus one for billing, so onActivityResult can
     * tell the returning activities apart.
     */
    val STICKER_REQUEST = 20
    val BACKGROUND_REQUEST = 21
    val FONT_REQUEST = 22
    val VIP_REQUEST = 23
    // 800 shows all shop types
    var shopType = 800

    /**
     * Pages appear in the order the add*Fragment methods ran. onCreate hands this list to the
     * pager adapter, so it must be complete before then.
     */
    var fragments = ArrayList<Fragment>()
    @JvmField var dialog: PurchaseSuccessDialog? = null
    /**
     * Each page fragment stays null unless its page was added. Every call on them therefore goes
     * through ?. and skips missing pages.
     */
    var stickerFragment: BaseLazyFragment? = null
    var backgroundFragment: BaseLazyFragment? = null
    var fontFragment: BaseLazyFragment? = null
    var pagerAdapter: FragmentListPagerAdapter? = null
    /**
     * Assigned only when a page makes a VIP request, which is why onDestroy checks isInitialized
     * before using it.
     */
    lateinit var purchaseDialog: VipPurchaseDialog

    /**
     * Sticker page callbacks. The background and font listeners below repeat this pattern with
     * their own extras, detail screens and request codes.
     */
    val stickerListener = object : ShopStickerFragment.Listener {
        override fun onPackageClick(pgId: Long) {
            // Returns early when ResourceUtils.isFastClick reports a fast click, so no detail
            // screen is started for that tap.
            if (ResourceUtils.isFastClick()) {
                return
            }
            val intent = Intent(this@ShopActivity, ShopStickerDetailActivity::class.java)
            intent.putExtra("extra_sticker_pg_id", pgId)
            startActivityForResult(intent, STICKER_REQUEST)
        }

        // The chosen package id goes back to whoever started the shop, under "result_use_sticker",
        // and the shop closes.
        override fun onUseStickerPackage(pgId: Long) {
            val intent = Intent()
            intent.putExtra("result_use_sticker", pgId)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        override fun onVipRequest(sku: String?) {
            // Each request replaces purchaseDialog with a new dialog tagged "shop_" plus the sku;
            // a null sku gives "shop_null". After a successful purchase, every page that exists
            // reloads its resources, but only if AppUtils.isVip() now holds.
            purchaseDialog = VipPurchaseDialog(
                this@ShopActivity,
                ShopPurchaseListener(this@ShopActivity, object : VipPurchaseDialog.PurchaseDoneListener {
                    override fun onPurchaseSuccessDone() {
                        if (AppUtils.isVip()) {
                            stickerFragment?.initResources()
                            fontFragment?.initResources()
                            backgroundFragment?.initResources()
                        }
                    }
                }), "shop_" + sku)
            purchaseDialog.show()
        }

        override fun onVipUnlock(sku: String?) {
            // Starts the billing screen with VIP_REQUEST; its answer arrives in onActivityResult.
            BillingVipActivity.startResult(this@ShopActivity, VIP_REQUEST)
        }

        override fun onDownloadDone(pgId: Long) {
            // Here intent is the activity's own launching intent, so the caller gets RESULT_OK
            // with its original extras while the shop stays open.
            setResult(Activity.RESULT_OK, intent)
        }
    }

    val backgroundListener = object : BackgroundShopFragment.ShopListener {
        override fun onPackageClick(pgId: Long) {
            if (ResourceUtils.isFastClick()) {
                return
            }
            val intent = Intent(this@ShopActivity, ShopBackgroundDetailActivity::class.java)
            intent.putExtra("extra_background_pg_id", pgId)
            startActivityForResult(intent, BACKGROUND_REQUEST)
        }

        override fun onUseBackgroundPackage(pgId: Long) {
            val intent = Intent()
            intent.putExtra("result_use_background", pgId)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        override fun onVipRequest(sku: String) {
            purchaseDialog = VipPurchaseDialog(
                this@ShopActivity,
                ShopPurchaseListener(this@ShopActivity, object : VipPurchaseDialog.PurchaseDoneListener {
                    override fun onPurchaseSuccessDone() {
                        if (AppUtils.isVip()) {
                            stickerFragment?.initResources()
                            fontFragment?.initResources()
                            backgroundFragment?.initResources()
                        }
                    }
                }), "shop_" + sku)
            purchaseDialog.show()
        }

        override fun onVipUnlock(sku: String) {
            BillingVipActivity.startResult(this@ShopActivity, VIP_REQUEST)
        }
    }

    val fontListener = object : ShopFontFragment.ShopFontListener {
        override fun onPackageClick(pgId: Long) {
            if (ResourceUtils.isFastClick()) {
                return
            }
            val intent = Intent(this@ShopActivity, ShopFontDetailActivity::class.java)
            intent.putExtra("extra_font_pg_id", pgId)
            startActivityForResult(intent, FONT_REQUEST)
        }

        override fun onUseFontPackage(pgId: Long) {
            val intent = Intent()
            intent.putExtra("result_use_font", pgId)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        override fun onVipRequest(sku: String?) {
            purchaseDialog = VipPurchaseDialog(
                this@ShopActivity,
                ShopPurchaseListener(this@ShopActivity, object : VipPurchaseDialog.PurchaseDoneListener {
                    override fun onPurchaseSuccessDone() {
                        if (AppUtils.isVip()) {
                            stickerFragment?.initResources()
                            fontFragment?.initResources()
                            backgroundFragment?.initResources()
                        }
                    }
                }), "shop_" + sku)
            purchaseDialog.show()
        }

        override fun onVipUnlock(sku: String?) {
            BillingVipActivity.startResult(this@ShopActivity, VIP_REQUEST)
        }
    }

    fun addBackgroundFragment() {
        // A second call finds the fragment already set and leaves the list unchanged, so a page is
        // never added twice.
        if (backgroundFragment == null) {
            backgroundFragment = BackgroundShopFragment()
            (backgroundFragment as BackgroundShopFragment).listener = backgroundListener
            fragments.add(backgroundFragment as BackgroundShopFragment)
        }
    }

    fun addFontFragment() {
        if (fontFragment == null) {
            fontFragment = ShopFontFragment()
            (fontFragment as ShopFontFragment).listener = fontListener
            fragments.add(fontFragment as ShopFontFragment)
        }
    }

    fun addStickerFragment() {
        if (stickerFragment == null) {
            stickerFragment = ShopStickerFragment()
            (stickerFragment as ShopStickerFragment).listener = stickerListener
            fragments.add(stickerFragment as ShopStickerFragment)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == STICKER_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                // pgId is null only when no data came back. A value of 0 is getLongExtra's default
                // and stands for no package.
                var pgId: Long? = null
                if (data != null) {
                    pgId = data.getLongExtra("result_use_sticker", 0)
                }
                val intent = Intent()
                // Stickers finish only for a nonzero id, or when no data came back, which passes a
                // null extra. An id of 0 leaves the shop open.
                if (pgId == null || pgId != 0L) {
                    intent.putExtra("result_use_sticker", pgId as Serializable?)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        } else if (requestCode == BACKGROUND_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                var pgId: Long? = null
                if (data != null) {
                    pgId = data.getLongExtra("result_use_background", 0)
                }
                val intent = Intent()
                // Background results always finish with RESULT_OK. The id is attached only when it
                // is nonzero or data was missing. Font results below follow the same rule.
                if (pgId == null || pgId != 0L) {
                    intent.putExtra("result_use_background", pgId as Serializable?)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        } else if (requestCode == FONT_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                var pgId: Long? = null
                if (data != null) {
                    pgId = data.getLongExtra("result_use_font", 0)
                }
                val intent = Intent()
                if (pgId == null || pgId != 0L) {
                    intent.putExtra("result_use_font", pgId as Serializable?)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        } else if (requestCode == VIP_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                // Pages reload only if the user is now VIP; RESULT_OK from billing alone is not
                // enough.
                if (AppUtils.isVip()) {
                    stickerFragment?.initResources()

                    fontFragment?.initResources()

                    backgroundFragment?.initResources()
                }
            }
        }
    }

    /**
     * Receives LongIdEvent posts from EventBus and ignores id 0. Otherwise the background page is
     * told about the download, and RESULT_OK without data is set while the shop stays open.
     */
    @Subscribe
    fun onBgDownloadEvent(event: LongIdEvent) {
        val value = event.value
        if (value == 0L) return
        backgroundFragment?.downloadById(value)
        setResult(Activity.RESULT_OK)
    }

    /**
     * Unlock events only update the page and set no result, unlike download events.
     */
    @Subscribe
    fun onBgUnlockEvent(event: PackageUnlockedEvent) {
        val value = event.value
        if (value == 0L) return
        backgroundFragment?.unlockById(value)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shop)

        // The back button and the three tab views each get a ShopTabClickListener built from an
        // index from 0 to 3 and this activity.
        findViewById<AppCompatImageView>(R.id.ivShopBack)!!.setOnClickListener(
            ShopTabClickListener(
                0,
                this
            )
        )

        findViewById<RelativeLayout>(R.id.rlTopShopSticker)!!.setOnClickListener(
            ShopTabClickListener(
                1,
                this
            )
        )

        findViewById<RelativeLayout>(R.id.rlTopShopFont)!!.setOnClickListener(
            ShopTabClickListener(
                2,
                this
            )
        )

        findViewById<RelativeLayout>(R.id.rlTopShopBackground)!!.setOnClickListener(
            ShopTabClickListener(
                3,
                this
            )
        )

        // A limit of 10 exceeds the three possible pages, so every page fragment stays alive once
        // created.
        findViewById<ScrollViewPager>(R.id.vpShop)!!.offscreenPageLimit = 10

        findViewById<ScrollViewPager>(R.id.vpShop)!!.addOnPageChangeListener(ShopTabPageListener(this))

        // With 800 (the default) every page is shown along with the top menu. 801, 802 and 803
        // hide the menu and show the sticker, background or font page. Any other value adds no
        // page.
        shopType = intent.getIntExtra("extra_single_type", 800)
        if (shopType == 800) {
            // This call order fixes the page order: sticker, font, background.
            addStickerFragment()
            addFontFragment()
            addBackgroundFragment()
            (findViewById<RelativeLayout>(R.id.vLineSticker))!!.visibility = View.VISIBLE
        } else {
            (findViewById<LinearLayout>(R.id.llShopTopMenu))!!.visibility = View.GONE
            // 801 sticker, 802 background, 803 font
            if (shopType == 801) addStickerFragment()
            else if (shopType == 802) addBackgroundFragment()
            else if (shopType == 803) addFontFragment()
        }

        // The adapter receives the fragments list built above, so pages must be added before this
        // line.
        pagerAdapter = FragmentListPagerAdapter(supportFragmentManager, fragments)
        findViewById<ScrollViewPager>(R.id.vpShop)!!.setCanScrool(true)
        findViewById<ScrollViewPager>(R.id.vpShop)!!.adapter = pagerAdapter

        // Runs only after the adapter is attached; pages that were not added are skipped.
        stickerFragment?.showResources()

        fontFragment?.showResources()

        backgroundFragment?.showResources()
        FlurryAgent.logEvent("page_shop")
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Open dialogs are dismissed so they do not outlive the activity, and any exception
            // while dismissing is swallowed.
            if (::purchaseDialog.isInitialized && purchaseDialog.isShowing) purchaseDialog.dismiss()
            if (dialog?.isShowing == true) dialog?.dismiss()
        } catch (e: Exception) {
        }
    }

    /**
     * Same pattern as the background download handler, applied to the font page.
     */
    @Subscribe
    fun onFontDownloadEvent(event: FontDownloadedEvent) {
        val value = event.value
        if (value == 0L) return
        fontFragment?.downloadById(value)
        setResult(Activity.RESULT_OK)
    }

    @Subscribe
    fun onFontUnlockEvent(event: FontUnlockedEvent) {
        val value = event.value
        if (value == 0L) return
        fontFragment?.unlockById(value)
    }

    /**
     * Same pattern as the background download handler, applied to the sticker page.
     */
    @Subscribe
    fun onStickerDownloadEvent(event: PackageDownloadedEvent) {
        val value = event.value
        if (value == 0L) return
        stickerFragment?.downloadById(value)
        setResult(Activity.RESULT_OK)
    }

    /**
     * Sticker unlocks arrive as LongIdM events and only update the sticker page.
     */
    @Subscribe
    fun onStickerUnlockEvent(event: LongIdM) {
        val value = event.value
        if (value == 0L) return
        stickerFragment?.unlockById(value)
    }

    /**
     * The view for an id, for the tab and page listeners of this screen.
     */
    fun `_$_findCachedViewById`(id: Int): View? = findViewById(id)

    companion object {
        const val RESULT_NONE = 0

        // Opens the shop for result with one of the type codes read in onCreate: 800 for all, 801
        // sticker, 802 background, 803 font. reqCode identifies the answer in the caller's
        // onActivityResult.
        @JvmStatic
        fun startTypeResult(activity: Activity, goWhere: Int, reqCode: Int) {
            val intent = Intent(activity, ShopActivity::class.java)
            intent.putExtra("extra_single_type", goWhere)
            activity.startActivityForResult(intent, reqCode)
        }
    }
}
