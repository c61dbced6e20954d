/*
 * Handles rewarded-ad events for the sticker picker in PhotoEditActivity. Earning the reward
 * unlocks the VIP sticker through the sticker selection layout, dismisses the owner's sticker VIP
 * dialog if it is showing, and clears the owner's rewardedAd field. Unlike the frame callbacks, it
 * does not refresh the save icon. Opening the ad dismisses the same dialog; closing or failing to
 * show does nothing.
 */
package photo.layout.collagemaker.activity;

import android.app.Dialog;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;

public final class EditStickerRewardCallback extends RewardedAdCallback {
    public final PhotoEditActivity owner;

    @Override // RewardedAdCallback
    public void onUserEarnedReward(RewardItem p0) {
        // Rejects a null reward item before anything is unlocked.
        if (p0 == null) {
            throw new NullPointerException("p0");
        }
        ((StickerSelectLayout) this.owner._$_findCachedViewById(R.id.lyEditorSticker)).unlockVipSticker();
        Dialog dialog = this.owner.stickerVipDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog = this.owner.stickerVipDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        // The used ad is dropped from the owner only after the sticker is unlocked.
        this.owner.rewardedAd = null;
    }

    @Override // RewardedAdCallback
    public void onRewardedAdClosed() {
    }

    @Override // RewardedAdCallback
    public void onRewardedAdOpened() {
        // The dialog closes as soon as the ad opens, so it is gone even if the user leaves without
        // the reward.
        Dialog dialog = this.owner.stickerVipDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog = this.owner.stickerVipDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @Override // RewardedAdCallback
    public void onRewardedAdFailedToShow(AdError p0) {
    }

    public EditStickerRewardCallback(PhotoEditActivity photoEditActivity) {
        this.owner = photoEditActivity;
    }
}
