/*
 * Handles the photo editor's sticker panel events on behalf of the activity held since
 * construction: unlocking a locked sticker through a rewarded ad or the VIP billing screen,
 * opening the gallery or sticker shop for a result, adding or deleting a sticker, and showing the
 * VIP purchase dialog. The unlock flow reads and writes the activity's ad state: the pending-show
 * flag, the rewarded ad and the loading flag.
 */
package app.listener;

import android.app.Dialog;
import android.graphics.Bitmap;

import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.Objects;

import app.dialog.ConfirmDialog;
import app.dialog.UnlockAdsDialog;
import app.dialog.VipPurchaseDialog;
import app.file.FileUtils;
import app.permission.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.BillingVipActivity;
import photo.layout.collagemaker.activity.GallerySelectActivity;
import photo.layout.collagemaker.activity.PhotoEditActivity;
import photo.layout.collagemaker.activity.ShopActivity;
import photo.layout.collagemaker.database.model.StickerPackageInfo;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;

public final class StickerSelectCallbackImpl implements StickerSelectLayout.StickerLayoutListener {
    public final PhotoEditActivity activity;

    public StickerSelectCallbackImpl(PhotoEditActivity photoEditActivity) {
        this.activity = photoEditActivity;
    }

    @Override
    public void onVipUnlockClick(int unlockIndex, String stickerPath) {
        PhotoEditActivity photoEditActivity = this.activity;
        photoEditActivity.loadFirstAd();
        String string = this.activity.getString(R.string.watchAdUnlock);
        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.watchAdUnlock)");
        PhotoEditActivity dialogActivity = this.activity;
        this.activity.stickerVipDialog = new UnlockAdsDialog(dialogActivity, string, stickerPath, dialogActivity.getString(R.string.unlockAdLoading), this.activity.getString(R.string.retryUnlockAd), new UnlockAdsDialog.UnlockAdsListener() {
            @Override
            public void onRequestLoadAds() {
                ((StickerSelectLayout) StickerSelectCallbackImpl.this.activity._$_findCachedViewById(R.id.lyEditorSticker)).setCurrentUnlockIndex(unlockIndex);
                PhotoEditActivity activity = StickerSelectCallbackImpl.this.activity;
                // The pending flag stays set while a load is running and is cleared only when an
                // already loaded ad is shown right away.
                activity.isShowAdPending = true;
                RewardedAd rewardedAd = activity.rewardedAd;
                if (rewardedAd != null && rewardedAd.isLoaded()) {
                    RewardedAd loadedAd = activity.rewardedAd;
                    if (loadedAd != null) {
                        loadedAd.show(activity, activity.rewardedAdCallback);
                    }
                    activity.isShowAdPending = false;
                } else if (!activity.isAdLoading) {
                    activity.loadFirstAd();
                }
            }

            @Override
            public void onVipClick() {
                // The index is the fallback label: with index 3 and a failing directory lookup,
                // the billing screen gets Editor_Sticker_3.
                String source = String.valueOf(unlockIndex);
                try {
                    source = FileUtils.getFileParentDirName(stickerPath);
                } catch (Exception e) {
                    // Falls back to the unlock index as the source name.
                }
                PhotoEditActivity activity = StickerSelectCallbackImpl.this.activity;
                BillingVipActivity.startResult(activity, activity.vipRequestCode, "Editor_Sticker_" + source);
            }
        });
        Dialog dialog = this.activity.stickerVipDialog;
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onSelectPhoto() {
        PhotoEditActivity photoEditActivity = this.activity;
        GallerySelectActivity.startResult(photoEditActivity, 1007, photoEditActivity.photoPickRequestCode);
    }

    @Override
    public void onClickCloudSticker() {
        PhotoEditActivity photoEditActivity = this.activity;
        ShopActivity.startTypeResult(photoEditActivity, 801, photoEditActivity.stickerRequestCode);
    }

    @Override
    public void onAddSticker(Bitmap bitmap) {
        // A null bitmap throws here, before reaching the activity's static add helper.
        Intrinsics.checkParameterIsNotNull(bitmap, "stickerBitmap");
        PhotoEditActivity.addSticker(this.activity, bitmap);
    }

    @Override
    public void onGotoVip(StickerPackageInfo stickerPackageInfo) {
        // With a package named Hearts the label is Editor_Sticker_Goto_Vip_Hearts; without package
        // info it is the bare prefix.
        String sb;
        if (stickerPackageInfo != null) {
            StringBuilder builder = new StringBuilder("Editor_Sticker_Goto_Vip_");
            builder.append(stickerPackageInfo.getName());
            sb = builder.toString();
        } else {
            sb = "Editor_Sticker_Goto_Vip_";
        }
        this.activity.showPurchaseDialog(sb, new VipPurchaseDialog.PurchaseDoneListener() {
            @Override
            public void onPurchaseSuccessDone() {
                PhotoEditActivity editActivity = StickerSelectCallbackImpl.this.activity;
                // The save icon is refreshed after any successful purchase, while the panel's
                // sticker states are redrawn only if the VIP check now passes.
                editActivity.updateSaveVipIcon();
                if (AppUtils.isVip()) {
                    ((StickerSelectLayout) StickerSelectCallbackImpl.this.activity._$_findCachedViewById(R.id.lyEditorSticker)).updateStickerStatus();
                }
            }
        });
    }

    @Override
    public void onDeleteSticker(String path) {
        PhotoEditActivity photoEditActivity = this.activity;
        Objects.requireNonNull(photoEditActivity);
        // The builder's context and listener are set before the delete dialog is built and shown;
        // the listener holds the activity and the sticker path for the confirm action.
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder();
        builder.context = photoEditActivity;
        builder.listener = new StickerDeleteConfirm(photoEditActivity, path);
        builder.buildDeleteDialog();
        builder.show();
    }
}
