/*
 * Lets the user browse frames in seven category tabs and open a chosen frame in FrameEditActivity.
 * onCreate builds a title list and a pager of seven PhotoFrameFragment pages, and gives each page
 * the shared frameSelectListener. A tap on a locked VIP frame leads either to a rewarded-ad unlock
 * (requestRewardedAd, adLoadListener, rewardedAdListener) or to a VIP purchase dialog. On success,
 * the fragments refresh their VIP state or unlock the pending frame. The fields isAdLoading,
 * showAdWhenLoaded, pendingFrameBean, rewardedAd and unlockDialog are shared by the dialog
 * callbacks and the ad callbacks, so the unlock flow depends on all of them.
 */
package photo.layout.collagemaker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.fragment.category.AllFrameFragment;
import app.fragment.category.FestivalFrameFragment;
import app.fragment.category.LoveFrameFragment;
import app.fragment.category.OtherFrameFragment;
import app.fragment.category.PhotoFrameFragment;
import app.fragment.category.PosterFrameFragment;
import app.fragment.category.SocialFrameFragment;
import app.fragment.category.TravelFrameFragment;
import app.listener.FrameSelectTabListener;
import app.listener.NoOpClickListener;
import app.listener.FramePageChangeListener;
import app.listener.FrameRefreshTipTask;
import app.listener.PurchaseSuccessCallback;
import app.listener.BaseActivity;
import app.adapter.FrameTitleAdapter;
import app.adapter.FragmentListPagerAdapter;
import app.data.BaseRepository;
import app.data.ConfigRepository;
import app.data.PhotoFramePackageManager;
import app.dialog.PurchaseSuccessDialog;
import app.dialog.VipPurchaseDialog;
import app.dialog.UnlockAdsDialog;
import app.file.FileUtils;
import app.file.ResourceUtils;
import app.permission.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.FrameItemBean;
import photo.layout.collagemaker.database.greendao.CollageConfigDao;
import photo.layout.collagemaker.database.model.CollageConfig;
import photo.layout.collagemaker.widget.ScrollViewPager;

import unnamed.FrameSelectClickListener;

