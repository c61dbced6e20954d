/*
 * Routes actions from the mirror screen's sticker picker back into the mirror activity. A chosen
 * sticker is added directly. Cloud stickers, gallery photos and VIP purchase open other screens
 * with the activity's request codes, so their results return to the activity. Deleting goes
 * through a confirmation dialog. A locked sticker opens a dialog that either shows a rewarded ad
 * or leads to the VIP screen. The activity's rewarded-ad fields are shared state that is read and
 * changed here.
 */
package app.listener;

import android.app.Dialog;
import android.graphics.Bitmap;

import app.collage.util.CollageUtils;
import app.dialog.ConfirmDialog;
import app.dialog.UnlockAdsDialog;
import app.dialog.VipPurchaseDialog;
import app.file.FileUtils;
import app.permission.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.BillingVipActivity;
import photo.layout.collagemaker.activity.GallerySelectActivity;
import photo.layout.collagemaker.activity.PhotoMirrorActivity;
import photo.layout.collagemaker.activity.ShopActivity;
import photo.layout.collagemaker.database.model.StickerPackageInfo;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;
import com.google.android.gms.ads.rewarded.RewardedAd;

public final class MirrorStickerSelectListener implements StickerSelectLayout.StickerLayoutListener {
    public final PhotoMirrorActivity activity;

    public MirrorStickerSelectListener(PhotoMirrorActivity photoMirrorActivity) {
        super();
        this.activity = photoMirrorActivity;
    }


    @Override // photo.layout.collagemaker.module.sticker.StickerSelectLayout.StickerLayoutListener
    public void onAddSticker(Bitmap bitmap) {
        // A null bitmap throws a NullPointerException that names the parameter, rather than being
        // ignored.
        if (bitmap != null) {
            PhotoMirrorActivity.addSticker(this.activity, bitmap);
        } else {
            throw new NullPointerException("stikerBitmap");
        }
    }

    // 获取云端贴纸
    @Override
    public void onClickCloudSticker() {
        PhotoMirrorActivity activity = this.activity;
        // The shop opens with type 801 and the activity's requestSticker code, so its result comes
        // back to the activity rather than to this listener.
        ShopActivity.startTypeResult(activity, 801, activity.requestSticker);
    }

    @Override
    public void onDeleteSticker(String stickerPath) {
        PhotoMirrorActivity activity = this.activity;
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder();
        builder.context = activity;
        // The path is handed to the confirm listener together with the activity. The builder gets
        // its context and listener before buildDeleteDialog, so the dialog is built from them.
        builder.listener = new MirrorStickerDeleteConfirm(activity, stickerPath);
        builder.buildDeleteDialog();
        builder.show();
    }

    /**
     * The label passed to the purchase dialog is "Mirror_Sticker_Goto_Vip_" followed by the
     * package name, or the bare prefix when no package is given.
     */
    @Override
    public void onGotoVip(StickerPackageInfo packageInfo) {
        // 去开通会员
        PhotoMirrorActivity.showPurchaseDialog(this.activity, packageInfo != null ? CollageUtils.newStringBuilder("Mirror_Sticker_Goto_Vip_").append(packageInfo.getName()).toString() : "Mirror_Sticker_Goto_Vip_", new VipPurchaseDialog.PurchaseDoneListener() {
            @Override
            public void onPurchaseSuccessDone() {
                PhotoMirrorActivity activity = MirrorStickerSelectListener.this.activity;
                // After a purchase the save badge is always refreshed, but sticker lock states are
                // refreshed only if the VIP check now passes.
                activity.refreshSaveVipBadge();
                if (AppUtils.isVip()) {
                    ((StickerSelectLayout) MirrorStickerSelectListener.this.activity._$_findCachedViewById(R.id.lyMirrorStickerSelect)).updateStickerStatus();
                }
            }
        });
    }

    @Override
    public void onSelectPhoto() {
        PhotoMirrorActivity mirrorActivity = this.activity;
        // The gallery result returns under requestPickSticker, and the top panel is closed right
        // after the gallery is launched.
        GallerySelectActivity.startResult(mirrorActivity, 1007, mirrorActivity.requestPickSticker);
        this.activity.closeTopPanel();
    }

    @Override
    public void onVipUnlockClick(final int unlockIndex, final String iconPath) {
        // VIP解锁
        if (iconPath == null) {
            // A null icon path throws before any ad loading starts.
            throw new NullPointerException("pathIcon");
        }
        PhotoMirrorActivity activity = this.activity;
        // Loading starts before the dialog appears, so an ad may already be loaded by the time the
        // user asks for it.
        activity.loadRewardedAd();
        String string = this.activity.getString(R.string.watchAdUnlock);
        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.watchAdUnlock)");
        this.activity.adDialog = new UnlockAdsDialog(this.activity, string, iconPath, this.activity.getString(R.string.unlockAdLoading), this.activity.getString(R.string.retryUnlockAd), new UnlockAdsDialog.UnlockAdsListener() {
            // Stores the unlock index on the sticker layout before any ad shows. It then either
            // shows a loaded ad at once or makes sure a load is running.
            @Override
            public void onRequestLoadAds() {
                ((StickerSelectLayout) MirrorStickerSelectListener.this.activity._$_findCachedViewById(R.id.lyMirrorStickerSelect)).setCurrentUnlockIndex(unlockIndex);

                PhotoMirrorActivity activity = MirrorStickerSelectListener.this.activity;
                // The pending flag is set first. It is cleared only when the ad is shown right
                // here, and otherwise it stays true.
                activity.showRewardedAdPending = true;

                RewardedAd ad = activity.rewardedAd;
                if (ad != null && ad.isLoaded()) {
                    RewardedAd adToShow = activity.rewardedAd;
                    if (adToShow != null) {
                        adToShow.show(activity, activity.stickerRewardListener);
                    }
                    activity.showRewardedAdPending = false;
                } else {
                    // If a load is already running, no second load is started.
                    if (activity.rewardedAdLoading) {
                        return;
                    }
                    activity.loadRewardedAd();
                }
            }

            @Override
            public void onVipClick() {
                // The name defaults to the unlock index, and any exception while reading the icon
                // path's parent directory keeps that default. For example, index 3 with an
                // unreadable path gives "Mirror_Sticker_3".
                String fileParentDirName = String.valueOf(unlockIndex);
                try {
                    fileParentDirName = FileUtils.getFileParentDirName(iconPath);
                } catch (Exception ignored) {
                }
                MirrorStickerSelectListener mirrorStickerListener2 = MirrorStickerSelectListener.this;
                PhotoMirrorActivity activity = mirrorStickerListener2.activity;
                BillingVipActivity.startResult(activity, activity.requestStickerVip, "Mirror_Sticker_" + fileParentDirName);
            }
        });
        Dialog dialog = this.activity.adDialog;
        // adDialog lives on the activity and replaces any earlier dialog held there. It is shown
        // only when set.
        if (dialog != null) {
            dialog.show();
        }
    }
}
