package photo.layout.collagemaker.activity;

import android.app.Dialog;
import android.util.Log;

import d0.c.b.a.a.d0.a;
import d0.c.b.a.a.d0.c;

import app.util.collection.d;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.module.frame.FrameSelectLayout;

/**
 * Rewarded-ad callback for the collage screen. Earning the reward unlocks the frame currently
 * selected in the frame layout.
 */
public final class FrameRewardCallback extends c {
    public final PhotoCollageActivity owner;

    @Override // d0.c.b.a.a.d0.c
    public void onUserEarnedReward(a p0) {
        // A null reward argument ends in a thrown NullPointerException, so nothing is unlocked.
        if (p0 == null) {
            d.b("p0");
            throw null;
        }
        Log.d("Unlock Frame", "Unlock Frame earned reward");
        ((FrameSelectLayout) this.owner._$_findCachedViewById(R.id.lyCollageFrame)).unlockCurrentFrame();
        Dialog dialog = this.owner.frameAdDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog = this.owner.frameAdDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        // The used ad is dropped, and the save icon is refreshed to reflect the unlock.
        this.owner.frameRewardedAd = null;
        this.owner.updateSaveVipIcon();
    }

    @Override // d0.c.b.a.a.d0.c
    public void onRewardedAdClosed() {
    }

    @Override // d0.c.b.a.a.d0.c
    public void onRewardedAdOpened() {
        // The ad dialog is dismissed only when it is showing.
        Dialog dialog = this.owner.frameAdDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog = this.owner.frameAdDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @Override // d0.c.b.a.a.d0.c
    public void onRewardedAdFailedToShow(d0.c.b.a.a.a p0) {
    }

    public FrameRewardCallback(PhotoCollageActivity photoCollageActivity) {
        this.owner = photoCollageActivity;
    }
}
