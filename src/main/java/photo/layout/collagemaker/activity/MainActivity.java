/*
 * Runs the app's home screen. onCreate wires each menu button to a MainClickListener chosen by a
 * number, lays out the VIP, pro-offer or plain-banner state, counts app opens in the config table,
 * logs a Flurry event and starts a Firebase Remote Config fetch. A self-reposting Runnable sends
 * MSG_LOAD_AD through adHandler so loadNativeAd runs every 20 s until onDestroy removes it.
 * Billing query results and EventBus events switch VIP state and layout. After PhotoSavedEvent,
 * onResume offers at most one prompt per resume: a rate dialog, an interstitial, or the VIP
 * purchase dialog, in that order of priority.
 */
package photo.layout.collagemaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.listener.AppReadyTask;
import app.listener.MainAdListener;
import app.listener.BaseActivity;
import app.listener.MainPurchaseListener;
import app.listener.NativeAdLoadedListener;
import app.listener.ShowAdRunnable;
import app.data.BaseRepository;
import app.data.ConfigRepository;
import app.dialog.PurchaseSuccessDialog;
import app.dialog.RateUsDialog;
import app.dialog.VipPurchaseDialog;
import app.permission.AppUtils;
import app.permission.PermissionHelper;
import app.billing.flow.BillingManager;
import app.model.ids.IdTypeA;
import app.model.ids.IdTypeB;
import app.model.ids.IdTypeC;
import app.model.ids.IdTypeD;
import app.util.event.VipChangeEvent;
import app.collage.core.util.event.PhotoSavedEvent;
import e.a.a.h.d0.remoteconfig.NoOpCancelListener;
import e.a.a.h.d0.remoteconfig.NoOpFailureListener;
import e.a.a.h.d0.remoteconfig.RemoteConfigFetchListener;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import photo.layout.collagemaker.AppApplication;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.database.greendao.CollageConfigDao;
import photo.layout.collagemaker.database.model.CollageConfig;

import unnamed.MainClickListener;

public final class MainActivity extends BaseActivity {

