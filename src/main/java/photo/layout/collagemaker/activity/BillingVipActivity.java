/*
 * Runs the VIP purchase page and keeps its three moving parts in step: the banner auto-scroll, the
 * plan prices and the billing callbacks. onCreate builds the views, selects the yearly plan, shows
 * stored prices and creates the BillingManager, whose listener later fills skuDetailsList and
 * rewrites the prices. A tap on continue, the try-again dialog or the persuade dialog all go
 * through purchaseFlow, which needs billingManager and reads vipSku. Both purchase success and a
 * restore that finds an owned VIP product store VIP, post VipChangeEvent, set RESULT_OK and show
 * the success dialog. The auto-scroll task is posted on resume and removed on pause and destroy,
 * so it only runs while the page is in front.
 */
package photo.layout.collagemaker.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.flurry.android.FlurryAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter.BannerPagerAdapter;
import app.billing.flow.BillingManager;
import app.billing.flow.PurchaseFlowTask;
import app.data.ConfigRepository;
import app.dialog.NoPurchaseDialog;
import app.dialog.PersuadeDialog;
import app.dialog.PurchaseSuccessDialog;
import app.listener.ArrowAnimationListener;
import app.listener.BillingVipDismissListener;
import app.listener.BillingVipPageListener;
import app.listener.BaseActivity;
import app.listener.VipBannerTouchListener;
import app.permission.AppUtils;
import app.util.event.VipChangeEvent;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.BannerBean;
import unnamed.BillingVipClickListener;

/**
 * The VIP purchase page: a banner pager of what VIP unlocks, the monthly and yearly plans, restore
 * and continue. Continue runs the purchase flow of the selected plan; only a verified purchase
 * sets VIP. The page that opened it can read RESULT_OK as "the user is VIP now".
 */
public final class BillingVipActivity extends BaseActivity implements BannerPagerAdapter.BannerScrollListener {

    public static final String MONTH_SKU = "photocollage_vip_1_month";
    public static final String YEAR_SKU = "photocollage_vip_1_year";

    /**
     * The product id of the selected plan; the yearly plan is selected first.
     */
    public String vipSku = YEAR_SKU;
    /**
     * Where the page was opened from ("extra_from_page"), logged with the purchase events.
     */
    public String fromPage = "";
    /**
     * Stays null if its constructor throws in onCreate; purchaseFlow then only shows the failure
     * message.
     */
    public BillingManager billingManager;
    /**
     * Empty until the first sku details answer arrives; purchaseFlow looks the selected plan up
     * here before it asks the manager to look it up.
     */
    public final List<SkuDetails> skuDetailsList = new ArrayList<>();
    /**
     * Lazily created by _$_findCachedViewById, keyed by view id.
     */
    public HashMap<Integer, View> viewCache;

