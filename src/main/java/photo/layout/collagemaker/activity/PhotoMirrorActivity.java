/*
 * Runs the mirror photo editor. On the container's first real layout it records the size and
 * decodes the chosen photo off the main thread. Footer buttons then open slide-in panels whose
 * listeners drive the shared MirrorView. Each panel toggle flips a visibility flag and swaps its
 * panel with the footer, and closeTopPanel and the back key read those flags. VIP needs from
 * mirror, shape and frame choices feed needsVipSave, whose result refreshSaveVipBadge shows on the
 * save button. Sticker and frame rewarded ads each keep a loading flag and a pending-show flag, so
 * a tap made before the ad is ready is served from the load callback. Bitmap work runs on the io
 * scheduler and results are applied on the main thread.
 */
package photo.layout.collagemaker.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.dialog.PurchaseSuccessDialog;
import app.dialog.UnlockAdsDialog;
import app.dialog.VipPurchaseDialog;
import app.file.FileUtils;
import app.file.KeyboardVisibilityWatcher;
import app.listener.AssetBitmapLoader;
import app.listener.MirrorPhotoLoader;
import app.listener.FlareBitmapConsumer;
import app.listener.MirrorFlareBitmapSource;
import app.listener.FrameDrawItemSource;
import app.listener.BaseActivity;
import app.listener.MirrorCustomStickerConsumer;
import app.listener.MirrorFrameConsumer;
import app.listener.MirrorResourceFrameConsumer;
import app.listener.MirrorInitConsumer;
import app.listener.PhotoMirrorPurchaseListener;
import app.listener.MirrorRatioListener;
import app.listener.MirrorSaveClickListener;
import app.listener.MirrorStickerConsumer;
import app.listener.MirrorStickerListener;
import app.listener.MirrorStickerSelectListener;
import app.listener.MirrorTextListener;
import app.listener.PhotoMirrorFrameConsumer;
import app.listener.PhotoMirrorTextListener;
import app.listener.PhotoPathBitmapLoader;
import app.listener.ResourceBitmapSubscriber;
import app.listener.StickerCopySource;
import app.listener.StickerOpacitySeekListener;
import app.permission.AppUtils;
import app.permission.StoragePaths;
import app.editor.core.util.event.PageOpenedEvent;
import app.filter.icon.FilterSelectListener;
import app.mirror.ui.MirrorBitmapRefresher;
import app.mirror.ui.MirrorFilterApplier;
import app.mirror.ui.MirrorRedrawConsumer;
import app.mirror.ui.ShapeIconIds;
import app.text.edit.DrawEditTextLayoutHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import kotlin.jvm.internal.Ref;

import org.greenrobot.eventbus.EventBus;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.FilterItemBean;
import photo.layout.collagemaker.bean.FrameDrawItemBean;
import photo.layout.collagemaker.bean.FrameItemBean;
import photo.layout.collagemaker.bean.StickerLayerBean;
import photo.layout.collagemaker.module.filter.FilterSelectLayout;
import photo.layout.collagemaker.module.flare.FlareSelectLayout;
import photo.layout.collagemaker.module.frame.FrameSelectLayout;
import photo.layout.collagemaker.module.mirror.MirrorSelectLayout;
import photo.layout.collagemaker.module.mirror.MirrorView;
import photo.layout.collagemaker.module.mirror.Shape3DSelectLayout;
import photo.layout.collagemaker.module.ratio.RatioSelectLayout;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;
import photo.layout.collagemaker.module.sticker.StickerView;
import photo.layout.collagemaker.module.text.DrawEditTextLayout;
import photo.layout.collagemaker.module.text.TextSettingLayout;

import unnamed.PhotoMirrorClickListener;

/**
 * Editor state lives in public fields so that helper listener and consumer classes built with this
 * activity can read and change it. mirrorView is only read in this class, never assigned, so every
 * use of it is null-checked and does nothing while it is null.
 */
public final class PhotoMirrorActivity extends BaseActivity {
    public static final int defaultIndex;
    /**
     * Height of rlMirrorContainer, captured once in the layout listener in onCreate. Every
     * updateByReset call passes it together with viewWidth, so a reset before capture passes 0.
     */
    public int viewHeight;
    /**
     * Becomes true after the first layout whose size differs from the stored one. Later layout
     * changes are then ignored, so the photo is decoded and the editor initialised only once.
     */
    public boolean sizeCaptured;
    /**
     * The single sticker in edit mode. addSticker turns editing off on the old one before storing
     * and enabling the new one.
     */
    public StickerView currentSticker;
    /**
     * Each panel flag records whether its panel is open. The toggle methods flip them, and
     * closeTopPanel checks them in this same field order.
     */
    public boolean mirrorPanelVisible;
    public boolean shape3DPanelVisible;
    public boolean stickerPanelVisible;
    public boolean ratioPanelVisible;
    public boolean filterPanelVisible;
    public boolean flarePanelVisible;
    public boolean editTextPanelVisible;
    public boolean textSettingVisible;
    public boolean framePanelVisible;
    /**
     * Time in milliseconds of the back press that showed the exit hint. It starts at 0, so the
     * first press always shows the hint rather than leaving.
     */
    public long lastBackPressTime;
    /**
     * Set by the mirror mode listener from its needsVip argument. needsVipSave only reads it when
     * the user is not VIP.
     */
    public boolean needsVipMirror;
    /**
     * Set by the 3D shape listener: true for shape indices 1, 15, 17 and 21, and false for the
     * rest. The mirror listener clears it.
     */
    public boolean needsVipOther;
    /**
     * Dialog offering the sticker unlock ad. It is dismissed when that ad opens or pays out, or
     * when a purchase started with requestStickerVip returns RESULT_OK.
     */
    public UnlockAdsDialog adDialog;
    /**
     * Sticker unlock ad. loadRewardedAd replaces it with a new instance, and StickerRewardListener
     * sets it to null after a reward.
     */
    public RewardedAd rewardedAd;
    /**
     * True while a sticker ad load is in flight. Both load callbacks clear it, and loadRewardedAd
     * returns early while it is set.
     */
    public boolean rewardedAdLoading;
    /**
     * Set when the user has asked for the sticker ad before it finished loading.
     * onRewardedAdLoaded then shows the ad, but only if adDialog is still showing.
     */
    public boolean showRewardedAdPending;
    /**
     * Frame unlock dialog, built in onUnlockClick and dismissed when the frame ad opens, pays out,
     * or a requestFrameVip purchase returns RESULT_OK.
     */
    public UnlockAdsDialog unlockDialog;
    /**
     * Frame unlock ad. loadUnlockAd creates it and frameRewardListener clears it after a reward.
     */
    public RewardedAd unlockRewardedAd;
    /**
     * Frame ad counterpart of rewardedAdLoading. It guards loadUnlockAd and is cleared by both
     * frame load callbacks.
     */
    public boolean unlockAdLoading;
    /**
     * Frame ad counterpart of showRewardedAdPending. onRequestLoadAds sets it and the frame load
     * callback consumes it.
     */
    public boolean showUnlockAdPending;
    /**
     * Last purchase dialog opened through showPurchaseDialog. It is kept so onDestroy can dismiss
     * it if it is still showing.
     */
    public VipPurchaseDialog purchaseDialog;
    public PurchaseSuccessDialog purchaseSuccessDialog;
    /**
     * Map from view id to view, created on first use by _$_findCachedViewById so each id is looked
     * up with findViewById only until a view is found.
     */
    public HashMap cachedViews;
    /**
     * Taken from the extra_path_is_uri extra in onCreate, next to selectedPath.
     */
    public boolean selectedPathIsUri;
    public MirrorView mirrorView;
    public int viewWidth;
    /**
     * Request codes for startActivityForResult. All seven values differ, so exactly one branch of
     * the else-if chain in onActivityResult matches a known code.
     */
    public final int requestPickSticker;
    public final int requestFrameVip;
    public final int requestPickMirror;
    public final int requestTextFont;
    public final int requestSticker;
    public final int requestSave;
    public final int requestStickerVip;
    /**
     * Starts as an empty string and is replaced in onCreate by the extra_selected_path extra. An
     * empty or missing value stops onCreate before any view is wired.
     */
    public String selectedPath;
    /**
     * Built once in the constructor and registered on lyMirrorSelect in onCreate.
     */
    public final MirrorSelectLayout.MirrorSelectListener mirrorSelectListener;
    /**
     * Registered on lyShape3DSelect in onCreate.
     */
    public final Shape3DSelectLayout.ShapeSelectListener shape3DSelectListener;
    /**
     * Passed to initFilters each time the filter panel opens.
     */
    public final FilterSelectListener filterSelectListener;
    /**
     * Passed to initFlare each time the flare panel opens.
     */
    public final FlareSelectLayout.OnFlareChangeListener flareSelectListener;
    /**
     * Load callback for the sticker ad, used by loadRewardedAd.
     */
    public RewardedAdLoadCallback rewardedAdListener;
    /**
     * Passed to RewardedAd.show for the sticker ad, both from the load callback and from callers
     * elsewhere.
     */
    public StickerRewardListener stickerRewardListener;
    /**
     * Load callback for the frame ad, used by loadUnlockAd.
     */
    public RewardedAdLoadCallback unlockRewardedAdListener;
    /**
     * Show callback for the frame ad, used by the load callback and by onRequestLoadAds.
     */
    public RewardedAdCallback frameRewardListener;

    static {
        defaultIndex = 0;
    }

