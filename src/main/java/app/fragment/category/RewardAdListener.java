/*
 * Reacts to rewarded-ad events for one background package. When the ad opens, the fragment's
 * reward dialog is dismissed if it is still showing. Earning the reward dismisses the dialog the
 * same way, clears the fragment's held ad and unlocks the package by id. Failure and close events
 * do nothing.
 */
package app.fragment.category;

import android.app.Dialog;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardItem;

import e.a.a.h.task.TimedTask;

public final class RewardAdListener extends TimedTask {
    public final BackgroundShopFragment host;
    public final long packageId;

    @Override
    public void onRewardedAdFailedToShow(int errorCode) { }

    @Override
    public void onRewardedAdFailedToShow(AdError error) { }

    /**
     * The timeout goes to TimedTask. packageId is the package unlocked when the reward is earned.
     */
    public RewardAdListener(BackgroundShopFragment fragment, long packageId, long timeout) {
        super(timeout);
        this.host = fragment;
        this.packageId = packageId;
    }

    @Override
    public void onRewardedAdOpened() {
        Dialog dialog = host.getRewardDialog();
        if (dialog != null && (dialog != null ? dialog.isShowing() : false)) {
            Dialog currentDialog = host.getRewardDialog();
            if (currentDialog != null) {
                currentDialog.dismiss();
            }
        }
    }

    @Override
    public void onUserEarnedReward(RewardItem item) {
        Dialog dialog = host.getRewardDialog();
        if (dialog != null && dialog.isShowing()) {
            Dialog currentDialog = host.getRewardDialog();
            if (currentDialog != null) {
                currentDialog.dismiss();
            }
        }
        // The held ad is cleared and the package unlocked whether or not a dialog was showing.
        host.setRewardedAd(null);
        host.unlockById(packageId);
    }

    @Override
    public void onRewardedAdClosed() {
    }
}