    public final Handler autoScrollHandler = new Handler(Looper.getMainLooper());
    public final long autoScrollDelayMs = 3000L;
    /**
     * Moves the banner one page on (back to the first after the last) and schedules itself again.
     */
    public final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // Looked up through the cache, so repeated ticks do not search the view tree again.
            ViewPager banner = (ViewPager) _$_findCachedViewById(R.id.vipBanner);
            if (banner.getAdapter() != null && banner.getAdapter().getCount() > 1) {
                // Wraps around with the modulo: with 4 pages and page 3 showing, (3 + 1) % 4 = 0
                // goes back to the first page.
                banner.setCurrentItem((banner.getCurrentItem() + 1) % banner.getAdapter().getCount(), true);
            }
            // Reposts even when the pager did not move, so a single-page or empty adapter keeps
            // the loop alive until cancelAutoScroll removes it.
            autoScrollHandler.postDelayed(this, autoScrollDelayMs);
        }
    };
    /**
     * Kept so onDestroy can cancel it; it repeats forever and would otherwise keep running.
     */
    public ValueAnimator arrowAnimator;
    /**
     * Set when the persuade dialog's continue starts the purchase, so its dismissal keeps the page.
     */
    public boolean persuadeContinued;

    public final BillingManager.BillingListener billingListener = new BillingManager.BillingListener() {
        @Override
        public void onConnectError(int responseCode, String responseMessage) {
            Log.e("BillingVip", "Billing connect error " + responseCode + " " + responseMessage);
        }

        /**
         * The answer of restore: VIP follows whether one of the VIP products is owned.
         */
        @Override
        public void onQueryPurchase(int responseCodeInApp, int responseCodeSubs, boolean isSubSupport, List<Purchase> purchases) {
            // Turns true if any one purchase is a purchased VIP product; a pending purchase or
            // another product does not count.
            boolean isVip = false;
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    String sku = purchase.getSku();
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                            && (MONTH_SKU.equals(sku) || YEAR_SKU.equals(sku))) {
                        isVip = true;
                    }
                    // Each returned purchase goes to handlePurchase, whatever its state or
                    // product.
                    if (billingManager != null) {
                        billingManager.handlePurchase(purchase);
                    }
                }
            }
            if (isVip) {
                AppUtils.setVip();
                EventBus.getDefault().post(new VipChangeEvent());
                setResult(Activity.RESULT_OK);
                showSuccessDialog();
            } else {
                // A restore that finds no owned VIP product clears VIP, so restore can also end a
                // stored VIP state.
                AppUtils.endVip();
            }
            AppUtils.show(R.string.restoreSuccess);
        }

        @Override
        public void onSkuDetailQueryResponse(int responseCode, String responseMessage, List<SkuDetails> detailsList) {
            // A null list leaves the earlier details and prices as they were; a non-null empty
            // list clears skuDetailsList.
            if (detailsList == null) {
                return;
            }
            skuDetailsList.clear();
            skuDetailsList.addAll(detailsList);
            for (SkuDetails details : detailsList) {
                if (YEAR_SKU.equals(details.getSku())) {
                    // The prices are stored, so a later opening of the page shows them in
                    // showPrices before any new query answers.
                    ConfigRepository.getInstance().setLocalYearPrice(details.getPrice());
                } else if (MONTH_SKU.equals(details.getSku())) {
                    ConfigRepository.getInstance().setLocalMonthPrice(details.getPrice());
                }
            }
            showPrices();
        }

        @Override
        public void onPurchaseRetryError(int responseCode, String responseMessage) {
            Log.e("BillingVip", "Purchase could not start " + responseCode + " " + responseMessage);
            AppUtils.show(R.string.fail);
        }

        @Override
        public void onAcknowledgeError(int responseCode, String responseMessage) {
            Log.e("BillingVip", "Acknowledge error " + responseCode + " " + responseMessage);
        }

        @Override
        public void onPurchaseResponse(int responseCode, String responseMessage) {
            Log.d("BillingVip", "Purchase flow launched " + responseCode + " " + responseMessage);
        }

        @Override
        public void onPurchaseSuccess(Purchase purchase) {
            // VIP is stored before the event is posted, so subscribers read the new state.
            AppUtils.setVip();
            EventBus.getDefault().post(new VipChangeEvent());
            // A null purchase logs the event name "purchase_success_" with an empty product id.
            String sku = purchase != null ? purchase.getSku() : "";
            Map<String, String> map = new HashMap<>();
            map.put("from", fromPage);
            FlurryAgent.logEvent("purchase_success_" + sku, map);
            // Set before the dialog, so the result is in place whatever the dialog does when
            // dismissed.
            setResult(Activity.RESULT_OK);
            showSuccessDialog();
        }

        /**
         * Code 1 is the flow ending without a purchase: the page stays and offers to try again.
         * Other failures are told.
         */
        @Override
        public void onPurchaseError(int responseCode, String responseMessage) {
            Map<String, String> map = new HashMap<>();
            map.put("from", fromPage);
            map.put("code", String.valueOf(responseCode));
            FlurryAgent.logEvent("purchase_fail", map);
            // The flow that ended without a purchase gets the try-again dialog only while the page
            // is not finishing.
            if (responseCode != 1) {
                AppUtils.show(R.string.fail);
            } else if (!isFinishing()) {
                new NoPurchaseDialog(BillingVipActivity.this, getString(R.string.purchaseNotDone), new NoPurchaseDialog.TryAgainListener() {
                    @Override
                    public void onTryAgain() {
                        purchaseFlow("purchase_try_again");
                    }
                }).show();
            }
        }
    };

    public static void start(Context context, String fromPage) {
        Intent intent = new Intent(context, BillingVipActivity.class);
        intent.putExtra("extra_from_page", fromPage);
        // Starting an activity from a context that is not an activity needs FLAG_ACTIVITY_NEW_TASK
        // on Android.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startResult(Activity activity, int requestCode) {
        // Opened without an origin, which is logged as an empty "from".
        startResult(activity, requestCode, "");
    }

    public static void startResult(Activity activity, int requestCode, String fromPage) {
        Intent intent = new Intent(activity, BillingVipActivity.class);
        intent.putExtra("extra_from_page", fromPage);
        activity.startActivityForResult(intent, requestCode);
    }

    public View _$_findCachedViewById(int viewId) {
        // A view that findViewById cannot find is stored as null, which counts as a miss, so it is
        // looked up again on every call.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_vip);
        String from = getIntent().getStringExtra("extra_from_page");
        // Defaults to an empty string so the "from" value of every logged map is never null.
        fromPage = from != null ? from : "";
        Map<String, String> map = new HashMap<>();
        map.put("from", fromPage);
        FlurryAgent.logEvent("purchase_page", map);

        BannerBean[] banners = new BannerBean[]{
                new BannerBean(R.mipmap.bg_gradient1, getString(R.string.stickers), 0, 0),
                new BannerBean(R.mipmap.bg_watercolor_01, getString(R.string.backgrounds), 0, 0),
                new BannerBean(R.mipmap.mirror_1, getString(R.string.poster), 0, 0),
                new BannerBean(R.mipmap.flare_prism1, getString(R.string.gradient), 0, 0)
        };
        ViewPager banner = (ViewPager) _$_findCachedViewById(R.id.vipBanner);
        banner.setAdapter(new BannerPagerAdapter(this, banners, this));
        banner.addOnPageChangeListener(new BillingVipPageListener(this));
        banner.setOnTouchListener(new VipBannerTouchListener(this));

        // Each view gets the same listener class with its own index; the index picks the action.
        _$_findCachedViewById(R.id.llBilling1Month).setOnClickListener(new BillingVipClickListener(0, this));
        _$_findCachedViewById(R.id.llBilling1Year).setOnClickListener(new BillingVipClickListener(1, this));
        _$_findCachedViewById(R.id.ivClosePurchaseDialog).setOnClickListener(new BillingVipClickListener(2, this));
        _$_findCachedViewById(R.id.btnRestore).setOnClickListener(new BillingVipClickListener(3, this));
        _$_findCachedViewById(R.id.tvContinuePurchase).setOnClickListener(new BillingVipClickListener(4, this));
        // The yearly plan starts selected, drawn as a tap on it would draw it.
        new BillingVipClickListener(1, this).onClick(_$_findCachedViewById(R.id.llBilling1Year));
        showPrices();

        // Moves between 0 and 8 dp and back over 1200 ms; ArrowAnimationListener receives each
        // value.
        arrowAnimator = ValueAnimator.ofInt(0, AppUtils.dpToPx(8), 0);
        arrowAnimator.setDuration(1200L);
        arrowAnimator.setRepeatCount(ValueAnimator.INFINITE);
        arrowAnimator.addUpdateListener(new ArrowAnimationListener(this));
        arrowAnimator.start();

        // A failure here is only printed; the page still shows, and buying then fails in
        // purchaseFlow.
        try {
            billingManager = new BillingManager(this, billingListener, true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prices as last known (stored by an earlier query), with the usual prices before any.
     */
    public void showPrices() {
        String monthPrice = ConfigRepository.getInstance().getLocalMonthPrice();
        String yearPrice = ConfigRepository.getInstance().getLocalYearPrice();
        // Before any price was stored, fixed fallback texts are shown.
        if (TextUtils.isEmpty(monthPrice)) {
            monthPrice = "$1.99";
        }
        if (TextUtils.isEmpty(yearPrice)) {
            yearPrice = "$6.99";
        }
        ((TextView) _$_findCachedViewById(R.id.tvBilling1Month)).setText(String.format(getString(R.string.billing1Month), monthPrice));
        ((TextView) _$_findCachedViewById(R.id.tvBilling1Year)).setText(yearPrice);
        ((TextView) _$_findCachedViewById(R.id.tvBillingYearContent)).setText(String.format(getString(R.string.billing1YearContent), yearPrice));
    }

    /**
     * Buys the selected plan: with its details known the flow starts at once, otherwise the
     * details are looked up first.
     */
    public void purchaseFlow(String button) {
        Map<String, String> map = new HashMap<>();
        map.put("from", fromPage);
        map.put("sku", vipSku);
        FlurryAgent.logEvent(button, map);
        // Logged before this check, so the tap is counted even when billing could not be set up.
        if (billingManager == null) {
            AppUtils.show(R.string.fail);
            return;
        }
        // Details for the selected plan start the flow at once; for example, with only the monthly
        // details loaded and the yearly plan selected, the loop finds nothing and falls through to
        // the lookup below.
        for (SkuDetails details : skuDetailsList) {
            if (vipSku.equals(details.getSku())) {
                billingManager.purchaseFlow(details);
                return;
            }
        }
        // Hands the manager a PurchaseFlowTask carrying the selected product id instead of
        // details.
        billingManager.runWhenConnected(new PurchaseFlowTask(billingManager, vipSku));
    }

    /**
     * Offered when the page is closed: continue buys the selected plan, quit leaves the page.
     */
    public void showPersuadeDialog() {
        // Reset on every showing, so a continue from an earlier dialog does not keep the page open
        // when this one is dismissed.
        persuadeContinued = false;
        PersuadeDialog dialog = new PersuadeDialog(this);
        dialog.continueListener = new PersuadeDialog.ContinueListener() {
            @Override
            public void onContinue() {
                // Set before purchaseFlow, as the dialog's dismissal after continue must find it
                // true and leave the page open.
                persuadeContinued = true;
                purchaseFlow("purchase_persuade");
            }
        };
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (!persuadeContinued) {
                    finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * Thanks the new VIP; the page closes when the dialog does.
     */
    public void showSuccessDialog() {
        // No dialog is shown for a page that is already going away.
        if (isFinishing()) {
            return;
        }
        PurchaseSuccessDialog dialog = new PurchaseSuccessDialog(this);
        // BillingVipDismissListener runs when the dialog closes, whether by a button or by back.
        dialog.setOnDismissListener(new BillingVipDismissListener(this));
        dialog.show();
    }

    public void cancelAutoScroll() {
        autoScrollHandler.removeCallbacks(autoScrollTask);
    }

    @Override
    public void stopScroll() {
        cancelAutoScroll();
    }

    @Override
    public void startScroll() {
        // Removing the pending task first keeps only one post in the queue; two would move the
        // banner twice per period.
        cancelAutoScroll();
        autoScrollHandler.postDelayed(autoScrollTask, autoScrollDelayMs);
    }

    @Override
    public void onResume() {
        super.onResume();
        startScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelAutoScroll();
    }

    @Override
    public void onBackPressed() {
        // Back is routed to the close icon's action instead of super, so back and the close icon
        // behave the same.
        new BillingVipClickListener(2, this).onClick(_$_findCachedViewById(R.id.ivClosePurchaseDialog));
    }

    @Override
    public void onDestroy() {
        // The handler holds the task, and the task holds this page; removing it stops ticks after
        // the page is gone.
        cancelAutoScroll();
        if (arrowAnimator != null) {
            arrowAnimator.cancel();
        }
        super.onDestroy();
    }
}
