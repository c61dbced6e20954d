/*
 * Handles rewarded-ad events for the frame picker on the collage screen. When the reward is
 * earned, it logs, unlocks the current frame in the collage frame layout, dismisses the owner's
 * frame ad dialog if it is showing, clears frameRewardedAd and refreshes the owner's save icon.
 * Opening the ad dismisses the same dialog; closing or failing to show does nothing.
 */
package photo.layout.collagemaker.activity;

import android.app.Dialog;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.module.frame.FrameSelectLayout;

public final class FrameRewardCallback extends RewardedAdCallback {
    public final PhotoCollageActivity owner;

    @Override // RewardedAdCallback
    public void onUserEarnedReward(RewardItem p0) {
        // A null reward item throws before the log and the unlock.
        if (p0 == null) {
            throw new NullPointerException("p0");
        }
        Log.d("Unlock Frame", "Unlock Frame earned reward");
        ((FrameSelectLayout) this.owner._$_findCachedViewById(R.id.lyCollageFrame)).unlockCurrentFrame();
        Dialog dialog = this.owner.frameAdDialog;
        // isShowing guards the dismiss, so a dialog that is not on screen is left alone.
        if (dialog != null && dialog.isShowing()) {
            dialog = this.owner.frameAdDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        // frameRewardedAd is released once used, and the save icon refresh follows the unlock.
        this.owner.frameRewardedAd = null;
        this.owner.updateSaveVipIcon();
    }

    @Override // RewardedAdCallback
    public void onRewardedAdClosed() {
    }

    @Override // RewardedAdCallback
    public void onRewardedAdOpened() {
        // The dialog closes as soon as the ad opens, whether or not a reward follows.
        Dialog dialog = this.owner.frameAdDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog = this.owner.frameAdDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @Override // RewardedAdCallback
    public void onRewardedAdFailedToShow(AdError p0) {
    }

    public FrameRewardCallback(PhotoCollageActivity photoCollageActivity) {
        this.owner = photoCollageActivity;
    }
}