public final class FrameSelectActivity extends BaseActivity {
    /**
     * Starting tab index: onCreate uses it both as the title adapter's selection and as
     * currentTitleIndex, so the first tab (Local) is selected on open.
     */
    public static final int DEFAULT_POSITION = 0;
    public FrameTitleAdapter titleAdapter;
    public FragmentListPagerAdapter pagerAdapter;
    /**
     * Filled in onCreate in tab order and handed to FragmentListPagerAdapter, so list index equals
     * pager position.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Request code passed to BillingVipActivity.startResult; onActivityResult refreshes VIP state
     * only for results carrying this code.
     */
    public final int vipRequestCode = 201;
    public int currentTitleIndex = DEFAULT_POSITION;
    /**
     * Pager position mapping kept by onCreate, onSelect and onUserEarnedReward: 0 local, 1 love, 2
     * travel, 3 poster, 4 social, 5 festival, 6 other. The title strings are added in the same
     * order, so reordering one list without the others sends actions to the wrong page.
     */
    public PhotoFrameFragment localFragment, loveFragment, posterFragment, socialFragment, festivalFragment, travelFragment, otherFragment;
    /**
     * One listener instance is shared by all seven fragments, so onSelect has to work out the
     * target fragment from the pager's current item.
     */
    public final PhotoFrameFragment.Listener frameSelectListener = new PhotoFrameFragment.Listener() {
        @Override
        public void onAsyncSuccess() {

        }

        @Override
        public void onSelect(final FrameItemBean frameBean) {
            if (frameBean == null) return;
            // A frame is gated only when all three hold: it is VIP, it is not yet unlocked, and
            // the user is not VIP. Every other case falls through to the download-or-edit branch.
            if (frameBean.isVip() && !frameBean.isUnlocked() && !AppUtils.isVip()) {
                // Frames that allow unlocking get the watch-ad dialog; the rest can only be
                // obtained by buying VIP.
                if (frameBean.isAllowUnlock()) {
                    // Starts loading the ad before the dialog is even shown, so it may already be
                    // loaded by the time the user taps to watch.
                    requestRewardedAd();
                    String content = getString(R.string.watchAdUnlock);
                    unlockDialog = new UnlockAdsDialog(FrameSelectActivity.this, content, frameBean.getFramePath(), getString(R.string.unlockAdLoading), getString(R.string.retryUnlockAd), new UnlockAdsDialog.UnlockAdsListener() {
                        @Override
                        public void onRequestLoadAds() {
                            // Stores the frame being unlocked and flags that the ad should appear
                            // as soon as it loads. adLoadListener and onUserEarnedReward read
                            // these later.
                            pendingFrameBean = frameBean;
                            showAdWhenLoaded = true;
                            // If the ad is already loaded it is shown at once and the flag is
                            // cleared, so a later load callback cannot show it a second time.
                            if (rewardedAd != null && rewardedAd.isLoaded()) {
                                if (rewardedAd != null) {
                                    rewardedAd.show(FrameSelectActivity.this, rewardedAdListener);
                                }
                                showAdWhenLoaded = false;
                                return;
                            }
                            // Starts a new load only when none is in flight, for example after an
                            // earlier load failed and cleared isAdLoading.
                            if (!isAdLoading) {
                                requestRewardedAd();
                            }
                        }

                        @Override
                        public void onVipClick() {
                            // The VIP page is opened for a result, with a source tag built from
                            // the frame file name; its answer arrives in onActivityResult under
                            // vipRequestCode.
                            BillingVipActivity.startResult(FrameSelectActivity.this, vipRequestCode, "Shop_Frame_" + FileUtils.INSTANCE.getFileName(frameBean != null ? frameBean.getFramePath() : null));
                        }
                    });
                    if (unlockDialog != null) {
                        unlockDialog.show();
                    }
                } else {
                    // The purchase id is built from the frame's file name, so each VIP frame file
                    // gets its own "Frame_Vip_" id.
                    final String sku = "Frame_Vip_" + FileUtils.INSTANCE.getFileName(frameBean.getFramePath());
                    purchaseDialog = new VipPurchaseDialog(FrameSelectActivity.this, new PurchaseSuccessCallback(FrameSelectActivity.this, new VipPurchaseDialog.PurchaseDoneListener() {
                        @Override
                        public void onPurchaseSuccessDone() {
                            // After a purchase, every non-null fragment is told to refresh its VIP
                            // status, not only the visible one, because VIP applies across all
                            // categories.
                            if (localFragment != null) {
                                localFragment.undateVipStatus();
                            }
                            if (loveFragment != null) {
                                loveFragment.undateVipStatus();
                            }
                            if (travelFragment != null) {
                                travelFragment.undateVipStatus();
                            }
                            if (posterFragment != null) {
                                posterFragment.undateVipStatus();
                            }
                            if (socialFragment != null) {
                                socialFragment.undateVipStatus();
                            }
                            if (festivalFragment != null) {
                                festivalFragment.undateVipStatus();
                            }
                            if (otherFragment != null) {
                                otherFragment.undateVipStatus();
                            }
                        }
                    }), sku);
                    purchaseDialog.show();
                }
            } else {
                // An empty frame path is treated as a frame not yet present, so it is passed to
                // the visible page's fragment via asyncPhotoFrame instead of opening the editor.
                if (TextUtils.isEmpty(frameBean.getFramePath())) {
                    // Positions 0 to 6 follow the tab order set in onCreate; any other value
                    // matches no branch and nothing happens.
                    int currentPosition = ((ScrollViewPager) _$_findCachedViewById(R.id.vpFrameSelectDetails)).getCurrentItem();
                    if (currentPosition == 0) {
                        if (localFragment != null) {
                            localFragment.asyncPhotoFrame(frameBean);
                        }
                    } else if (currentPosition == 1) {
                        if (loveFragment != null) {
                            loveFragment.asyncPhotoFrame(frameBean);
                        }
                    } else if (currentPosition == 2) {
                        if (travelFragment != null) {
                            travelFragment.asyncPhotoFrame(frameBean);
                        }
                    } else if (currentPosition == 3) {
                        if (posterFragment != null) {
                            posterFragment.asyncPhotoFrame(frameBean);
                        }
                    } else if (currentPosition == 4) {
                        if (socialFragment != null) {
                            socialFragment.asyncPhotoFrame(frameBean);
                        }
                    } else if (currentPosition == 5) {
                        if (festivalFragment != null) {
                            festivalFragment.asyncPhotoFrame(frameBean);
                        }
                    } else if (currentPosition == 6) {
                        if (otherFragment != null) {
                            otherFragment.asyncPhotoFrame(frameBean);
                        }
                    }
                } else { //跳转到编辑功能
                    // A frame with a path opens the editor, and this screen finishes, so going
                    // back from the editor skips the frame picker.
                    FrameSelectActivity.this.jumpEdit(frameBean);
                    finish();
                }
            }
        }
    };

