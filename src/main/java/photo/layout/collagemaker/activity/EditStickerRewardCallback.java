package photo.layout.collagemaker.activity;

import android.app.Dialog;

import d0.c.b.a.a.d0.a;
import d0.c.b.a.a.d0.c;

import app.util.collection.d;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;

/**
 * Rewarded-ad callback for the edit screen. Earning the reward unlocks the VIP sticker in the
 * editor sticker layout.
 */
public final class EditStickerRewardCallback extends c {
    public final PhotoEditActivity owner;

    @Override // d0.c.b.a.a.d0.c
    public void onUserEarnedReward(a p0) {
        // A null reward argument ends in a thrown NullPointerException, so nothing is unlocked.
        if (p0 == null) {
            d.b("p0");
            throw null;
        }
        ((StickerSelectLayout) this.owner._$_findCachedViewById(R.id.lyEditorSticker)).unlockVipSticker();
        Dialog dialog = this.owner.stickerVipDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog = this.owner.stickerVipDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        // The used ad is dropped. The save icon is not refreshed here.
        this.owner.stickerRewardedAd = null;
    }

    @Override // d0.c.b.a.a.d0.c
    public void onRewardedAdClosed() {
    }

    @Override // d0.c.b.a.a.d0.c
    public void onRewardedAdOpened() {
        // The VIP dialog is dismissed only when it is showing.
        Dialog dialog = this.owner.stickerVipDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog = this.owner.stickerVipDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @Override // d0.c.b.a.a.d0.c
    public void onRewardedAdFailedToShow(d0.c.b.a.a.a p0) {
    }

    public EditStickerRewardCallback(PhotoEditActivity photoEditActivity) {
        this.owner = photoEditActivity;
    }
}
