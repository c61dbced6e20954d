/*
 * Rewarded-ad callbacks for unlocking one font package in a ShopFontFragment. Opening the ad, or
 * earning the reward, dismisses the host's unlock dialog if it is showing. Earning the reward also
 * clears the host's rewarded ad and unlocks fontId. Closing the ad and failing to show it do
 * nothing.
 */
package app.fragment.category;

import android.app.Dialog;

import e.a.a.h.task.TimedTask;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardItem;


public final class FontRewardAdCallbackA extends TimedTask {
    public final long fontId;
    public final ShopFontFragment host;

    /**
     * j is passed straight to TimedTask.
     */
    public FontRewardAdCallbackA(ShopFontFragment host, long fontId, long j) {
        super(j);
        this.host = host;
        this.fontId = fontId;
    }

    @Override
    public void onRewardedAdClosed() {
    }

    @Override
    public void onRewardedAdFailedToShow(AdError error) {
    }

    @Override
    public void onRewardedAdFailedToShow(int error) {
    }

    @Override
    public void onRewardedAdOpened() {
        Dialog dialog = this.host.getUnlockDialog();
        // This condition reduces to a non-null dialog that is showing. The getter is read again
        // for the dismiss.
        if (dialog != null && (dialog == null || dialog.isShowing())) {
            Dialog dialog2 = this.host.getUnlockDialog();
            if (dialog2 != null) {
                dialog2.dismiss();
            }
        }
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // A null reward throws before anything is unlocked.
        if (rewardItem == null) {
            throw new NullPointerException("p0");
        }
        Dialog dialog = this.host.getUnlockDialog();
        if (dialog != null && dialog.isShowing()) {
            Dialog dialog2 = this.host.getUnlockDialog();
            if (dialog2 != null) {
                dialog2.dismiss();
            }
        }
        ShopFontFragment shopFontFragment = this.host;
        // The ad is cleared before unlockById runs.
        shopFontFragment.setRewardedAd(null);
        shopFontFragment.unlockById(this.fontId);
    }
}
