/*
 * Shows the detail page for one background package. It looks up the package row by the id passed
 * in the intent, then fills in the name, count and banner, the three-column grid, and the action
 * button's text from the VIP, unlock and download flags. Downloaded files are checked for damage
 * on an IO thread, and the result is handled on the main thread through RxJava. The rewarded-ad
 * path unlocks the package: showRewardBgAd shows a ready ad or starts a load, the load callback
 * shows the ad if it is still wanted, and earning the reward marks the package unlocked, refreshes
 * the button, posts an event and animates download progress. Every view lookup goes through a
 * per-id cache.
 */
package photo.layout.collagemaker.activity;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.listener.BackgroundDownloadChecker;
import app.listener.BackgroundDownloadClickListener;
import app.listener.BackgroundDetailUpdater;
import app.listener.BackgroundItemConsumer;
import app.listener.BackgroundProgressListener;
import app.listener.BaseActivity;
import app.listener.ShopBgDownloadConsumer;
import app.adapter.ShopBackgroundAdapter;
import app.data.BackgroundPackageRepository;
import app.data.BaseRepository;
import app.dialog.UnlockAdsDialog;
import app.file.FileUtils;
import app.permission.AppUtils;
import app.permission.StoragePaths;
import e.a.a.h.d0.callbacks.DownloadFinishCallback;
import e.a.a.h.d0.callbacks.SingleDownloadCallback;
import app.collage.core.util.event.PackageUnlockedEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.database.greendao.BackgroundPackageInfoDao;
import photo.layout.collagemaker.database.model.BackgroundPackageInfo;
import photo.layout.collagemaker.widget.CustomGridLayoutManager;

import unnamed.BackgroundDetailClickListener;

