/*
 * Handles rewarded-ad events for the sticker picker on the collage screen. Earning the reward
 * unlocks the VIP sticker in the collage sticker layout, dismisses the owner's sticker ad dialog
 * when it is showing, and clears stickerRewardedAd without refreshing the save icon. Opening the
 * ad dismisses the same dialog; the closed and failed-to-show events are ignored.
 */
package photo.layout.collagemaker.activity;

import android.app.Dialog;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;

public final class StickerRewardCallback extends RewardedAdCallback {
    public final PhotoCollageActivity owner;

    @Override // RewardedAdCallback
    public void onUserEarnedReward(RewardItem p0) {
        // A null reward item throws before the log and the unlock.
        if (p0 == null) {
            throw new NullPointerException("p0");
        }
        Log.d("Sticker Unlock", "Sticker Unlock collage sticker..");
        ((StickerSelectLayout) this.owner._$_findCachedViewById(R.id.lyCollageSticker)).unlockVipSticker();
        Dialog dialog = this.owner.stickerAdDialog;
        // isShowing guards the dismiss, so a dialog that is not on screen is left alone.
        if (dialog != null && dialog.isShowing()) {
            dialog = this.owner.stickerAdDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        // stickerRewardedAd is cleared only after a reward; an opened ad that earns nothing keeps
        // its reference here.
        this.owner.stickerRewardedAd = null;
    }

    @Override // RewardedAdCallback
    public void onRewardedAdClosed() {
    }

    @Override // RewardedAdCallback
    public void onRewardedAdOpened() {
        // The dialog is dismissed as soon as the ad opens, so it is gone even if the user leaves
        // before earning the reward.
        Dialog dialog = this.owner.stickerAdDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog = this.owner.stickerAdDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @Override // RewardedAdCallback
    public void onRewardedAdFailedToShow(AdError p0) {
    }

    public StickerRewardCallback(PhotoCollageActivity photoCollageActivity) {
        this.owner = photoCollageActivity;
    }
}
