/*
 * Shows one sticker package, looked up by an id passed in the intent. It loads the package banner,
 * fills a sticker grid, and sets the label of the use button from the package's VIP, unlock and
 * download flags. A package can be unlocked by watching a rewarded ad. showRewardStickerAd,
 * loadRewardedAd and the two ad listeners share rewardedAd, adLoading and showAdWhenLoaded, so
 * that a load already in progress ends by showing the ad. Each download callback checks the file
 * for damage on an io thread and handles the result on the main thread. Results are ignored once
 * the activity is destroyed.
 */
package photo.layout.collagemaker.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flurry.android.FlurryAgent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.listener.BaseActivity;
import app.listener.ShopStickerSyncClickListener;
import app.listener.StickerFileScanner;
import app.listener.StickerDownloadConsumer;
import app.listener.StickerSyncResultConsumer;
import app.listener.StickerItemConsumer;
import app.listener.DamagedImageChecker;
import app.listener.StickerItemDamageCheck;
import app.listener.StickerDownloadProgressListener;
import app.adapter.StickerAdapter;
import app.data.BaseRepository;
import app.data.StickerPackageManager;
import app.dialog.UnlockAdsDialog;
import app.permission.AppUtils;
import app.permission.StoragePaths;
import e.a.a.h.d0.callbacks.DownloadExistListener;
import e.a.a.h.d0.callbacks.DownloadFinishCallback;
import app.model.ids.LongIdM;
import app.file.FileUtils;
import app.file.ResourceUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.database.greendao.StickerPackageInfoDao;
import photo.layout.collagemaker.database.model.StickerPackageInfo;
import photo.layout.collagemaker.widget.CustomGridLayoutManager;

import unnamed.StickerDetailClickListener;

public final class ShopStickerDetailActivity extends BaseActivity {

    /**
     * Created on first use by _$_findCachedViewById. It maps a view id to the view found for it.
     */
    public HashMap<Integer, View> viewCache;
    public RewardedAd rewardedAd;
    /**
     * True from the start of loadRewardedAd until either load callback runs. While it is true, no
     * second load is started.
     */
    public boolean adLoading;
    /**
     * Set by showRewardStickerAd so that a load finishing later shows the ad at once. It is
     * cleared as soon as the ad is shown.
     */
    public boolean showAdWhenLoaded;
    public UnlockAdsDialog loadingDialog;
    public StickerAdapter stickerAdapter;
    /**
     * Package id read from the intent, where 0 means no package. It is also the value returned by
     * finishWithResult and posted after a reward.
     */
    public long stickerPgId;
    public StickerPackageInfo packageInfo;
    /**
     * Request code for the billing screen, compared in onActivityResult.
     */
    public final int vipRequestCode = 601;
    /**
     * The same list instance is handed to StickerAdapter in onCreate.
     */
    public ArrayList<String> stickerList = new ArrayList<>();