public final class ShopBackgroundDetailActivity extends BaseActivity {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Created lazily by _$_findCachedViewById and keyed by view id; a stored null reads as a miss,
     * so ids that find no view are looked up again each time.
     */
    public HashMap viewCache;
    /**
     * True from the start of loadRewardedAd until either load callback runs; loadRewardedAd and
     * showRewardBgAd check it so only one load is in flight.
     */
    public boolean adLoading;
    /**
     * Read from the intent extra, where 0 means no package; it is also the value returned by
     * returnResult and carried by the unlock event.
     */
    public long backgroundPgId;
    /**
     * Stays null when the id is 0 or no row matches, so every read below is null-checked and falls
     * back to false or null.
     */
    public BackgroundPackageInfo packageInfo;
    /**
     * Set by showRewardBgAd; the load callback shows the ad only while this is true and the dialog
     * is visible, then clears it so the ad is shown once.
     */
    public boolean showAdWhenLoaded;
    public ShopBackgroundAdapter adapter;
    /**
     * Marks the billing screen launched from refreshUseButton; onActivityResult compares incoming
     * results against it.
     */
    public final int requestCode = 801;
    /**
     * Handed to the adapter in onCreate as its data list.
     */
    public ArrayList<String> backgroundPaths = new ArrayList<>();
    /**
     * When a banner download finishes, the file is checked for damage on an IO thread, and the
     * outcome is acted on back on the main thread.
     */
    public final DownloadFinishCallback downloadFinishListener = new DownloadFinishCallback() {
        @Override
        public void onFinish(String id, String url, String name, String path) {
            DamagedImageSource<Boolean> source = new DamagedImageSource<>(path);
            new ObservableCreate<>(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean damaged) {
                            // A damaged file is deleted and nothing is displayed, so the banner
                            // keeps whatever it already shows.
                            if (damaged) {
                                FileUtils.INSTANCE.deleteFile(path);
                            } else if (!ShopBackgroundDetailActivity.this.destroyed) {
                                // Memory and disk caching are turned off so Glide decodes the
                                // newly written file instead of serving a cached image for the
                                // same path; the error drawable covers decode failures.
                                RequestOptions options = new RequestOptions();
                                options.error(R.mipmap.banner_sticker_default).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
                                Glide.with(ShopBackgroundDetailActivity.this).load(path)
                                        .apply(options)
                                        .into((ImageView) ShopBackgroundDetailActivity.this._$_findCachedViewById(R.id.ivBackgroundBanner));
                            }
                        }
                    });
        }

        // A failed banner download is ignored and the current banner stays.
        @Override
        public void onFail(String id, String url, String name) {
        }
    };
    /**
     * Per-background download result: the file gets the same damage check, and the outcome goes to
     * BackgroundItemConsumer along with the path.
     */
    public final SingleDownloadCallback backgroundDownloadListener = new SingleDownloadCallback() {
        @Override
        public void onDownload(String path) {
            ShopBackgroundDetailActivity activity = ShopBackgroundDetailActivity.this;
            // Nothing is started once the activity is destroyed, so no work is queued for views
            // that are gone.
            if (activity.destroyed) {
                return;
            }
            // A null path delivers nothing and is ignored.
            if (path != null) {
                DamagedImageSource<Boolean> source = new DamagedImageSource<>(path);
                new ObservableCreate<>(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BackgroundItemConsumer(activity, path));
            }
        }

        @Override
        public void onFail(String path) {
        }
    };
    /**
     * Whole-package download result: the file gets the same damage check, and the outcome goes to
     * BackgroundDetailUpdater.
     */
    public final SingleDownloadCallback packageDownloadListener = new SingleDownloadCallback() {
        @Override
        public void onDownload(String path) {
            ShopBackgroundDetailActivity activity = ShopBackgroundDetailActivity.this;
            if (activity.destroyed) {
                return;
            }
            if (path != null) {
                DamagedImageSource<Boolean> source = new DamagedImageSource<>(path);
                new ObservableCreate<>(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BackgroundDetailUpdater(activity, path));
            }
        }

        @Override
        public void onFail(String path) {
        }
    };
    /**
     * Built by loadRewardedAd and set to null after a reward, so the next request builds a fresh
     * ad instead of reusing one already shown.
     */
    public RewardedAd rewardedAd;
    /**
     * Every callback below acts on it only when it is non-null and showing.
     */
    public UnlockAdsDialog loadingDialog;
    public RewardedAdLoadCallback rewardedAdLoadListener = new RewardedAdLoadCallback() {
        @Override
        public void onRewardedAdFailedToLoad(LoadAdError error) {
            ShopBackgroundDetailActivity activity = ShopBackgroundDetailActivity.this;
            // Clearing the flag on failure lets the next loadRewardedAd or showRewardBgAd call
            // start a new load.
            activity.adLoading = false;
            Dialog dialog = activity.loadingDialog;
            if (dialog != null && dialog.isShowing()) {
                UnlockAdsDialog unlockDialog = ShopBackgroundDetailActivity.this.loadingDialog;
                // Retry is offered only while the dialog is visible and allows it.
                // Otherwise the failure passes without any UI.
                if ((unlockDialog != null ? unlockDialog.canRetry : false) && unlockDialog != null) {
                    unlockDialog.showRetry();
                }
            }
        }

        @Override
        public void onRewardedAdLoaded() {
            Dialog dialog = ShopBackgroundDetailActivity.this.loadingDialog;
            if (dialog != null && dialog.isShowing()) {
                ShopBackgroundDetailActivity activity = ShopBackgroundDetailActivity.this;
                if (activity.showAdWhenLoaded) {
                    RewardedAd ad = activity.rewardedAd;
                    if (ad != null) {
                        ad.show(activity, activity.rewardedAdShowListener);
                    }
                    ShopBackgroundDetailActivity.this.showAdWhenLoaded = false;
                }
            }
            // Cleared in every case so a later request is not blocked.
            ShopBackgroundDetailActivity.this.adLoading = false;
        }
    };
    public RewardedAdCallback rewardedAdShowListener = new RewardedAdCallback() {
        @Override
        public void onRewardedAdOpened() {
            Dialog dialog = ShopBackgroundDetailActivity.this.loadingDialog;
            if (dialog != null && dialog.isShowing()) {
                Dialog current = ShopBackgroundDetailActivity.this.loadingDialog;
                if (current != null) {
                    current.dismiss();
                }
            }
        }

        @Override
        public void onUserEarnedReward(RewardItem reward) {
            Dialog dialog = ShopBackgroundDetailActivity.this.loadingDialog;
            if (dialog != null && dialog.isShowing()) {
                Dialog current = ShopBackgroundDetailActivity.this.loadingDialog;
                if (current != null) {
                    current.dismiss();
                }
            }
            ShopBackgroundDetailActivity activity = ShopBackgroundDetailActivity.this;
            activity.rewardedAd = null;
            BackgroundPackageInfo info = activity.packageInfo;
            if (info != null) {
                info.setUnlocked(true);
            }
            ShopBackgroundDetailActivity.this.refreshUseButton();
            EventBus.getDefault().post(new PackageUnlockedEvent(ShopBackgroundDetailActivity.this.backgroundPgId));
            ShopBackgroundDetailActivity.this.showDownloadProgress();
        }

        // Closing the ad, and both show failures, are ignored; if showing fails, the loading
        // dialog stays as it is.
        @Override
        public void onRewardedAdClosed() {
        }

        @Override
        public void onRewardedAdFailedToShow(int errorCode) {
        }

        @Override
        public void onRewardedAdFailedToShow(AdError error) {
        }
    };

    // Shows the rewarded ad when it is ready, otherwise starts loading it and shows it once loaded.
    public static final void showRewardBgAd(ShopBackgroundDetailActivity activity) {
        // The flag is set first so that a load already in flight shows the ad when it arrives. For
        // example, if no ad exists and none is loading, loadRewardedAd starts one; if a load is
        // already running, only the flag changes.
        activity.showAdWhenLoaded = true;
        RewardedAd ad = activity.rewardedAd;
        if (ad != null && ad.isLoaded()) {
            RewardedAd current = activity.rewardedAd;
            if (current != null) {
                current.show(activity, activity.rewardedAdShowListener);
            }
            activity.showAdWhenLoaded = false;
        } else if (!activity.adLoading) {
            activity.loadRewardedAd();
        }
    }

    /**
     * Makes the button background transparent (color 0), resets the bar to 0 and animates it to
     * 100 over 3000 ms with ease-in-out; BackgroundProgressListener receives each frame.
     */
    public final void showDownloadProgress() {
        ((RelativeLayout)this._$_findCachedViewById(R.id.rlUseBackgrounds)).setBackgroundColor(0);
        ProgressBar pbDownloadBackgrounds = (ProgressBar)this._$_findCachedViewById(R.id.pbDownloadBackgrounds);
        pbDownloadBackgrounds.setVisibility(View.VISIBLE);
        pbDownloadBackgrounds = (ProgressBar)this._$_findCachedViewById(R.id.pbDownloadBackgrounds);
        pbDownloadBackgrounds.setProgress(0);
        ValueAnimator animatorProgress = ValueAnimator.ofInt(new int[]{0, 100});
        animatorProgress.setDuration(3000L);
        animatorProgress.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorProgress.addUpdateListener(new BackgroundProgressListener(this));
        animatorProgress.start();
    }

    /**
     * Does nothing while a load is running or while an ad is already loaded; otherwise it marks
     * loading and builds and loads a new ad whose result goes to rewardedAdLoadListener.
     */
    public final void loadRewardedAd() {
        if(this.adLoading) {
        } else if(this.rewardedAd == null || !this.rewardedAd.isLoaded()) {
            this.adLoading = true;

            try {
                this.rewardedAd = new RewardedAd(this, "ca-app-pub-0000000000000000/0000000000");
                RewardedAd ad = this.rewardedAd;
                if(ad != null) {
                    ad.loadAd(new AdRequest.Builder().build(), this.rewardedAdLoadListener);
                }
            } catch (Exception e) {
                // On an exception the ad is built and loaded once more; an exception here is not
                // caught.
                this.rewardedAd = new RewardedAd(this, "ca-app-pub-0000000000000000/0000000000");
                RewardedAd ad = this.rewardedAd;
                if(ad != null) {
                    ad.loadAd(new AdRequest.Builder().build(), this.rewardedAdLoadListener);
                }
            }

        }
    }

    /**
     * Picks the button text and badge from packageInfo and VIP status. For example, with needVip
     * true, no VIP, allowUnlock true and unlocked false, the text is freeDownload and the play
     * badge is shown. With packageInfo null every flag reads false, so the final branch shows
     * freeDownload.
     */
    public final void refreshUseButton() {
        boolean isVip = AppUtils.isVip();
        boolean downloaded;
        TextView tvUse;
        // A VIP subscriber gets download or use depending only on whether the package is
        // downloaded.
        if(this.packageInfo != null?this.packageInfo.isNeedVip():false) {
            if(isVip) {
                if(this.packageInfo != null?this.packageInfo.isDownload():false) {
                    tvUse = (TextView)this._$_findCachedViewById(R.id.tvBackgroundDetailUse);
                    tvUse.setText(R.string.use);
                } else {
                    tvUse = (TextView)this._$_findCachedViewById(R.id.tvBackgroundDetailUse);
                    tvUse.setText(R.string.download);
                }
            } else if(this.packageInfo != null?this.packageInfo.isAllowUnlock():false) {
                // Once unlocked through the ad, the badge is hidden and the text follows the
                // download state.
                if(this.packageInfo != null?this.packageInfo.isUnlocked():false) {
                    if(this.packageInfo != null?this.packageInfo.isDownload():false) {
                        tvUse = (TextView)this._$_findCachedViewById(R.id.tvBackgroundDetailUse);
                        tvUse.setText(R.string.use);
                    } else {
                        tvUse = (TextView)this._$_findCachedViewById(R.id.tvBackgroundDetailUse);
                        tvUse.setText(R.string.download);
                    }

                    ImageView ivBgUse = (ImageView)this._$_findCachedViewById(R.id.ivBgUse);
                    ivBgUse.setVisibility(View.GONE);
                } else {
                    // Still locked: the play badge hints that watching an ad unlocks the package.
                    tvUse = (TextView)this._$_findCachedViewById(R.id.tvBackgroundDetailUse);
                    tvUse.setText(R.string.freeDownload);
                    ((ImageView)this._$_findCachedViewById(R.id.ivBgUse)).setImageResource(R.mipmap.ic_play);
                    ImageView ivBgUse = (ImageView)this._$_findCachedViewById(R.id.ivBgUse);
                    ivBgUse.setVisibility(View.VISIBLE);
                }
            } else {
                // A VIP-only package that cannot be unlocked shows use text with the VIP badge.
                tvUse = (TextView)this._$_findCachedViewById(R.id.tvBackgroundDetailUse);
                tvUse.setText(R.string.use);
                ((ImageView)this._$_findCachedViewById(R.id.ivBgUse)).setImageResource(R.mipmap.ic_vip);
                ImageView ivBgUse = (ImageView)this._$_findCachedViewById(R.id.ivBgUse);
                ivBgUse.setVisibility(View.VISIBLE);
            }
        } else {
            // Buyable package: VIP users get download or use, while others are sent to the billing
            // screen and the button text is left unchanged.
            if(this.packageInfo != null?this.packageInfo.isAllowBuy():false) {
                if(isVip) {
                    if(this.packageInfo != null) {
                        downloaded = this.packageInfo.isDownload();
                    } else {
                        downloaded = false;
                    }

                    // XOR with true negates, so this branch runs when the package is not
                    // downloaded.
                    if(downloaded ^ true) {
                        tvUse = (TextView)this._$_findCachedViewById(R.id.tvBackgroundDetailUse);
                        tvUse.setText(R.string.download);
                    } else {
                        tvUse = (TextView)this._$_findCachedViewById(R.id.tvBackgroundDetailUse);
                        tvUse.setText(R.string.use);
                    }
                } else {
                    // The result returns to onActivityResult with code 801.
                    int code = this.requestCode;
                    Intent intent = new Intent(this, BillingVipActivity.class);
                    this.startActivityForResult(intent, code);
                }
            } else {
                // A free package shows use once downloaded and freeDownload before that.
                if(this.packageInfo != null) {
                    downloaded = this.packageInfo.isDownload();
                } else {
                    downloaded = false;
                }

                if(downloaded) {
                    tvUse = (TextView)this._$_findCachedViewById(R.id.tvBackgroundDetailUse);
                    tvUse.setText(R.string.use);
                } else {
                    tvUse = (TextView)this._$_findCachedViewById(R.id.tvBackgroundDetailUse);
                    tvUse.setText(R.string.freeDownload);
                }
            }

        }
    }

    /**
     * Returns RESULT_OK (-1) with the package id under result_use_background to the caller, then
     * closes.
     */
    public final void returnResult() {
        Intent resultData = new Intent();
        resultData.putExtra("result_use_background", this.backgroundPgId);
        this.setResult(-1, resultData);
        this.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The button is recomputed only when the billing screen returns and the user is now VIP;
        // other results just go to super.
        if (requestCode == this.requestCode && AppUtils.isVip()) {
            this.refreshUseButton();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_shop_background_detail);
        ((ImageView)this._$_findCachedViewById(R.id.ivBackShopBackgroundDetail)).setOnClickListener(new BackgroundDetailClickListener(0, this));
        ((RelativeLayout)this._$_findCachedViewById(R.id.rlUseBackgrounds)).setOnClickListener(new BackgroundDetailClickListener(1, this));
        ((ImageView)this._$_findCachedViewById(R.id.ivSyncShopBgDetail)).setOnClickListener(new BackgroundDownloadClickListener(this));
        // The spinner is shown up front and hidden here only when there is no id or no matching
        // row.
        ProgressBar pbShopBackgroundDetail = (ProgressBar)this._$_findCachedViewById(R.id.pbShopBackgroundDetail);
        pbShopBackgroundDetail.setVisibility(View.VISIBLE);
        this.backgroundPgId = this.getIntent().getLongExtra("extra_background_pg_id", 0L);
        if(this.backgroundPgId == 0L) {
            pbShopBackgroundDetail = (ProgressBar)this._$_findCachedViewById(R.id.pbShopBackgroundDetail);
            pbShopBackgroundDetail.setVisibility(View.GONE);
        } else {
            BaseRepository repository = BackgroundPackageRepository.getInstance();
            long id = this.backgroundPgId;
            BackgroundPackageInfoDao dao = (BackgroundPackageInfoDao) repository.dao;
            // greenDAO's unique() returns null when no row matches the id.
            this.packageInfo = dao.queryBuilder().where(BackgroundPackageInfoDao.Properties.Id.eq(id)).unique();
            if(this.packageInfo == null) {
                pbShopBackgroundDetail = (ProgressBar)this._$_findCachedViewById(R.id.pbShopBackgroundDetail);
                pbShopBackgroundDetail.setVisibility(View.GONE);
            } else {
                TextView tvBackgroundPgName = (TextView)this._$_findCachedViewById(R.id.tvBackgroundPgName);
                BackgroundPackageInfo nameInfo = this.packageInfo;
                tvBackgroundPgName.setText(nameInfo != null?nameInfo.getName():null);
                TextView tvBackgroundCount = (TextView)this._$_findCachedViewById(R.id.tvBackgroundCount);
                StringBuilder countBuilder = new StringBuilder();
                BackgroundPackageInfo countInfo = this.packageInfo;
                // A bgSum of 12 gives the text "12 " followed by the backgrounds string.
                tvBackgroundCount.setText(countBuilder.append(countInfo != null?Integer.valueOf(countInfo.getBgSum()):null).append(' ').append(this.getString(R.string.backgrounds)).toString());
                // Prefer the cached banner; fall back to the server copy when it is missing or damaged.
                boolean isLoadedFromStorage = false;
                // The cached copy lives under bgBanner/<bannerPath>; it is used only if it exists
                // and passes the damage check, which runs on the main thread here.
                if((this.packageInfo != null?this.packageInfo.getBannerPath():null) != null) {
                    StringBuilder pathBuilder = new StringBuilder("bgBanner").append(File.separator);
                    BackgroundPackageInfo bannerInfo = this.packageInfo;
                    String bannerPath = StoragePaths.getCacheResourcePath(pathBuilder.append(bannerInfo != null?bannerInfo.getBannerPath():null).toString(), true);
                    FileUtils fileUtils = FileUtils.INSTANCE;
                    if(fileUtils.isExist(bannerPath) && !fileUtils.isDamagedImage(bannerPath)) {
                        RequestOptions options = new RequestOptions();
                        options.error(R.mipmap.banner_sticker_default).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
                        RequestBuilder<Drawable> requestBuilder = Glide.with(this).asDrawable();
                        requestBuilder.load(bannerPath).apply(options).into((ImageView)this._$_findCachedViewById(R.id.ivBackgroundBanner));
                        isLoadedFromStorage = true;
                    }
                }

                // Otherwise the banner loads from the server path BackgroundBanner/<bannerPath>,
                // with the default banner as placeholder.
                if(!isLoadedFromStorage) {
                    StringBuilder pathBuilder = new StringBuilder("BackgroundBanner/");
                    BackgroundPackageInfo bannerInfo = this.packageInfo;
                    String bannerUri = StoragePaths.getServerFilePath(pathBuilder.append(bannerInfo != null?bannerInfo.getBannerPath():null).toString());
                    Glide.with(this).load(bannerUri).placeholder(R.mipmap.banner_sticker_default).into((ImageView)this._$_findCachedViewById(R.id.ivBackgroundBanner));
                }

                this.refreshUseButton();
                // The grid has 3 columns and is vertical.
                CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(this, 3);
                // Scrolling and auto-measure are turned on on the custom manager, and nested
                // scrolling is turned off on the list.
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                layoutManager.scrollEnabled = true;
                layoutManager.autoMeasureEnabled = true;
                ((RecyclerView)this._$_findCachedViewById(R.id.rvBackgroundDetails)).setHasFixedSize(true);
                RecyclerView rvBackgroundDetails = (RecyclerView)this._$_findCachedViewById(R.id.rvBackgroundDetails);
                rvBackgroundDetails.setNestedScrollingEnabled(false);
                rvBackgroundDetails = (RecyclerView)this._$_findCachedViewById(R.id.rvBackgroundDetails);
                rvBackgroundDetails.setLayoutManager(layoutManager);
                // Width given to the adapter: screen width minus 40 dp, e.g. 1080 px minus 120 px
                // at 3x density gives 960 px, split across 3 columns.
                int widthColumn = AppUtils.getScreenWidth() - AppUtils.dpToPx(40);
                this.adapter = new ShopBackgroundAdapter(this, this.backgroundPaths, widthColumn, 3);
                rvBackgroundDetails = (RecyclerView)this._$_findCachedViewById(R.id.rvBackgroundDetails);
                rvBackgroundDetails.setAdapter(this.adapter);
                // BackgroundDownloadChecker runs on an IO thread, and ShopBgDownloadConsumer
                // handles its result on the main thread.
                BackgroundDownloadChecker source = new BackgroundDownloadChecker(this);
                new ObservableCreate<>(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ShopBgDownloadConsumer(this));
            }
        }

        // Logged on every open, including when no package is found.
        FlurryAgent.logEvent("page_shop_bg_detail");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The dialog is dismissed so it does not outlive the activity window; any exception from
        // dismissing is swallowed.
        try {
            Dialog dialog = this.loadingDialog;
            if(dialog != null && dialog.isShowing()) {
                dialog = this.loadingDialog;
                if(dialog != null) {
                    dialog.dismiss();
                    return;
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Each id is looked up with findViewById once and then served from viewCache.
     */
    public View _$_findCachedViewById(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view;
        View cached = (View)this.viewCache.get(Integer.valueOf(id));
        if(cached == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        } else {
            view = cached;
        }

        return view;
    }
}