    private void jumpEdit(final FrameItemBean frameBean) {
        String filePath = getIntent().getStringExtra("extra_photo_path");
        boolean isUri = getIntent().getBooleanExtra("extra_photo_is_uri", false);
        // With no photo passed in, the editor receives only the frame. Otherwise the photo path
        // and its is-URI flag from the launching intent are forwarded unchanged.
        if (filePath == null || TextUtils.isEmpty(filePath)) {
            Intent intent = new Intent(FrameSelectActivity.this, FrameEditActivity.class);
            intent.putExtra("extra_frame_bean", frameBean);
            this.startActivity(intent);
        } else {
            Intent intent = new Intent(FrameSelectActivity.this, FrameEditActivity.class);
            intent.putExtra("extra_frame_bean", frameBean);
            intent.putExtra("extra_photo_path", filePath);
            intent.putExtra("extra_photo_is_uri", isUri);
            this.startActivity(intent);
        }
    }

    public final void requestRewardedAd() {
        // Returns early while a load is in flight or a loaded ad is waiting, so repeated calls
        // from onSelect and onRequestLoadAds never start two loads.
        if (isAdLoading) {
            return;
        }
        if (rewardedAd != null && rewardedAd.isLoaded()) {
            return;
        }
        // Set before the load is started. Both callbacks in adLoadListener clear it, which lets
        // the next request proceed.
        isAdLoading = true;
        try {
            // Each request builds a new RewardedAd object; the load result comes back through
            // adLoadListener.
            rewardedAd = new RewardedAd(FrameSelectActivity.this, "YOUR_REWARDED_AD_UNIT_ID");
            if (rewardedAd != null) {
                rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadListener);
            }
        } catch (Exception e) {
            rewardedAd = new RewardedAd(FrameSelectActivity.this, "YOUR_REWARDED_AD_UNIT_ID");
            if (rewardedAd != null) {
                rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadListener);
            }
        }
    }

    public PurchaseSuccessDialog refreshTipDialog;
    public UnlockAdsDialog unlockDialog;
    public VipPurchaseDialog purchaseDialog;
    public RewardedAd rewardedAd;
    /**
     * True from the moment a load starts until adLoadListener reports success or failure.
     */
    public boolean isAdLoading = false;
    /**
     * Set only when the user has asked to watch the ad; a load that finishes without this flag
     * keeps the ad for later instead of showing it.
     */
    public boolean showAdWhenLoaded = false;
    /**
     * The frame whose unlock is tied to the current ad; onUserEarnedReward unlocks this frame even
     * if the pager has moved since.
     */
    public FrameItemBean pendingFrameBean;
    public RewardedAdLoadCallback adLoadListener = new RewardedAdLoadCallback() {
        @Override
        public void onRewardedAdLoaded() {
            // The ad is shown on load only if the unlock dialog is still open and the user asked
            // for it. Otherwise it stays loaded, and onRequestLoadAds will find it through
            // isLoaded().
            if (unlockDialog != null && unlockDialog.isShowing()) {
                if (showAdWhenLoaded) {
                    if (rewardedAd != null) {
                        rewardedAd.show(FrameSelectActivity.this, rewardedAdListener);
                    }
                    showAdWhenLoaded = false;
                }
            }
            isAdLoading = false;
        }

        @Override
        public void onRewardedAdFailedToLoad(LoadAdError errorCode) {
            // Clearing the flag first lets a retry from the dialog pass the isAdLoading guard in
            // onRequestLoadAds.
            isAdLoading = false;
            if (unlockDialog != null && unlockDialog.isShowing()) {
                // The retry option is offered only when the dialog is still showing and its
                // canRetry field allows it.
                if (unlockDialog != null ? unlockDialog.canRetry : false) {
                    if (unlockDialog != null) {
                        unlockDialog.showRetry();
                    }
                }
            }
        }

    };

    public RewardedAdCallback rewardedAdListener = new RewardedAdCallback() {
        @Override
        public void onRewardedAdFailedToShow(AdError adError) {

        }

        @Override
        public void onRewardedAdFailedToShow(int errorCode) {

        }

        @Override
        public void onRewardedAdOpened() {
            // Once the ad is on screen the unlock dialog is dismissed, so it is gone when the ad
            // closes.
            if (unlockDialog != null && (unlockDialog != null ? unlockDialog.isShowing() : false)) {
                if (unlockDialog != null) {
                    unlockDialog.dismiss();
                }
            }
        }

        @Override
        public void onRewardedAdClosed() {

        }

        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            // Unlocks the pending frame in whichever fragment matches the pager's current position
            // at reward time, using the same 0 to 6 mapping as onSelect.
            int position = ((ScrollViewPager) _$_findCachedViewById(R.id.vpFrameSelectDetails)).getCurrentItem();
            if (position == 0) {
                if (localFragment != null) {
                    localFragment.unlockFrameBean(pendingFrameBean);
                }
            } else if (position == 1) {
                if (loveFragment != null) {
                    loveFragment.unlockFrameBean(pendingFrameBean);
                }
            } else if (position == 2) {
                if (travelFragment != null) {
                    travelFragment.unlockFrameBean(pendingFrameBean);
                }
            } else if (position == 3) {
                if (posterFragment != null) {
                    posterFragment.unlockFrameBean(pendingFrameBean);
                }
            } else if (position == 4) {
                if (socialFragment != null) {
                    socialFragment.unlockFrameBean(pendingFrameBean);
                }
            } else if (position == 5) {
                if (festivalFragment != null) {
                    festivalFragment.unlockFrameBean(pendingFrameBean);
                }
            } else if (position == 6) {
                if (otherFragment != null) {
                    otherFragment.unlockFrameBean(pendingFrameBean);
                }
            }
            // The unlock is also recorded by frame id in PhotoFramePackageManager; a null pending
            // frame passes a null id.
            PhotoFramePackageManager.getInstance().unlockFrame(pendingFrameBean != null ? pendingFrameBean.getFrameId() : null);
            // 关闭弹窗
            if (unlockDialog != null && (unlockDialog != null ? unlockDialog.isShowing() : false)) {
                if (unlockDialog != null) {
                    unlockDialog.dismiss();
                }
            }
            // Dropping the used ad means the next requestRewardedAd call passes its loaded check
            // and loads a fresh one.
            rewardedAd = null;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests, or a cancelled VIP page, leave the fragments untouched.
        // Even RESULT_OK refreshes only if AppUtils.isVip() now reports true.
        if (requestCode == vipRequestCode && resultCode == Activity.RESULT_OK) {
            // 请求vip页面返回，如果是vip用户，更新所有标志
            if (AppUtils.isVip()) {
                if (localFragment != null) {
                    localFragment.undateVipStatus();
                }
                if (loveFragment != null) {
                    loveFragment.undateVipStatus();
                }
                if (travelFragment != null) {
                    travelFragment.undateVipStatus();
                }
                if (posterFragment != null) {
                    posterFragment.undateVipStatus();
                }
                if (socialFragment != null) {
                    socialFragment.undateVipStatus();
                }
                if (festivalFragment != null) {
                    festivalFragment.undateVipStatus();
                }
                if (otherFragment != null) {
                    otherFragment.undateVipStatus();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_select);
        ((AppCompatImageView) _$_findCachedViewById(R.id.ivFrameSelectBack)).setOnClickListener(new FrameSelectClickListener(0, this));
        ((RelativeLayout) _$_findCachedViewById(R.id.rlRefreshTip)).setOnClickListener(NoOpClickListener.INSTANCE);
        ((TextView) _$_findCachedViewById(R.id.btnOkRefreshTip)).setOnClickListener(new FrameSelectClickListener(1, this));
        ((TextView) _$_findCachedViewById(R.id.btnRefreshTip)).setOnClickListener(new FrameSelectClickListener(2, this));
        // The orientation passed here is overridden on the next line, so the title strip scrolls
        // horizontally.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        RecyclerView rvFrameTitles = (RecyclerView) _$_findCachedViewById(R.id.rvFrameTitles);
        if (rvFrameTitles != null) {
            rvFrameTitles.setLayoutManager(layoutManager);
        }
        // The title order must match the order in which fragments are added below, because a
        // title's index is used as a pager position.
        final ArrayList<String> titles = new ArrayList<>();
        titles.add(ResourceUtils.getString(R.string.local));
        titles.add(ResourceUtils.getString(R.string.love));
        titles.add(ResourceUtils.getString(R.string.travel));
        titles.add(ResourceUtils.getString(R.string.poster));
        titles.add(ResourceUtils.getString(R.string.social));
        titles.add(ResourceUtils.getString(R.string.festival));
        titles.add(ResourceUtils.getString(R.string.other));
        titleAdapter = new FrameTitleAdapter(this, titles, new FrameSelectTabListener(FrameSelectActivity.this));
        titleAdapter.selectedPosition = DEFAULT_POSITION;
        titleAdapter.notifyDataSetChanged();
        currentTitleIndex = DEFAULT_POSITION;
        if (rvFrameTitles != null) {
            rvFrameTitles.setAdapter(titleAdapter);
        }

        ScrollViewPager vpFrameSelectDetails = (ScrollViewPager) _$_findCachedViewById(R.id.vpFrameSelectDetails);
        // Example: with 7 pages and a limit of 10, a pager at position 0 keeps every page up to
        // position 10 alive, so all seven fragments stay created while the user swipes.
        vpFrameSelectDetails.setOffscreenPageLimit(10);

        // Each fragment is created only if its field is still null; on a fresh activity all seven
        // are null, so all seven are added, in tab order.
        if (localFragment == null) {
            localFragment = new AllFrameFragment();
            localFragment.initParams(frameSelectListener);
            fragments.add(localFragment);
        }
        if (loveFragment == null) {
            loveFragment = new LoveFrameFragment();
            loveFragment.initParams(frameSelectListener);
            fragments.add(loveFragment);
        }
        if (travelFragment == null) {
            travelFragment = new TravelFrameFragment();
            travelFragment.initParams(frameSelectListener);
            fragments.add(travelFragment);
        }
        if (posterFragment == null) {
            posterFragment = new PosterFrameFragment();
            posterFragment.initParams(frameSelectListener);
            fragments.add(posterFragment);
        }
        if (socialFragment == null) {
            socialFragment = new SocialFrameFragment();
            socialFragment.initParams(frameSelectListener);
            fragments.add(socialFragment);
        }
        if (festivalFragment == null) {
            festivalFragment = new FestivalFrameFragment();
            festivalFragment.initParams(frameSelectListener);
            fragments.add(festivalFragment);
        }
        if (otherFragment == null) {
            otherFragment = new OtherFrameFragment();
            otherFragment.initParams(frameSelectListener);
            fragments.add(otherFragment);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The adapter receives the list in the order built above; a page's position is its index
        // in fragments.
        pagerAdapter = new FragmentListPagerAdapter(fragmentManager, fragments);
        vpFrameSelectDetails.setCanScrool(true);
        vpFrameSelectDetails.setAdapter(pagerAdapter);
        // Page changes go to FramePageChangeListener, which holds this activity.
        vpFrameSelectDetails.addOnPageChangeListener(new FramePageChangeListener(this));
        // Defaults to false, so a missing config row or a failed query both lead to the delayed
        // task below.
        boolean isShowFrameRefreshTip = false;
        BaseRepository configService = ConfigRepository.getInstance();
        try {
            CollageConfigDao configDao = (CollageConfigDao) configService.dao;
            // The tip setting is read from the config DAO by its key name; unique() yields null
            // when no row matches.
            CollageConfig config = configDao.queryBuilder().where(CollageConfigDao.Properties.Name.eq("key_is_show_frame_refresh_tip")).unique();
            if (config != null) {
                isShowFrameRefreshTip = (boolean) config.getBooleanValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the stored flag is not true, FrameRefreshTipTask is posted to run after 1000 ms.
        // When it is true, the tip layout is hidden at once.
        if (!isShowFrameRefreshTip) {
            new Handler().postDelayed(new FrameRefreshTipTask(this), 1000);
        } else {
            ((RelativeLayout) _$_findCachedViewById(R.id.rlRefreshTip)).setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Only dialogs that are still showing are dismissed and cleared; any exception during
            // teardown is swallowed so onDestroy cannot fail here.
            if (unlockDialog != null && unlockDialog.isShowing()) {
                unlockDialog.dismiss();
                unlockDialog = null;
            }
            if (purchaseDialog != null && purchaseDialog.isShowing()) {
                purchaseDialog.dismiss();
                purchaseDialog = null;
            }
            if (refreshTipDialog != null && (refreshTipDialog != null ? refreshTipDialog.isShowing() : false)) {
                if (refreshTipDialog != null) {
                    refreshTipDialog.dismiss();
                }
                refreshTipDialog = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Maps view ids to views found by _$_findCachedViewById; created on first lookup.
     */
    public HashMap _$_findViewCache;

    /**
     * Looks up a view by id, using the cache first and calling findViewById on a miss.
     */
    public View _$_findCachedViewById(int viewId) {
        if(this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        // A null result is cached too, but get returns null for it, so a view that is missing is
        // searched again on every call.
        View view = (View)this._$_findViewCache.get(Integer.valueOf(viewId));
        if(view == null) {
            view = this.findViewById(viewId);
            this._$_findViewCache.put(Integer.valueOf(viewId), view);
        }

        return view;
    }
}
