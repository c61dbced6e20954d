/*
 * Handles clicks on the background package detail screen. Action 0 closes it. Action 1 chooses
 * what the main button does from the activity's packageInfo and the user's VIP status. A null
 * packageInfo counts as not needing VIP, not unlockable, not buyable and not downloaded. Each path
 * ends in one of four ways: return the result, show download progress, open the VIP billing screen
 * for the activity's requestCode, or load a rewarded ad and show an unlock dialog stored in the
 * activity's loadingDialog field.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.dialog.UnlockAdsDialog;
import app.file.FileUtils;
import app.listener.ShopBackgroundAdsListener;
import app.listener.ShopBackgroundDetailListener;
import app.permission.AppUtils;
import app.permission.StoragePaths;

import java.io.File;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.BillingVipActivity;
import photo.layout.collagemaker.activity.ShopBackgroundDetailActivity;
import photo.layout.collagemaker.database.model.BackgroundPackageInfo;

public final class BackgroundDetailClickListener implements View.OnClickListener {
    /**
     * Selects the branch taken in onClick. It is fixed at construction, so each instance always
     * takes the same branch.
     */
    public final int action;
    /**
     * Both handled actions cast this to ShopBackgroundDetailActivity, so any other type throws a
     * ClassCastException on click.
     */
    public final Object target;

    // action 0 closes the screen, action 1 handles the use / download / unlock / buy button
    @Override
    public final void onClick(android.view.View view) {
        String cacheResourcePath;
        int action = this.action;
        if (action != 0) {
            String str = null;
            if (action != 1) {
                // Only actions 0 and 1 are valid. Any other value is ignored.
                return;
            }
            ShopBackgroundDetailActivity shopBackgroundDetailActivity = (ShopBackgroundDetailActivity) this.target;
            // Throws a NullPointerException if no activity was given, before any package state is
            // read.
            Objects.requireNonNull(shopBackgroundDetailActivity);
            boolean isVip = AppUtils.isVip();
            BackgroundPackageInfo backgroundPackageInfo = shopBackgroundDetailActivity.packageInfo;
            // z is reused for several flags: download state, unlock permission and buy permission.
            // It stays false whenever packageInfo is null, which sends a missing package down the
            // not-downloaded paths.
            boolean z = false;
            // VIP-only packages: a VIP user gets the package directly. Others can unlock it by ad
            // if that is allowed, and otherwise are sent to billing.
            if (backgroundPackageInfo != null ? backgroundPackageInfo.isNeedVip() : false) {
                if (isVip) {
                    BackgroundPackageInfo backgroundPackageInfo2 = shopBackgroundDetailActivity.packageInfo;
                    if (backgroundPackageInfo2 != null) {
                        z = backgroundPackageInfo2.isDownload();
                    }
                    // A downloaded package is returned at once, otherwise the download progress is
                    // shown. Every branch that grants access makes this same split.
                    if (z) {
                        shopBackgroundDetailActivity.returnResult();
                        return;
                    } else {
                        shopBackgroundDetailActivity.showDownloadProgress();
                        return;
                    }
                }
                BackgroundPackageInfo backgroundPackageInfo3 = shopBackgroundDetailActivity.packageInfo;
                if (backgroundPackageInfo3 != null) {
                    z = backgroundPackageInfo3.isAllowUnlock();
                }
                // Example: a non-VIP user on a package with isNeedVip and isAllowUnlock true but
                // isUnlocked false reaches the rewarded-ad dialog below. With isUnlocked true, the
                // same tap gets the return-or-download split.
                if (z) {
                    BackgroundPackageInfo backgroundPackageInfo4 = shopBackgroundDetailActivity.packageInfo;
                    if (backgroundPackageInfo4 != null ? backgroundPackageInfo4.isUnlocked() : false) {
                        BackgroundPackageInfo backgroundPackageInfo5 = shopBackgroundDetailActivity.packageInfo;
                        if (backgroundPackageInfo5 != null ? backgroundPackageInfo5.isDownload() : false) {
                            shopBackgroundDetailActivity.returnResult();
                            return;
                        } else {
                            shopBackgroundDetailActivity.showDownloadProgress();
                            return;
                        }
                    }
                    // The rewarded ad starts loading before the dialog is built. The dialog gets
                    // the loading and retry texts along with the title.
                    shopBackgroundDetailActivity.loadRewardedAd();
                    String string2 = shopBackgroundDetailActivity.getString(R.string.watchAdUnlock);
                    Intrinsics.checkExpressionValueIsNotNull(string2, "getString(R.string.watchAdUnlock)");
                    BackgroundPackageInfo backgroundPackageInfo6 = shopBackgroundDetailActivity.packageInfo;
                    if (backgroundPackageInfo6 != null) {
                        str = backgroundPackageInfo6.getIconPath();
                    }
                    // The dialog image is the package icon path if it is non-empty, else a cached
                    // banner path. Example: an empty icon path and banner path "a.png" give
                    // getCacheResourcePath("bgBanner/a.png", true) where the separator is "/". A
                    // null banner path appends the text "null".
                    if (TextUtils.isEmpty(str)) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("bgBanner");
                        sb.append(File.separator);
                        BackgroundPackageInfo backgroundPackageInfo7 = shopBackgroundDetailActivity.packageInfo;
                        sb.append(backgroundPackageInfo7 != null ? backgroundPackageInfo7.getBannerPath() : null);
                        cacheResourcePath = StoragePaths.getCacheResourcePath(sb.toString(), true);
                    } else {
                        cacheResourcePath = str;
                    }
                    // A missing image file gives a dialog with the bundled default banner and a
                    // ShopBackgroundDetailListener. An existing file is shown with a
                    // ShopBackgroundAdsListener.
                    if (!FileUtils.INSTANCE.isExist(cacheResourcePath != null ? cacheResourcePath : "")) {
                        shopBackgroundDetailActivity.loadingDialog = new UnlockAdsDialog(shopBackgroundDetailActivity, string2, (int) R.mipmap.banner_sticker_default, shopBackgroundDetailActivity.getString(R.string.unlockAdLoading), shopBackgroundDetailActivity.getString(R.string.retryUnlockAd), new ShopBackgroundDetailListener(shopBackgroundDetailActivity));
                        UnlockAdsDialog unlockAdsDialog = shopBackgroundDetailActivity.loadingDialog;
                        if (unlockAdsDialog != null) {
                            unlockAdsDialog.show();
                            return;
                        }
                        return;
                    }
                    shopBackgroundDetailActivity.loadingDialog = new UnlockAdsDialog(shopBackgroundDetailActivity, string2, cacheResourcePath, shopBackgroundDetailActivity.getString(R.string.unlockAdLoading), shopBackgroundDetailActivity.getString(R.string.retryUnlockAd), new ShopBackgroundAdsListener(shopBackgroundDetailActivity));
                    UnlockAdsDialog unlockAdsDialog2 = shopBackgroundDetailActivity.loadingDialog;
                    if (unlockAdsDialog2 != null) {
                        unlockAdsDialog2.show();
                        return;
                    }
                    return;
                }
                // A non-VIP user on a VIP package that cannot be unlocked by ad goes to billing,
                // started for a result with the activity's requestCode.
                int i2 = shopBackgroundDetailActivity.requestCode;
                Intent intent = new Intent(shopBackgroundDetailActivity, BillingVipActivity.class);
                shopBackgroundDetailActivity.startActivityForResult(intent, i2);
                return;
            }
            // Packages that do not need VIP but are marked buyable are granted only to VIP users;
            // others go to billing.
            BackgroundPackageInfo backgroundPackageInfo9 = shopBackgroundDetailActivity.packageInfo;
            if (backgroundPackageInfo9 != null) {
                z = backgroundPackageInfo9.isAllowBuy();
            }
            if (z) {
                if (isVip) {
                    BackgroundPackageInfo backgroundPackageInfo10 = shopBackgroundDetailActivity.packageInfo;
                    if (backgroundPackageInfo10 != null ? backgroundPackageInfo10.isDownload() : false) {
                        shopBackgroundDetailActivity.returnResult();
                        return;
                    } else {
                        shopBackgroundDetailActivity.showDownloadProgress();
                        return;
                    }
                }
                int i3 = shopBackgroundDetailActivity.requestCode;
                Intent intent2 = new Intent(shopBackgroundDetailActivity, BillingVipActivity.class);
                shopBackgroundDetailActivity.startActivityForResult(intent2, i3);
                return;
            }
            // Free packages: z is still false here from the buy check, so a null packageInfo
            // leaves it false and shows the download progress.
            BackgroundPackageInfo backgroundPackageInfo11 = shopBackgroundDetailActivity.packageInfo;
            if (backgroundPackageInfo11 != null) {
                z = backgroundPackageInfo11.isDownload();
            }
            if (z) {
                shopBackgroundDetailActivity.returnResult();
                return;
            } else {
                shopBackgroundDetailActivity.showDownloadProgress();
                return;
            }
        }
        ((ShopBackgroundDetailActivity) this.target).finish();
    }

    /**
     * Stores the action and target without checking either. Actions other than 0 and 1 make clicks
     * do nothing.
     */
    public BackgroundDetailClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
