/*
 * Hosts the frame editing screen, where a photo in a FrameEditView sits under a chosen frame, with
 * panels for frame choice, background, filters, stickers and text. editMode tracks at most one
 * open panel. Opening a panel first calls handleBackPress to close the tracked one, and the back
 * key uses the same method before its double-press exit. Decoding and filtering run in RxJava
 * ObservableCreate sources on the io scheduler, and consumers update views on the main thread.
 * Rewarded ads and VIP dialogs gate paid frames, filters and stickers, while onActivityResult
 * applies photos, stickers and purchase results returned from other screens.
 */
package photo.layout.collagemaker.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.listener.FileBitmapSource;
import app.listener.FilterSubscriber;
import app.listener.FrameBackgroundChangeListener;
import app.listener.FrameBitmapConsumer;
import app.listener.FrameStickerImportConsumer;
import app.listener.FrameFilterRestoreConsumer;
import app.listener.FrameFilterConsumer;
import app.listener.FrameFilterStrengthConsumer;
import app.listener.FrameBitmapSubscriber;
import app.listener.DrawTextCallback;
import app.listener.FrameOpacityListener;
import app.listener.FrameSizeChangeListener;
import app.listener.FrameEditBitmapConsumer;
import app.listener.FrameEditListener;
import app.listener.FrameEditPurchaseListener;
import app.listener.FrameFilterSource;
import app.listener.FrameStickerListener;
import app.listener.FrameStickersPageRunnable;
import app.listener.FrameTextSettingsListener;
import app.listener.HeldBitmapSubscriber;
import app.listener.BaseActivity;
import app.listener.StickerImportSubscriber;
import app.adapter.ColorPickerAdapter;
import app.adapter.ViewPagerAdapter;
import app.dialog.PurchaseSuccessDialog;
import app.dialog.UnlockAdsDialog;
import app.dialog.VipPurchaseDialog;
import app.file.KeyboardVisibilityWatcher;
import app.permission.AppUtils;
import app.editor.core.util.event.PageOpenedEvent;
import app.filter.icon.FilterSelectListener;
import frame.ui.listener.BackgroundColorPickListener;
import frame.ui.listener.BackgroundPageChangeListener;
import frame.ui.listener.FrameAdapterConsumer;
import frame.ui.listener.FrameLoadSubscriber;
import frame.ui.listener.BgHorizontalPaddingListener;
import frame.ui.listener.BgVerticalPaddingListener;
import app.text.edit.DrawEditTextLayoutHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Ref;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.FilterItemBean;
import photo.layout.collagemaker.bean.FrameItemBean;
import photo.layout.collagemaker.module.filter.FilterSelectLayout;
import photo.layout.collagemaker.module.frame.FrameBackgroundLayout;
import photo.layout.collagemaker.module.frame.FrameEditView;
import photo.layout.collagemaker.module.frame.FrameSelectScrollLayout;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;
import photo.layout.collagemaker.module.text.DrawEditTextLayout;
import photo.layout.collagemaker.module.text.TextSettingLayout;

import unnamed.FrameEditClickListener;

