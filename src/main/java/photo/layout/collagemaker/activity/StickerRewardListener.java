/*
 * Reacts to the sticker unlock rewarded ad for PhotoMirrorActivity. Opening the ad dismisses the
 * activity's adDialog if it is showing. Earning the reward unlocks the VIP sticker, dismisses the
 * dialog and drops the used ad. Closing the ad or failing to show it does nothing.
 */
package photo.layout.collagemaker.activity;

import android.app.Dialog;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;

public final class StickerRewardListener extends RewardedAdCallback {
    public final PhotoMirrorActivity activity;

    public StickerRewardListener(PhotoMirrorActivity paramPhotoMirrorActivity) {
        this.activity = paramPhotoMirrorActivity;
    }

    @Override
    public void onRewardedAdOpened() {
        final Dialog adDialog = activity.adDialog;
        if (adDialog != null && adDialog.isShowing()) {
            final Dialog adDialog2 = activity.adDialog;
            if (adDialog2 != null) {
                adDialog2.dismiss();
            }
        }
    }

    @Override
    public void onUserEarnedReward(final RewardItem rewardItem) {
        ((StickerSelectLayout)activity._$_findCachedViewById(R.id.lyMirrorStickerSelect)).unlockVipSticker();
        final Dialog adDialog = activity.adDialog;
        if (adDialog != null && adDialog.isShowing()) {
            final Dialog adDialog2 = activity.adDialog;
            if (adDialog2 != null) {
                adDialog2.dismiss();
            }
        }
        // With rewardedAd null, the loaded-ad check in loadRewardedAd fails, so the next unlock
        // loads a new ad.
        activity.rewardedAd = null;
    }

    @Override
    public void onRewardedAdClosed() {
    }

    @Override
    public void onRewardedAdFailedToShow(final AdError adError) {
    }
}
