/*
 * Handles rewarded-ad events for the collage screen's background picker. When the user earns the
 * reward, it finds the background selection layout through the owning PhotoCollageActivity. It
 * then marks the adapter's current group as unlocked in BackgroundPackageRepository and on the
 * first matching bean in each of the adapter's two lists. Afterwards it hides the unlock prompt,
 * dismisses the owner's background ad dialog, clears the owner's backgroundRewardedAd and asks the
 * owner to refresh its save icon. Opening the ad also dismisses that dialog, while closing or
 * failing to show does nothing here.
 */
package photo.layout.collagemaker.activity;

import android.view.View;
import android.app.Dialog;
import android.util.Log;

import app.adapter.BackgroundAdapter;
import app.data.BackgroundPackageRepository;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

import kotlin.jvm.internal.Intrinsics;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.BackgroundBean;
import photo.layout.collagemaker.module.background.BackgroundSelectLayout;

public final class BackgroundRewardCallback extends RewardedAdCallback {
    /**
     * Activity whose views, dialog and ad field this callback reads and clears; it is set once in
     * the constructor.
     */
    public final PhotoCollageActivity owner;

    @Override // RewardedAdCallback
    public void onUserEarnedReward(RewardItem p0) {
        // A null reward item is rejected with a NullPointerException naming the parameter, before
        // any view or adapter state changes.
        if (p0 == null) {
            throw new NullPointerException("p0");
        }
        BackgroundSelectLayout backgroundSelectLayout = (BackgroundSelectLayout) this.owner._$_findCachedViewById(R.id.lyBackgroundSelect);
        BackgroundAdapter backgroundAdapter = backgroundSelectLayout.adapter;
        if (backgroundAdapter != null) {
            // Selection is turned off before the unlock. When the adapter is null the whole unlock
            // step is skipped, but the prompt, dialog and ad cleanup below still run.
            backgroundAdapter.selectable = false;
            Log.d("Unlock Bg", "Unlock Bg currentBgGroup " + backgroundAdapter.groupName);
            // i tracks the position of the bean under test so the matching row can be redrawn; if
            // the group's first bean is third in allBackgrounds, i is 2 at the match.
            int i = 0;
            for (BackgroundBean backgroundBean : backgroundAdapter.allBackgrounds) {
                Log.d("Unlock Bg", "Unlock Bg parent backgroundBean " + backgroundBean.getGroupName());
                // Both names must be non-null and equal, and the loop stops at the first match, so
                // only that one bean is marked unlocked.
                if (backgroundBean.getGroupName() != null && backgroundAdapter.groupName != null && Intrinsics.areEqual(backgroundBean.getGroupName(), backgroundAdapter.groupName)) {
                    BackgroundPackageRepository.getInstance().unlockBgPackage(backgroundAdapter.groupName);
                    backgroundBean.setUnlocked(true);
                    // Rows are refreshed only while the adapter is enabled; otherwise just the
                    // bean's data changes.
                    if (backgroundAdapter.enabled) {
                        backgroundAdapter.notifyItemChanged(i);
                    }
                    break;
                } else {
                    i++;
                }
            }
            // The same search is repeated over displayedBackgrounds with its own index, so the
            // listed row also gets its unlocked flag and refresh; the repository is asked to
            // unlock the group a second time here.
            int i2 = 0;
            for (BackgroundBean backgroundBean2 : backgroundAdapter.displayedBackgrounds) {
                Log.d("Unlock Bg", "Unlock Bg list backgroundBean " + backgroundBean2.getGroupName());
                if (backgroundBean2.getGroupName() != null && backgroundAdapter.groupName != null && Intrinsics.areEqual(backgroundBean2.getGroupName(), backgroundAdapter.groupName)) {
                    BackgroundPackageRepository.getInstance().unlockBgPackage(backgroundAdapter.groupName);
                    backgroundBean2.setUnlocked(true);
                    if (backgroundAdapter.enabled) {
                        backgroundAdapter.notifyItemChanged(i2);
                    }
                    break;
                } else {
                    i2++;
                }
            }
        }
        // The unlock prompt is hidden after the reward.
        backgroundSelectLayout.adsUnlockLayout.setVisibility(View.GONE);
        // The dialog is dismissed only if it exists and is showing; the field is read again before
        // the call.
        Dialog dialog = this.owner.backgroundAdDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog = this.owner.backgroundAdDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        // The consumed ad is released from the owner, and the save icon refresh runs after the
        // unlock.
        this.owner.backgroundRewardedAd = null;
        this.owner.updateSaveVipIcon();
    }

    @Override // RewardedAdCallback
    public void onRewardedAdClosed() {
    }

    @Override // RewardedAdCallback
    public void onRewardedAdOpened() {
        // Opening the ad already closes the background ad dialog, so it is gone even if no reward
        // follows.
        Dialog dialog = this.owner.backgroundAdDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog = this.owner.backgroundAdDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @Override // RewardedAdCallback
    public void onRewardedAdFailedToShow(AdError p0) {
    }

    public BackgroundRewardCallback(PhotoCollageActivity photoCollageActivity) {
        this.owner = photoCollageActivity;
    }
}
