/*
 * Routes actions from the frame editor's sticker picker back into the FrameEditActivity it holds:
 * adding a bitmap to the frame view, opening the shop or gallery for a result, confirming a
 * delete, and opening the VIP purchase or ad-unlock dialogs. Every handler reads or writes fields
 * of that one activity, such as vipDialog, loadingDialog, rewardedAd, showAdPending and adLoading,
 * so the activity is the shared state. The ad-unlock path starts an ad load at once. When the
 * dialog later asks for the ad, it checks again whether a loaded ad can be shown or a load must
 * start.
 */
package app.listener;

import android.app.Dialog;
import android.graphics.Bitmap;

import app.dialog.ConfirmDialog;
import app.dialog.UnlockAdsDialog;
import app.dialog.VipPurchaseDialog;
import app.file.FileUtils;
import app.permission.AppUtils;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.BillingVipActivity;
import photo.layout.collagemaker.activity.FrameEditActivity;
import photo.layout.collagemaker.activity.GallerySelectActivity;
import photo.layout.collagemaker.activity.ShopActivity;
import photo.layout.collagemaker.database.model.StickerPackageInfo;
import photo.layout.collagemaker.module.frame.FrameEditView;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;
import com.google.android.gms.ads.rewarded.RewardedAd;

public final class FrameStickerListener implements StickerSelectLayout.StickerLayoutListener {
    /**
     * Set once in the constructor; every callback reaches views and state only through this
     * activity.
     */
    public final FrameEditActivity activity;


    public FrameStickerListener(FrameEditActivity activity) {
        this.activity = activity;
    }

    /**
     * The bitmap goes straight to the frame view under fevFramePhoto, which adds it as a new
     * sticker view.
     */
    @Override
    public void onAddSticker(Bitmap bitmap) {

        ((FrameEditView) activity._$_findCachedViewById(R.id.fevFramePhoto)).addStickerView(bitmap);

    }

    @Override
    public void onClickCloudSticker() {
        FrameEditActivity activity = this.activity;
        // Started for a result under REQUEST_STICKER_REFRESH, so the activity must handle that code; 801
        // is passed through unchanged.
        ShopActivity.startTypeResult(activity, 801, activity.REQUEST_STICKER_REFRESH);


    }

    @Override
    public void onDeleteSticker(String stickerPath) {
        FrameEditActivity activity = this.activity;
        // The builder's context and listener are set before buildDeleteDialog and show, so the
        // dialog carries the activity and the sticker path to FrameStickerDeleteConfirm.
        ConfirmDialog.Builder confirmDialog = new ConfirmDialog.Builder();
        confirmDialog.context = activity;
        confirmDialog.listener = new FrameStickerDeleteConfirm(activity, stickerPath);
        confirmDialog.buildDeleteDialog();
        confirmDialog.show();

    }

    @Override
    public void onGotoVip(StickerPackageInfo stickerPackageInfo) {
        // Without package info the event name is the bare prefix; a package named "Retro" gives
        // "Frame_Sticker_Goto_Vip_Retro".
        String str = "Frame_Sticker_Goto_Vip_";
        String name;
        if (stickerPackageInfo != null) {

            name = stickerPackageInfo.getName();
            StringBuilder newStringBuilder = new StringBuilder("Frame_Sticker_Goto_Vip_");
            newStringBuilder.append(name);
            str = newStringBuilder.toString();

        }

        // After a purchase the badge is always refreshed, but sticker status is rebuilt only when
        // AppUtils.isVip() confirms VIP.
        VipPurchaseDialog.PurchaseDoneListener purchaseDoneListener = new VipPurchaseDialog.PurchaseDoneListener() {
            public void onPurchaseSuccessDone() {
                FrameEditActivity frameEditActivity = activity;
                frameEditActivity.updateVipBadge();
                if (AppUtils.isVip()) {
                    ((StickerSelectLayout) activity._$_findCachedViewById(R.id.llFrameStickers)).updateStickerStatus();
                }
            }
        };
        FrameEditActivity activity = this.activity;
        // The dialog is kept on activity.vipDialog before it is shown, and the purchase callback
        // reaches it wrapped in FrameEditPurchaseListener.
        activity.vipDialog = new VipPurchaseDialog(activity, new FrameEditPurchaseListener(activity, purchaseDoneListener), str);


        activity.vipDialog.show();

    }

    @Override
    public void onSelectPhoto() {
        FrameEditActivity activity = this.activity;
        GallerySelectActivity.startResult(activity, 1007, activity.REQUEST_STICKER_IMPORT);

        // The panel closes right after the gallery is launched; the picked photo returns under
        // REQUEST_STICKER_IMPORT.
        this.activity.toggleStickerPanel(false);
    }


    @Override
    public void onVipUnlockClick(int unUnlockIndex, String iconPath) {
        FrameEditActivity frameEditActivity = this.activity;
        // An ad load starts as soon as the unlock dialog is opened, so an ad may already be loaded
        // when onRequestLoadAds runs.
        frameEditActivity.loadRewardAd();
        String string = activity.getString(R.string.watchAdUnlock);
        String string2 = activity.getString(R.string.unlockAdLoading);
        String string3 = activity.getString(R.string.retryUnlockAd);
        // The three resource strings and iconPath go to UnlockAdsDialog in this order; the dialog
        // is stored on activity.loadingDialog.
        frameEditActivity.loadingDialog = new UnlockAdsDialog(activity, string, iconPath, string2, string3, new UnlockAdsDialog.UnlockAdsListener() {
            public void onRequestLoadAds() {
                ((StickerSelectLayout) activity._$_findCachedViewById(R.id.llFrameStickers)).setCurrentUnlockIndex(unUnlockIndex);
                FrameEditActivity frameEditActivity = activity;
                // The unlock index is stored on the sticker layout first. showAdPending is cleared
                // only after an ad is shown here, and stays true while no loaded ad exists.
                frameEditActivity.showAdPending = true;
                RewardedAd rewardedAd = frameEditActivity.rewardedAd;
                if (rewardedAd == null || !rewardedAd.isLoaded()) {
                    // Start loading only when no request is already running
                    if (!activity.adLoading) {
                        activity.loadRewardAd();
                    }
                } else {
                    RewardedAd rewardedAd2 = activity.rewardedAd;
                    if (rewardedAd2 != null) {
                        FrameEditActivity frameEditActivity2 = activity;
                        // Shown with the activity's rewardListener and the activity as host.
                        rewardedAd2.show(frameEditActivity2, frameEditActivity2.rewardListener);
                    }
                    activity.showAdPending = false;
                }
            }

            public void onVipClick() {
                // Falls back to the index as text if the parent directory name of iconPath can't be
                // read; index 3 gives "Frame_Sticker_3".
                String valueOf = String.valueOf(unUnlockIndex);
                try {
                    valueOf = FileUtils.INSTANCE.getFileParentDirName(iconPath);
                } catch (Exception unused) {
                }
                FrameEditActivity frameEditActivity = activity;
                // The VIP screen opens for a result under REQUEST_VIP, tagged "Frame_Sticker_"
                // plus the directory name or index.
                BillingVipActivity.startResult(frameEditActivity, frameEditActivity.REQUEST_VIP, "Frame_Sticker_" + valueOf);
            }
        });
        // Read back from the activity and shown only when it was created.
        Dialog dialog = activity.loadingDialog;
        if (dialog != null) {

            dialog.show();

        }

    }
}
