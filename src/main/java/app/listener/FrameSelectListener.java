/*
 * Reacts to the collage screen's frame picker by loading the chosen frame into the activity's
 * CollageView and updating the unlock panel and the VIP save icon. Each frame type takes its own
 * route: type 0 decodes a resource, type 3 either clears the frame or loads an asset path, type 4
 * loads draw items, and type 1 loads a bitmap from the bean. Any other type sets its draw bean
 * directly. Bitmaps are loaded by observables on the io scheduler and applied on the main thread.
 * Unlocking offers either a rewarded-ad dialog, whose ad state lives on the activity, or a
 * purchase dialog keyed by the frame's file name.
 */
package app.listener;

import android.app.Dialog;
import android.graphics.Bitmap;

import com.google.android.gms.ads.rewarded.RewardedAd;

import app.dialog.UnlockAdsDialog;
import app.dialog.VipPurchaseDialog;
import app.file.FileUtils;
import app.permission.AppUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableCreate;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.BillingVipActivity;
import photo.layout.collagemaker.activity.PhotoCollageActivity;
import photo.layout.collagemaker.bean.FrameDrawItemBean;
import photo.layout.collagemaker.bean.FrameItemBean;
import photo.layout.collagemaker.module.collage.CollageView;
import photo.layout.collagemaker.module.frame.FrameSelectLayout;
import io.reactivex.schedulers.Schedulers;

public final class FrameSelectListener implements FrameSelectLayout.FrameSelectListener {
    public final PhotoCollageActivity activity;

    public FrameSelectListener(PhotoCollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(final FrameItemBean bean) {
        // A null selection returns before the save icon is updated.
        if (bean == null) {
            return;
        }
        // Types 0 and 3 always hide the unlock panel, whatever the frame's VIP flag.
        if (bean.getFrameType() == 0) {
            PhotoCollageActivity activity = this.activity;
            int frameName = bean.getFrameRes();
            FrameResourceBitmapLoader imageSource = new FrameResourceBitmapLoader<>(frameName);


            (new ObservableCreate(imageSource)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CollageFrameConsumer(activity));

            ((FrameSelectLayout) this.activity._$_findCachedViewById(R.id.lyCollageFrame))
                    .showUnlock(false, false);
        } else if (bean.getFrameType() == 3) {
            // A frame resource of -1 marks the "no frame" choice, which removes the current frame
            // instead of loading one.
            if (bean.getFrameRes() == -1) {
                // Remove the current frame and free its bitmaps
                CollageView collageView = this.activity.collageView;
                if (collageView != null) {
                    Bitmap bitmap = collageView.frameBitmap;
                    // The isRecycled check stops a second recycle of the same bitmap. The field is
                    // nulled so the view will not draw a recycled bitmap.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        collageView.frameBitmap.recycle();
                        collageView.frameBitmap = null;
                    }
                    FrameDrawItemBean frameDrawBean = collageView.frameBean;
                    if (frameDrawBean != null) {
                        // A failure while freeing draw-item bitmaps is only printed; the frame
                        // bean is still cleared below.
                        try {
                            if (frameDrawBean.getDrawItemInfos() != null
                                    && collageView.frameBean.getDrawItemInfos().size() > 0) {
                                for (FrameDrawItemBean.FrameDrawItemInfo info
                                        : collageView.frameBean.getDrawItemInfos()) {
                                    if (info.getImageBitmap() != null) {
                                        info.getImageBitmap().recycle();
                                        info.setImageBitmap(null);
                                    }
                                }
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }

                        collageView.frameBean = null;
                    }

                    // postInvalidate requests a redraw without needing the UI thread.
                    collageView.postInvalidate();
                }
            } else {
                PhotoCollageActivity activity = this.activity;
                String framePath = bean.getFramePath();
                AssetBitmapSource imageSource = new AssetBitmapSource<>(framePath);


                (new ObservableCreate(imageSource)).subscribeOn(Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread()).subscribe(new CollageAssetFrameConsumer(activity));

            }
            ((FrameSelectLayout) this.activity._$_findCachedViewById(R.id.lyCollageFrame))
                    .showUnlock(false, false);
        } else {
            if (bean.getFrameType() == 4) {
                PhotoCollageActivity activity = this.activity;
                FrameDrawItemBean bean1 = bean.getFrameDrawItemBean();
                // If the bean has no draw items, nothing is loaded and the current frame stays as
                // it was.
                if (bean1.getDrawItemInfos() != null) {
                    FrameDrawItemLoader imageSource = new FrameDrawItemLoader<>(bean1);


                    (new ObservableCreate(imageSource)).subscribeOn(Schedulers.io()).observeOn(
                            AndroidSchedulers.mainThread()).subscribe(new FrameSetter(activity));
                }

            } else if (bean.getFrameType() == 1) {
                FrameBitmapSource imageSource = new FrameBitmapSource<>(bean);
                (new ObservableCreate(imageSource)).subscribeOn(Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
                            @Override
                            public void accept(Bitmap bitmap) {
                                // The view is read when the bitmap arrives, not when loading
                                // starts, because collageView may be null at that point.
                                CollageView topLayer = FrameSelectListener.this.activity.collageView;
                                if (topLayer != null) {
                                    topLayer.setFrame(bitmap);
                                }
                            }
                        });

            } else {
                CollageView topLayer = this.activity.collageView;
                if (topLayer != null) {
                    topLayer.setFrame(bean.getFrameDrawItemBean());
                }
            }
            // The unlock panel appears only for a VIP frame that the user has neither bought VIP
            // for nor unlocked. isAllowUnlock decides whether the ad option is offered inside it.
            if (bean.isVip() && !AppUtils.isVip() && !bean.isUnlocked()) {
                ((FrameSelectLayout) this.activity._$_findCachedViewById(R.id.lyCollageFrame))
                        .showUnlock(true, bean.isAllowUnlock());
            } else {
                ((FrameSelectLayout) this.activity._$_findCachedViewById(R.id.lyCollageFrame))
                        .showUnlock(false, false);
            }
        }
        PhotoCollageActivity activity = this.activity;
        // Runs for every non-null selection, so the save button's VIP icon follows the current
        // frame.
        activity.updateSaveVipIcon();
    }

