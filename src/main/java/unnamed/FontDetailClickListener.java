/*
 * Handles clicks on the font package detail screen. Action 0 closes it. Action 1 chooses what the
 * main button does from the activity's fontPackageInfo and the user's VIP status, but only while
 * the activity's isDownloading flag is false. A null fontPackageInfo counts as not needing VIP,
 * not unlockable, not buyable and not downloaded. Each path ends in one of four ways: use the
 * font, run checkAndDownloadFont, open the VIP billing screen for requestCodeVip, or load a
 * rewarded ad and show an unlock dialog stored in the activity's loadingDialog field.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import app.dialog.UnlockAdsDialog;
import app.file.FileUtils;
import app.listener.FontDetailAdapter;
import app.listener.FontDetailListener;
import app.permission.AppUtils;
import app.permission.StoragePaths;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.BillingVipActivity;
import photo.layout.collagemaker.activity.ShopFontDetailActivity;
import photo.layout.collagemaker.database.model.FontPackageInfo;

public final class FontDetailClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Must be a ShopFontDetailActivity for both handled actions. It is cast again at each access,
     * so any other type throws a ClassCastException on click.
     */
    public final Object target;

    // action 0 closes the screen, action 1 handles the use / download / unlock / buy button unless a download runs
    @Override
    public final void onClick(android.view.View view) {
        int action = this.action;
        if (action != 0) {
            String str = null;
            if (action != 1) {
                // Only actions 0 and 1 are valid. Any other value is ignored.
                return;
            } else if (!((ShopFontDetailActivity) this.target).isDownloading) {
                boolean isVip = AppUtils.isVip();
                FontPackageInfo fontPackageInfo = ((ShopFontDetailActivity) this.target).fontPackageInfo;
                // z holds the download state in each granting branch. It stays false when
                // fontPackageInfo is null, which leads to checkAndDownloadFont.
                boolean z = false;
                // VIP-only fonts: VIP users get the font directly. Others unlock it by ad if that
                // is allowed, and otherwise go to billing.
                if (fontPackageInfo != null ? fontPackageInfo.getIsNeedVip() : false) {
                    if (isVip) {
                        FontPackageInfo fontPackageInfo2 = ((ShopFontDetailActivity) this.target).fontPackageInfo;
                        if (fontPackageInfo2 != null) {
                            z = fontPackageInfo2.getIsDownload();
                        }
                        // A downloaded font is used at once, otherwise checkAndDownloadFont runs.
                        // Every granting branch makes this same choice.
                        if (z) {
                            ((ShopFontDetailActivity) this.target).useFont();
                            return;
                        } else {
                            ((ShopFontDetailActivity) this.target).checkAndDownloadFont();
                            return;
                        }
                    }
                    FontPackageInfo fontPackageInfo3 = ((ShopFontDetailActivity) this.target).fontPackageInfo;
                    // Example: a non-VIP user on a font with isNeedVip and isAllowUnlock true but
                    // isUnlocked false reaches the ad dialog. Once isUnlocked is true, the same
                    // tap uses or downloads the font.
                    if (fontPackageInfo3 != null ? fontPackageInfo3.getIsAllowUnlock() : false) {
                        FontPackageInfo fontPackageInfo4 = ((ShopFontDetailActivity) this.target).fontPackageInfo;
                        if (fontPackageInfo4 != null ? fontPackageInfo4.getIsUnlocked() : false) {
                            FontPackageInfo fontPackageInfo5 = ((ShopFontDetailActivity) this.target).fontPackageInfo;
                            if (fontPackageInfo5 != null) {
                                z = fontPackageInfo5.getIsDownload();
                            }
                            if (z) {
                                ((ShopFontDetailActivity) this.target).useFont();
                                return;
                            } else {
                                ((ShopFontDetailActivity) this.target).checkAndDownloadFont();
                                return;
                            }
                        }
                        ((ShopFontDetailActivity) this.target).loadRewardedAd();
                        String string2 = ((ShopFontDetailActivity) this.target).getString(R.string.watchAdUnlock);
                        Intrinsics.checkExpressionValueIsNotNull(string2, "getString(R.string.watchAdUnlock)");
                        // Unlike the background and sticker screens, the dialog image always comes
                        // from the cached path "fontBanner/<bannerPath>" and never from an icon
                        // path. A null banner path appends the text "null".
                        StringBuilder sb = new StringBuilder();
                        sb.append("fontBanner");
                        sb.append(File.separator);
                        FontPackageInfo fontPackageInfo6 = ((ShopFontDetailActivity) this.target).fontPackageInfo;
                        if (fontPackageInfo6 != null) {
                            str = fontPackageInfo6.getBannerPath();
                        }
                        sb.append(str);
                        String cacheResourcePath2 = StoragePaths.getCacheResourcePath(sb.toString(), true);
                        FileUtils fileUtils = FileUtils.INSTANCE;
                        // Throws if getCacheResourcePath returned null, before the existence
                        // check.
                        Intrinsics.checkExpressionValueIsNotNull(cacheResourcePath2, "iconPath");
                        // An existing image file gives a dialog that shows it, with a
                        // FontDetailListener. A missing one falls back to the bundled default
                        // banner with a FontDetailAdapter.
                        if (fileUtils.isExist(cacheResourcePath2)) {
                            ((ShopFontDetailActivity) this.target).loadingDialog = new UnlockAdsDialog((ShopFontDetailActivity) this.target, string2, cacheResourcePath2, ((ShopFontDetailActivity) this.target).getString(R.string.unlockAdLoading), ((ShopFontDetailActivity) this.target).getString(R.string.retryUnlockAd), new FontDetailListener((ShopFontDetailActivity) this.target));
                            UnlockAdsDialog unlockAdsDialog = ((ShopFontDetailActivity) this.target).loadingDialog;
                            if (unlockAdsDialog != null) {
                                unlockAdsDialog.show();
                                return;
                            }
                            return;
                        }
                        ((ShopFontDetailActivity) this.target).loadingDialog = new UnlockAdsDialog((ShopFontDetailActivity) this.target, string2, (int) R.mipmap.banner_sticker_default, ((ShopFontDetailActivity) this.target).getString(R.string.unlockAdLoading), ((ShopFontDetailActivity) this.target).getString(R.string.retryUnlockAd), new FontDetailAdapter((ShopFontDetailActivity) this.target));
                        UnlockAdsDialog unlockAdsDialog2 = ((ShopFontDetailActivity) this.target).loadingDialog;
                        if (unlockAdsDialog2 != null) {
                            unlockAdsDialog2.show();
                            return;
                        }
                        return;
                    }
                    // A non-VIP user on a VIP font that cannot be unlocked by ad goes to billing,
                    // started for a result with requestCodeVip.
                    int i = ((ShopFontDetailActivity) this.target).requestCodeVip;
                    Intent intent = new Intent((ShopFontDetailActivity) this.target, BillingVipActivity.class);
                    ((ShopFontDetailActivity) this.target).startActivityForResult(intent, i);
                    return;
                }
                FontPackageInfo fontPackageInfo7 = ((ShopFontDetailActivity) this.target).fontPackageInfo;
                // Fonts that do not need VIP but are marked buyable are granted only to VIP users;
                // others go to billing.
                if (fontPackageInfo7 != null ? fontPackageInfo7.getIsAllowBuy() : false) {
                    if (isVip) {
                        FontPackageInfo fontPackageInfo8 = ((ShopFontDetailActivity) this.target).fontPackageInfo;
                        if (fontPackageInfo8 != null) {
                            z = fontPackageInfo8.getIsDownload();
                        }
                        if (z) {
                            ((ShopFontDetailActivity) this.target).useFont();
                            return;
                        } else {
                            ((ShopFontDetailActivity) this.target).checkAndDownloadFont();
                            return;
                        }
                    }
                    int i2 = ((ShopFontDetailActivity) this.target).requestCodeVip;
                    Intent intent2 = new Intent((ShopFontDetailActivity) this.target, BillingVipActivity.class);
                    ((ShopFontDetailActivity) this.target).startActivityForResult(intent2, i2);
                    return;
                }
                // Free fonts: z is still false here, so a null fontPackageInfo also leads to
                // checkAndDownloadFont.
                FontPackageInfo fontPackageInfo9 = ((ShopFontDetailActivity) this.target).fontPackageInfo;
                if (fontPackageInfo9 != null) {
                    z = fontPackageInfo9.getIsDownload();
                }
                if (z) {
                    ((ShopFontDetailActivity) this.target).useFont();
                } else {
                    ((ShopFontDetailActivity) this.target).checkAndDownloadFont();
                }
            }
        } else {
            ((ShopFontDetailActivity) this.target).finish();
        }
    }

    /**
     * Stores the action and target unchecked. A null target throws on the first handled click.
     */
    public FontDetailClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