public final class FrameEditActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    /**
     * True from the start of loadRewardAd until either load callback fires; while it is set,
     * loadRewardAd returns at once, so only one load runs at a time.
     */
    public boolean adLoading;
    /**
     * Working copy of the photo, taken when the filter panel opens. handleBackPress hands on a
     * copy of it, and closing through toggleFramePhotoFilter recycles it and sets it to null.
     */
    public Bitmap filterBitmap;
    public RewardedAd rewardedAd;
    /**
     * Read only in onRewardedAdLoaded: when it is set and the loading dialog is still showing, the
     * freshly loaded ad is shown at once, then the flag is cleared.
     */
    public boolean showAdPending;
    public PurchaseSuccessDialog purchaseSuccessDialog;
    public FrameItemBean frameBean;
    /**
     * Source of the photo on screen, set only after loadPhoto delivers a bitmap; while it is null,
     * onSelect and the filter branch of handleBackPress skip their work.
     */
    public String photoPath;
    public boolean photoIsUri;
    /**
     * Set in onCreate from the intent only when that extra is non-empty; otherwise it stays null.
     */
    public String startPhotoPath;
    public boolean startPhotoIsUri;
    /**
     * Time of the last back press that showed the exit hint; starts at 0.
     */
    public long lastBackPressTime;
    public UnlockAdsDialog loadingDialog;
    public VipPurchaseDialog vipDialog;
    /**
     * Guards the one-time sticker list setup in toggleStickerPanel.
     */
    public boolean stickersInitialized;
    /**
     * Follows the last toggleTextSetting call. It is kept apart from editMode, so handleBackPress
     * never closes the text settings panel.
     */
    public boolean textSettingShown;
    /**
     * Raw map from boxed view id to view, filled lazily by _$_findCachedViewById.
     */
    public HashMap viewCache;
    /**
     * Request codes matched in onActivityResult; each handler there acts only when its code
     * matches and resultCode is RESULT_OK.
     */
    public final int REQUEST_PHOTO = 601;
    public final int REQUEST_STICKER_IMPORT = 602;
    public final int REQUEST_VIP = 2020;
    public final int REQUEST_UNLOCK_ADS = 2021;
    public final int REQUEST_STICKER_REFRESH = 604;
    public final int REQUEST_TEXT_FONT = 605;
    public final int REQUEST_REPLACE_PHOTO = 606;
    /**
     * Which panel is open: -1 for none, otherwise one of the MODE_ constants below. Each panel's
     * open path sets it, and each close path resets it to -1.
     */
    public int editMode = -1;
    public final int MODE_FRAME_SELECT = 1;
    public final int MODE_BACKGROUND = 2;
    public final int MODE_FILTER = 3;
    public final int MODE_STICKER = 4;
    public final int MODE_TEXT = 5;
    public int lastWidth;
    public int lastHeight;

    /**
     * Callbacks from the filter panel for strength changes, confirmation and filter choice.
     */
    public final FilterSelectListener filterListener = new FilterSelectListener() {
        @Override
        public void onChangeProgress(int progress) {
            FrameEditActivity activity = FrameEditActivity.this;
            ProgressBar progressBar = (ProgressBar) activity._$_findCachedViewById(R.id.pbFrameEdit);
            progressBar.setVisibility(View.VISIBLE);
            // The strength is held in a Ref so it can be passed to FilterSubscriber; filter ids
            // not matched below keep 0.
            Ref.FloatRef value = new Ref.FloatRef();
            value.element = 0.0F;
            FilterSelectLayout filterLayout = (FilterSelectLayout) activity._$_findCachedViewById(R.id.fslFrameFilter);
            FilterItemBean filterBean = filterLayout.getCurrentFilterBean();
            // With no filter chosen, the progress bar is hidden again and no work starts.
            if (filterBean == null) {
                ProgressBar hiddenBar = (ProgressBar) activity._$_findCachedViewById(R.id.pbFrameEdit);
                hiddenBar.setVisibility(View.GONE);
            } else {
                if (filterBean.getFilterId() == 102) {
                    // Inverted scale: progress 30 gives 1 - 0.3 = 0.7, so 0 maps to 1 and 100 maps
                    // to 0.
                    value.element = 1.0F - progress / 100.0F;
                } else if (filterBean.getFilterId() == 205) {
                    // Centered on 50: progress 75 gives (75 - 50) / 50 = 0.5, and progress 20
                    // gives -(50 - 20) / 50 = -0.6, so 0..100 spans -1..1.
                    if (progress > 50) {
                        value.element = (progress - 50.0F) / 50.0F;
                    } else {
                        value.element = -(50.0F - progress) / 50.0F;
                    }
                } else if (filterBean.getFilterId() == 304) {
                    // Linear: progress 40 gives 0.4.
                    value.element = progress / 100.0F;
                } else if (filterBean.getFilterId() == 206) {
                    // Same centered mapping as filter id 205.
                    if (progress > 50) {
                        value.element = (progress - 50.0F) / 50.0F;
                    } else {
                        value.element = -(50.0F - progress) / 50.0F;
                    }
                } else if (filterBean.getFilterId() == 207) {
                    // Scaled by 4: progress 25 gives 0.25 * 4 = 1.0, and 100 gives 4.
                    value.element = progress / 100.0F * 4.0F;
                } else if (filterBean.getFilterId() == 208) {
                    value.element = progress / 100.0F * 4.0F;
                }

                // FilterSubscriber computes on the io scheduler, and FrameFilterStrengthConsumer
                // receives its result on the main thread.
                FilterSubscriber source = new FilterSubscriber<>(activity, value);
                new ObservableCreate(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new FrameFilterStrengthConsumer(activity));
            }
        }

        @Override
        public void onConfirm() {
            FilterSelectLayout filterLayout = (FilterSelectLayout) FrameEditActivity.this._$_findCachedViewById(R.id.fslFrameFilter);
            FilterItemBean filterBean = filterLayout.getCurrentFilterBean();
            // A VIP filter without VIP status opens the purchase dialog instead of confirming, and
            // the filter panel stays open. After a successful purchase the panel refreshes its VIP
            // marks so the user can confirm again.
            if (filterBean != null && filterBean.isVip() && !AppUtils.isVip()) {
                FrameEditActivity activity = FrameEditActivity.this;
                String source = "frame_filter_" + filterBean.getShowText();
                VipPurchaseDialog.PurchaseDoneListener doneListener = new VipPurchaseDialog.PurchaseDoneListener() {
                    @Override
                    public void onPurchaseSuccessDone() {
                        ((FilterSelectLayout) FrameEditActivity.this._$_findCachedViewById(R.id.fslFrameFilter))
                                .refreshVipStatus();
                    }
                };
                // Kept in vipDialog so that onDestroy can dismiss it.
                activity.vipDialog = new VipPurchaseDialog(activity, new FrameEditPurchaseListener(activity, doneListener), source);
                activity.vipDialog.show();
                return;
            }
            // toggleFramePhotoFilter takes its hide branch when the panel is visible, which
            // recycles filterBitmap.
            FrameEditActivity.toggleFramePhotoFilter(FrameEditActivity.this);
        }

        @Override
        public void onSelect(int index, FilterItemBean filter) {
            FrameEditActivity activity = FrameEditActivity.this;
            // Without a loaded photo there is nothing to filter.
            if (activity.photoPath == null) {
                return;
            }
            FilterSelectLayout filterLayout = (FilterSelectLayout) activity._$_findCachedViewById(R.id.fslFrameFilter);
            // Picking the filter that is already selected does nothing.
            if (filterLayout.getCurrentSelectIndex() == index) {
                return;
            }

            ((FilterSelectLayout) FrameEditActivity.this._$_findCachedViewById(R.id.fslFrameFilter)).changeSelectIndex(index, filter);
            FrameEditActivity.this.updateVipBadge();
            // Index 0 reloads the unfiltered photo from its stored path. Every other index runs
            // FrameFilterSource on the io scheduler and passes the result to FrameFilterConsumer.
            if (index == 0) {
                String path = FrameEditActivity.this.photoPath;
                if (path != null) {
                    FrameEditActivity.this.loadPhoto(path, FrameEditActivity.this.photoIsUri);
                }
                return;
            }
            if (FrameEditActivity.this.photoPath != null) {
                ProgressBar progressBar = (ProgressBar) FrameEditActivity.this._$_findCachedViewById(R.id.pbFrameEdit);
                progressBar.setVisibility(View.VISIBLE);
                FrameFilterSource source = new FrameFilterSource<>(FrameEditActivity.this, filter);
                new ObservableCreate(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new FrameFilterConsumer(FrameEditActivity.this));
            }
        }
    };

    /**
     * Both callbacks clear adLoading, so a later loadRewardAd call can start a load again.
     */
    public RewardedAdLoadCallback rewardedAdListener = new RewardedAdLoadCallback() {
        @Override
        public void onRewardedAdFailedToLoad(LoadAdError error) {
            FrameEditActivity activity = FrameEditActivity.this;
            activity.adLoading = false;
            Dialog dialog = activity.loadingDialog;
            if (dialog != null && dialog.isShowing()) {
                UnlockAdsDialog unlockDialog = FrameEditActivity.this.loadingDialog;
                // The retry button appears only when the dialog allows it. If the dialog is not
                // showing, a failure only clears the flag.
                if (unlockDialog != null && unlockDialog.canRetry) {
                    unlockDialog.showRetry();
                }
            }
        }

        @Override
        public void onRewardedAdLoaded() {
            Dialog dialog = FrameEditActivity.this.loadingDialog;
            // The ad is shown only while the user waits in the loading dialog and asked for it.
            // Otherwise it stays loaded in rewardedAd, and loadRewardAd then skips reloading.
            if (dialog != null && dialog.isShowing()) {
                FrameEditActivity activity = FrameEditActivity.this;
                if (activity.showAdPending) {
                    RewardedAd ad = activity.rewardedAd;
                    if (ad != null) {
                        // rewardListener receives the open and reward callbacks for this showing.
                        ad.show(activity, activity.rewardListener);
                    }
                    FrameEditActivity.this.showAdPending = false;
                }
            }
            FrameEditActivity.this.adLoading = false;
        }
    };

    /**
     * Shared callback object passed to every rewarded ad shown from this screen.
     */
    public FrameEditRewardListener rewardListener = new FrameEditRewardListener(this);

    /**
     * Loads the bitmap for frameBean through FrameBitmapSubscriber off the main thread and hands
     * it to FrameBitmapConsumer; with no frame it does nothing and touches no views.
     */
    public static final void loadFrame(FrameEditActivity activity) {
        if (activity.frameBean != null) {
            FrameBitmapSubscriber source = new FrameBitmapSubscriber<>(activity);
            new ObservableCreate(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FrameBitmapConsumer(activity), new Consumer<Throwable>() {
                        // A failed frame load hides the progress bar.
                        @Override
                        public void accept(Throwable throwable) {
                            ((ProgressBar) activity._$_findCachedViewById(R.id.pbFrameEdit)).setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * Shows the background panel, or hides it when it is visible; the hide branch resets editMode
     * directly instead of going through handleBackPress.
     */
    public static final void toggleFrameBgSelect(FrameEditActivity activity) {
        FrameBackgroundLayout backgroundLayout = (FrameBackgroundLayout) activity._$_findCachedViewById(R.id.fblFrameBackground);
        if (backgroundLayout.getVisibility() == View.VISIBLE) {
            FrameBackgroundLayout hiddenLayout = (FrameBackgroundLayout) activity._$_findCachedViewById(R.id.fblFrameBackground);
            hiddenLayout.setVisibility(View.GONE);
            activity.editMode = -1;
        } else {
            // Closes whichever panel editMode names before this one opens, so only one panel is
            // open at a time.
            activity.handleBackPress();
            FrameBackgroundLayout layout = (FrameBackgroundLayout) activity._$_findCachedViewById(R.id.fblFrameBackground);
            FrameBackgroundChangeListener changeListener = new FrameBackgroundChangeListener(activity);
            // Builds the color page and the padding page once
            if (!layout.initialized) {
                // The change listener is attached only on this first build; later opens keep it.
                layout.listener = changeListener;
                ArrayList<View> pages = new ArrayList<>();
                RecyclerView colorList = new RecyclerView(layout.context, null);
                Context context = layout.getContext();
                // Six columns, matching the column count passed to ColorPickerAdapter below.
                LinearLayoutManager manager = new GridLayoutManager(context, 6);
                manager.setOrientation(RecyclerView.VERTICAL);
                colorList.setLayoutManager(manager);
                Context adapterContext = layout.getContext();
                String[] colors = {"", "#FFFFFF", "#BBBBBB", "#4E4E4E", "#212121", "#F8D8CF", "#EEAEA0", "#DB6564",
                        "#EA3223", "#BB4047", "#FDF2CE", "#F9E483", "#E9B168", "#EC854D", "#DB4D29", "#FCF1F1",
                        "#FAE2E4", "#F2A8B9", "#ED719E", "#E74478", "#E4D6E6", "#AF6BAB", "#99448A", "#5D2987",
                        "#A5D1F5", "#8AADE5", "#3761A4", "#163084", "#161E7D", "#B3E5F4", "#95E1FB", "#4EAECC",
                        "#3C8ABB", "#1C447A", "#E1EDE9", "#B8CFC5", "#67AD9D", "#43867C", "#2E644F", "#D6E4AC",
                        "#B1CC8E", "#A5AE4D", "#718139", "#718039", "#405F36", "#E2D9C3", "#CDC5C2", "#D3C398",
                        "#6C4833", "#3C312A", "#A7A7A7", "#905754", "#DFD6D7", "#CAC0D2", "#A07E80", "#D4D3CF",
                        "#787283", "#695155", "#666563", "#EEE5F9", "#E9D1D5", "#DDCDD1", "#C4C9DD", "#929493",
                        "#7F7D60", "#E2E4E1", "#8896A3", "#ECECEC", "#99A38E", "#BEC0BF", "#B9C4B4", "#A1A7B8",
                        "#FEFAF7", "#7F8872", "#EE7869", "#EB4875", "#F2A566", "#5AA1D2", "#7587EA", "#6FD785",
                        "#EBC6CD", "#4599E8", "#3377A2", "#9E86ED", "#79E0D2", "#ECC251", "#E3562B", "#5FCE93",
                        "#E75650", "#44497E", "#691564", "#7B9B47", "#CBE185", "#102C3A", "#F6C443", "#841E3F",
                        "#EC6342", "#CCCCCC", "#FFCCCC", "#FF9999", "#CC9999", "#FF6666", "#CC3333", "#FF6666",
                        "#CC0033", "#990033", "#FF0033", "#993333", "#FFCC99", "#FF9900", "#ec8e00", "#FF6600",
                        "#CC6600", "#FFFF00", "#CCCC00", "#99CC99", "#33CC33", "#99CC33", "#009966", "#339933",
                        "#006633", "#66CCCC", "#009999", "#003366", "#3399CC", "#99CCFF", "#336699", "#CCCCFF",
                        "#9999FF", "#6666FF", "#003399", "#333366", "#FF99CC", "#CC99CC", "#FF33CC", "#990066",
                        "#666666", "#999999", "#000000"};
                int screenWidth = AppUtils.getScreenWidth();
                BackgroundColorPickListener colorListener = new BackgroundColorPickListener(layout);
                RecyclerView.Adapter adapter = new ColorPickerAdapter(adapterContext, colors, 6, screenWidth, colorListener);
                colorList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // Second page: two seek bars that feed horizontal and vertical background padding
                // into the layout.
                View paddingView = LayoutInflater.from(layout.context).inflate(R.layout.layout_frame_bg_padding, null);
                ((AppCompatSeekBar) paddingView.findViewById(R.id.sbHorizontalPadding))
                        .setOnSeekBarChangeListener(new BgHorizontalPaddingListener(layout));
                ((AppCompatSeekBar) paddingView.findViewById(R.id.sbVerticalPadding))
                        .setOnSeekBarChangeListener(new BgVerticalPaddingListener(layout));
                // Page order is the color grid first, then the padding controls.
                pages.add(colorList);
                pages.add(paddingView);
                ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(pages);
                layout.bgViewPager.setCanScrool(true);
                layout.bgViewPager.setAdapter(pagerAdapter);
                layout.bgViewPager.addOnPageChangeListener(new BackgroundPageChangeListener(layout));
                layout.initialized = true;
            }
            FrameBackgroundLayout shownLayout = (FrameBackgroundLayout) activity._$_findCachedViewById(R.id.fblFrameBackground);
            shownLayout.setVisibility(View.VISIBLE);
            // Recording MODE_BACKGROUND lets handleBackPress and other panels close this one.
            activity.editMode = activity.MODE_BACKGROUND;
        }
    }

    /**
     * Opens or closes the filter panel; filterBitmap lives only while the panel is open.
     */
    public static final void toggleFramePhotoFilter(FrameEditActivity activity) {
        FilterSelectLayout filterLayout = (FilterSelectLayout) activity._$_findCachedViewById(R.id.fslFrameFilter);
        if (filterLayout.getVisibility() == View.VISIBLE) {
            FilterSelectLayout hiddenLayout = (FilterSelectLayout) activity._$_findCachedViewById(R.id.fslFrameFilter);
            hiddenLayout.setVisibility(View.GONE);
            // Closing brings back the header that opening hid.
            CardView header = (CardView) activity._$_findCachedViewById(R.id.rlHeaderFrameEdit);
            header.setVisibility(View.VISIBLE);
            activity.editMode = -1;
            Bitmap bitmap = activity.filterBitmap;
            if (bitmap != null) {
                // The working copy is freed when the panel closes and set to null, so no later
                // code reaches the recycled bitmap.
                bitmap.recycle();
            }
            activity.filterBitmap = null;
        } else {
            // Closes any other open panel first.
            activity.handleBackPress();
            ((FilterSelectLayout) activity._$_findCachedViewById(R.id.fslFrameFilter)).initFilters(activity.filterListener);
            CardView header = (CardView) activity._$_findCachedViewById(R.id.rlHeaderFrameEdit);
            header.setVisibility(View.GONE);
            FilterSelectLayout shownLayout = (FilterSelectLayout) activity._$_findCachedViewById(R.id.fslFrameFilter);
            shownLayout.setVisibility(View.VISIBLE);
            activity.editMode = activity.MODE_FILTER;
            FrameEditView frameView = (FrameEditView) activity._$_findCachedViewById(R.id.fevFramePhoto);
            Bitmap bgBitmap = frameView.getBgBitmap();
            // With no photo in the view, the bitmap is decoded from photoPath on the calling
            // thread. Otherwise a mutable ARGB_8888 copy is taken, so the working bitmap is
            // separate from the one on display.
            if (bgBitmap == null) {
                activity.filterBitmap = AppUtils.getBitmapFromPathOrUri(activity.photoPath, activity.photoIsUri);
            } else {
                activity.filterBitmap = bgBitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
        }
    }

    // Closes the currently open editing panel; returns whether one was open
    public final boolean handleBackPress() {
        // Each branch hides its panel, resets editMode to -1 and returns true. A mode of -1 or an
        // unmatched mode returns false, which onKeyDown reads as nothing closed.
        int mode = editMode;
        if (mode < 0) {
            return false;
        }

        // toggleFrameSelect sees the picker visible and takes its hide branch, which also brings
        // back the header and bottom bar.
        if (mode == MODE_FRAME_SELECT) {
            toggleFrameSelect();
            editMode = -1;
            return true;
        }
        if (mode == MODE_FILTER) {
            // With a photo loaded, the filter choice is reset and a copy of filterBitmap goes
            // through HeldBitmapSubscriber to FrameFilterRestoreConsumer on the main thread.
            // Because it is a copy, recycling filterBitmap in toggleFramePhotoFilter cannot affect
            // the bitmap handed on.
            if (photoPath != null) {
                ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(R.id.pbFrameEdit);
                progressBar.setVisibility(View.VISIBLE);
                ((FilterSelectLayout) _$_findCachedViewById(R.id.fslFrameFilter)).initSelectIndex();
                Ref.ObjectRef<Bitmap> bitmapRef = new Ref.ObjectRef<>();
                Bitmap bitmap = filterBitmap;
                // A null filterBitmap is passed on as null.
                bitmapRef.element = bitmap != null ? bitmap.copy(Bitmap.Config.ARGB_8888, true) : null;
                HeldBitmapSubscriber source = new HeldBitmapSubscriber<>(bitmapRef);
                new ObservableCreate(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new FrameFilterRestoreConsumer(this));
            }

            FilterSelectLayout filterLayout = (FilterSelectLayout) _$_findCachedViewById(R.id.fslFrameFilter);
            filterLayout.setVisibility(View.GONE);
            CardView header = (CardView) _$_findCachedViewById(R.id.rlHeaderFrameEdit);
            header.setVisibility(View.VISIBLE);
            editMode = -1;
            return true;
        }
        if (mode == MODE_STICKER) {
            // Closing goes through the sticker panel's own close path.
            toggleStickerPanel(false);
            editMode = -1;
            return true;
        }
        if (mode == MODE_TEXT) {
            // The text editor is hidden and told it is no longer shown, and the header it covered
            // comes back.
            DrawEditTextLayout textLayout = (DrawEditTextLayout) _$_findCachedViewById(R.id.dlFrameTextContainer);
            textLayout.setVisibility(View.GONE);
            ((DrawEditTextLayout) _$_findCachedViewById(R.id.dlFrameTextContainer)).onShow(false);
            CardView header = (CardView) _$_findCachedViewById(R.id.rlHeaderFrameEdit);
            header.setVisibility(View.VISIBLE);
            editMode = -1;
            return true;
        }
        if (mode == MODE_BACKGROUND) {
            // The background panel is only hidden; its pages stay built for the next open.
            FrameBackgroundLayout backgroundLayout = (FrameBackgroundLayout) _$_findCachedViewById(R.id.fblFrameBackground);
            backgroundLayout.setVisibility(View.GONE);
            editMode = -1;
            return true;
        }
        return false;
    }

    /**
     * Closes the text settings panel if it is shown, then hides the sticker adjust bar if it is
     * visible; onKeyDown calls it only while text settings are shown.
     */
    public final void hideAdjustSticker() {
        if (textSettingShown) {
            toggleTextSetting(false);
        }

        RelativeLayout adjustLayout = (RelativeLayout) _$_findCachedViewById(R.id.rlAdjustSticker);
        if (adjustLayout.getVisibility() == View.VISIBLE) {
            RelativeLayout hiddenLayout = (RelativeLayout) _$_findCachedViewById(R.id.rlAdjustSticker);
            hiddenLayout.setVisibility(View.GONE);
        }
    }

    /**
     * True only when a frame is chosen, that frame is VIP, the user is not VIP and the frame is
     * not unlocked; with no frame it returns false.
     */
    public final boolean needsVipUnlock() {
        FrameItemBean bean = frameBean;
        if (bean != null && bean.isVip() && !AppUtils.isVip()) {
            FrameItemBean current = frameBean;
            return current == null || !current.isUnlocked();
        }
        return false;
    }

    /**
     * Starts a rewarded ad load unless one is already loading or a loaded ad is held. Each load
     * replaces rewardedAd with a new instance whose callbacks go to rewardedAdListener.
     */
    public final void loadRewardAd() {
        if (adLoading) {
            return;
        }

        RewardedAd currentAd = rewardedAd;
        if (currentAd != null && currentAd.isLoaded()) {
            return;
        }

        adLoading = true;
        RewardedAd newAd = new RewardedAd(this, "ca-app-pub-0000000000000000/0000000000");
        rewardedAd = newAd;
        if (newAd != null) {
            newAd.loadAd(new AdRequest.Builder().build(), rewardedAdListener);
        }
    }

    /**
     * Decodes the photo through FrameBitmapLoader on the io scheduler; whichever consumer runs
     * hides the progress bar shown here.
     */
    public final void loadPhoto(final String path, final boolean isUri) {
        ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(R.id.pbFrameEdit);
        progressBar.setVisibility(View.VISIBLE);
        FrameBitmapLoader source = new FrameBitmapLoader<>(path, isUri);
        new ObservableCreate(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object value) {
                Bitmap bitmap = (Bitmap) value;
                ProgressBar hiddenBar = (ProgressBar) FrameEditActivity.this._$_findCachedViewById(R.id.pbFrameEdit);
                hiddenBar.setVisibility(View.GONE);
                if (bitmap == null) {
                    Log.e("FrameEdit", "Photo null");
                } else {
                    FrameEditActivity activity = FrameEditActivity.this;
                    // The source is recorded only once a bitmap arrives, so after a failed load
                    // photoPath still names the photo on screen.
                    activity.photoPath = path;
                    activity.photoIsUri = isUri;
                    ((FrameEditView) activity._$_findCachedViewById(R.id.fevFramePhoto)).setBgBitmap(bitmap);
                }
            }
        }, new Consumer<Throwable>() {
            // A failed load hides the progress bar and keeps the previous photo.
            @Override
            public void accept(Throwable throwable) {
                ProgressBar hiddenBar = (ProgressBar) FrameEditActivity.this._$_findCachedViewById(R.id.pbFrameEdit);
                hiddenBar.setVisibility(View.GONE);
                Log.e("FrameEdit", "Photo load failed", throwable);
            }
        });
    }

    /**
     * Opens or closes the sticker picker; opening closes any other panel first.
     */
    public final void toggleStickerPanel(boolean show) {
        if (show) {
            handleBackPress();
            // The sticker list is built once per activity, and FrameStickersPageRunnable is posted
            // 500 ms later on a Handler for the current thread.
            if (!stickersInitialized) {
                ((StickerSelectLayout) _$_findCachedViewById(R.id.llFrameStickers)).initStickers(AppUtils.getScreenWidth());
                new Handler().postDelayed(new FrameStickersPageRunnable(this), 500L);
                stickersInitialized = true;
            }

            // Type 1 is RELATIVE_TO_SELF, so the panel starts one full own height below its place
            // and slides up into it over 200 ms.
            TranslateAnimation animation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 1.0F, 1, 0.0F);
            animation.setDuration(200L);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            ((StickerSelectLayout) _$_findCachedViewById(R.id.llFrameStickers)).startAnimation(animation);
            StickerSelectLayout stickerLayout = (StickerSelectLayout) _$_findCachedViewById(R.id.llFrameStickers);
            stickerLayout.setVisibility(View.VISIBLE);
            editMode = MODE_STICKER;
        } else {
            ((StickerSelectLayout) _$_findCachedViewById(R.id.llFrameStickers)).closeStickerPanel();
            StickerSelectLayout stickerLayout = (StickerSelectLayout) _$_findCachedViewById(R.id.llFrameStickers);
            stickerLayout.setVisibility(View.GONE);
            editMode = -1;
        }
    }

    /**
     * Shows or hides the text settings panel, tracked by textSettingShown instead of editMode.
     */
    public final void toggleTextSetting(boolean show) {
        if (show) {
            textSettingShown = true;
            CardView bottomBar = (CardView) _$_findCachedViewById(R.id.llFrameEditBottom);
            // INVISIBLE, unlike GONE, keeps the bottom bar's space in the layout.
            bottomBar.setVisibility(View.INVISIBLE);
            // Slides the panel up from one own height below over 500 ms.
            TranslateAnimation animation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 1.0F, 1, 0.0F);
            animation.setDuration(500L);
            TextSettingLayout settingLayout = (TextSettingLayout) _$_findCachedViewById(R.id.llFrameTextSetting);
            settingLayout.setVisibility(View.VISIBLE);
            ((TextSettingLayout) _$_findCachedViewById(R.id.llFrameTextSetting)).startAnimation(animation);
            // Runs after the panel is shown and closes whichever editMode panel is open; the text
            // settings panel has no mode, so it stays open.
            handleBackPress();
        } else {
            textSettingShown = false;
            TextSettingLayout settingLayout = (TextSettingLayout) _$_findCachedViewById(R.id.llFrameTextSetting);
            settingLayout.setVisibility(View.GONE);
            CardView bottomBar = (CardView) _$_findCachedViewById(R.id.llFrameEditBottom);
            bottomBar.setVisibility(View.VISIBLE);
            ((TextSettingLayout) _$_findCachedViewById(R.id.llFrameTextSetting)).close();
        }
    }

    /**
     * Shows the VIP mark on the save button while the current frame still needs unlocking.
     */
    public final void updateVipBadge() {
        ImageView vipBadge;
        if (needsVipUnlock() && !AppUtils.isVip()) {
            vipBadge = (ImageView) _$_findCachedViewById(R.id.ivSaveFrameNeedVip);
            vipBadge.setVisibility(View.VISIBLE);
        } else {
            vipBadge = (ImageView) _$_findCachedViewById(R.id.ivSaveFrameNeedVip);
            vipBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Opens or closes the frame picker. Closing brings back the header and bottom bar, and opening
     * hides the header and makes the bottom bar INVISIBLE.
     */
    public final void toggleFrameSelect() {
        FrameSelectScrollLayout selectLayout = (FrameSelectScrollLayout) _$_findCachedViewById(R.id.fslFrameSelect);
        if (selectLayout.getVisibility() == View.VISIBLE) {
            FrameSelectScrollLayout hiddenLayout = (FrameSelectScrollLayout) _$_findCachedViewById(R.id.fslFrameSelect);
            hiddenLayout.setVisibility(View.GONE);
            editMode = -1;
            CardView header = (CardView) _$_findCachedViewById(R.id.rlHeaderFrameEdit);
            header.setVisibility(View.VISIBLE);
            CardView bottomBar = (CardView) _$_findCachedViewById(R.id.llFrameEditBottom);
            bottomBar.setVisibility(View.VISIBLE);
            return;
        }

        handleBackPress();
        FrameSelectScrollLayout layout = (FrameSelectScrollLayout) _$_findCachedViewById(R.id.fslFrameSelect);
        // Receives frame picks and the confirm action from the picker.
        FrameSelectScrollLayout.OnFrameSelectListener selectListener = new FrameSelectScrollLayout.OnFrameSelectListener() {
            @Override
            public void onChanged(FrameItemBean frame) {
                FrameEditActivity activity = FrameEditActivity.this;
                // The frame is stored even when null. loadFrame does nothing in that case,
                // and the badge is not updated.
                activity.frameBean = frame;
                FrameEditActivity.loadFrame(activity);
                if (frame == null) {
                    return;
                }

                // For a frame with a blank background, 0 and false are passed to the view's
                // changeBgColor.
                if (frame.isBlankBg()) {
                    ((FrameEditView) FrameEditActivity.this._$_findCachedViewById(R.id.fevFramePhoto)).changeBgColor(0, false);
                }

                FrameEditActivity.this.updateVipBadge();
            }

            @Override
            public void onConfirm() {
                // Confirm closes the picker through its visible-panel branch.
                FrameEditActivity.this.toggleFrameSelect();
            }
        };
        // Sets up the frame list once
        if (!layout.initialized) {
            // Frames are listed in one horizontal row.
            LinearLayoutManager manager = new LinearLayoutManager(layout.getContext());
            manager.setOrientation(RecyclerView.HORIZONTAL);
            layout.recyclerView.setLayoutManager(manager);
            layout.frameItems = new ArrayList<>();
            // FrameLoadSubscriber loads the frame list on the io scheduler, and
            // FrameAdapterConsumer installs it on the main thread; frameItems stays empty until
            // then.
            FrameLoadSubscriber source = new FrameLoadSubscriber(layout);
            new ObservableCreate(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FrameAdapterConsumer(layout));
            layout.listener = selectListener;
            layout.initialized = true;
        }
        FrameSelectScrollLayout shownLayout = (FrameSelectScrollLayout) _$_findCachedViewById(R.id.fslFrameSelect);
        shownLayout.setVisibility(View.VISIBLE);
        CardView header = (CardView) _$_findCachedViewById(R.id.rlHeaderFrameEdit);
        header.setVisibility(View.GONE);
        CardView bottomBar = (CardView) _$_findCachedViewById(R.id.llFrameEditBottom);
        bottomBar.setVisibility(View.INVISIBLE);
        editMode = MODE_FRAME_SELECT;
    }

    /**
     * Dispatches results from pickers and purchase screens by request code. Photo and sticker
     * results read the path from extra_photo_path and the URI flag from extra_photo_is_uri, and
     * the flag stays false when data or the extra is missing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        boolean isUri = false;
        // A picked photo replaces the framed photo through loadPhoto; an empty or missing path is
        // ignored.
        if (requestCode == REQUEST_PHOTO) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    path = data.getStringExtra("extra_photo_path");
                }
                if (data != null) {
                    isUri = data.getBooleanExtra("extra_photo_is_uri", false);
                }
                if (!TextUtils.isEmpty(path)) {
                    if (path == null) {
                        return;
                    }
                    loadPhoto(path, isUri);
                }
            }
        } else if (requestCode == REQUEST_STICKER_IMPORT) {
            if (resultCode == RESULT_OK) {
                String stickerPath;
                if (data != null) {
                    stickerPath = data.getStringExtra("extra_photo_path");
                } else {
                    stickerPath = null;
                }
                if (data != null) {
                    isUri = data.getBooleanExtra("extra_photo_is_uri", false);
                }
                if (!TextUtils.isEmpty(stickerPath)) {
                    // An imported sticker is decoded from the returned path and handed to
                    // FrameStickerImportConsumer.
                    StickerImportSubscriber source = new StickerImportSubscriber<>(this, isUri, stickerPath);
                    new ObservableCreate(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new FrameStickerImportConsumer(this));
                }
            }
        } else if (requestCode == REQUEST_VIP) {
            // After a VIP purchase the save badge is recomputed.
            if (resultCode == RESULT_OK) {
                updateVipBadge();
            }
        } else if (requestCode == REQUEST_STICKER_REFRESH) {
            if (resultCode == RESULT_OK) {
                ((StickerSelectLayout) _$_findCachedViewById(R.id.llFrameStickers)).refreshStickers();
            }
        } else if (requestCode == REQUEST_TEXT_FONT) {
            if (resultCode == RESULT_OK) {
                ((TextSettingLayout) _$_findCachedViewById(R.id.llFrameTextSetting)).refreshTextFont();
            }
        } else if (requestCode == REQUEST_REPLACE_PHOTO) {
            if (resultCode == RESULT_OK) {
                String replacePath;
                if (data != null) {
                    replacePath = data.getStringExtra("extra_photo_path");
                } else {
                    replacePath = null;
                }
                if (data != null) {
                    isUri = data.getBooleanExtra("extra_photo_is_uri", false);
                }
                if (!TextUtils.isEmpty(replacePath)) {
                    // A replacement photo goes through FileBitmapSource to FrameEditBitmapConsumer
                    // instead of through loadPhoto.
                    FileBitmapSource source = new FileBitmapSource<>(replacePath, isUri);
                    new ObservableCreate(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new FrameEditBitmapConsumer(this));
                }
            }
        } else if (requestCode == REQUEST_UNLOCK_ADS && resultCode == RESULT_OK) {
            // Returning from the unlock screen dismisses the loading dialog; sticker lock marks
            // are refreshed only if the user is now VIP.
            Dialog dialog = loadingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            if (AppUtils.isVip()) {
                ((StickerSelectLayout) _$_findCachedViewById(R.id.llFrameStickers)).updateStickerStatus();
            }
        }
    }

    /**
     * Reads the starting photo and frame from the intent and wires each panel's listeners. It
     * shows the progress bar but starts no load itself.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_edit);
        ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(R.id.pbFrameEdit);
        progressBar.setVisibility(View.VISIBLE);
        ((FrameEditView) _$_findCachedViewById(R.id.fevFramePhoto)).addOnLayoutChangeListener(new FrameSizeChangeListener(this));
        String path = getIntent().getStringExtra("extra_photo_path");
        if (path != null && !TextUtils.isEmpty(path)) {
            startPhotoPath = path;
        }

        // The URI flag is read even when no path was given.
        startPhotoIsUri = getIntent().getBooleanExtra("extra_photo_is_uri", false);
        Serializable bean = getIntent().getSerializableExtra("extra_frame_bean");
        // A frame passed in the intent becomes frameBean; without one, frameBean stays null.
        if (bean != null) {
            frameBean = (FrameItemBean) bean;
        }

        ((AppCompatImageView) _$_findCachedViewById(R.id.ivFrameSelectBack)).setOnClickListener(new FrameEditClickListener(1, this));
        ((LinearLayout) _$_findCachedViewById(R.id.llSaveFrame)).setOnClickListener(new FrameEditClickListener(2, this));
        ((RelativeLayout) _$_findCachedViewById(R.id.btnFrameImage)).setOnClickListener(new FrameEditClickListener(3, this));
        ((RelativeLayout) _$_findCachedViewById(R.id.btnFrameFilter)).setOnClickListener(new FrameEditClickListener(4, this));
        ((RelativeLayout) _$_findCachedViewById(R.id.btnFrameSelectFrame)).setOnClickListener(new FrameEditClickListener(5, this));
        ((RelativeLayout) _$_findCachedViewById(R.id.btnFrameBackground)).setOnClickListener(new FrameEditClickListener(6, this));
        ((RelativeLayout) _$_findCachedViewById(R.id.btnFrameSticker)).setOnClickListener(new FrameEditClickListener(7, this));
        ((RelativeLayout) _$_findCachedViewById(R.id.btnFrameAddPhoto)).setOnClickListener(new FrameEditClickListener(8, this));
        ((StickerSelectLayout) _$_findCachedViewById(R.id.llFrameStickers)).setStickerLayoutListener(new FrameStickerListener(this));
        ((AppCompatSeekBar) _$_findCachedViewById(R.id.sbStickerAlpha)).setOnSeekBarChangeListener(new FrameOpacityListener(this));
        ((RelativeLayout) _$_findCachedViewById(R.id.btnFrameText)).setOnClickListener(new FrameEditClickListener(0, this));
        // The text editor reports through DrawTextCallback, and keyboard visibility changes reach
        // it through a DrawEditTextLayoutHolder.
        DrawEditTextLayout textLayout = (DrawEditTextLayout) _$_findCachedViewById(R.id.dlFrameTextContainer);
        textLayout.listener = new DrawTextCallback(this);
        new KeyboardVisibilityWatcher(this).listener = new DrawEditTextLayoutHolder(textLayout);
        ((TextSettingLayout) _$_findCachedViewById(R.id.llFrameTextSetting)).setOnTextSettingListener(new FrameTextSettingsListener(this));
        ((FrameEditView) _$_findCachedViewById(R.id.fevFramePhoto)).setOnFrameEditListener(new FrameEditListener(this));
        // Announces the opened page on the default EventBus.
        EventBus.getDefault().post(new PageOpenedEvent());
    }

    /**
     * Dismisses each of the three dialogs that is still showing and drops its reference; a dialog
     * that is not showing keeps its reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Dialog dialog = loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            Dialog current = loadingDialog;
            if (current != null) {
                current.dismiss();
            }
            loadingDialog = null;
        }

        Dialog purchaseDialog = vipDialog;
        if (purchaseDialog != null && purchaseDialog.isShowing()) {
            Dialog current = vipDialog;
            if (current != null) {
                current.dismiss();
            }
            vipDialog = null;
        }

        Dialog successDialog = purchaseSuccessDialog;
        if (successDialog != null && successDialog.isShowing()) {
            Dialog current = purchaseSuccessDialog;
            if (current != null) {
                current.dismiss();
            }
            purchaseSuccessDialog = null;
        }
    }

    /**
     * Back is handled in order: the open panel, then text settings, then the sticker adjust bar.
     * The double-press exit applies only when none of these is open, and other keys go to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (handleBackPress()) {
                return true;
            }

            if (textSettingShown) {
                hideAdjustSticker();
                return true;
            }

            RelativeLayout adjustLayout = (RelativeLayout) _$_findCachedViewById(R.id.rlAdjustSticker);
            if (adjustLayout.getVisibility() == View.VISIBLE) {
                RelativeLayout hiddenLayout = (RelativeLayout) _$_findCachedViewById(R.id.rlAdjustSticker);
                hiddenLayout.setVisibility(View.GONE);
                return true;
            }

            // Example: a press at 10000 ms shows the hint and stores that time. Another press at
            // 12000 ms is 2000 ms later, under 3000, so it passes to the superclass. Because
            // lastBackPressTime starts at 0, the first press always shows the hint.
            long time = System.currentTimeMillis();
            if (time - lastBackPressTime < 3000) {
                return super.onKeyDown(keyCode, event);
            }

            lastBackPressTime = time;
            AppUtils.show(R.string.clickAgainExit);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    // Looks views up once and keeps them by id
    public View _$_findCachedViewById(int viewId) {
        // The map is created on first use.
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(viewId);
        // A null lookup result is stored too and reads back as null, so a missing id is searched
        // again on every call.
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }

        return view;
    }

}