    /**
     * Called when the banner download finishes. The file is checked for damage on an io thread
     * before Glide shows it.
     */
    public final DownloadFinishCallback stickerBannerCallback = new DownloadFinishCallback() {
        @Override
        public void onFinish(String id, String name, String url, final String path) {
            new ObservableCreate<>(new DamagedImageSource<>(path))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean isDamaged) {
                            // A damaged file is deleted and the banner is left as it was.
                            if (isDamaged) {
                                FileUtils.INSTANCE.deleteFile(path);
                            } else if (!destroyed) {
                                // Memory and disk caching are skipped so the newly written file is
                                // decoded from disk, not from an older cached copy for the same
                                // path.
                                RequestOptions options = new RequestOptions();
                                options.error(R.mipmap.banner_sticker_default)
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                                Glide.with(ShopStickerDetailActivity.this)
                                        .load(path)
                                        .apply(options)
                                        .into((ImageView) _$_findCachedViewById(R.id.ivStickerBanner));
                            }
                        }
                    });
        }

        // On failure the banner keeps the image or placeholder set in onCreate.
        @Override
        public void onFail(String id, String name, String url) {
        }
    };

    /**
     * Only onDownload acts; onExist and onFail do nothing.
     */
    public final DownloadExistListener packageDownloadCallback = new DownloadExistListener() {
        @Override
        public void onDownload(final String path) {
            // Results are ignored once the inherited destroyed flag is set or when no path is
            // given. The file is checked off the main thread, and StickerSyncResultConsumer handles
            // the result on the main thread.
            if (destroyed) return;
            if (path == null) return;
            new ObservableCreate<>(new DamagedImageChecker<>(path))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new StickerSyncResultConsumer(ShopStickerDetailActivity.this, path));
        }

        @Override
        public void onExist(String path) {
        }

        @Override
        public void onFail(String path) {
        }
    };

    /**
     * Download callback for single sticker files, handled like the package callback.
     */
    public final DownloadExistListener stickerDownloadCallback = new DownloadExistListener() {
        @Override
        public void onDownload(final String path) {
            // Same guards as the package callback, but the result goes to
            // StickerItemConsumer.
            if (destroyed) return;
            if (path == null) return;
            new ObservableCreate<>(new StickerItemDamageCheck<>(path))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new StickerItemConsumer(ShopStickerDetailActivity.this, path));
        }

        @Override
        public void onExist(String path) {
        }

        @Override
        public void onFail(String path) {
        }
    };

    public RewardedAdLoadCallback rewardAdLoadListener = new RewardedAdLoadCallback() {
        @Override
        public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
            // Cleared first so a later showRewardStickerAd can start a new load.
            adLoading = false;
            if (loadingDialog != null && loadingDialog.isShowing()) {
                // Retry is offered only while the dialog is visible and allows it.
                if (loadingDialog != null && loadingDialog.canRetry) {
                    if (loadingDialog != null) loadingDialog.showRetry();
                }
            }
        }

        @Override
        public void onRewardedAdLoaded() {
            // The ad is shown only if a show was requested and the dialog is still up. Otherwise
            // it stays loaded, and the next showRewardStickerAd finds isLoaded true and shows it
            // directly.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                if (showAdWhenLoaded) {
                    if (rewardedAd != null) {
                        rewardedAd.show(ShopStickerDetailActivity.this, rewardAdEventListener);
                    }
                    showAdWhenLoaded = false;
                }
            }
            adLoading = false;
        }
    };

    public RewardedAdCallback rewardAdEventListener = new RewardedAdCallback() {

        @Override
        public void onRewardedAdOpened() {
            // The dialog is dismissed once the ad is on screen.
            if (loadingDialog != null && (loadingDialog != null ? loadingDialog.isShowing() : false)) {
                if (loadingDialog != null) loadingDialog.dismiss();
            }
        }

        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                if (loadingDialog != null) loadingDialog.dismiss();
            }
            // Cleared so the next request goes through loadRewardedAd for a fresh ad.
            rewardedAd = null;
            // Marks the package unlocked in memory, so updateUseButton then takes the unlocked
            // branch and shows use or download with no icon.
            if (packageInfo != null) packageInfo.setIsUnlocked(true);
            updateUseButton();
            // Posts the package id on the default EventBus so subscribers elsewhere can react to
            // the unlock.
            EventBus.getDefault().post(new LongIdM(stickerPgId));
            // Starts the timed progress bar right after the reward.
            startProgressAnimation();
        }

        @Override
        public void onRewardedAdClosed() {
        }

        @Override
        public void onRewardedAdFailedToShow(AdError adError) {
        }

        @Override
        public void onRewardedAdFailedToShow(int errorCode) {
        }
    };

    // Shows the rewarded ad if it is ready, otherwise loads it and shows it once loaded.
    public static final void showRewardStickerAd(ShopStickerDetailActivity activity) {
        // Set before anything else so that if a load is already running, its onRewardedAdLoaded
        // shows the ad.
        activity.showAdWhenLoaded = true;
        if (activity.rewardedAd != null && activity.rewardedAd.isLoaded()) {
            if (activity.rewardedAd != null) {
                activity.rewardedAd.show(activity, activity.rewardAdEventListener);
            }
            activity.showAdWhenLoaded = false;
        } else if (!activity.adLoading) {
            // Starts a load only when none is running; a running load is covered by the flag set
            // above.
            activity.loadRewardedAd();
        }
    }

    /**
     * Does nothing while a load is running or a loaded ad is waiting. adLoading is set before the
     * request so that repeated calls cannot start a second load.
     */
    public final void loadRewardedAd() {
        if (adLoading) return;
        if (rewardedAd != null ? rewardedAd.isLoaded() : false) return;
        adLoading = true;
        try {
            rewardedAd = new RewardedAd(this, "YOUR_REWARDED_AD_UNIT_ID");
            if (rewardedAd != null) {
                AdRequest request = new AdRequest.Builder().build();
                rewardedAd.loadAd(request, rewardAdLoadListener);
            }
        } catch (Exception e) {
            // On any exception, the construction and load are tried once more; an exception from
            // this second try is not caught.
            rewardedAd = new RewardedAd(this, "YOUR_REWARDED_AD_UNIT_ID");
            if (rewardedAd != null) {
                AdRequest request = new AdRequest.Builder().build();
                rewardedAd.loadAd(request, rewardAdLoadListener);
            }
        }
    }

    /**
     * Picks the label and icon of the use button from the package flags and the user's VIP state.
     * A null packageInfo reads every flag as false, which lands on freeDownload. Example: needs
     * VIP, not VIP, unlock allowed, not yet unlocked gives freeDownload with the play icon. Needs
     * VIP, not VIP, unlock not allowed gives use with the VIP icon.
     */
    public final void updateUseButton() {
        boolean isVip = AppUtils.isVip();
        if (packageInfo != null ? packageInfo.getIsNeedVip() : false) {
            if (isVip) {
                if (packageInfo != null ? packageInfo.getIsDownload() : false) {
                    ((TextView) _$_findCachedViewById(R.id.tvStickerDetailUse)).setText(R.string.use);
                } else {
                    ((TextView) _$_findCachedViewById(R.id.tvStickerDetailUse)).setText(R.string.download);
                }
            } else {
                if (packageInfo != null ? packageInfo.getIsAllowUnlock() : false) {
                    if (packageInfo != null ? packageInfo.getIsUnlocked() : false) {
                        if (packageInfo != null ? packageInfo.getIsDownload() : false) {
                            ((TextView) _$_findCachedViewById(R.id.tvStickerDetailUse)).setText(R.string.use);
                        } else {
                            ((TextView) _$_findCachedViewById(R.id.tvStickerDetailUse)).setText(R.string.download);
                        }
                        ((ImageView) _$_findCachedViewById(R.id.ivUseIcon)).setVisibility(View.GONE);
                    } else {
                        ((TextView) _$_findCachedViewById(R.id.tvStickerDetailUse)).setText(R.string.freeDownload);
                        ((ImageView) _$_findCachedViewById(R.id.ivUseIcon)).setImageResource(R.mipmap.ic_play);
                        ((ImageView) _$_findCachedViewById(R.id.ivUseIcon)).setVisibility(View.VISIBLE);
                    }
                } else {
                    ((TextView) _$_findCachedViewById(R.id.tvStickerDetailUse)).setText(R.string.use);
                    ((ImageView) _$_findCachedViewById(R.id.ivUseIcon)).setImageResource(R.mipmap.ic_vip);
                    ((ImageView) _$_findCachedViewById(R.id.ivUseIcon)).setVisibility(View.VISIBLE);
                }
            }
        } else {
            // For a package that does not need VIP but allows buying, a non-VIP user gets the
            // billing screen instead of a label change. This also happens when onCreate calls this
            // method.
            if (packageInfo != null ? packageInfo.getIsAllowBuy() : false) {
                if (isVip) {
                    if (packageInfo != null ? packageInfo.getIsDownload() : false) {
                        ((TextView) _$_findCachedViewById(R.id.tvStickerDetailUse)).setText(R.string.use);
                    } else {
                        ((TextView) _$_findCachedViewById(R.id.tvStickerDetailUse)).setText(R.string.download);
                    }
                } else {
                    // The result comes back to onActivityResult under vipRequestCode.
                    startActivityForResult(new Intent(this, BillingVipActivity.class), vipRequestCode);
                }
            } else {
                if (packageInfo != null ? packageInfo.getIsDownload() : false) {
                    ((TextView) _$_findCachedViewById(R.id.tvStickerDetailUse)).setText(R.string.use);
                } else {
                    ((TextView) _$_findCachedViewById(R.id.tvStickerDetailUse)).setText(R.string.freeDownload);
                }
            }
        }
    }

    /**
     * Clears the button background so the progress bar shows, then animates it from 0 to 100 over
     * 3000 ms with ease in and out. StickerDownloadProgressListener receives each animated value.
     */
    public final void startProgressAnimation() {
        ((RelativeLayout) _$_findCachedViewById(R.id.rlUseStickers)).setBackgroundColor(Color.TRANSPARENT);
        ((ProgressBar) _$_findCachedViewById(R.id.pbDownloadStickers)).setVisibility(View.VISIBLE);
        ((ProgressBar) _$_findCachedViewById(R.id.pbDownloadStickers)).setProgress(0);
        ValueAnimator animatorProgress = ValueAnimator.ofInt(0, 100);
        animatorProgress.setDuration(3000L);
        animatorProgress.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorProgress.addUpdateListener(new StickerDownloadProgressListener(ShopStickerDetailActivity.this));
        animatorProgress.start();
    }

    /**
     * Returns the package id to the caller under "result_use_sticker" with RESULT_OK, then closes.
     */
    public final void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("result_use_sticker", stickerPgId);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the billing result is handled. The button is refreshed only if the user is now VIP,
        // so a cancelled purchase leaves the label unchanged and does not reopen billing.
        if (requestCode == vipRequestCode) {
            if (AppUtils.isVip()) {
                updateUseButton();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_sticker_detail);

        ((ImageView) _$_findCachedViewById(R.id.ivBackShopStickerDetail)).setOnClickListener(
                new StickerDetailClickListener(0, ShopStickerDetailActivity.this));
        ((RelativeLayout) _$_findCachedViewById(R.id.rlUseStickers)).setOnClickListener(
                new StickerDetailClickListener(1, ShopStickerDetailActivity.this));
        ((ImageView) _$_findCachedViewById(R.id.ivSyncShopStickerDetail)).setOnClickListener(
                new ShopStickerSyncClickListener(ShopStickerDetailActivity.this));
        ((ProgressBar) _$_findCachedViewById(R.id.pbShopStickerDetail)).setVisibility(View.VISIBLE);
        // A missing extra reads as 0, which hides the spinner and loads nothing.
        stickerPgId = getIntent().getLongExtra("extra_sticker_pg_id", 0);
        if (stickerPgId == 0) {
            ((ProgressBar) _$_findCachedViewById(R.id.pbShopStickerDetail)).setVisibility(View.GONE);
        } else {
            // Queries the package row by id through greenDAO; unique() gives null when no row
            // matches.
            BaseRepository repository = StickerPackageManager.getInstance();
            StickerPackageInfoDao dao = (StickerPackageInfoDao) repository.dao;
            QueryBuilder<StickerPackageInfo> queryBuilder = dao.queryBuilder();
            queryBuilder.where(StickerPackageInfoDao.Properties.Id.eq(stickerPgId));
            packageInfo = queryBuilder.unique();
            if (packageInfo == null) {
                ((ProgressBar) _$_findCachedViewById(R.id.pbShopStickerDetail)).setVisibility(View.GONE);
            } else {
                ((TextView) _$_findCachedViewById(R.id.tvStickerPgName)).setText(packageInfo != null ? packageInfo.getName() : null);
                ((TextView) _$_findCachedViewById(R.id.tvStickerCount)).setText((packageInfo != null ? packageInfo.getStickerSum() : null) + " " + getString(R.string.stickers));
                // White is the fallback. A string such as "#FF8800" replaces it, while a null or
                // unparsable string throws inside the try and keeps white.
                int bgColor = ResourceUtils.getColor(R.color.white);
                try {
                    bgColor = Color.parseColor(packageInfo != null ? packageInfo.getBackgroundColor() : null);
                } catch (Exception e) {
                }
                ((RecyclerView) _$_findCachedViewById(R.id.rvStickerDetails)).setBackgroundColor(bgColor);
                boolean isBannerSuccessLoad = false;
                // The cached banner is used only if the file under "stickerBanner/<bannerPath>"
                // exists and is not damaged.
                if ((packageInfo != null ? packageInfo.getBannerPath() : null) != null) {
                    String bannerPath = StoragePaths.getCacheResourcePath("stickerBanner" + File.separator + (packageInfo != null ? packageInfo.getBannerPath() : null), true);
                    if (FileUtils.INSTANCE.isExist(bannerPath)
                            && !FileUtils.INSTANCE.isDamagedImage(bannerPath)) {
                        isBannerSuccessLoad = true;
                        RequestOptions options = new RequestOptions();
                        options.error(R.mipmap.banner_sticker_default)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE);
                        Glide.with(this)
                                .asDrawable()
                                .load(bannerPath)
                                .apply(options)
                                .into((ImageView) _$_findCachedViewById(R.id.ivStickerBanner));
                    }
                }
                // Otherwise the banner is loaded from the server path
                // "StickerBanner/<bannerPath>", with the default banner as placeholder.
                if (!isBannerSuccessLoad) {
                    String appStickerBannerUrl = StoragePaths.getServerFilePath("StickerBanner/" + (packageInfo != null ? packageInfo.getBannerPath() : null));
                    Glide.with(this)
                            .load(appStickerBannerUrl)
                            .placeholder(R.mipmap.banner_sticker_default)
                            .into((ImageView) _$_findCachedViewById(R.id.ivStickerBanner));
                }
                // Called before the grid is built; for a non-VIP user on a buyable non-VIP
                // package, this opens billing right away.
                updateUseButton();
                // Column count comes from the package, with 4 used when packageInfo is null. The
                // same count goes to the adapter.
                CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(this, packageInfo != null ? packageInfo.getColumnInShop() : 4);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                layoutManager.autoMeasureEnabled = true;
                layoutManager.scrollEnabled = true;
                ((RecyclerView) _$_findCachedViewById(R.id.rvStickerDetails)).setHasFixedSize(true);
                ((RecyclerView) _$_findCachedViewById(R.id.rvStickerDetails)).setNestedScrollingEnabled(false);
                ((RecyclerView) _$_findCachedViewById(R.id.rvStickerDetails)).setLayoutManager(layoutManager);

                // The adapter gets the screen width minus 40 dp. For example, 1080 px at density 3
                // gives 1080 − 120 = 960 px.
                stickerAdapter = new StickerAdapter(this,
                        stickerList,
                        AppUtils.getScreenWidth() - AppUtils.dpToPx(40),
                        packageInfo != null ? packageInfo.getColumnInShop() : 4);
                ((RecyclerView) _$_findCachedViewById(R.id.rvStickerDetails)).setAdapter(stickerAdapter);

                // Sticker files are scanned on an io thread; StickerDownloadConsumer handles the
                // result on the main thread.
                new ObservableCreate<>(new StickerFileScanner<>(this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new StickerDownloadConsumer(ShopStickerDetailActivity.this));

            }
        }

        // Logged on every open, even when no package was found.
        FlurryAgent.logEvent("page_shop_sticker_detail");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Dismisses a dialog still showing so it does not outlive the activity; any exception
            // from this is ignored.
            if (loadingDialog != null && (loadingDialog != null ? loadingDialog.isShowing() : false)) {
                if (loadingDialog != null) loadingDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Looks up each id with findViewById once and reuses the result. A stored null reads as
     * absent, so a missing view is searched again on each call.
     */
    public View _$_findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
