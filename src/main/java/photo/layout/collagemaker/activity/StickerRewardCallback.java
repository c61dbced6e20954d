package photo.layout.collagemaker.activity;

import android.app.Dialog;
import android.util.Log;

import d0.c.b.a.a.d0.a;
import d0.c.b.a.a.d0.c;

import app.util.collection.d;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;

/**
 * Rewarded-ad callback for the collage screen. Earning the reward unlocks the VIP sticker in the
 * collage sticker layout.
 */
public final class StickerRewardCallback extends c {
    public final PhotoCollageActivity owner;

    @Override // d0.c.b.a.a.d0.c
    public void onUserEarnedReward(a p0) {
        // A null reward argument ends in a thrown NullPointerException, so nothing is unlocked.
        if (p0 == null) {
            d.b("p0");
            throw null;
        }
        Log.d("Sticker Unlock", "Sticker Unlock collage sticker..");
        ((StickerSelectLayout) this.owner._$_findCachedViewById(R.id.lyCollageSticker)).unlockVipSticker();
        Dialog dialog = this.owner.stickerAdDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog = this.owner.stickerAdDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        // The used ad is dropped. Unlike the frame and background callbacks, the save icon is not
        // refreshed here.
        this.owner.stickerRewardedAd = null;
    }

    @Override // d0.c.b.a.a.d0.c
    public void onRewardedAdClosed() {
    }

    @Override // d0.c.b.a.a.d0.c
    public void onRewardedAdOpened() {
        // The ad dialog is dismissed only when it is showing.
        Dialog dialog = this.owner.stickerAdDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog = this.owner.stickerAdDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @Override // d0.c.b.a.a.d0.c
    public void onRewardedAdFailedToShow(d0.c.b.a.a.a p0) {
    }

    public StickerRewardCallback(PhotoCollageActivity photoCollageActivity) {
        this.owner = photoCollageActivity;
    }
}