    // Starts the mirror editor for a result
    public static final void startResult(final Activity activity, final String path, final boolean isUri, final int requestCode) {
        // The extras are read back in onCreate under the same keys. The result arrives in the
        // caller's onActivityResult under requestCode.
        final Intent intent = new Intent(activity, PhotoMirrorActivity.class);
        intent.putExtra("extra_selected_path", path);
        intent.putExtra("extra_path_is_uri", isUri);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Sets the request codes and builds the listeners once per activity instance. The listeners
     * reach the activity's fields through PhotoMirrorActivity.this, so they only act on views once
     * onCreate has set the content view.
     */
    public PhotoMirrorActivity() {
        requestPickSticker = 2020;
        requestFrameVip = 2025;
        requestPickMirror = 2022;
        requestTextFont = 104;
        requestSticker = 105;
        requestSave = 800;
        requestStickerVip = 2021;
        selectedPath = "";

        // Mirror select listener
        mirrorSelectListener = new MirrorSelectLayout.MirrorSelectListener() {
            @Override
            public void onChange(final int modeIndex, final boolean needsVip) {
                // Choosing a flat mirror mode leaves 3D mode. The reset then uses the captured
                // container size, with true here where every 3D path passes false.
                MirrorView mirrorView = PhotoMirrorActivity.this.mirrorView;
                if (mirrorView != null) {
                    mirrorView.setCurrentModeIndex(modeIndex);
                }

                MirrorView mirrorView1 = PhotoMirrorActivity.this.mirrorView;
                if (mirrorView1 != null) {
                    mirrorView1.setIs3DMode(false);
                }

                PhotoMirrorActivity photoMirrorActivity = PhotoMirrorActivity.this;
                MirrorView mirrorView2 = photoMirrorActivity.mirrorView;
                if (mirrorView2 != null) {
                    mirrorView2.updateByReset(photoMirrorActivity.viewWidth, photoMirrorActivity.viewHeight, true);
                }

                // The badge is refreshed before the select layout moves its highlight to
                // modeIndex.
                needsVipMirror = AppUtils.isVip() ? false : needsVip;
                needsVipOther = false;
                refreshSaveVipBadge();

                ((MirrorSelectLayout)_$_findCachedViewById(R.id.lyMirrorSelect)).setCurrentIndex(modeIndex);

                // needsVipSave checks AppUtils.isVip before these flags, so for a VIP user the
                // badge stays hidden whatever needsVip is.
                needsVipMirror = needsVip;
                needsVipOther = false;
                refreshSaveVipBadge();
            }

            @Override
            public void onConfirm() {
                // Called only while the panel is open, so the toggle hides it and shows the footer
                // again.
                PhotoMirrorActivity.this.toggleMirrorPanel();
            }
        };

        // 3D shape select listener
        shape3DSelectListener = new Shape3DSelectLayout.ShapeSelectListener() {
            @Override
            public void onConfirm() {
                // Same close path as the mirror panel, via the shape panel's own flag.
                PhotoMirrorActivity.this.toggleShape3DPanel();
            }

            // Each known index sets a mirror mode index on MirrorView, then turns on 3D mode,
            // resets to the captured size and loads a frame drawable, always in that order. It
            // then sets both VIP flags and refreshes the badge. An index with no branch, such as
            // 18 or anything above 24, leaves the view and the flags unchanged.
            @Override
            public void onSelectShape(final int shapeIndex) {
                // Shapes 0 and 1 take their frame from ShapeIconIds.shapeResIds[0] and [1].
                // load3DFrameByIndex does the 3D switch and the reset.
                if (shapeIndex == 0) {
                    MirrorView mirrorView = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView != null) {
                        mirrorView.setCurrentModeIndex(shapeIndex);
                    }
                    load3DFrameByIndex(0);
                    needsVipMirror = false;
                    needsVipOther = false;
                    refreshSaveVipBadge();
                    return;
                }

                // Index 1 is one of the four shapes, with 15, 17 and 21, that set needsVipOther,
                // so saving then needs VIP for a non-VIP user.
                if (shapeIndex == 1) {
                    MirrorView mirrorView = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView != null) {
                        mirrorView.setCurrentModeIndex(1);
                    }
                    load3DFrameByIndex(1);
                    needsVipMirror = false;
                    needsVipOther = true;
                    refreshSaveVipBadge();
                    return;
                }

                // Index 2 alone uses mode 0 with the double heart frame. From 3 to 14 the indices
                // come in pairs that share one drawable: the odd index uses mode 0 and the next
                // even index mode 1. For example, 3 and 4 both load the shield frame, in modes 0
                // and 1.
                if (shapeIndex == 2) {
                    MirrorView mirrorView = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView != null) {
                        mirrorView.setCurrentModeIndex(0);
                    }
                    MirrorView mirrorView1 = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView1 != null) {
                        mirrorView1.setIs3DMode(true);
                    }
                    PhotoMirrorActivity photoMirrorActivity = PhotoMirrorActivity.this;
                    MirrorView mirrorView2 = photoMirrorActivity.mirrorView;
                    if (mirrorView2 != null) {
                        mirrorView2.updateByReset(photoMirrorActivity.viewWidth, photoMirrorActivity.viewHeight, false);
                    }
                    MirrorView mirrorView3 = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView3 != null) {
                        mirrorView3.load3DFrameBitmap(R.drawable.mirror_3d_double_heart);
                    }
                    needsVipMirror = false;
                    needsVipOther = false;
                    refreshSaveVipBadge();
                    return;
                }

                if (shapeIndex == 3) {
                    MirrorView mirrorView = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView != null) {
                        mirrorView.setCurrentModeIndex(0);
                    }
                    MirrorView mirrorView1 = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView1 != null) {
                        mirrorView1.setIs3DMode(true);
                    }
                    PhotoMirrorActivity photoMirrorActivity = PhotoMirrorActivity.this;
                    MirrorView mirrorView2 = photoMirrorActivity.mirrorView;
                    if (mirrorView2 != null) {
                        mirrorView2.updateByReset(photoMirrorActivity.viewWidth, photoMirrorActivity.viewHeight, false);
                    }
                    MirrorView mirrorView3 = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView3 != null) {
                        mirrorView3.load3DFrameBitmap(R.drawable.mirror_3d_shield);
                    }
                    needsVipMirror = false;
                    needsVipOther = false;
                    refreshSaveVipBadge();
                    return;
                }

                if (shapeIndex == 4) {
                    MirrorView mirrorView = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView != null) {
                        mirrorView.setCurrentModeIndex(1);
                    }
                    MirrorView mirrorView1 = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView1 != null) {
                        mirrorView1.setIs3DMode(true);
                    }
                    PhotoMirrorActivity photoMirrorActivity = PhotoMirrorActivity.this;
                    MirrorView mirrorView2 = photoMirrorActivity.mirrorView;
                    if (mirrorView2 != null) {
                        mirrorView2.updateByReset(photoMirrorActivity.viewWidth, photoMirrorActivity.viewHeight, false);
                    }
                    MirrorView mirrorView3 = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView3 != null) {
                        mirrorView3.load3DFrameBitmap(R.drawable.mirror_3d_shield);
                    }
                    needsVipMirror = false;
                    needsVipOther = false;
                    refreshSaveVipBadge();
                    return;
                }

                if (shapeIndex == 5) {
                    MirrorView mirrorView = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView != null) {
                        mirrorView.setCurrentModeIndex(0);
                    }
                    MirrorView mirrorView1 = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView1 != null) {
                        mirrorView1.setIs3DMode(true);
                    }
                    PhotoMirrorActivity photoMirrorActivity = PhotoMirrorActivity.this;
                    MirrorView mirrorView2 = photoMirrorActivity.mirrorView;
                    if (mirrorView2 != null) {
                        mirrorView2.updateByReset(photoMirrorActivity.viewWidth, photoMirrorActivity.viewHeight, false);
                    }
                    MirrorView mirrorView3 = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView3 != null) {
                        mirrorView3.load3DFrameBitmap(R.drawable.mirror_3d_spade);
                    }
                    needsVipMirror = false;
                    needsVipOther = false;
                    refreshSaveVipBadge();
                    return;
                }

                if (shapeIndex == 6) {
                    MirrorView mirrorView = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView != null) {
                        mirrorView.setCurrentModeIndex(1);
                    }
                    MirrorView mirrorView1 = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView1 != null) {
                        mirrorView1.setIs3DMode(true);
                    }
                    PhotoMirrorActivity photoMirrorActivity = PhotoMirrorActivity.this;
                    MirrorView mirrorView2 = photoMirrorActivity.mirrorView;
                    if (mirrorView2 != null) {
                        mirrorView2.updateByReset(photoMirrorActivity.viewWidth, photoMirrorActivity.viewHeight, false);
                    }
                    MirrorView mirrorView3 = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView3 != null) {
                        mirrorView3.load3DFrameBitmap(R.drawable.mirror_3d_spade);
                    }
                    needsVipMirror = false;
                    needsVipOther = false;
                    refreshSaveVipBadge();
                    return;
                }

                if (shapeIndex == 7) {
                    MirrorView mirrorView = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView != null) {
                        mirrorView.setCurrentModeIndex(0);
                    }
                    MirrorView mirrorView1 = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView1 != null) {
                        mirrorView1.setIs3DMode(true);
                    }
                    PhotoMirrorActivity photoMirrorActivity = PhotoMirrorActivity.this;
                    MirrorView mirrorView2 = photoMirrorActivity.mirrorView;
                    if (mirrorView2 != null) {
                        mirrorView2.updateByReset(photoMirrorActivity.viewWidth, photoMirrorActivity.viewHeight, false);
                    }
                    MirrorView mirrorView3 = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView3 != null) {
                        mirrorView3.load3DFrameBitmap(R.drawable.mirror_3d_leaf);
                    }
                    needsVipMirror = false;
                    needsVipOther = false;
                    refreshSaveVipBadge();
                    return;
                }

                if (shapeIndex == 8) {
                    MirrorView mirrorView = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView != null) {
                        mirrorView.setCurrentModeIndex(1);
                    }
                    MirrorView mirrorView1 = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView1 != null) {
                        mirrorView1.setIs3DMode(true);
                    }
                    PhotoMirrorActivity photoMirrorActivity = PhotoMirrorActivity.this;
                    MirrorView mirrorView2 = photoMirrorActivity.mirrorView;
                    if (mirrorView2 != null) {
                        mirrorView2.updateByReset(photoMirrorActivity.viewWidth, photoMirrorActivity.viewHeight, false);
                    }
                    MirrorView mirrorView3 = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView3 != null) {
                        mirrorView3.load3DFrameBitmap(R.drawable.mirror_3d_leaf);
                    }
                    needsVipMirror = false;
                    needsVipOther = false;
                    refreshSaveVipBadge();
                    return;
                }

                if (shapeIndex == 9) {
                    MirrorView mirrorView = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView != null) {
                        mirrorView.setCurrentModeIndex(0);
                    }
                    MirrorView mirrorView1 = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView1 != null) {
                        mirrorView1.setIs3DMode(true);
                    }
                    PhotoMirrorActivity photoMirrorActivity = PhotoMirrorActivity.this;
                    MirrorView mirrorView2 = photoMirrorActivity.mirrorView;
                    if (mirrorView2 != null) {
                        mirrorView2.updateByReset(photoMirrorActivity.viewWidth, photoMirrorActivity.viewHeight, false);
                    }
                    MirrorView mirrorView3 = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView3 != null) {
                        mirrorView3.load3DFrameBitmap(R.drawable.mirror_3d_foot);
                    }
                    needsVipMirror = false;
                    needsVipOther = false;
                    refreshSaveVipBadge();
                    return;
                }

                if (shapeIndex == 10) {
                    MirrorView mirrorView = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView != null) {
                        mirrorView.setCurrentModeIndex(1);
                    }
                    MirrorView mirrorView1 = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView1 != null) {
                        mirrorView1.setIs3DMode(true);
                    }
                    PhotoMirrorActivity photoMirrorActivity = PhotoMirrorActivity.this;
                    MirrorView mirrorView2 = photoMirrorActivity.mirrorView;
                    if (mirrorView2 != null) {
                        mirrorView2.updateByReset(photoMirrorActivity.viewWidth, photoMirrorActivity.viewHeight, false);
                    }
                    MirrorView mirrorView3 = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView3 != null) {
                        mirrorView3.load3DFrameBitmap(R.drawable.mirror_3d_foot);
                    }
                    needsVipMirror = false;
                    needsVipOther = false;
                    refreshSaveVipBadge();
                    return;
                }

                if (shapeIndex == 11) {
                    MirrorView mirrorView = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView != null) {
                        mirrorView.setCurrentModeIndex(0);
                    }
                    MirrorView mirrorView1 = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView1 != null) {
                        mirrorView1.setIs3DMode(true);
                    }
                    PhotoMirrorActivity photoMirrorActivity = PhotoMirrorActivity.this;
                    MirrorView mirrorView2 = photoMirrorActivity.mirrorView;
                    if (mirrorView2 != null) {
                        mirrorView2.updateByReset(photoMirrorActivity.viewWidth, photoMirrorActivity.viewHeight, false);
                    }
                    MirrorView mirrorView3 = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView3 != null) {
                        mirrorView3.load3DFrameBitmap(R.drawable.mirror_3d_snow);
                    }
                    needsVipMirror = false;
                    needsVipOther = false;
                    refreshSaveVipBadge();
                    return;
                }

                if (shapeIndex == 12) {
                    MirrorView mirrorView = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView != null) {
                        mirrorView.setCurrentModeIndex(1);
                    }
                    MirrorView mirrorView1 = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView1 != null) {
                        mirrorView1.setIs3DMode(true);
                    }
                    PhotoMirrorActivity photoMirrorActivity = PhotoMirrorActivity.this;
                    MirrorView mirrorView2 = photoMirrorActivity.mirrorView;
                    if (mirrorView2 != null) {
                        mirrorView2.updateByReset(photoMirrorActivity.viewWidth, photoMirrorActivity.viewHeight, false);
                    }
                    MirrorView mirrorView3 = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView3 != null) {
                        mirrorView3.load3DFrameBitmap(R.drawable.mirror_3d_snow);
                    }
                    needsVipMirror = false;
                    needsVipOther = false;
                    refreshSaveVipBadge();
                    return;
                }

                if (shapeIndex == 13) {
                    MirrorView mirrorView = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView != null) {
                        mirrorView.setCurrentModeIndex(0);
                    }
                    MirrorView mirrorView1 = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView1 != null) {
                        mirrorView1.setIs3DMode(true);
                    }
                    PhotoMirrorActivity photoMirrorActivity = PhotoMirrorActivity.this;
                    MirrorView mirrorView2 = photoMirrorActivity.mirrorView;
                    if (mirrorView2 != null) {
                        mirrorView2.updateByReset(photoMirrorActivity.viewWidth, photoMirrorActivity.viewHeight, false);
                    }
                    MirrorView mirrorView3 = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView3 != null) {
                        mirrorView3.load3DFrameBitmap(R.drawable.mirror_3d_squre_circle);
                    }
                    needsVipMirror = false;
                    needsVipOther = false;
                    refreshSaveVipBadge();
                    return;
                }

                if (shapeIndex == 14) {
                    MirrorView mirrorView = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView != null) {
                        mirrorView.setCurrentModeIndex(1);
                    }
                    MirrorView mirrorView1 = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView1 != null) {
                        mirrorView1.setIs3DMode(true);
                    }
                    PhotoMirrorActivity photoMirrorActivity = PhotoMirrorActivity.this;
                    MirrorView mirrorView2 = photoMirrorActivity.mirrorView;
                    if (mirrorView2 != null) {
                        mirrorView2.updateByReset(photoMirrorActivity.viewWidth, photoMirrorActivity.viewHeight, false);
                    }
                    MirrorView mirrorView3 = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView3 != null) {
                        mirrorView3.load3DFrameBitmap(R.drawable.mirror_3d_squre_circle);
                    }
                    needsVipMirror = false;
                    needsVipOther = false;
                    refreshSaveVipBadge();
                    return;
                }

                // Indices 15 to 20 use the window drawables with higher mode indices. 15 uses mode
                // 19 with mirror_3d_window, and 16, 17, 19 and 20 use modes 16, 17, 18 and 19 with
                // mirror_3d_window_up.
                if (shapeIndex == 15) {
                    MirrorView mirrorView = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView != null) {
                        mirrorView.setCurrentModeIndex(19);
                    }
                    MirrorView mirrorView1 = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView1 != null) {
                        mirrorView1.setIs3DMode(true);
                    }
                    PhotoMirrorActivity photoMirrorActivity = PhotoMirrorActivity.this;
                    MirrorView mirrorView2 = photoMirrorActivity.mirrorView;
                    if (mirrorView2 != null) {
                        mirrorView2.updateByReset(photoMirrorActivity.viewWidth, photoMirrorActivity.viewHeight, false);
                    }
                    MirrorView mirrorView3 = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView3 != null) {
                        mirrorView3.load3DFrameBitmap(R.drawable.mirror_3d_window);
                    }
                    needsVipMirror = false;
                    needsVipOther = true;
                    refreshSaveVipBadge();
                    return;
                }

                if (shapeIndex == 16) {
                    MirrorView mirrorView = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView != null) {
                        mirrorView.setCurrentModeIndex(16);
                    }
                    MirrorView mirrorView1 = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView1 != null) {
                        mirrorView1.setIs3DMode(true);
                    }
                    PhotoMirrorActivity photoMirrorActivity = PhotoMirrorActivity.this;
                    MirrorView mirrorView2 = photoMirrorActivity.mirrorView;
                    if (mirrorView2 != null) {
                        mirrorView2.updateByReset(photoMirrorActivity.viewWidth, photoMirrorActivity.viewHeight, false);
                    }
                    MirrorView mirrorView3 = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView3 != null) {
                        mirrorView3.load3DFrameBitmap(R.drawable.mirror_3d_window_up);
                    }
                    needsVipMirror = false;
                    needsVipOther = false;
                    refreshSaveVipBadge();
                    return;
                }

                if (shapeIndex == 17) {
                    MirrorView mirrorView = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView != null) {
                        mirrorView.setCurrentModeIndex(17);
                    }
                    MirrorView mirrorView1 = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView1 != null) {
                        mirrorView1.setIs3DMode(true);
                    }
                    PhotoMirrorActivity photoMirrorActivity = PhotoMirrorActivity.this;
                    MirrorView mirrorView2 = photoMirrorActivity.mirrorView;
                    if (mirrorView2 != null) {
                        mirrorView2.updateByReset(photoMirrorActivity.viewWidth, photoMirrorActivity.viewHeight, false);
                    }
                    MirrorView mirrorView3 = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView3 != null) {
                        mirrorView3.load3DFrameBitmap(R.drawable.mirror_3d_window_up);
                    }
                    needsVipMirror = false;
                    needsVipOther = true;
                    refreshSaveVipBadge();
                    return;
                }

                if (shapeIndex == 19) {
                    MirrorView mirrorView = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView != null) {
                        mirrorView.setCurrentModeIndex(18);
                    }
                    MirrorView mirrorView1 = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView1 != null) {
                        mirrorView1.setIs3DMode(true);
                    }
                    PhotoMirrorActivity photoMirrorActivity = PhotoMirrorActivity.this;
                    MirrorView mirrorView2 = photoMirrorActivity.mirrorView;
                    if (mirrorView2 != null) {
                        mirrorView2.updateByReset(photoMirrorActivity.viewWidth, photoMirrorActivity.viewHeight, false);
                    }
                    MirrorView mirrorView3 = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView3 != null) {
                        mirrorView3.load3DFrameBitmap(R.drawable.mirror_3d_window_up);
                    }
                    needsVipMirror = false;
                    needsVipOther = false;
                    refreshSaveVipBadge();
                    return;
                }

                if (shapeIndex == 20) {
                    MirrorView mirrorView = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView != null) {
                        mirrorView.setCurrentModeIndex(19);
                    }
                    MirrorView mirrorView1 = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView1 != null) {
                        mirrorView1.setIs3DMode(true);
                    }
                    PhotoMirrorActivity photoMirrorActivity = PhotoMirrorActivity.this;
                    MirrorView mirrorView2 = photoMirrorActivity.mirrorView;
                    if (mirrorView2 != null) {
                        mirrorView2.updateByReset(photoMirrorActivity.viewWidth, photoMirrorActivity.viewHeight, false);
                    }
                    MirrorView mirrorView3 = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView3 != null) {
                        mirrorView3.load3DFrameBitmap(R.drawable.mirror_3d_window_up);
                    }
                    needsVipMirror = false;
                    needsVipOther = false;
                    refreshSaveVipBadge();
                    return;
                }

                // Indices 21 to 24 go through load3DFrameByIndex with array slots 2 to 5, after
                // setting modes 1, 16, 17 and 18 in turn.
                if (shapeIndex == 21) {
                    MirrorView mirrorView = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView != null) {
                        mirrorView.setCurrentModeIndex(1);
                    }
                    load3DFrameByIndex(2);
                    needsVipMirror = false;
                    needsVipOther = true;
                    refreshSaveVipBadge();
                    return;
                }

                if (shapeIndex == 22) {
                    MirrorView mirrorView = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView != null) {
                        mirrorView.setCurrentModeIndex(16);
                    }
                    load3DFrameByIndex(3);
                    needsVipMirror = false;
                    needsVipOther = false;
                    refreshSaveVipBadge();
                    return;
                }

                if (shapeIndex == 23) {
                    MirrorView mirrorView = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView != null) {
                        mirrorView.setCurrentModeIndex(17);
                    }
                    load3DFrameByIndex(4);
                    needsVipMirror = false;
                    needsVipOther = false;
                    refreshSaveVipBadge();
                    return;
                }

                // Last branch, so it needs no return.
                if (shapeIndex == 24) {
                    MirrorView mirrorView = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView != null) {
                        mirrorView.setCurrentModeIndex(18);
                    }
                    load3DFrameByIndex(5);
                    needsVipMirror = false;
                    needsVipOther = false;
                    refreshSaveVipBadge();
                }
            }
        };

        // Filter select listener
        filterSelectListener = new FilterSelectListener() {
            @Override
            public void onChangeProgress(final int sliderProgress) {
                // Shows the spinner, turns the slider value into a filter strength, applies the
                // filter on a worker thread and hides the spinner once the redraw has run. If
                // there is no current filter or no mirrorView, nothing is scheduled and the
                // spinner is hidden again at once.
                PhotoMirrorActivity activity = PhotoMirrorActivity.this;
                ProgressBar pbMirror = (ProgressBar)activity._$_findCachedViewById(R.id.pbMirror);
                pbMirror.setVisibility(View.VISIBLE);

                FilterSelectLayout lyMirrorFilterSelect = (FilterSelectLayout)activity._$_findCachedViewById(R.id.lyMirrorFilterSelect);
                FilterItemBean currentBean = lyMirrorFilterSelect.getCurrentFilterBean();

                // Records whether the async job took over hiding the spinner. Without it the
                // spinner would stay visible when no job runs.
                boolean scheduled = false;
                if (currentBean != null) {
                    // Strength by filter id, where sliderProgress is the seek value. 102 inverts: 30 gives 0.7.
                    // 205 and 206 centre on 50: 25 gives -0.5, 50 gives 0 and 75 gives 0.5. 304
                    // scales to a fraction: 40 gives 0.4. 207 and 208 scale to four times that: 50
                    // gives 2.0. Any other id keeps sliderProgress unchanged.
                    float curStrength = sliderProgress;
                    // The nesting tests 102 first, then 205, then 304, then any id other than 206
                    // (where only 207 and 208 change the value). That leaves the final else
                    // branches for 206, which share 205's centred formula.
                    if (currentBean.getFilterId() != 102) {
                        if (currentBean.getFilterId() == 205) {
                            if (sliderProgress <= 50) {
                                curStrength = -(50.0f - sliderProgress) / 50.0f;
                            } else {
                                curStrength = (sliderProgress - 50.0f) / 50.0f;
                            }
                        } else if (currentBean.getFilterId() == 304) {
                            curStrength = sliderProgress / 100.0f;
                        } else if (currentBean.getFilterId() != 206) {
                            if (currentBean.getFilterId() == 207 || currentBean.getFilterId() == 208) {
                                curStrength = (float)sliderProgress / 100.0f * 4.0f;
                            }
                        } else if (sliderProgress <= 50) {
                            curStrength = -(50.0f - sliderProgress) / 50.0f;
                        } else {
                            curStrength = (sliderProgress - 50.0f) / 50.0f;
                        }
                    } else {
                        curStrength = 1.0f - sliderProgress / 100.0f;
                    }

                    // Each slider change starts its own job. MirrorFilterApplier does the
                    // filtering on the io thread.
                    MirrorView mirrorView = activity.mirrorView;
                    if (mirrorView != null) {
                        final MirrorFilterApplier applier = new MirrorFilterApplier(mirrorView, currentBean, curStrength);
                        final MirrorRedrawConsumer redrawConsumer = new MirrorRedrawConsumer(mirrorView);
                        // The filter is applied on Schedulers.io(), and MirrorRedrawConsumer
                        // receives the result on the main thread, so the view is only updated
                        // there.
                        new ObservableCreate<>(applier)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(final Boolean success) throws Exception {
                                        // The spinner is hidden after the redraw consumer has run,
                                        // whatever the Boolean result was.
                                        redrawConsumer.accept(success);
                                        ((ProgressBar)_$_findCachedViewById(R.id.pbMirror)).setVisibility(View.GONE);
                                    }
                                });
                        scheduled = true;
                    }
                }

                if (!scheduled) {
                    pbMirror = (ProgressBar)activity._$_findCachedViewById(R.id.pbMirror);
                    pbMirror.setVisibility(View.GONE);
                }
            }

            @Override
            public void onConfirm() {
                // A VIP filter blocks closing the panel for a non-VIP user. The purchase dialog is
                // tagged with "mirror_filter_" plus the filter's label. On success only the list's
                // VIP marks are refreshed, so the panel stays open for another confirm.
                FilterItemBean filterItemBean = ((FilterSelectLayout)_$_findCachedViewById(R.id.lyMirrorFilterSelect)).getCurrentFilterBean();

                if (filterItemBean != null && filterItemBean.isVip() && !AppUtils.isVip()) {
                    PhotoMirrorActivity.showPurchaseDialog(PhotoMirrorActivity.this,
                            new StringBuilder("mirror_filter_").append(filterItemBean.getShowText()).toString(),
                            new VipPurchaseDialog.PurchaseDoneListener() {
                        @Override
                        public void onPurchaseSuccessDone() {
                            ((FilterSelectLayout)_$_findCachedViewById(R.id.lyMirrorFilterSelect)).refreshVipStatus();
                        }
                    });
                    return;
                }
                PhotoMirrorActivity.this.toggleFilterPanel();
            }

            @Override
            public void onSelect(final int position, FilterItemBean filterItemBean) {
                // Tapping the entry that is already selected returns early, so the same filter is
                // not applied twice. Otherwise the selection moves, the spinner shows and
                // MirrorView applies the filter at that position.
                if (((FilterSelectLayout)_$_findCachedViewById(R.id.lyMirrorFilterSelect)).getCurrentSelectIndex() == position) {
                    return;
                }

                ((FilterSelectLayout)_$_findCachedViewById(R.id.lyMirrorFilterSelect)).changeSelectIndex(position, filterItemBean);

                ProgressBar pbMirror = (ProgressBar)_$_findCachedViewById(R.id.pbMirror);
                pbMirror.setVisibility(View.VISIBLE);

                MirrorView mirrorView = PhotoMirrorActivity.this.mirrorView;
                if (mirrorView != null) {
                    mirrorView.updateFilterBitmap(position, filterItemBean);
                }
            }
        };

        // Flare select listener
        flareSelectListener = new FlareSelectLayout.OnFlareChangeListener() {
            @Override
            public void onChange(final int flareIndex) {
                // Index 0 clears the flare directly with a null bitmap. Any other index decodes
                // its bitmap on a worker thread and hands it to FlareBitmapConsumer. The highlight
                // moves right away, before the bitmap arrives.
                if (flareIndex == 0) {
                    MirrorView mirrorView = PhotoMirrorActivity.this.mirrorView;
                    if (mirrorView != null) {
                        mirrorView.setFlareBitmap(null, flareIndex, 0);
                    }
                } else {
                    final PhotoMirrorActivity activity = PhotoMirrorActivity.this;
                    final MirrorFlareBitmapSource flareBitmapSource2 = new MirrorFlareBitmapSource<>(flareIndex);
                    new ObservableCreate<>(flareBitmapSource2)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new FlareBitmapConsumer(activity, flareIndex));
                }
                ((FlareSelectLayout)_$_findCachedViewById(R.id.lyMirrorFlareSelect)).setCurrentIndex(flareIndex);
            }

            @Override
            public void onChangeAlpha(final int alpha) {
                // Each alpha change starts a MirrorBitmapRefresher job on the io thread and
                // redraws through MirrorRedrawConsumer on the main thread.
                MirrorView mirrorView = PhotoMirrorActivity.this.mirrorView;
                if (mirrorView != null) {
                    final MirrorBitmapRefresher flareAlphaApplier = new MirrorBitmapRefresher(mirrorView, alpha);
                    new ObservableCreate<>(flareAlphaApplier)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new MirrorRedrawConsumer(mirrorView));
                }
            }

            @Override
            public void onConfirm() {
                FlareSelectLayout lyMirrorFlareSelect = (FlareSelectLayout)_$_findCachedViewById(R.id.lyMirrorFlareSelect);

                // Same VIP gate as the filter confirm. The purchase is tagged "mirror_flare_vip",
                // and a successful purchase refreshes the flare list while the panel stays open.
                if (lyMirrorFlareSelect.isCurrentVip() && !AppUtils.isVip()) {
                    PhotoMirrorActivity.showPurchaseDialog(PhotoMirrorActivity.this, "mirror_flare_vip",
                            new VipPurchaseDialog.PurchaseDoneListener() {
                        @Override
                        public void onPurchaseSuccessDone() {
                            ((FlareSelectLayout)_$_findCachedViewById(R.id.lyMirrorFlareSelect)).refreshVipUi();
                        }
                    });
                    return;
                }
                PhotoMirrorActivity.this.toggleFlarePanel();
            }
        };

        // Load callback of the sticker unlock ad
        rewardedAdListener = new RewardedAdLoadCallback() {
            // A failed load clears the loading flag. If the sticker dialog is still up and allows
            // a retry, it switches to its retry state.
            @Override
            public void onRewardedAdFailedToLoad(final LoadAdError error) {
                PhotoMirrorActivity activity = PhotoMirrorActivity.this;
                activity.rewardedAdLoading = false;
                Dialog dialog = activity.adDialog;
                if (dialog != null && dialog.isShowing()) {
                    UnlockAdsDialog unlockAdsDialog = PhotoMirrorActivity.this.adDialog;
                    if (unlockAdsDialog != null && unlockAdsDialog.canRetry) {
                        unlockAdsDialog.showRetry();
                    }
                }
            }

            @Override
            public void onRewardedAdLoaded() {
                Dialog dialog = PhotoMirrorActivity.this.adDialog;
                if (dialog != null && dialog.isShowing()) {
                    PhotoMirrorActivity activity = PhotoMirrorActivity.this;
                    if (activity.showRewardedAdPending) {
                        RewardedAd ad = activity.rewardedAd;
                        if (ad != null) {
                            ad.show(activity, activity.stickerRewardListener);
                        }
                        PhotoMirrorActivity.this.showRewardedAdPending = false;
                    }
                }
                PhotoMirrorActivity.this.rewardedAdLoading = false;
            }
        };

        // Kept in a field so that the load callback and the other show sites pass the same
        // callback object.
        stickerRewardListener = new StickerRewardListener(this);

        // Load callback of the frame unlock ad
        unlockRewardedAdListener = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdFailedToLoad(final LoadAdError error) {
                PhotoMirrorActivity activity = PhotoMirrorActivity.this;
                activity.unlockAdLoading = false;
                Dialog dialog = activity.unlockDialog;
                if (dialog != null && dialog.isShowing()) {
                    UnlockAdsDialog unlockAdsDialog = PhotoMirrorActivity.this.unlockDialog;
                    if (unlockAdsDialog != null && unlockAdsDialog.canRetry) {
                        unlockAdsDialog.showRetry();
                    }
                }
            }

            @Override
            public void onRewardedAdLoaded() {
                Dialog dialog = PhotoMirrorActivity.this.unlockDialog;
                if (dialog != null && dialog.isShowing()) {
                    PhotoMirrorActivity activity = PhotoMirrorActivity.this;
                    if (activity.showUnlockAdPending) {
                        RewardedAd ad = activity.unlockRewardedAd;
                        if (ad != null) {
                            ad.show(activity, activity.frameRewardListener);
                        }
                        PhotoMirrorActivity.this.showUnlockAdPending = false;
                    }
                }
                PhotoMirrorActivity.this.unlockAdLoading = false;
            }
        };

        // Frame reward listener
        frameRewardListener = new RewardedAdCallback() {
            // Opening the ad dismisses the unlock dialog so it is not left behind the ad.
            @Override
            public void onRewardedAdOpened() {
                Dialog dialog = PhotoMirrorActivity.this.unlockDialog;
                if (dialog != null && dialog.isShowing()) {
                    Dialog dialog1 = PhotoMirrorActivity.this.unlockDialog;
                    if (dialog1 != null) {
                        dialog1.dismiss();
                    }
                }
            }

            // Unlocks the frame that onRequestLoadAds stored with setCurrentUnlockFrame. The used
            // ad is dropped so that loadUnlockAd's loaded-ad check fails and a new ad is built
            // next time. The badge is refreshed because the frame may no longer need VIP.
            @Override
            public void onUserEarnedReward(final RewardItem rewardItem) {
                ((FrameSelectLayout)_$_findCachedViewById(R.id.lyFrameSelect)).unlockCurrentFrame();
                Dialog dialog = PhotoMirrorActivity.this.unlockDialog;
                if (dialog != null && dialog.isShowing()) {
                    Dialog dialog1 = PhotoMirrorActivity.this.unlockDialog;
                    if (dialog1 != null) {
                        dialog1.dismiss();
                    }
                }
                PhotoMirrorActivity activity = PhotoMirrorActivity.this;
                activity.unlockRewardedAd = null;
                activity.refreshSaveVipBadge();
            }

            // Closing without a reward and a failed show both leave all state as it is.
            @Override
            public void onRewardedAdClosed() {
            }

            @Override
            public void onRewardedAdFailedToShow(final AdError adError) {
            }
        };
    }

    /**
     * Builds a StickerView sized to mirrorView, or 0 by 0 when mirrorView is null. It gives the
     * sticker a layer id from the current time in milliseconds and adds it over the whole
     * container with MATCH_PARENT parameters. The ObjectRef lets MirrorStickerListener reach the
     * same sticker after it is stored.
     */
    public static final void addSticker(PhotoMirrorActivity activity, Bitmap bitmap) {
        final Ref.ObjectRef stickerRef = new Ref.ObjectRef<>();
        MirrorView mirrorView = activity.mirrorView;
        MirrorView mirrorView1 = activity.mirrorView;
        StickerView stickerView = new StickerView(activity, mirrorView != null ? mirrorView.getWidth() : 0,
                mirrorView1 != null ? mirrorView1.getHeight() : 0);
        stickerRef.element = stickerView;
        stickerView.setLayerId(String.valueOf(System.currentTimeMillis()));
        ((StickerView)stickerRef.element).setBitmap(bitmap);
        ((StickerView)stickerRef.element).setOperationListener(new MirrorStickerListener(activity, stickerRef));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        ((RelativeLayout)activity._$_findCachedViewById(R.id.rlMirrorContainer)).addView((StickerView)stickerRef.element, params);
        // The sticker is recorded as a type 1 layer in mirrorView.stickerLayers. This only happens
        // when mirrorView exists, but the view itself is added to the container either way.
        MirrorView mirrorView2 = activity.mirrorView;
        if (mirrorView2 != null) {
            StickerView sticker = (StickerView)stickerRef.element;
            StickerLayerBean bean = new StickerLayerBean();
            bean.setStickerType(1);
            bean.setLayerId(sticker.getLayerId());
            bean.setStickerView(sticker);
            mirrorView2.stickerLayers.add(bean);
        }
        // Edit focus moves to the new sticker: the previous one leaves edit mode first, so only
        // one sticker is ever in edit mode from this path.
        StickerView previousSticker = activity.currentSticker;
        if (previousSticker != null) {
            previousSticker.setInEdit(false);
        }
        StickerView newSticker = (StickerView)stickerRef.element;
        activity.currentSticker = newSticker;
        if (newSticker != null) {
            newSticker.setInEdit(true);
        }
    }

    /**
     * Stores the dialog in purchaseDialog so onDestroy can dismiss it. source tags where the
     * purchase started, and the caller's listener is wrapped by PhotoMirrorPurchaseListener
     * together with the activity.
     */
    public static final void showPurchaseDialog(PhotoMirrorActivity activity, String source, VipPurchaseDialog.PurchaseDoneListener listener) {
        (activity.purchaseDialog = new VipPurchaseDialog(activity, new PhotoMirrorPurchaseListener(activity, listener), source)).show();
    }

    /**
     * Index into ShapeIconIds.shapeResIds. Callers pass 0 to 5, and an index past the end of the
     * array throws ArrayIndexOutOfBoundsException. 3D mode is set before the reset and the frame
     * load, matching the inline branches of the shape listener.
     */
    public final void load3DFrameByIndex(int index) {
        MirrorView mirrorView = this.mirrorView;
        if (mirrorView != null) {
            mirrorView.setIs3DMode(true);
        }
        MirrorView mirrorView1 = this.mirrorView;
        if (mirrorView1 != null) {
            mirrorView1.updateByReset(viewWidth, viewHeight, false);
        }
        MirrorView mirrorView2 = this.mirrorView;
        if (mirrorView2 != null) {
            mirrorView2.load3DFrameBitmap(ShapeIconIds.shapeResIds[index]);
        }
    }

    // Closes the open panel, if any
    public final boolean closeTopPanel() {
        // Closes only the first open panel, in field order, and returns true. It returns false
        // when nothing was open, which lets onKeyDown go on to the exit check. The two text panels
        // are closed with an explicit false because their toggles take a target state.
        if (this.mirrorPanelVisible) {
            this.toggleMirrorPanel();
            return true;
        }
        if (this.shape3DPanelVisible) {
            this.toggleShape3DPanel();
            return true;
        }
        if (this.stickerPanelVisible) {
            this.toggleStickerPanel();
            return true;
        }
        if (this.ratioPanelVisible) {
            this.toggleRatioPanel();
            return true;
        }
        if (this.filterPanelVisible) {
            this.toggleFilterPanel();
            return true;
        }
        if (this.flarePanelVisible) {
            this.toggleFlarePanel();
            return true;
        }
        if (this.editTextPanelVisible) {
            toggleEditTextPanel(false);
            return true;
        }
        if (this.textSettingVisible) {
            toggleTextSettingPanel(false);
            return true;
        }
        if (this.framePanelVisible) {
            this.toggleFramePanel();
            return true;
        }
        return false;
    }

    // Whether saving needs VIP
    public final boolean needsVipSave() {
        // A VIP user never needs VIP to save. Otherwise a VIP frame in the frame panel, or either
        // flag set by the mirror and shape listeners, is enough.
        if (!AppUtils.isVip()) {
            final FrameSelectLayout lyFrameSelect = (FrameSelectLayout)_$_findCachedViewById(R.id.lyFrameSelect);
            if (lyFrameSelect.isNeedVipFrame() || this.needsVipMirror || this.needsVipOther) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing while a load is running or a loaded ad is waiting. Otherwise it replaces
     * unlockRewardedAd with a new ad and starts loading it. The loading flag is cleared only by
     * the load callbacks.
     */
    public final void loadUnlockAd() {
        if (unlockAdLoading) {
            return;
        }
        final RewardedAd unlockRewardedAd = this.unlockRewardedAd;
        if (unlockRewardedAd != null && unlockRewardedAd.isLoaded()) {
            return;
        }
        unlockAdLoading = true;
        final RewardedAd unlockRewardedAd2 = new RewardedAd(this, "YOUR_FRAME_UNLOCK_AD_UNIT_ID");
        this.unlockRewardedAd = unlockRewardedAd2;
        if (unlockRewardedAd2 != null) {
            unlockRewardedAd2.loadAd(new AdRequest.Builder().build(), this.unlockRewardedAdListener);
        }
    }

    /**
     * Sticker ad twin of loadUnlockAd, guarded by rewardedAdLoading and reporting to
     * rewardedAdListener.
     */
    public final void loadRewardedAd() {
        if (rewardedAdLoading) {
            return;
        }
        final RewardedAd rewardedAd = this.rewardedAd;
        if (rewardedAd != null && rewardedAd.isLoaded()) {
            return;
        }
        rewardedAdLoading = true;
        final RewardedAd rewardedAd2 = new RewardedAd(this, "YOUR_STICKER_UNLOCK_AD_UNIT_ID");
        this.rewardedAd = rewardedAd2;
        if (rewardedAd2 != null) {
            rewardedAd2.loadAd(new AdRequest.Builder().build(), this.rewardedAdListener);
        }
    }

    // Toggle Text panel visibility
    public final void toggleTextSettingPanel(final boolean show) {
        // Opening hides the footer entirely (GONE), shows the panel and slides it up from one
        // panel height below its place over 500 ms. All four TranslateAnimation types are
        // RELATIVE_TO_SELF, so the Y offset runs from 1.0 to 0.0 times the panel's own height.
        // Closing has no animation and calls close on the layout after the footer returns.
        if (show) {
            this.textSettingVisible = true;
            final CardView footerMirrorMenu = (CardView)_$_findCachedViewById(R.id.footerMirrorMenu);
            ((View)footerMirrorMenu).setVisibility(View.GONE);

            // For example, a 300 px tall panel starts drawn 300 px lower and ends at offset 0.
            TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
            translateAnimation.setDuration(500L);

            final TextSettingLayout textSettingLayout = (TextSettingLayout)_$_findCachedViewById(R.id.lyMirrorTextSetting);
            ((View)textSettingLayout).setVisibility(View.VISIBLE);
            ((TextSettingLayout)_$_findCachedViewById(R.id.lyMirrorTextSetting)).startAnimation(translateAnimation);
        }
        else {
            this.textSettingVisible = false;
            final TextSettingLayout textSettingLayout2 = (TextSettingLayout)_$_findCachedViewById(R.id.lyMirrorTextSetting);
            ((View)textSettingLayout2).setVisibility(View.GONE);

            final CardView footerMirrorMenu2 = (CardView)_$_findCachedViewById(R.id.footerMirrorMenu);
            ((View)footerMirrorMenu2).setVisibility(View.VISIBLE);

            ((TextSettingLayout)_$_findCachedViewById(R.id.lyMirrorTextSetting)).close();
        }
    }

    // Refresh save button VIP badge visibility
    public final void refreshSaveVipBadge() {
        // Called after any change that can affect needsVipSave: mirror and shape choices, frame
        // changes, rewards and purchases.
        if (this.needsVipSave()) {
            final ImageView imageView = (ImageView)_$_findCachedViewById(R.id.ivSaveNeedVip);
            imageView.setVisibility(View.VISIBLE);
        }
        else {
            final ImageView imageView2 = (ImageView)_$_findCachedViewById(R.id.ivSaveNeedVip);
            imageView2.setVisibility(View.GONE);
        }
    }

    // Toggle filter panel visibility
    public final void toggleFilterPanel() {
        // Opening calls initFilters with the listener every time, then shows the panel. The footer
        // becomes INVISIBLE, so it keeps its space in the layout. The flag is flipped after either
        // branch, so the next call does the opposite.
        if (this.filterPanelVisible) {
            final FilterSelectLayout lyMirrorFilterSelect = (FilterSelectLayout)_$_findCachedViewById(R.id.lyMirrorFilterSelect);
            ((View)lyMirrorFilterSelect).setVisibility(View.GONE);
            final CardView footerMirrorMenu = (CardView)_$_findCachedViewById(R.id.footerMirrorMenu);
            ((View)footerMirrorMenu).setVisibility(View.VISIBLE);
        }
        else {
            ((FilterSelectLayout)_$_findCachedViewById(R.id.lyMirrorFilterSelect)).initFilters(this.filterSelectListener);
            final FilterSelectLayout lyMirrorFilterSelect2 = (FilterSelectLayout)_$_findCachedViewById(R.id.lyMirrorFilterSelect);
            ((View)lyMirrorFilterSelect2).setVisibility(View.VISIBLE);
            final CardView footerMirrorMenu2 = (CardView)_$_findCachedViewById(R.id.footerMirrorMenu);
            ((View)footerMirrorMenu2).setVisibility(View.INVISIBLE);
        }
        this.filterPanelVisible ^= true;
    }

    /**
     * Same pattern as the filter panel, with initFlare given the flare listener and false.
     */
    public final void toggleFlarePanel() {
        if (this.flarePanelVisible) {
            final FlareSelectLayout lyMirrorFlareSelect = (FlareSelectLayout)_$_findCachedViewById(R.id.lyMirrorFlareSelect);
            ((View)lyMirrorFlareSelect).setVisibility(View.GONE);
            final CardView footerMirrorMenu = (CardView)_$_findCachedViewById(R.id.footerMirrorMenu);
            ((View)footerMirrorMenu).setVisibility(View.VISIBLE);
        }
        else {
            ((FlareSelectLayout)_$_findCachedViewById(R.id.lyMirrorFlareSelect)).initFlare(this.flareSelectListener, false);
            final FlareSelectLayout lyMirrorFlareSelect2 = (FlareSelectLayout)_$_findCachedViewById(R.id.lyMirrorFlareSelect);
            ((View)lyMirrorFlareSelect2).setVisibility(View.VISIBLE);
            final CardView footerMirrorMenu2 = (CardView)_$_findCachedViewById(R.id.footerMirrorMenu);
            ((View)footerMirrorMenu2).setVisibility(View.INVISIBLE);
        }
        this.flarePanelVisible ^= true;
    }

    /**
     * Unlike the filter and flare panels, the frame panel is made visible before initFrames runs.
     */
    public final void toggleFramePanel() {
        if (this.framePanelVisible) {
            final FrameSelectLayout lyFrameSelect = (FrameSelectLayout)_$_findCachedViewById(R.id.lyFrameSelect);
            ((View)lyFrameSelect).setVisibility(View.GONE);
            final CardView footerMirrorMenu = (CardView)_$_findCachedViewById(R.id.footerMirrorMenu);
            ((View)footerMirrorMenu).setVisibility(View.VISIBLE);
        }
        else {
            final FrameSelectLayout lyFrameSelect2 = (FrameSelectLayout)_$_findCachedViewById(R.id.lyFrameSelect);
            ((View)lyFrameSelect2).setVisibility(View.VISIBLE);
            ((FrameSelectLayout)_$_findCachedViewById(R.id.lyFrameSelect)).initFrames();
            final CardView footerMirrorMenu2 = (CardView)_$_findCachedViewById(R.id.footerMirrorMenu);
            ((View)footerMirrorMenu2).setVisibility(View.INVISIBLE);
        }
        this.framePanelVisible ^= true;
    }

    // Toggle mirror panel visibility
    public final void toggleMirrorPanel() {
        // initMirrorTypes runs again on every open, in addition to the call at the end of
        // onCreate.
        if (this.mirrorPanelVisible) {
            final MirrorSelectLayout lyMirrorSelect = (MirrorSelectLayout)_$_findCachedViewById(R.id.lyMirrorSelect);
            ((View)lyMirrorSelect).setVisibility(View.GONE);
            final CardView footerMirrorMenu = (CardView)_$_findCachedViewById(R.id.footerMirrorMenu);
            ((View)footerMirrorMenu).setVisibility(View.VISIBLE);
        }
        else {
            ((MirrorSelectLayout)_$_findCachedViewById(R.id.lyMirrorSelect)).initMirrorTypes();
            final MirrorSelectLayout lyMirrorSelect2 = (MirrorSelectLayout)_$_findCachedViewById(R.id.lyMirrorSelect);
            ((View)lyMirrorSelect2).setVisibility(View.VISIBLE);
            final CardView footerMirrorMenu2 = (CardView)_$_findCachedViewById(R.id.footerMirrorMenu);
            ((View)footerMirrorMenu2).setVisibility(View.INVISIBLE);
        }
        this.mirrorPanelVisible ^= true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        boolean b = false;
        if (requestCode == requestPickSticker) {
            if (resultCode == -1) {
                String stringExtra;
                if (intent != null) {
                    stringExtra = intent.getStringExtra("extra_photo_path");
                } else {
                    stringExtra = null;
                }
                if (intent != null) {
                    b = intent.getBooleanExtra("extra_photo_is_uri", false);
                }
                if (!TextUtils.isEmpty(stringExtra)) {
                    // The picked photo is copied on a worker thread to a fresh custom sticker
                    // path. The ObjectRef passes that same path to MirrorCustomStickerConsumer on
                    // the main thread.
                    final Ref.ObjectRef stickerPath = new Ref.ObjectRef<>();
                    stickerPath.element = StoragePaths.getNewCustomStickerPath();
                    final StickerCopySource stickerCopySource = new StickerCopySource<>(b, stringExtra, stickerPath);
                    new ObservableCreate<>(stickerCopySource)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new MirrorCustomStickerConsumer(this, stickerPath));
                }
            }
        }
        else if (requestCode == requestPickMirror) {
            if (resultCode == -1) {
                String stringExtra2;
                if (intent != null) {
                    stringExtra2 = intent.getStringExtra("extra_photo_path");
                } else {
                    stringExtra2 = null;
                }
                if (intent != null) {
                    b = intent.getBooleanExtra("extra_photo_is_uri", false);
                }
                if (!TextUtils.isEmpty(stringExtra2)) {
                    // Decodes the picked photo from its path or URI on a worker thread and gives
                    // the result to MirrorStickerConsumer.
                    final PhotoPathBitmapLoader photoPathBitmapLoader = new PhotoPathBitmapLoader<>(stringExtra2, b);
                    new ObservableCreate<>(photoPathBitmapLoader)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new MirrorStickerConsumer(this));
                }
            }
        }
        else if (requestCode == requestTextFont) {
            // A font picked elsewhere is applied by refreshing the text setting panel.
            if (resultCode == -1) {
                ((TextSettingLayout)_$_findCachedViewById(R.id.lyMirrorTextSetting)).refreshTextFont();
            }
        }
        else if (requestCode == requestSticker) {
            // Reloads the sticker list after the sticker screen returns.
            if (resultCode == -1) {
                ((StickerSelectLayout)_$_findCachedViewById(R.id.lyMirrorStickerSelect)).refreshStickers();
            }
        }
        else if (requestCode == requestSave) {
            if (resultCode == -1) {
                // Purchases made from the save flow can change VIP state, so the badge is
                // recomputed.
                this.refreshSaveVipBadge();
            }
        }
        else if (requestCode == requestStickerVip) {
            if (resultCode == -1) {
                // The sticker unlock dialog is dismissed on any OK result, but stickers are only
                // re-marked when AppUtils.isVip reports VIP.
                final Dialog adDialog = this.adDialog;
                if (adDialog != null) {
                    adDialog.dismiss();
                }
                if (AppUtils.isVip()) {
                    ((StickerSelectLayout)_$_findCachedViewById(R.id.lyMirrorStickerSelect)).updateStickerStatus();
                }
            }
        }
        else if (requestCode == requestFrameVip && resultCode == -1) {
            // Frame counterpart: the unlock dialog closes on OK, and the frame panel is told about
            // VIP only if the user is now VIP.
            final Dialog unlockDialog = this.unlockDialog;
            if (unlockDialog != null) {
                unlockDialog.dismiss();
            }
            if (AppUtils.isVip()) {
                ((FrameSelectLayout)_$_findCachedViewById(R.id.lyFrameSelect)).onVipSuccess();
            }
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_photo_mirror);
        final String stringExtra = this.getIntent().getStringExtra("extra_selected_path");
        selectedPath = stringExtra;
        selectedPathIsUri = this.getIntent().getBooleanExtra("extra_path_is_uri", false);
        if (TextUtils.isEmpty(selectedPath)) {
            return;
        }
        final ProgressBar pbMirror = (ProgressBar)_$_findCachedViewById(R.id.pbMirror);
        pbMirror.setVisibility(View.VISIBLE);

        final RelativeLayout rlMirrorContainer = (RelativeLayout)_$_findCachedViewById(R.id.rlMirrorContainer);
        // This listener runs on every layout pass, but it acts only until sizeCaptured is set. The
        // container size must differ from the stored size, which starts at 0 by 0. A first pass of
        // 1080 by 1350 is stored and triggers the photo load, while a 0 by 0 pass matches and
        // waits for a real size.
        rlMirrorContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public final void onLayoutChange(final View view, final int left, final int top, final int right,
                                             final int bottom, final int oldLeft, final int oldTop,
                                             final int oldRight, final int oldBottom) {
                if (!sizeCaptured) {
                    final RelativeLayout rlMirrorContainer = (RelativeLayout)_$_findCachedViewById(R.id.rlMirrorContainer);
                    final int width = rlMirrorContainer.getWidth();
                    final RelativeLayout rlMirrorContainer2 = (RelativeLayout)_$_findCachedViewById(R.id.rlMirrorContainer);
                    final int height = rlMirrorContainer2.getHeight();
                    if (width != viewWidth || height != viewHeight) {
                        final RelativeLayout rlMirrorContainer3 = (RelativeLayout)_$_findCachedViewById(R.id.rlMirrorContainer);
                        viewWidth = rlMirrorContainer3.getWidth();
                        final RelativeLayout rlMirrorContainer4 = (RelativeLayout)_$_findCachedViewById(R.id.rlMirrorContainer);
                        viewHeight = rlMirrorContainer4.getHeight();
                        sizeCaptured = true;
                        final PhotoMirrorActivity activity = PhotoMirrorActivity.this;
                        final String mSelectedPath = activity.selectedPath;
                        // MirrorPhotoLoader decodes selectedPath on a worker thread, and
                        // MirrorInitConsumer receives the result on the main thread.
                        final MirrorPhotoLoader bitmapLoader3 = new MirrorPhotoLoader<>(activity, mSelectedPath);
                        new ObservableCreate<>(bitmapLoader3)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new MirrorInitConsumer(activity));
                    }
                }
            }
        });
        // Frame select listener
        final FrameSelectLayout lyFrameSelect = (FrameSelectLayout)_$_findCachedViewById(R.id.lyFrameSelect);
        // Frame types choose the loader. Type 0 is a resource bitmap. Type 3 is an asset path, or
        // frameRes -1 to remove the frame. Type 4 is a draw-item bean whose images are loaded.
        // Type 1 goes through FrameBitmapLoader. Any other type sets the draw-item bean directly.
        // Types 0 and 3 always hide the unlock bar.
        lyFrameSelect.setFrameSelectListener(new FrameSelectLayout.FrameSelectListener() {
            @Override
            public void onChanged(final FrameItemBean frameItemBean) {
                // A null item returns before the badge refresh at the end.
                if (frameItemBean == null) {
                    return;
                }
                if (frameItemBean.getFrameType() == 0) {
                    final PhotoMirrorActivity activity = PhotoMirrorActivity.this;
                    final ResourceBitmapSubscriber resourceBitmapSubscriber = new ResourceBitmapSubscriber<>(frameItemBean.getFrameRes());
                    new ObservableCreate<>(resourceBitmapSubscriber)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new MirrorResourceFrameConsumer(activity));
                    ((FrameSelectLayout)_$_findCachedViewById(R.id.lyFrameSelect)).showUnlock(false);
                }
                else if (frameItemBean.getFrameType() == 3) {
                    // Removing the frame recycles frameBitmap and every draw-item image, sets both
                    // references to null and then asks for a redraw from any thread. Nulling after
                    // recycle keeps MirrorView from drawing a recycled bitmap. An exception while
                    // walking the items is printed, and frameBean is still cleared.
                    if (frameItemBean.getFrameRes() == -1) {
                        // Remove the current frame and free its bitmaps
                        final MirrorView view = PhotoMirrorActivity.this.mirrorView;
                        if (view != null) {
                            final Bitmap frameBitmap = view.frameBitmap;
                            if (frameBitmap != null && !frameBitmap.isRecycled()) {
                                view.frameBitmap.recycle();
                                view.frameBitmap = null;
                            }
                            final FrameDrawItemBean frameBean = view.frameBean;
                            if (frameBean != null) {
                                try {
                                    if (frameBean.getDrawItemInfos() != null && view.frameBean.getDrawItemInfos().size() > 0) {
                                        for (final FrameDrawItemBean.FrameDrawItemInfo frameDrawItemInfo : view.frameBean.getDrawItemInfos()) {
                                            if (frameDrawItemInfo.getImageBitmap() != null) {
                                                frameDrawItemInfo.getImageBitmap().recycle();
                                                frameDrawItemInfo.setImageBitmap(null);
                                            }
                                        }
                                    }
                                }
                                catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                view.frameBean = null;
                            }
                            view.postInvalidate();
                        }
                    }
                    else {
                        final PhotoMirrorActivity activity = PhotoMirrorActivity.this;
                        final String framePath = frameItemBean.getFramePath();
                        final AssetBitmapLoader assetBitmapLoader = new AssetBitmapLoader<>(framePath);
                        new ObservableCreate<>(assetBitmapLoader)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new MirrorFrameConsumer(activity));
                    }
                    ((FrameSelectLayout)_$_findCachedViewById(R.id.lyFrameSelect)).showUnlock(false);
                }
                else {
                    if (frameItemBean.getFrameType() == 4) {
                        final PhotoMirrorActivity activity = PhotoMirrorActivity.this;
                        final FrameDrawItemBean frameDrawItemBean = frameItemBean.getFrameDrawItemBean();
                        // With no draw items nothing is loaded, but the unlock check below still
                        // runs for this item.
                        if (frameDrawItemBean.getDrawItemInfos() != null) {
                            final FrameDrawItemSource frameDrawItemSource = new FrameDrawItemSource<>(frameDrawItemBean);
                            new ObservableCreate<>(frameDrawItemSource)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new PhotoMirrorFrameConsumer(activity));
                        }
                    }
                    else if (frameItemBean.getFrameType() == 1) {
                        // A null bitmap from the loader leaves the current frame unchanged.
                        final FrameBitmapLoader frameBitmapLoader = new FrameBitmapLoader<>(frameItemBean);
                        new ObservableCreate<>(frameBitmapLoader)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer() {
                                    @Override
                                    public void accept(final Object result) {
                                        final Bitmap bitmap = (Bitmap)result;
                                        if (bitmap != null) {
                                            final MirrorView mirrorView = PhotoMirrorActivity.this.mirrorView;
                                            if (mirrorView != null) {
                                                mirrorView.setFrame(bitmap);
                                            }
                                        }
                                    }
                                });
                    }
                    else {
                        final MirrorView mirrorView = PhotoMirrorActivity.this.mirrorView;
                        if (mirrorView != null) {
                            mirrorView.setFrame(frameItemBean.getFrameDrawItemBean());
                        }
                    }
                    // The unlock bar appears only for a VIP frame that a non-VIP user has not
                    // unlocked. isAllowUnlock tells the bar whether to offer the ad route.
                    if (frameItemBean.isVip() && !AppUtils.isVip() && !frameItemBean.isUnlocked()) {
                        ((FrameSelectLayout)_$_findCachedViewById(R.id.lyFrameSelect)).showUnlock(true, frameItemBean.isAllowUnlock());
                    }
                    else {
                        ((FrameSelectLayout)_$_findCachedViewById(R.id.lyFrameSelect)).showUnlock(false);
                    }
                }

                // Runs after every non-null choice, so switching away from a VIP frame clears the
                // badge.
                PhotoMirrorActivity.this.refreshSaveVipBadge();
            }

            @Override
            public void onConfirm() {
                PhotoMirrorActivity.this.toggleFramePanel();
            }

            @Override
            public void onUnlockClick(final FrameItemBean frameItemBean) {
                // If the frame can be unlocked by ad, loading starts at once so the ad may be
                // ready by the time the user taps, and the unlock dialog is shown. Otherwise the
                // purchase dialog opens, tagged with the frame's file name, and an empty path is
                // used when there is no item or path.
                if (frameItemBean != null && frameItemBean.isAllowUnlock()) {
                    PhotoMirrorActivity.this.loadUnlockAd();

                    String s = PhotoMirrorActivity.this.getString(R.string.watchAdUnlock);

                    // Unlock ads dialog
                    PhotoMirrorActivity activity = PhotoMirrorActivity.this;
                    String frameImagePath;
                    if (frameItemBean != null) {
                        frameImagePath = frameItemBean.getFramePath();
                    } else {
                        frameImagePath = null;
                    }

                    activity.unlockDialog = new UnlockAdsDialog(PhotoMirrorActivity.this, s, frameImagePath, PhotoMirrorActivity.this
                            .getString(R.string.unlockAdLoading), PhotoMirrorActivity.this.getString(R.string.retryUnlockAd), new UnlockAdsDialog.UnlockAdsListener() {
                        @Override
                        public void onRequestLoadAds() {
                            ((FrameSelectLayout)_$_findCachedViewById(R.id.lyFrameSelect)).setCurrentUnlockFrame(frameItemBean);
                            // Stores the frame to unlock, then marks a pending show. A loaded ad
                            // is shown now and the mark is cleared. Otherwise a load is started
                            // unless one is already running, and the load callback shows the ad
                            // while the dialog is still up.
                            PhotoMirrorActivity.this.showUnlockAdPending = true;

                            RewardedAd adToShow = PhotoMirrorActivity.this.unlockRewardedAd;
                            if (adToShow != null && adToShow.isLoaded()) {
                                RewardedAd ad = PhotoMirrorActivity.this.unlockRewardedAd;
                                if (ad != null) {
                                    ad.show(PhotoMirrorActivity.this, PhotoMirrorActivity.this.frameRewardListener);
                                }
                                PhotoMirrorActivity.this.showUnlockAdPending = false;
                            } else if (!PhotoMirrorActivity.this.unlockAdLoading) {
                                PhotoMirrorActivity.this.loadUnlockAd();
                            }
                        }

                        @Override
                        public void onVipClick() {
                            PhotoMirrorActivity activity = PhotoMirrorActivity.this;
                            // The billing screen reports back under requestFrameVip, which
                            // onActivityResult handles.
                            BillingVipActivity.startResult(activity, activity.requestFrameVip);
                        }
                    });

                    final Dialog unlockDialog = PhotoMirrorActivity.this.unlockDialog;
                    if (unlockDialog != null) {
                        unlockDialog.show();
                    }
                } else {
                    final FileUtils fileUtils = FileUtils.INSTANCE;
                    String framePath;
                    if (frameItemBean == null || (framePath = frameItemBean.getFramePath()) == null) {
                        framePath = "";
                    }

                    String fileName = fileUtils.getFileName(framePath);

                    PhotoMirrorActivity.showPurchaseDialog(PhotoMirrorActivity.this, "mirror_frame_vip_" + fileName,
                            new VipPurchaseDialog.PurchaseDoneListener() {
                        @Override
                        public void onPurchaseSuccessDone() {
                            // The badge is refreshed before the frame panel reacts to the
                            // purchase.
                            refreshSaveVipBadge();
                            ((FrameSelectLayout)_$_findCachedViewById(R.id.lyFrameSelect)).onVipSuccess();
                        }
                    });
                }
            }
        });
        ((AppCompatImageView)_$_findCachedViewById(R.id.ivMirrorBack)).setOnClickListener(new PhotoMirrorClickListener(2, this));
        ((LinearLayout)_$_findCachedViewById(R.id.llSaveMirror)).setOnClickListener(new MirrorSaveClickListener(this));
        ((LinearLayout)_$_findCachedViewById(R.id.btnMirrorType)).setOnClickListener(new PhotoMirrorClickListener(3, this));
        ((LinearLayout)_$_findCachedViewById(R.id.btnMirror3DType)).setOnClickListener(new PhotoMirrorClickListener(4, this));
        ((LinearLayout)_$_findCachedViewById(R.id.btnMirrorSticker)).setOnClickListener(new PhotoMirrorClickListener(5, this));
        ((LinearLayout)_$_findCachedViewById(R.id.btnMirrorRatio)).setOnClickListener(new PhotoMirrorClickListener(6, this));
        ((LinearLayout)_$_findCachedViewById(R.id.btnMirrorFilter)).setOnClickListener(new PhotoMirrorClickListener(7, this));
        ((LinearLayout)_$_findCachedViewById(R.id.btnMirrorAddPhoto)).setOnClickListener(new PhotoMirrorClickListener(8, this));
        ((LinearLayout)_$_findCachedViewById(R.id.btnMirrorFlare)).setOnClickListener(new PhotoMirrorClickListener(9, this));
        ((LinearLayout)_$_findCachedViewById(R.id.btnMirrorFrame)).setOnClickListener(new PhotoMirrorClickListener(0, this));
        ((LinearLayout)_$_findCachedViewById(R.id.btnMirrorText)).setOnClickListener(new PhotoMirrorClickListener(1, this));

        // The numbered PhotoMirrorClickListener instances above dispatch each footer and header
        // button by their first argument, 0 to 9.
        final Shape3DSelectLayout lyShape3DSelect = (Shape3DSelectLayout)_$_findCachedViewById(R.id.lyShape3DSelect);
        lyShape3DSelect.setMirrorSelectListener(this.shape3DSelectListener);
        ((StickerSelectLayout)_$_findCachedViewById(R.id.lyMirrorStickerSelect)).setStickerLayoutListener(new MirrorStickerSelectListener(this));
        final AppCompatSeekBar sbMirrorStickerAlpha = (AppCompatSeekBar)_$_findCachedViewById(R.id.sbMirrorStickerAlpha);
        sbMirrorStickerAlpha.setOnSeekBarChangeListener(new StickerOpacitySeekListener(this));
        final RatioSelectLayout lyMirrorRatioSelect = (RatioSelectLayout)_$_findCachedViewById(R.id.lyMirrorRatioSelect);

        lyMirrorRatioSelect.setOnRatioChangeListener(new MirrorRatioListener(this));

        final DrawEditTextLayout lyMirrorEditText = (DrawEditTextLayout)_$_findCachedViewById(R.id.lyMirrorEditText);
        lyMirrorEditText.listener = new MirrorTextListener(this);
        // The watcher gets a holder around the edit layout as its listener, so keyboard visibility
        // changes reach lyMirrorEditText.
        new KeyboardVisibilityWatcher(this).listener = new DrawEditTextLayoutHolder(lyMirrorEditText);
        final TextSettingLayout lyMirrorTextSetting = (TextSettingLayout)_$_findCachedViewById(R.id.lyMirrorTextSetting);
        lyMirrorTextSetting.setOnTextSettingListener(new PhotoMirrorTextListener(this));
        final MirrorSelectLayout lyMirrorSelect = (MirrorSelectLayout)_$_findCachedViewById(R.id.lyMirrorSelect);
        lyMirrorSelect.setMirrorSelectListener(this.mirrorSelectListener);
        ((MirrorSelectLayout)_$_findCachedViewById(R.id.lyMirrorSelect)).initMirrorTypes();
        // PageOpenedEvent is posted only after all listeners are set, and then the page view is
        // logged with Flurry.
        EventBus.getDefault().post(new PageOpenedEvent());
        FlurryAgent.logEvent("page_mirror");
    }

    @Override
    public void onDestroy() {
        // Marks the frame layout as destroyed and dismisses any dialog still showing, so none
        // outlives the activity window. Any exception thrown during this is caught and ignored so
        // onDestroy completes.
        super.onDestroy();
        try {
            ((FrameSelectLayout)_$_findCachedViewById(R.id.lyFrameSelect)).destroyed = true;

            final Dialog purchaseDialog = this.purchaseDialog;
            if (purchaseDialog != null && purchaseDialog.isShowing()) {
                final Dialog purchaseDialog2 = this.purchaseDialog;
                if (purchaseDialog2 != null) {
                    purchaseDialog2.dismiss();
                }
            }

            final Dialog purchaseSuccessDialog = this.purchaseSuccessDialog;
            if (purchaseSuccessDialog != null && purchaseSuccessDialog.isShowing()) {
                final Dialog purchaseSuccessDialog2 = this.purchaseSuccessDialog;
                if (purchaseSuccessDialog2 != null) {
                    purchaseSuccessDialog2.dismiss();
                }
            }

            final Dialog adDialog = this.adDialog;
            if (adDialog != null && adDialog.isShowing()) {
                final Dialog adDialog2 = this.adDialog;
                if (adDialog2 != null) {
                    adDialog2.dismiss();
                }
            }

            final Dialog unlockDialog = this.unlockDialog;
            if (unlockDialog != null && unlockDialog.isShowing()) {
                final Dialog unlockDialog2 = this.unlockDialog;
                if (unlockDialog2 != null) {
                    unlockDialog2.dismiss();
                }
            }
        }
        catch (Exception ex2) {}
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Keycode 4 is the back key. An open flare or filter panel is closed with its choice
        // reset, flare index 0 or filter index 0 with no bean, so back discards what confirm would
        // keep. Other panels close through closeTopPanel without a reset.
        if (keyCode == 4) {
            if (this.flarePanelVisible) {
                MirrorView mirrorView = this.mirrorView;
                if (mirrorView != null) {
                    mirrorView.setFlareBitmap(null, 0, 0);
                }
                toggleFlarePanel();
                return true;
            }
            if (this.filterPanelVisible) {
                MirrorView mirrorView = this.mirrorView;
                if (mirrorView != null) {
                    mirrorView.updateFilterBitmap(0, null);
                }
                toggleFilterPanel();
                return true;
            }
            if (this.closeTopPanel()) {
                return true;
            }
            // With no panel open, a press 3000 ms or more after the stored time shows the exit
            // hint and records the time. A press sooner than that goes to the superclass. For
            // example, after a press at 10000 ms, a press at 11500 ms differs by 1500 and goes on
            // to the default handling.
            final long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - lastBackPressTime >= 3000L) {
                lastBackPressTime = currentTimeMillis;
                AppUtils.show(R.string.clickAgainExit);
                return true;
            }
        }
        // Keys other than back always take the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The ratio panel has no init call and only swaps visibility with the footer.
     */
    public final void toggleRatioPanel() {
        if (this.ratioPanelVisible) {
            final RatioSelectLayout lyMirrorRatioSelect = (RatioSelectLayout)_$_findCachedViewById(R.id.lyMirrorRatioSelect);
            ((View)lyMirrorRatioSelect).setVisibility(View.GONE);
            final CardView footerMirrorMenu = (CardView)_$_findCachedViewById(R.id.footerMirrorMenu);
            ((View)footerMirrorMenu).setVisibility(View.VISIBLE);
        }
        else {
            final RatioSelectLayout lyMirrorRatioSelect2 = (RatioSelectLayout)_$_findCachedViewById(R.id.lyMirrorRatioSelect);
            ((View)lyMirrorRatioSelect2).setVisibility(View.VISIBLE);
            final CardView footerMirrorMenu2 = (CardView)_$_findCachedViewById(R.id.footerMirrorMenu);
            ((View)footerMirrorMenu2).setVisibility(View.INVISIBLE);
        }
        this.ratioPanelVisible ^= true;
    }

    public final void toggleShape3DPanel() {
        if (this.shape3DPanelVisible) {
            final LinearLayout lyShape3DSelect = (LinearLayout)this._$_findCachedViewById(R.id.lyShape3DSelect);
            ((View)lyShape3DSelect).setVisibility(View.GONE);
            final CardView footerMirrorMenu = (CardView)this._$_findCachedViewById(R.id.footerMirrorMenu);
            ((View)footerMirrorMenu).setVisibility(View.VISIBLE);
        }
        else {
            final LinearLayout lyShape3DSelect2 = (LinearLayout)this._$_findCachedViewById(R.id.lyShape3DSelect);
            ((View)lyShape3DSelect2).setVisibility(View.VISIBLE);
            final CardView footerMirrorMenu2 = (CardView)this._$_findCachedViewById(R.id.footerMirrorMenu);
            ((View)footerMirrorMenu2).setVisibility(View.INVISIBLE);
        }
        this.shape3DPanelVisible ^= true;
    }

    public final void toggleStickerPanel() {
        // Opening calls initStickers with the screen width on every open.
        if (this.stickerPanelVisible) {
            final StickerSelectLayout lyMirrorStickerSelect = (StickerSelectLayout)this._$_findCachedViewById(R.id.lyMirrorStickerSelect);
            ((View)lyMirrorStickerSelect).setVisibility(View.GONE);
            final CardView footerMirrorMenu = (CardView)this._$_findCachedViewById(R.id.footerMirrorMenu);
            ((View)footerMirrorMenu).setVisibility(View.VISIBLE);
        }
        else {
            ((StickerSelectLayout)this._$_findCachedViewById(R.id.lyMirrorStickerSelect)).initStickers(AppUtils.getScreenWidth());
            final StickerSelectLayout lyMirrorStickerSelect2 = (StickerSelectLayout)this._$_findCachedViewById(R.id.lyMirrorStickerSelect);
            ((View)lyMirrorStickerSelect2).setVisibility(View.VISIBLE);
            final CardView footerMirrorMenu2 = (CardView)this._$_findCachedViewById(R.id.footerMirrorMenu);
            ((View)footerMirrorMenu2).setVisibility(View.INVISIBLE);
        }
        this.stickerPanelVisible ^= true;
    }

    /**
     * Sets the flag directly rather than flipping it, so repeated calls with the same argument are
     * harmless. Opening also hides the header. On closing, the footer stays INVISIBLE (4) if the
     * text setting panel is open and otherwise returns to VISIBLE (0), so the two do not overlap.
     */
    public final void toggleEditTextPanel(boolean show) {
        if (show) {
            final RelativeLayout lyMirrorEditText = (RelativeLayout)this._$_findCachedViewById(R.id.lyMirrorEditText);
            ((View)lyMirrorEditText).setVisibility(View.VISIBLE);
            final CardView footerMirrorMenu = (CardView)this._$_findCachedViewById(R.id.footerMirrorMenu);
            ((View)footerMirrorMenu).setVisibility(View.INVISIBLE);
            final RelativeLayout rlHeaderMirror = (RelativeLayout)this._$_findCachedViewById(R.id.rlHeaderMirror);
            ((View)rlHeaderMirror).setVisibility(View.INVISIBLE);
            ((DrawEditTextLayout)this._$_findCachedViewById(R.id.lyMirrorEditText)).onShow(true);
            this.editTextPanelVisible = true;
        }
        else {
            final RelativeLayout lyMirrorEditText2 = (RelativeLayout)this._$_findCachedViewById(R.id.lyMirrorEditText);
            ((View)lyMirrorEditText2).setVisibility(View.GONE);
            final CardView footerMirrorMenu2 = (CardView)this._$_findCachedViewById(R.id.footerMirrorMenu);
            ((View)footerMirrorMenu2).setVisibility(this.textSettingVisible ? 4 : 0);
            final RelativeLayout rlHeaderMirror2 = (RelativeLayout)this._$_findCachedViewById(R.id.rlHeaderMirror);
            ((View)rlHeaderMirror2).setVisibility(View.VISIBLE);
            ((DrawEditTextLayout)this._$_findCachedViewById(R.id.lyMirrorEditText)).onShow(false);
            this.editTextPanelVisible = false;
        }
    }

    /**
     * The id is boxed to an Integer key. A null lookup result is stored, but the next call gets
     * null from the map and searches again, so a view added later is still found.
     */
    public View _$_findCachedViewById(int viewId) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }

        // A hit skips findViewById, which every panel toggle would otherwise repeat.
        View view = (View)this.cachedViews.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.cachedViews.put(viewId, view);
        }

        return view;
    }
}
