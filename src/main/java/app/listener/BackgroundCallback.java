/*
 * Turns background-panel events into changes on the collage activity: colour, gradient and bitmap
 * picks are applied to its CollageView, the add button opens the shop, and a VIP unlock opens a
 * rewarded-ad dialog. Every handler reaches state through the activity it holds, reading and
 * writing collageView, the ad fields and the dialog slot there rather than keeping its own. The
 * three pick handlers end with updateSaveVipIcon, whether or not anything was applied to the view.
 */
package app.listener;

import android.app.Dialog;
import android.graphics.Bitmap;

import app.dialog.UnlockAdsDialog;
import com.google.android.gms.ads.rewarded.RewardedAd;
import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.BillingVipActivity;
import photo.layout.collagemaker.activity.PhotoCollageActivity;
import photo.layout.collagemaker.activity.ShopActivity;
import photo.layout.collagemaker.bean.GradientData;
import photo.layout.collagemaker.module.background.BackgroundSelectLayout;
import photo.layout.collagemaker.module.collage.CollageView;

public final class BackgroundCallback implements BackgroundSelectLayout.BackgroundListener {
    /**
     * Activity whose collage view, rewarded-ad fields and dialog slot are read and written by
     * every handler here.
     */
    public final PhotoCollageActivity activity;

    public BackgroundCallback(PhotoCollageActivity photoCollageActivity) {
        this.activity = photoCollageActivity;
    }

    @Override
    public void onSetColor(int color) {
        // Mode 0 is set before the colour is applied; the field is read once for each call, and
        // either call is skipped when it is null.
        CollageView collageView = this.activity.collageView;
        if (collageView != null) {
            collageView.setBackgroundMode(0);
        }
        collageView = this.activity.collageView;
        if (collageView != null) {
            collageView.setPatternPaintColor(color);
        }
        this.activity.updateSaveVipIcon();
    }

    @Override
    public void onSetGradient(GradientData gradientData) {
        // A null gradient changes nothing on the view but still refreshes the save icon below.
        if (gradientData != null) {
            CollageView collageView = this.activity.collageView;
            if (collageView != null) {
                collageView.setBackgroundMode(0);
            }
            collageView = this.activity.collageView;
            if (collageView != null) {
                collageView.setPatternPaintGradient(gradientData);
            }
        }
        this.activity.updateSaveVipIcon();
    }

    @Override
    public void onSetBitmap(Bitmap bitmap, boolean patternFlag) {
        // Unlike colour and gradient, a bitmap pick leaves the background mode as it is;
        // patternFlag is passed straight to the view.
        if (bitmap != null) {
            CollageView collageView = this.activity.collageView;
            if (collageView != null) {
                collageView.setPatternPaintBitmap(bitmap, patternFlag);
            }
        }
        this.activity.updateSaveVipIcon();
    }

    @Override
    public void onAddClick() {
        // Opens the shop for a result using the activity's requestBackgroundImage code; 802 is
        // passed through as given.
        ShopActivity.startTypeResult(this.activity, 802, this.activity.requestBackgroundImage);
    }

    @Override
    public void onVipUnlock() {
        // Loading starts before the dialog is built, so the ad may already be ready by the time
        // the user asks for it.
        this.activity.loadBackgroundAd();
        String string = this.activity.getString(R.string.watchAdUnlock);
        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.watchAdUnlock)");
        BackgroundSelectLayout backgroundSelectLayout = (BackgroundSelectLayout) this.activity._$_findCachedViewById(R.id.lyBackgroundSelect);
        Intrinsics.checkExpressionValueIsNotNull(backgroundSelectLayout, "lyBackgroundSelect");
        String currentBgPath = backgroundSelectLayout.getCurrentBgPath();
        String string2 = this.activity.getString(R.string.unlockAdLoading);
        String string3 = this.activity.getString(R.string.retryUnlockAd);
        UnlockAdsDialog.UnlockAdsListener listener = new UnlockAdsDialog.UnlockAdsListener() {
            @Override
            public void onRequestLoadAds() {
                // The pending flag is set first and stays true when the ad is not loaded yet,
                // recording that a show was asked for.
                BackgroundCallback.this.activity.backgroundAdShowPending = true;
                RewardedAd backgroundRewardedAd = BackgroundCallback.this.activity.backgroundRewardedAd;
                if (backgroundRewardedAd == null || !backgroundRewardedAd.isLoaded()) {
                    // backgroundAdLoading stops a second load while one is in flight, such as the
                    // one started when the dialog opened.
                    if (!BackgroundCallback.this.activity.backgroundAdLoading) {
                        BackgroundCallback.this.activity.loadBackgroundAd();
                    }
                } else {
                    backgroundRewardedAd = BackgroundCallback.this.activity.backgroundRewardedAd;
                    if (backgroundRewardedAd != null) {
                        backgroundRewardedAd.show(BackgroundCallback.this.activity, BackgroundCallback.this.activity.backgroundAdCallback);
                    }
                    // Once show has been called, the request is no longer pending.
                    BackgroundCallback.this.activity.backgroundAdShowPending = false;
                }
            }

            @Override
            public void onVipClick() {
                BillingVipActivity.startResult(BackgroundCallback.this.activity, BackgroundCallback.this.activity.requestVipBackground);
            }
        };
        // The dialog is stored in the activity's backgroundAdDialog field before it is shown; it
        // receives the current background path plus the loading and retry texts.
        this.activity.backgroundAdDialog = new UnlockAdsDialog(this.activity, string, currentBgPath, string2, string3, listener);
        Dialog dialog = this.activity.backgroundAdDialog;
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onConfirm() {
        // Confirm only toggles the panel, because each pick was already applied as it arrived.
        this.activity.toggleBackgroundPanel();
    }
}
