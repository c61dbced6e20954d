/*
 * Handles clicks on the sticker package detail screen. Action 0 closes it. Action 1 chooses what
 * the main button does from the activity's packageInfo and the user's VIP status. A null
 * packageInfo counts as not needing VIP, not unlockable, not buyable and not downloaded. Each path
 * ends in one of four ways: finishWithResult, startProgressAnimation, open the VIP billing screen
 * for vipRequestCode, or load a rewarded ad and show an unlock dialog stored in the activity's
 * loadingDialog field.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.dialog.UnlockAdsDialog;
import app.file.FileUtils;
import app.listener.ShopStickerAdListener;
import app.permission.AppUtils;
import app.permission.StoragePaths;

import java.io.File;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.BillingVipActivity;
import photo.layout.collagemaker.activity.ShopStickerDetailActivity;
import photo.layout.collagemaker.database.model.StickerPackageInfo;

public final class StickerDetailClickListener implements View.OnClickListener {
    /**
     * Selects the branch taken in onClick. It is fixed at construction, so each instance always
     * takes the same branch.
     */
    public final int action;
    /**
     * Both handled actions cast this to ShopStickerDetailActivity, so any other type throws a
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
            ShopStickerDetailActivity shopStickerDetailActivity = (ShopStickerDetailActivity) this.target;
            // Throws a NullPointerException if no activity was given, before any package state is
            // read.
            Objects.requireNonNull(shopStickerDetailActivity);
            boolean isVip = AppUtils.isVip();
            StickerPackageInfo stickerPackageInfo = shopStickerDetailActivity.packageInfo;
            // z is reused for download state, unlock permission and buy permission. It stays false
            // when packageInfo is null, which sends a missing package to startProgressAnimation.
            boolean z = false;
            // VIP-only stickers: VIP users get them directly. Others unlock by ad if that is
            // allowed, and otherwise go to billing.
            if (stickerPackageInfo != null ? stickerPackageInfo.getIsNeedVip() : false) {
                if (isVip) {
                    StickerPackageInfo stickerPackageInfo2 = shopStickerDetailActivity.packageInfo;
                    if (stickerPackageInfo2 != null) {
                        z = stickerPackageInfo2.getIsDownload();
                    }
                    // A downloaded package finishes with a result, otherwise the progress
                    // animation starts. Every granting branch makes this same split.
                    if (z) {
                        shopStickerDetailActivity.finishWithResult();
                        return;
                    } else {
                        shopStickerDetailActivity.startProgressAnimation();
                        return;
                    }
                }
                StickerPackageInfo stickerPackageInfo3 = shopStickerDetailActivity.packageInfo;
                // Example: a non-VIP user on a package with isNeedVip and isAllowUnlock true but
                // isUnlocked false gets the ad dialog. With isUnlocked true, the same tap finishes
                // or starts the progress animation.
                if (stickerPackageInfo3 != null ? stickerPackageInfo3.getIsAllowUnlock() : false) {
                    StickerPackageInfo stickerPackageInfo4 = shopStickerDetailActivity.packageInfo;
                    if (stickerPackageInfo4 != null ? stickerPackageInfo4.getIsUnlocked() : false) {
                        StickerPackageInfo stickerPackageInfo5 = shopStickerDetailActivity.packageInfo;
                        if (stickerPackageInfo5 != null) {
                            z = stickerPackageInfo5.getIsDownload();
                        }
                        if (z) {
                            shopStickerDetailActivity.finishWithResult();
                            return;
                        } else {
                            shopStickerDetailActivity.startProgressAnimation();
                            return;
                        }
                    }
                    // The rewarded ad starts loading before the dialog is built. The dialog gets
                    // the loading and retry texts along with the title.
                    shopStickerDetailActivity.loadRewardedAd();
                    String string2 = shopStickerDetailActivity.getString(R.string.watchAdUnlock);
                    Intrinsics.checkExpressionValueIsNotNull(string2, "getString(R.string.watchAdUnlock)");
                    StickerPackageInfo stickerPackageInfo6 = shopStickerDetailActivity.packageInfo;
                    if (stickerPackageInfo6 != null) {
                        str = stickerPackageInfo6.getIconPath();
                    }
                    // The dialog image is the icon path if it is non-empty, else the cached banner
                    // path. Example: an empty icon path and banner path "s.png" give
                    // getCacheResourcePath("stickerBanner/s.png", true) where the separator is
                    // "/". A null banner path appends the text "null".
                    if (TextUtils.isEmpty(str)) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("stickerBanner");
                        sb.append(File.separator);
                        StickerPackageInfo stickerPackageInfo7 = shopStickerDetailActivity.packageInfo;
                        sb.append(stickerPackageInfo7 != null ? stickerPackageInfo7.getBannerPath() : null);
                        cacheResourcePath = StoragePaths.getCacheResourcePath(sb.toString(), true);
                    } else {
                        cacheResourcePath = str;
                    }
                    // A null path is checked as "". A missing image switches the dialog to the
                    // default banner resource.
                    if (!FileUtils.INSTANCE.isExist(cacheResourcePath != null ? cacheResourcePath : "")) {
                        shopStickerDetailActivity.loadingDialog = new UnlockAdsDialog(shopStickerDetailActivity, string2, (int) R.mipmap.banner_sticker_default, shopStickerDetailActivity.getString(R.string.unlockAdLoading), shopStickerDetailActivity.getString(R.string.retryUnlockAd), new ShopStickerAdListener(shopStickerDetailActivity));
                        UnlockAdsDialog unlockAdsDialog = shopStickerDetailActivity.loadingDialog;
                        if (unlockAdsDialog != null) {
                            unlockAdsDialog.show();
                            return;
                        }
                        return;
                    }
                    // An existing image file is shown in the dialog. This branch and the
                    // default-banner branch both attach a ShopStickerAdListener, so only the image
                    // differs.
                    shopStickerDetailActivity.loadingDialog = new UnlockAdsDialog(shopStickerDetailActivity, string2, cacheResourcePath, shopStickerDetailActivity.getString(R.string.unlockAdLoading), shopStickerDetailActivity.getString(R.string.retryUnlockAd), new ShopStickerAdListener(shopStickerDetailActivity));
                    UnlockAdsDialog unlockAdsDialog2 = shopStickerDetailActivity.loadingDialog;
                    if (unlockAdsDialog2 != null) {
                        unlockAdsDialog2.show();
                        return;
                    }
                    return;
                }
                // A non-VIP user on a VIP package that cannot be unlocked by ad goes to billing,
                // started for a result with vipRequestCode.
                int i2 = shopStickerDetailActivity.vipRequestCode;
                Intent intent = new Intent(shopStickerDetailActivity, BillingVipActivity.class);
                shopStickerDetailActivity.startActivityForResult(intent, i2);
                return;
            }
            // Packages that do not need VIP but are marked buyable are granted only to VIP users;
            // others go to billing.
            StickerPackageInfo stickerPackageInfo9 = shopStickerDetailActivity.packageInfo;
            if (stickerPackageInfo9 != null) {
                z = stickerPackageInfo9.getIsAllowBuy();
            }
            if (z) {
                if (isVip) {
                    StickerPackageInfo stickerPackageInfo10 = shopStickerDetailActivity.packageInfo;
                    if (stickerPackageInfo10 != null ? stickerPackageInfo10.getIsDownload() : false) {
                        shopStickerDetailActivity.finishWithResult();
                        return;
                    } else {
                        shopStickerDetailActivity.startProgressAnimation();
                        return;
                    }
                }
                int i3 = shopStickerDetailActivity.vipRequestCode;
                Intent intent2 = new Intent(shopStickerDetailActivity, BillingVipActivity.class);
                shopStickerDetailActivity.startActivityForResult(intent2, i3);
                return;
            }
            // Free packages: z is still false from the buy check, so a null packageInfo leads to
            // startProgressAnimation.
            StickerPackageInfo stickerPackageInfo11 = shopStickerDetailActivity.packageInfo;
            if (stickerPackageInfo11 != null) {
                z = stickerPackageInfo11.getIsDownload();
            }
            if (z) {
                shopStickerDetailActivity.finishWithResult();
            } else {
                shopStickerDetailActivity.startProgressAnimation();
            }
        } else {
            ((ShopStickerDetailActivity) this.target).finish();
        }
    }

    /**
     * Stores the action and target without checking either. Actions other than 0 and 1 make clicks
     * do nothing.
     */
    public StickerDetailClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
