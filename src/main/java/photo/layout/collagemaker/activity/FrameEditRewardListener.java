/*
 * Handles callbacks for a rewarded ad shown from FrameEditActivity, acting on that activity's
 * loading dialog, its sticker panel and its rewardedAd field.
 */
package photo.layout.collagemaker.activity;

import android.app.Dialog;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;

public final class FrameEditRewardListener extends RewardedAdCallback {
    private final FrameEditActivity activity;

    public FrameEditRewardListener(FrameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRewardedAdOpened() {
        Dialog dialog = activity.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            Dialog current = activity.loadingDialog;
            if (current != null) {
                current.dismiss();
            }
        }
    }

    @Override
    public void onUserEarnedReward(RewardItem reward) {
        ((StickerSelectLayout) activity._$_findCachedViewById(R.id.llFrameStickers)).unlockVipSticker();
        Dialog dialog = activity.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            Dialog current = activity.loadingDialog;
            if (current != null) {
                current.dismiss();
            }
        }

        // Clearing the field lets the next loadRewardAd create and load a fresh ad instead of
        // returning early.
        activity.rewardedAd = null;
    }

    @Override
    public void onRewardedAdClosed() {
    }

    @Override
    public void onRewardedAdFailedToShow(AdError error) {
    }
}
