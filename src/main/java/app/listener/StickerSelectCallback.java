/*
 * Connects the collage screen's sticker picker to the activity. Picking a photo opens the gallery
 * and browsing cloud stickers opens the shop, each with a request code and a request handle taken
 * from the activity. Adding a sticker passes its bitmap to the activity, while deleting one waits
 * for a confirmation dialog. A locked sticker is unlocked either through a rewarded ad or through
 * VIP purchase. The ad path shares its loaded ad, loading flag and pending flag with the activity.
 */
package app.listener;

import android.app.Dialog;
import android.graphics.Bitmap;

import app.dialog.UnlockAdsDialog;
import app.dialog.ConfirmDialog;
import app.dialog.VipPurchaseDialog;
import app.file.FileUtils;
import app.permission.AppUtils;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.BillingVipActivity;
import photo.layout.collagemaker.activity.GallerySelectActivity;
import photo.layout.collagemaker.activity.PhotoCollageActivity;
import photo.layout.collagemaker.activity.ShopActivity;
import photo.layout.collagemaker.database.model.StickerPackageInfo;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;
import com.google.android.gms.ads.rewarded.RewardedAd;

public final class StickerSelectCallback implements StickerSelectLayout.StickerLayoutListener {
    public final PhotoCollageActivity activity;

    public StickerSelectCallback(PhotoCollageActivity photoCollageActivity) {
        this.activity = photoCollageActivity;
    }

    @Override
    public void onSelectPhoto() {
        PhotoCollageActivity photoCollageActivity = activity;
        GallerySelectActivity.startResult(photoCollageActivity, 1007, photoCollageActivity.requestStickerImage);
    }

    @Override
    public void onAddSticker(Bitmap bitmap) {
        if (bitmap != null) {
            PhotoCollageActivity.addSticker(activity, bitmap);
            return;
        }
        // A null bitmap is rejected with a NullPointerException naming the parameter, rather than
        // adding an empty sticker.
        throw new NullPointerException("stickerBitmap");
    }

    @Override
    public void onDeleteSticker(String path) {
        PhotoCollageActivity photoCollageActivity = activity;
        ConfirmDialog.Builder confirmDialog = new ConfirmDialog.Builder();
        confirmDialog.context = photoCollageActivity;
        // The delete is left to CollageStickerDeleteConfirm with the sticker's path, so nothing is
        // removed until the user confirms.
        confirmDialog.listener = new CollageStickerDeleteConfirm(photoCollageActivity, path);
        confirmDialog.buildDeleteDialog();
        confirmDialog.show();
    }

    @Override
    public void onClickCloudSticker() {
        PhotoCollageActivity photoCollageActivity = activity;
        ShopActivity.startTypeResult(photoCollageActivity, 801, photoCollageActivity.requestStickerRefresh);
    }

    @Override
    public void onVipUnlockClick(final int unlockIndex, final String stickerPath) {
        PhotoCollageActivity photoCollageActivity = activity;
        // The ad starts loading before the dialog opens, so it may already be ready when the user
        // asks to watch it.
        photoCollageActivity.loadStickerAd();
        photoCollageActivity.stickerAdDialog = new UnlockAdsDialog(activity, activity.getString(R.string.watchAdUnlock), stickerPath, activity.getString(R.string.unlockAdLoading), activity.getString(R.string.retryUnlockAd), new UnlockAdsDialog.UnlockAdsListener() {
            @Override
            public void onRequestLoadAds() {
                ((StickerSelectLayout) activity._$_findCachedViewById(R.id.lyCollageSticker)).setCurrentUnlockIndex(unlockIndex);
                PhotoCollageActivity collageActivity = activity;
                // show the ad now if it is ready, otherwise once it has loaded
                collageActivity.stickerAdShowPending = true;
                RewardedAd rewardedAd = collageActivity.stickerRewardedAd;
                // If the ad is already loaded, it is shown at once and the pending flag is
                // cleared. Otherwise a new load starts only when none is running, so repeated taps
                // do not stack loads.
                if (rewardedAd != null && rewardedAd.isLoaded()) {
                    RewardedAd loadedAd = collageActivity.stickerRewardedAd;
                    if (loadedAd != null) {
                        loadedAd.show(collageActivity, collageActivity.stickerAdCallback);
                    }
                    collageActivity.stickerAdShowPending = false;
                } else if (!collageActivity.stickerAdLoading) {
                    collageActivity.loadStickerAd();
                }
            }

            @Override
            public void onVipClick() {
                // The label uses the sticker file's parent directory name, for example
                // "Collage_Sticker_packA" for a path ending in packA/01.png. If that lookup
                // throws, the unlock index as text is used instead.
                String name = String.valueOf(unlockIndex);
                try {
                    name = FileUtils.getFileParentDirName(stickerPath);
                } catch (Exception e) {
                    // fall back to the unlock index
                }
                PhotoCollageActivity collageActivity = activity;
                BillingVipActivity.startResult(collageActivity, collageActivity.requestVipSticker, "Collage_Sticker_" + name);
            }
        });
        // The dialog is kept on the activity, so it can be reached after this method returns.
        Dialog dialog = activity.stickerAdDialog;
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onGotoVip(StickerPackageInfo stickerPackageInfo) {
        // The label carries the package name, or only the bare prefix when no package info is
        // given.
        PhotoCollageActivity.showPurchaseDialog(activity, stickerPackageInfo != null ? new StringBuilder("Collage_Sticker_Goto_Vip_").append(stickerPackageInfo.getName()).toString() : "Collage_Sticker_Goto_Vip_", new VipPurchaseDialog.PurchaseDoneListener() {
            @Override
            public void onPurchaseSuccessDone() {
                PhotoCollageActivity collageActivity = activity;
                collageActivity.updateSaveVipIcon();
                // The save icon is refreshed after every purchase, but the picker's sticker status
                // only when VIP is now active.
                if (AppUtils.isVip()) {
                    ((StickerSelectLayout) activity._$_findCachedViewById(R.id.lyCollageSticker)).updateStickerStatus();
                }
            }
        });
    }
}