    /**
     * Map from view id to the View that findViewById returned, created on first use by
     * _$_findCachedViewById.
     */
    public HashMap viewCache;
    /**
     * Minimum gap in milliseconds between native ad loads, and the repost period of adRefreshTask.
     */
    public final long nativeRefreshMs = 20000;
    /**
     * Delay before the first refresh when no localized price is known, so that first load comes
     * sooner than the usual 20 s.
     */
    public final long bannerRefreshMs = 10000;
    /**
     * Minimum gap in milliseconds that onResume requires since lastInterstitialMillis before it
     * shows a loaded interstitial.
     */
    public final long interstitialIntervalMs = 10000;
    /**
     * Compared with the clock in loadNativeAd; while it is 0 the difference is the whole epoch
     * time, so the first check passes.
     */
    public long lastNativeAdMillis;
    /**
     * Time of the last back press that showed the exit hint; starts at 0, so the first press
     * always shows the hint.
     */
    public long lastBackPressMillis;
    public long lastInterstitialMillis;
    /**
     * Set inside the delayed rate-dialog Runnable only after show() returns, so a failed show lets
     * a later resume try again.
     */
    public boolean rateDialogShown;
    /**
     * Limits the VIP purchase dialog to one showing per activity instance.
     */
    public boolean proPromptShown;
    /**
     * Set by onPhotoSavedEvent; onResume offers prompts only while it is true.
     */
    public boolean photoSaved;
    public BillingManager billingHelper;
    public RateUsDialog rateUsDialog;
    public VipPurchaseDialog purchaseDialog;
    public PurchaseSuccessDialog confirmDialog;
    public AdLoader.Builder nativeAdBuilder;
    public InterstitialAd interstitialAd;
    /**
     * Request codes 200 to 213 are matched in onRequestPermissionsResult to pick the screen to
     * open once permission is checked.
     */
    public final int requestSettings = 200;
    public final int requestGalleryPhoto = 201;
    public final int requestGalleryEdit = 202;
    public final int requestGalleryCollage = 203;
    public final int requestGalleryMirror = 204;
    public final int requestShop = 205;
    public final int requestFrameSelect = 206;
    public final int requestAlbum = 207;
    public final int requestGalleryFreestyle = 208;
    public final int requestGalleryBlender = 209;
    public final int requestPosterBackground = 210;
    public final int requestCamera = 211;
    public final int requestBannerSize = 212;
    public final int requestPhotoBlender = 213;
    public final int MSG_LOAD_AD = 10;
    public static final int zeroInt = 0;
    /**
     * Codes 600 to 610 are passed as the request code of startActivityForResult when
     * onRequestPermissionsResult opens a screen.
     */
    public final int resultSettings = 600;
    public final int resultGalleryPhoto = 601;
    public final int resultGalleryEdit = 602;
    public final int resultGalleryCollage = 603;
    public final int resultGalleryMirror = 604;
    public final int resultShop = 605;
    public final int resultGalleryFreestyle = 606;
    public final int resultGalleryBlender = 607;
    public final int resultPosterBackground = 608;
    public final int resultCamera = 609;
    public final int resultBannerSize = 610;
    /**
     * A Handler built without a Looper binds to the thread that constructs the activity; messages
     * it receives call loadNativeAd on that thread.
     */
    public Handler adHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Only MSG_LOAD_AD is acted on, so other messages sent to this handler are ignored.
            if (message != null && message.what == MSG_LOAD_AD) {
                MainActivity.this.loadNativeAd();
            }
        }
    };

    // 每隔20秒请求一次广告
    public Runnable adRefreshTask = new Runnable() {
        @Override
        public void run() {
            // Going through a message instead of calling loadNativeAd directly lets onDestroy drop
            // a queued load with removeMessages(MSG_LOAD_AD).
            Message message = adHandler.obtainMessage();
            message.what = MSG_LOAD_AD;
            adHandler.sendMessage(message);
            // Removing any pending copy before reposting keeps exactly one refresh queued, so the
            // task never multiplies. It re-arms itself every nativeRefreshMs (20 s) until
            // onDestroy removes it.
            adHandler.removeCallbacks(adRefreshTask);
            adHandler.postDelayed(adRefreshTask, nativeRefreshMs);
        }
    };

    /**
     * Of the callbacks, only onQueryPurchase acts on the result; the others have empty bodies.
     */
    public BillingManager.BillingListener billingListener = new BillingManager.BillingListener() {
        @Override
        public void onConnectError(int code, String message) {
        }

        @Override
        public void onSkuDetailQueryResponse(int responseCode, String debugMessage, List<SkuDetails> skuDetailsList) {
        }

        @Override
        public void onPurchaseResponse(int responseCode, String debugMessage) {
        }

        @Override
        public void onPurchaseSuccess(Purchase purchase) {
        }

        @Override
        public void onPurchaseRetryError(int responseCode, String message) {
        }

        @Override
        public void onPurchaseError(int responseCode, String message) {
        }

        // Derives VIP state from the full list of owned purchases: any purchase whose SKU is the
        // monthly or yearly VIP id sets VIP, and if none matches VIP is ended.
        @Override
        public void onQueryPurchase(int responseCode, int queryResultSize, boolean hasSubscription, List<Purchase> purchases) {
            // A one-element array is used as a mutable flag that the loop sets.
            final boolean[] hasValidPurchase = {false};
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    final String skuId = purchase.getSku();
                    if (!TextUtils.isEmpty(skuId)) {
                        // Example: a list holding only the yearly SKU calls setVip once and leaves
                        // the flag true, so endVip is skipped; a null or empty list leaves it
                        // false and ends VIP.
                        if ("photocollage_vip_1_month".equals(skuId) || "photocollage_vip_1_year".equals(skuId)) {
                            AppUtils.setVip();
                            hasValidPurchase[0] = true;
                        }
                    }
                    // Every purchase goes to handlePurchase, including ones with an empty or
                    // non-VIP SKU.
                    if (billingHelper != null) {
                        billingHelper.handlePurchase(purchase);
                    }
                }
            }
            // No subscription found among the purchases: the user is no longer VIP
            if (!hasValidPurchase[0]) {
                AppUtils.endVip();
            }
        }

        @Override
        public void onAcknowledgeError(int responseCode, String responseMessage) {
        }
    };

    /**
     * Static entry point that takes the activity as an argument. If the application has not
     * finished its own creation, AppReadyTask is posted to run 2 s later. Non-VIP users then get a
     * fresh interstitial created and loaded, so one is ready for onResume. Any exception in the ad
     * setup is swallowed.
     */
    public static final void mainClicked(MainActivity activity) {
        if (!AppApplication.appCreateFinish) {
            new Handler().postDelayed(AppReadyTask.INSTANCE, 2000L);
        }
        try {
            if (!AppUtils.isVip()) {
                InterstitialAd currentAd = activity.interstitialAd;
                // Preload a new interstitial unless one is already waiting to be shown
                if (currentAd == null || !currentAd.isLoaded()) {
                    (activity.interstitialAd = new InterstitialAd(activity)).setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                    InterstitialAd listenedAd = activity.interstitialAd;
                    if (listenedAd != null) {
                        // MainAdListener receives this activity so ad callbacks can act on it.
                        listenedAd.setAdListener(new MainAdListener(activity));
                    }
                    InterstitialAd loadingAd = activity.interstitialAd;
                    if (loadingAd != null) {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        loadingAd.loadAd(adRequest);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Subscribe
    public final void onAsyncBgResources(IdTypeA event) {
    }

    @Subscribe
    public final void onAsyncFrameResources(IdTypeB event) {
    }

    @Subscribe
    public final void onAsyncPhotoFrameResources(IdTypeC event) {
    }

    @Subscribe
    public final void onAsyncStickerResources(IdTypeD event) {
    }

    /**
     * Runs when EventBus delivers a VipChangeEvent and applies the VIP layout: the pro billing
     * row, the pro banner strip and the native ad card are hidden; the banner card and its image
     * are shown.
     */
    @Subscribe
    public final void onBillingSuccessEvent(VipChangeEvent event) {
        RelativeLayout rlProBilling = (RelativeLayout) _$_findCachedViewById(R.id.rlProBilling);
        rlProBilling.setVisibility(View.GONE);
        FrameLayout cvMainBanner = (CardView) _$_findCachedViewById(R.id.cvMainBanner);
        cvMainBanner.setVisibility(View.VISIBLE);
        FrameLayout cvMainNativeAds = (CardView) _$_findCachedViewById(R.id.cvMainNativeAds);
        cvMainNativeAds.setVisibility(View.GONE);
        LinearLayout llMainBannerPro = (LinearLayout) _$_findCachedViewById(R.id.llMainBannerPro);
        llMainBannerPro.setVisibility(View.GONE);
        ImageView ivMainBanner = (ImageView) _$_findCachedViewById(R.id.ivMainBanner);
        ivMainBanner.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be inflated before any _$_findCachedViewById call, because the lookups
        // below would otherwise find no views and the casts and setVisibility calls would fail.
        setContentView(R.layout.activity_main);
        ((ImageView) _$_findCachedViewById(R.id.ivSetting)).setOnClickListener(new MainClickListener(10, this));
        ((RelativeLayout) _$_findCachedViewById(R.id.btnCollage)).setOnClickListener(new MainClickListener(12, this));
        ((RelativeLayout) _$_findCachedViewById(R.id.btnPhotoFrame)).setOnClickListener(new MainClickListener(13, this));
        ((RelativeLayout) _$_findCachedViewById(R.id.btnEdit)).setOnClickListener(new MainClickListener(14, this));
        ((LinearLayout) _$_findCachedViewById(R.id.btnFreestyle)).setOnClickListener(new MainClickListener(15, this));
        ((LinearLayout) _$_findCachedViewById(R.id.btnMirror)).setOnClickListener(new MainClickListener(16, this));
        ((LinearLayout) _$_findCachedViewById(R.id.btnBlender)).setOnClickListener(new MainClickListener(17, this));
        ((LinearLayout) _$_findCachedViewById(R.id.btnMainCamera)).setOnClickListener(new MainClickListener(18, this));
        ((LinearLayout) _$_findCachedViewById(R.id.btnShop)).setOnClickListener(new MainClickListener(19, this));
        ((LinearLayout) _$_findCachedViewById(R.id.btnAlbum)).setOnClickListener(new MainClickListener(0, this));
        ((LinearLayout) _$_findCachedViewById(R.id.btnWatermark)).setOnClickListener(new MainClickListener(1, this));
        ((LinearLayout) _$_findCachedViewById(R.id.btnLongImage)).setOnClickListener(new MainClickListener(2, this));
        ((LinearLayout) _$_findCachedViewById(R.id.btnPoster)).setOnClickListener(new MainClickListener(3, this));
        ((LinearLayout) _$_findCachedViewById(R.id.btnMainBanner)).setOnClickListener(new MainClickListener(4, this));
        ((LinearLayout) _$_findCachedViewById(R.id.btnMainRateus)).setOnClickListener(new MainClickListener(5, this));
        ((LinearLayout) _$_findCachedViewById(R.id.btnMainShare)).setOnClickListener(new MainClickListener(6, this));
        ((RelativeLayout) _$_findCachedViewById(R.id.rlProBilling)).setOnClickListener(new MainClickListener(7, this));
        ((LinearLayout) _$_findCachedViewById(R.id.llMainBannerPro)).setOnClickListener(new MainClickListener(8, this));
        ((LinearLayout) _$_findCachedViewById(R.id.llMainBannerBottom)).setOnClickListener(new MainClickListener(9, this));
        ((RelativeLayout) _$_findCachedViewById(R.id.btnBannerPro)).setOnClickListener(new MainClickListener(11, this));
        // Three layouts are chosen here: VIP, non-VIP without any localized price, and non-VIP
        // with at least one price.
        if (AppUtils.isVip()) {
            RelativeLayout rlProBilling = (RelativeLayout) _$_findCachedViewById(R.id.rlProBilling);
            rlProBilling.setVisibility(View.GONE);
            FrameLayout cvMainBanner = (CardView) _$_findCachedViewById(R.id.cvMainBanner);
            cvMainBanner.setVisibility(View.VISIBLE);
            FrameLayout cvMainNativeAds = (CardView) _$_findCachedViewById(R.id.cvMainNativeAds);
            cvMainNativeAds.setVisibility(View.GONE);
            LinearLayout llMainBannerPro = (LinearLayout) _$_findCachedViewById(R.id.llMainBannerPro);
            llMainBannerPro.setVisibility(View.GONE);
            ImageView ivMainBanner = (ImageView) _$_findCachedViewById(R.id.ivMainBanner);
            ivMainBanner.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout rlProBilling = (RelativeLayout) _$_findCachedViewById(R.id.rlProBilling);
            rlProBilling.setVisibility(View.VISIBLE);
            String localYearPrice = ConfigRepository.getInstance().getLocalYearPrice();
            String localMonthPrice = ConfigRepository.getInstance().getLocalMonthPrice();
            // With neither price known, the plain banner image is shown instead of the pro strip,
            // and the first native load is scheduled after bannerRefreshMs (10 s).
            if (TextUtils.isEmpty(localYearPrice) && TextUtils.isEmpty(localMonthPrice)) {
                FrameLayout cvMainBanner = (CardView) _$_findCachedViewById(R.id.cvMainBanner);
                cvMainBanner.setVisibility(View.VISIBLE);
                LinearLayout llMainBannerPro = (LinearLayout) _$_findCachedViewById(R.id.llMainBannerPro);
                llMainBannerPro.setVisibility(View.GONE);
                ImageView ivMainBanner = (ImageView) _$_findCachedViewById(R.id.ivMainBanner);
                ivMainBanner.setVisibility(View.VISIBLE);
                // Removing before posting keeps at most one adRefreshTask queued if onCreate runs
                // again on the same handler.
                adHandler.removeCallbacks(adRefreshTask);
                adHandler.postDelayed(adRefreshTask, bannerRefreshMs);
            } else {
                FrameLayout cvMainBanner = (CardView) _$_findCachedViewById(R.id.cvMainBanner);
                cvMainBanner.setVisibility(View.VISIBLE);
                FrameLayout cvMainNativeAds = (CardView) _$_findCachedViewById(R.id.cvMainNativeAds);
                cvMainNativeAds.setVisibility(View.GONE);
                LinearLayout llMainBannerPro = (LinearLayout) _$_findCachedViewById(R.id.llMainBannerPro);
                // When a price is known, the pro strip replaces the banner image and the first
                // refresh waits the full 20 s.
                llMainBannerPro.setVisibility(View.VISIBLE);
                ImageView ivMainBanner = (ImageView) _$_findCachedViewById(R.id.ivMainBanner);
                ivMainBanner.setVisibility(View.GONE);
                adHandler.removeCallbacks(adRefreshTask);
                adHandler.postDelayed(adRefreshTask, nativeRefreshMs);
            }
        }
        if (AppUtils.isVip()) {
            RelativeLayout rlProBilling = (RelativeLayout) _$_findCachedViewById(R.id.rlProBilling);
            rlProBilling.setVisibility(View.GONE);
        } else {
            RelativeLayout rlProBilling = (RelativeLayout) _$_findCachedViewById(R.id.rlProBilling);
            rlProBilling.setVisibility(View.VISIBLE);
        }
        // The billing manager is created after the layout is set, since its listener can change
        // VIP state.
        billingHelper = new BillingManager(this, billingListener, false, true);
        // Count how many times the app has been opened
        BaseRepository repository = ConfigRepository.getInstance();
        try {
            // The repository's dao field is cast to CollageConfigDao to run a query for the row
            // named key_app_open_times.
            CollageConfigDao dao = (CollageConfigDao) repository.dao;
            QueryBuilder<CollageConfig> queryBuilder = dao.queryBuilder();
            queryBuilder.where(CollageConfigDao.Properties.Name.eq("key_app_open_times"));
            CollageConfig config = (CollageConfig) queryBuilder.unique();
            if (config != null) {
                // Example: a stored count of 4 becomes 5 and is updated; with no row, a new one is
                // inserted with 1. A failure is printed and onCreate continues.
                config.setIntValue(config.getIntValue() + 1);
                repository.update(config);
            } else {
                CollageConfig newConfig = new CollageConfig();
                newConfig.setName("key_app_open_times");
                newConfig.setIntValue(1);
                repository.insert(newConfig);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        String country = "";
        try {
            // If reading the locale throws, the event is still logged with the initial value.
            country = Locale.getDefault().getCountry();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        Map<String, String> map = Collections.singletonMap("country", country);
        FlurryAgent.logEvent("main", map);
        // Apply remote config settings, then fetch and activate honouring the minimum fetch interval
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L).build();
        // The settings object built just above is applied first, and only then is the fetch
        // chain started, so the fetch runs with those settings in place.
        remoteConfig.setConfigSettingsAsync(settings);
        // The completion listener receives the Remote Config instance so it can read the values
        // once fetch and activate finish.
        remoteConfig.fetchAndActivate().addOnCompleteListener(new RemoteConfigFetchListener(remoteConfig))
                .addOnFailureListener(new NoOpFailureListener()).addOnCanceledListener(new NoOpCancelListener());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing both the Runnable and any queued MSG_LOAD_AD stops the refresh loop, so
        // loadNativeAd does not run after the activity is destroyed.
        adHandler.removeCallbacks(adRefreshTask);
        adHandler.removeMessages(MSG_LOAD_AD);
        try {
            // Each dialog is dismissed only if it exists and is showing; any exception from
            // dismissing is swallowed so teardown completes.
            if (rateUsDialog != null && (rateUsDialog != null ? rateUsDialog.isShowing() : false)) {
                if (rateUsDialog != null) {
                    rateUsDialog.dismiss();
                }
            }
            if (purchaseDialog != null && (purchaseDialog != null ? purchaseDialog.isShowing() : false)) {
                if (purchaseDialog != null) {
                    purchaseDialog.dismiss();
                }
            }
            if (confirmDialog != null && (confirmDialog != null ? confirmDialog.isShowing() : false)) {
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // A back press consumes the key and shows the exit hint unless the last hinted press was
        // under 3000 ms ago. Example: a press at time t shows the hint; a press at t+2000 reaches
        // super.onKeyDown; one at t+3500 shows the hint again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - lastBackPressMillis >= 3000) {
                lastBackPressMillis = currentTimeMillis;
                AppUtils.show(R.string.clickAgainExit);
                return true;
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Marks that a photo was saved, which makes the next onResume consider the rating,
     * interstitial and VIP prompts.
     */
    @Subscribe
    public final void onPhotoSavedEvent(PhotoSavedEvent event) {
        photoSaved = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == requestGalleryPhoto) {
            if (PermissionHelper.INSTANCE.isPermissionAllowStorage(this)) {
                Intent intent = new Intent(this, GallerySelectActivity.class);
                intent.putExtra("extra_goto", 1001);
                startActivityForResult(intent, resultGalleryPhoto);
            }
        } else if (requestCode == requestGalleryEdit) {
            if (PermissionHelper.INSTANCE.isPermissionAllowStorage(this)) {
                Intent intent = new Intent(this, GallerySelectActivity.class);
                intent.putExtra("extra_goto", 1004);
                startActivityForResult(intent, resultGalleryEdit);
            }
        } else if (requestCode == requestGalleryCollage) {
            if (PermissionHelper.INSTANCE.isPermissionAllowStorage(this)) {
                Intent intent = new Intent(this, GallerySelectActivity.class);
                intent.putExtra("extra_goto", 1003);
                startActivityForResult(intent, resultGalleryCollage);
            }
        } else if (requestCode == requestGalleryMirror) {
            if (PermissionHelper.INSTANCE.isPermissionAllowStorage(this)) {
                Intent intent = new Intent(this, GallerySelectActivity.class);
                intent.putExtra("extra_goto", 1002);
                startActivityForResult(intent, resultGalleryMirror);
            }
        } else if (requestCode == requestShop) {
            if (PermissionHelper.INSTANCE.isPermissionAllowStorage(this)) {
                startActivityForResult(new Intent(this, ShopActivity.class), resultShop);
            }
        } else if (requestCode == requestSettings) {
            if (PermissionHelper.INSTANCE.isPermissionAllowStorage(this)) {
                startActivityForResult(new Intent(this, SettingActivity.class), resultSettings);
            }
        } else if (requestCode == requestFrameSelect) {
            if (PermissionHelper.INSTANCE.isPermissionAllowStorage(this)) {
                // The frame select, album and photo blender screens use startActivity, so no
                // result comes back for them.
                startActivity(new Intent(this, FrameSelectActivity.class));
            }
        } else if (requestCode == requestAlbum) {
            if (PermissionHelper.INSTANCE.isPermissionAllowStorage(this)) {
                startActivity(new Intent(this, AlbumActivity.class));
            }
        } else if (requestCode == requestGalleryFreestyle) {
            if (PermissionHelper.INSTANCE.isPermissionAllowStorage(this)) {
                Intent intent = new Intent(this, GallerySelectActivity.class);
                intent.putExtra("extra_goto", 1013);
                startActivityForResult(intent, resultGalleryFreestyle);
            }
        } else if (requestCode == requestGalleryBlender) {
            if (PermissionHelper.INSTANCE.isPermissionAllowStorage(this)) {
                Intent intent = new Intent(this, GallerySelectActivity.class);
                intent.putExtra("extra_goto", 1014);
                startActivityForResult(intent, resultGalleryBlender);
            }
        } else if (requestCode == requestPosterBackground) {
            if (PermissionHelper.INSTANCE.isPermissionAllowStorage(this)) {
                startActivityForResult(new Intent(this, PosterBackgroundActivity.class), resultPosterBackground);
            }
        } else if (requestCode == requestCamera) {
            // Only the camera screen checks the camera permission; every other branch checks
            // storage.
            if (PermissionHelper.INSTANCE.isPermissionAllowCamera(this)) {
                startActivityForResult(new Intent(this, CameraActivity.class), resultCamera);
            }
        } else if (requestCode == requestBannerSize) {
            if (PermissionHelper.INSTANCE.isPermissionAllowStorage(this)) {
                startActivityForResult(new Intent(this, BannerSizeSelectActivity.class), resultBannerSize);
            }
        } else if (requestCode == requestPhotoBlender) {
            if (PermissionHelper.INSTANCE.isPermissionAllowStorage(this)) {
                startActivity(new Intent(this, PhotoBlenderActivity.class));
                // The blender branch also logs a main_click event with item Blender after starting
                // the screen.
                FlurryAgent.logEvent("main_click",
                        MapsKt.mutableMapOf(new Pair<>("item", "Blender")));
            }
        }
    }

    @Override
    public void onResume() {
        // When a photo has been saved, the prompts are tried in order and at most one is offered
        // per resume: rate dialog, interstitial ad, VIP purchase dialog.
        super.onResume();
        if (photoSaved) {
            boolean gotoPromptResult = false;
            // The rate dialog is considered only once per activity instance, only if the
            // key_is_rate_us row is absent or false, and only if a day has passed since
            // key_show_rate_time.
            if (!rateDialogShown) {
                BaseRepository rateRepository = ConfigRepository.getInstance();
                boolean isRatedUs;
                try {
                    CollageConfigDao dao = (CollageConfigDao) rateRepository.dao;
                    QueryBuilder<CollageConfig> queryBuilder = dao.queryBuilder();
                    queryBuilder.where(CollageConfigDao.Properties.Name.eq("key_is_rate_us"));
                    CollageConfig config = (CollageConfig) queryBuilder.unique();
                    if (config != null) {
                        isRatedUs = config.getBooleanValue();
                    } else {
                        isRatedUs = false;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    // A failed lookup is treated as not rated, so the prompt stays possible.
                    isRatedUs = false;
                }
                if (!isRatedUs) {
                    BaseRepository showRateRepository = ConfigRepository.getInstance();
                    CollageConfigDao dao = (CollageConfigDao) showRateRepository.dao;
                    QueryBuilder<CollageConfig> queryBuilder = dao.queryBuilder();
                    queryBuilder.where(CollageConfigDao.Properties.Name.eq("key_show_rate_time"));
                    CollageConfig config = (CollageConfig) queryBuilder.unique();
                    // A missing row gives 0, so the one-day check passes.
                    final long lastShowRateMillis = config != null ? config.getLongValue() : 0L;
                    // Ask for a rating at most once a day
                    if (System.currentTimeMillis() - lastShowRateMillis > 24 * 3600 * 1000) {
                        // The dialog opens 700 ms later on a Handler of the current thread; a
                        // failure to build or show it is swallowed and leaves rateDialogShown
                        // false.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                try {
                                    rateUsDialog = new RateUsDialog(MainActivity.this);
                                    rateUsDialog.show();
                                    rateDialogShown = true;
                                } catch (Exception ignore) {

                                }
                            }
                        }, 700);
                        // Returning here skips the interstitial and VIP prompts for this resume.
                        return;
                    }
                }
            }
            // A loaded interstitial is shown after a hint toast and a 1000 ms delay via
            // ShowAdRunnable, but only for non-VIP users and at least 10 s after
            // lastInterstitialMillis.
            if (!AppUtils.isVip()) {
                if (System.currentTimeMillis() - lastInterstitialMillis >= interstitialIntervalMs) {
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        AppUtils.show(R.string.willShowAd);
                        // Setting this flag keeps the VIP dialog from opening on the same resume
                        // as an ad.
                        gotoPromptResult = true;
                        new Handler().postDelayed(new ShowAdRunnable(this), 1000);
                    }
                }
            }

            if (!gotoPromptResult && !proPromptShown) {
                final String yearPrice = ConfigRepository.getInstance().getLocalYearPrice();
                final String monthPrice = ConfigRepository.getInstance().getLocalMonthPrice();
                // The VIP dialog is offered only when at least one localized price is known.
                if (!TextUtils.isEmpty(monthPrice) || !TextUtils.isEmpty(yearPrice)) {
                    // On a completed purchase this applies the same VIP layout as
                    // onBillingSuccessEvent.
                    final VipPurchaseDialog.PurchaseDoneListener purchaseDoneListener = new VipPurchaseDialog.PurchaseDoneListener() {
                        @Override
                        public void onPurchaseSuccessDone() {
                            RelativeLayout rlProBilling = (RelativeLayout) _$_findCachedViewById(R.id.rlProBilling);
                            rlProBilling.setVisibility(View.GONE);
                            FrameLayout cvMainBanner = (CardView) _$_findCachedViewById(R.id.cvMainBanner);
                            cvMainBanner.setVisibility(View.VISIBLE);
                            FrameLayout cvMainNativeAds = (CardView) _$_findCachedViewById(R.id.cvMainNativeAds);
                            cvMainNativeAds.setVisibility(View.GONE);
                            LinearLayout llMainBannerPro = (LinearLayout) _$_findCachedViewById(R.id.llMainBannerPro);
                            llMainBannerPro.setVisibility(View.GONE);
                            ImageView ivMainBanner = (ImageView) _$_findCachedViewById(R.id.ivMainBanner);
                            ivMainBanner.setVisibility(View.VISIBLE);
                        }
                    };
                    // MainPurchaseListener wraps the done listener, and the dialog is given the
                    // source tag main_done.
                    purchaseDialog = new VipPurchaseDialog(this, new MainPurchaseListener(this, purchaseDoneListener), "main_done");
                    purchaseDialog.show();
                    proPromptShown = true;
                }
            }
        }
    }

    /**
     * Loads one native ad for non-VIP users when at least nativeRefreshMs has passed since
     * lastNativeAdMillis; otherwise it returns without a request.
     */
    private void loadNativeAd() {
        if (!AppUtils.isVip()) {
            if (System.currentTimeMillis() - lastNativeAdMillis >= nativeRefreshMs) {
                AdLoader nativeAd = null;
                // The AdLoader.Builder is created once and reused; each call attaches a new
                // NativeAdLoadedListener and builds a new AdLoader from it.
                if (nativeAdBuilder == null) {
                    nativeAdBuilder = new AdLoader.Builder(this, "YOUR_NATIVE_AD_UNIT_ID");
                }
                AdLoader.Builder builder = nativeAdBuilder;
                if (builder != null) {
                    NativeAdLoadedListener listener = new NativeAdLoadedListener(this);
                    // If attaching the listener throws, a warning is logged and the loader is
                    // still built and asked to load.
                    try {
                        builder.forUnifiedNativeAd(listener);
                    } catch (Exception exception) {
                        Log.w("MainActivity", "Failed to add google native ad listener", exception);
                    }
                    nativeAd = builder.build();
                }
                AdRequest adRequest = new AdRequest.Builder().build();
                if (nativeAd != null) {
                    nativeAd.loadAd(adRequest);
                }
            }
        }
    }

    /**
     * Looks up a view by id once and caches it in viewCache. A lookup that finds nothing stores
     * null, which reads back as a miss, so that id is searched again on the next call.
     */
    public View _$_findCachedViewById(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }
}