    @Override
    public void onConfirm() {
        PhotoCollageActivity activity = this.activity;
        activity.toggleFramePanel();
    }

    @Override
    public void onUnlockClick(final FrameItemBean bean) {
        // A null bean fails this check and falls through to the purchase branch, with an empty
        // frame path.
        if (bean != null ? bean.isAllowUnlock() : false) {
            PhotoCollageActivity activity = this.activity;
            // The ad starts loading as soon as the dialog opens, so it may be ready by the time
            // the user asks to watch it.
            activity.loadFrameAd();
            String adText = this.activity.getString(R.string.watchAdUnlock);
            PhotoCollageActivity dialogOwner = this.activity;
            UnlockAdsDialog.UnlockAdsListener adListener = new UnlockAdsDialog.UnlockAdsListener() {
                @Override
                public void onRequestLoadAds() {
                    ((FrameSelectLayout) FrameSelectListener.this.activity._$_findCachedViewById(R.id.lyCollageFrame)).setCurrentUnlockFrame(bean);
                    PhotoCollageActivity collageActivity = FrameSelectListener.this.activity;
                    // The pending flag is set before the check and cleared only once the ad is
                    // shown. If the ad is not loaded yet, the flag stays set to record that a show
                    // was requested.
                    collageActivity.frameAdShowPending = true;
                    RewardedAd rewardedAd = collageActivity.frameRewardedAd;
                    if (rewardedAd != null && rewardedAd.isLoaded()) {
                        RewardedAd loadedAd = collageActivity.frameRewardedAd;
                        if (loadedAd != null) {
                            loadedAd.show(collageActivity, collageActivity.frameAdCallback);
                        }

                        collageActivity.frameAdShowPending = false;
                    } else if (!collageActivity.frameAdLoading) {
                        collageActivity.loadFrameAd();
                    }
                }

                @Override
                public void onVipClick() {
                    PhotoCollageActivity collageActivity = FrameSelectListener.this.activity;
                    // The VIP screen is opened for a result using the activity's requestVipFrame
                    // request code.
                    BillingVipActivity.startResult(collageActivity, collageActivity.requestVipFrame);
                }
            };
            // The dialog is stored on the activity so that code outside this listener can reach it
            // later.
            dialogOwner.frameAdDialog = new UnlockAdsDialog(this.activity, adText, bean != null ? bean.getFramePath() : null, this.activity.getString(R.string.unlockAdLoading), this.activity.getString(R.string.retryUnlockAd), adListener);
            Dialog frameAdDialog = this.activity.frameAdDialog;
            if (frameAdDialog != null) {
                frameAdDialog.show();
            }
        } else {
            FileUtils fileUtils = FileUtils.INSTANCE;
            String framePath = bean != null ? bean.getFramePath() : null;
            String fileName = fileUtils.getFileName(framePath != null ? framePath : "");
            // The product id is "collage_frame_vip_" followed by the file name of the frame path,
            // so each VIP frame has its own id.
            String productIds = "collage_frame_vip_" + fileName;


            PhotoCollageActivity.showPurchaseDialog(this.activity, productIds, new VipPurchaseDialog.PurchaseDoneListener() {
                @Override
                public void onPurchaseSuccessDone() {
                    // After a purchase, the save icon is refreshed and the frame layout is told
                    // that VIP succeeded.
                    PhotoCollageActivity collageActivity = FrameSelectListener.this.activity;
                    collageActivity.updateSaveVipIcon();
                    ((FrameSelectLayout) FrameSelectListener.this.activity._$_findCachedViewById(R.id.lyCollageFrame)).onVipSuccess();
                }
            });
        }
    }
}
