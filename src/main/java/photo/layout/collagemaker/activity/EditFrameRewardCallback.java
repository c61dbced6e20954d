/*
 * Handles rewarded-ad events for the frame picker in PhotoEditActivity. When the reward is earned,
 * it unlocks the current frame in the frame selection layout, dismisses the owner's frame VIP
 * dialog if it is showing, clears the owner's secondRewardedAd and refreshes the save icon.
 * Opening the ad dismisses the same dialog; closing or failing to show does nothing.
 */
package photo.layout.collagemaker.activity;

import android.app.Dialog;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.module.frame.FrameSelectLayout;

public final class EditFrameRewardCallback extends RewardedAdCallback {
    public final PhotoEditActivity owner;

    @Override // RewardedAdCallback
    public void onUserEarnedReward(RewardItem p0) {
        // A null reward item throws before the frame is unlocked.
        if (p0 == null) {
            throw new NullPointerException("p0");
        }
        ((FrameSelectLayout) this.owner._$_findCachedViewById(R.id.lyFrameSelect)).unlockCurrentFrame();
        Dialog dialog = this.owner.frameVipDialog;
        // isShowing guards the dismiss, so a dialog that is not on screen is left alone.
        if (dialog != null && dialog.isShowing()) {
            dialog = this.owner.frameVipDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        // secondRewardedAd is released once it has paid out, and updateSaveVipIcon runs after the
        // unlock.
        this.owner.secondRewardedAd = null;
        this.owner.updateSaveVipIcon();
    }

    @Override // RewardedAdCallback
    public void onRewardedAdClosed() {
    }

    @Override // RewardedAdCallback
    public void onRewardedAdOpened() {
        // The dialog closes as soon as the ad opens, whether or not a reward follows.
        Dialog dialog = this.owner.frameVipDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog = this.owner.frameVipDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @Override // RewardedAdCallback
    public void onRewardedAdFailedToShow(AdError p0) {
    }

    public EditFrameRewardCallback(PhotoEditActivity photoEditActivity) {
        this.owner = photoEditActivity;
    }
}
