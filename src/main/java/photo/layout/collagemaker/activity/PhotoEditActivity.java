/*
 * Runs the single-photo editor screen. It loads the photo named by the launch intent, connects
 * each tool button and tool panel to a listener, and sends results from child screens back to the
 * matching panel. Each tool panel has an is...Shown flag whose toggle method swaps the panel,
 * header and footer visibility and flips the flag; closeOpenPanel and onKeyDown read these flags
 * to decide what the back key closes. Disk and bitmap work runs through ObservableCreate on the io
 * scheduler and returns to the main thread before it touches any view. Stickers and frames each
 * have their own rewarded-ad pipeline.
 */
package photo.layout.collagemaker.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.views.GestureFrameLayout;

import app.dialog.PurchaseSuccessDialog;
import app.dialog.UnlockAdsDialog;
import app.dialog.VipPurchaseDialog;
import app.editor.core.util.event.PageOpenedEvent;
import app.editor.task.FilterApplyConsumer;
import app.editor.task.FilterLookupSubscriber;
import app.file.KeyboardVisibilityWatcher;
import app.file.ResourceUtils;
import app.filter.icon.FilterBitmapUtils;
import app.filter.icon.FilterSelectListener;
import app.gpu.effect.Filter208;
import app.gpu.filter.Filter102;
import app.gpu.filter.Filter205;
import app.gpu.filter.Filter206;
import app.gpu.filter.Filter207;
import app.gpu.filter.Filter304;
import app.gpu.filter.GpuFilter;
import app.listener.BrushSizeSeekListener;
import app.listener.CropSelectListener;
import app.listener.FilterAdjustListener;
import app.listener.FlareOverlayBitmapSource;
import app.listener.FrameSelectHandler;
import app.listener.GlitchSelectListener;
import app.listener.BaseActivity;
import app.listener.MosaicConfigListener;
import app.listener.PhotoEditBitmapConsumer;
import app.listener.PhotoEditCutoutClick;
import app.listener.PhotoEditLoader;
import app.listener.PhotoEditPurchaseListener;
import app.listener.PhotoEditStickerListener;
import app.listener.PhotoEditTextListener;
import app.listener.PhotoEditTextSettingsListener;
import app.listener.StickerAddConsumer;
import app.listener.StickerAdder;
import app.listener.StickerBitmapSource;
import app.listener.PhotoEditStickerOpacityListener;
import app.listener.StickerSelectCallbackImpl;
import app.listener.SyvaVexListener;
import app.permission.AppUtils;
import app.permission.StoragePaths;
import app.text.edit.DrawEditTextLayoutHolder;
import app.ui.mosaic.MosaicPathState;
import editor.lib.core.view.GridBackgroundDrawable;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Ref;

import org.greenrobot.eventbus.EventBus;

import photo.layout.collagemaker.AppApplication;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.FilterItemBean;
import photo.layout.collagemaker.bean.StickerLayerBean;
import photo.layout.collagemaker.module.crop.CropSelectLayout;
import photo.layout.collagemaker.module.syvavex.SyvaVexSelectLayout;
import photo.layout.collagemaker.module.editor.AdjustSettingLayout;
import photo.layout.collagemaker.module.editor.EditorView;
import photo.layout.collagemaker.module.filter.FilterSelectLayout;
import photo.layout.collagemaker.module.flare.FlareSelectLayout;
import photo.layout.collagemaker.module.frame.FrameSelectLayout;
import photo.layout.collagemaker.module.glitch.GlitchSelectLayout;
import photo.layout.collagemaker.module.gpuimage.GPUImageView;
import photo.layout.collagemaker.module.mosaic.MosaicConfigLayout;
import photo.layout.collagemaker.module.mosaic.MosaicView;
import photo.layout.collagemaker.module.paint.BrushConfigLayout;
import photo.layout.collagemaker.module.paint.PaintDrawView;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;
import photo.layout.collagemaker.module.sticker.StickerView;
import photo.layout.collagemaker.module.text.DrawEditTextLayout;
import photo.layout.collagemaker.module.text.TextSettingLayout;
import photo.layout.collagemaker.widget.cutout.DrawView;
import photo.layout.collagemaker.widget.ucrop.TransformImageView;
import shared.crop.model.ratio.AspectRatio;

import unnamed.EditorClickListener;

/**
 * Views are fetched through _$_findCachedViewById, so the first lookup of an id fixes the view
 * returned after it. Most toggle methods flip their flag with ^= instead of setting it, so they
 * must be called alternately: one call opens the panel and the next closes it. The text toggles
 * are the exception, because they take the wanted state as an argument.
 */
public final class PhotoEditActivity extends BaseActivity {
    public static final int DEFAULT_INDEX;
    /**
     * Stays null unless onCreate resolves the source photo to an absolute path ending in .png, in
     * any letter case; in that case it becomes PNG. It is set at most once, because onCreate
     * checks it only while it is still null.
     */
    public Bitmap.CompressFormat compressFormat;
    public StickerView currentSticker;
    /**
     * Panel flags, one per tool. Each is flipped by its own toggle method. closeOpenPanel tests
     * them in a fixed order and closes only the first one that is set.
     */
    public boolean isStickerShown;
    public boolean isFilterShown;
    public boolean isCropShown;
    public boolean isGlitchShown;
    public boolean isSyvaVexShown;
    public boolean isCutoutShown;
    public boolean isBrushShown;
    public boolean isMosaicShown;
    public boolean isTextShown;
    public boolean isTextSettingShown;
    public boolean isFrameShown;
    public boolean isFlareShown;
    public boolean isAdjustShown;
    /**
     * Time in milliseconds of the last back press that showed the exit hint. It starts at 0, so in
     * practice the first press after launch always shows the hint instead of leaving.
     */
    public long lastBackPressTime;
    /**
     * Sticker unlock pipeline: the unlock dialog, the ad object, whether a load is in flight, and
     * whether the ad should be shown as soon as it loads. stickerAdLoadCallback reads all four,
     * and it acts on the ad only while this dialog is showing.
     */
    public UnlockAdsDialog stickerVipDialog;
    public RewardedAd rewardedAd;
    public boolean isAdLoading;
    public boolean isShowAdPending;
    /**
     * Frame unlock pipeline. It has the same four roles as the sticker fields but uses
     * frameAdLoadCallback and secondAdShowCallback, so the two ads can load at the same time
     * without touching each other's state.
     */
    public UnlockAdsDialog frameVipDialog;
    public RewardedAd secondRewardedAd;
    public boolean isSecondAdLoading;
    public boolean pendingSecondAdShow;
    /**
     * Both dialogs are kept in fields so that onDestroy can dismiss them if they are still on
     * screen when the activity goes away.
     */
    public VipPurchaseDialog purchaseDialog;
    public PurchaseSuccessDialog saveDialog;
    /**
     * Map from view id to view, created lazily and filled by _$_findCachedViewById.
     */
    public HashMap<Integer, View> _$_findViewCache;
    /**
     * URI of the picture being edited. onCreate sets it from the launch extra, and it is replaced
     * by the saved temp file after a confirmed filter or an applied drawing, so each later edit
     * starts from the latest saved result.
     */
    public Uri photoUri;
    /**
     * Request codes passed to child screens. onActivityResult compares the returned code with each
     * of them in an if-else chain and runs only the first branch that matches, so the values must
     * stay distinct.
     */
    public final int vipRequestCode;
    public final int frameVipRequestCode;
    public final int photoPickRequestCode;
    public final int syvaVexRequestCode;
    public final int requestAddImage;
    public final int shareFrom;
    public final int textFontRequestCode;
    public final int stickerRequestCode;
    public final int requestSaveVip;
    public final int requestBrushVip;
    /**
     * Filter panel listener. It is created once here and passed to FilterSelectLayout.initFilters
     * each time the filter panel opens. It tunes the live filter, swaps filters on selection, and
     * saves the filtered picture on confirm.
     */
    public final FilterSelectListener filterSelectListener;
    /**
     * The ad callbacks are built in the constructor, so they already exist when loadFirstAd or
     * loadRewardAd passes them to an ad request.
     */
    public RewardedAdLoadCallback stickerAdLoadCallback;
    public EditStickerRewardCallback rewardedAdCallback;
    public RewardedAdLoadCallback frameAdLoadCallback;
    public EditFrameRewardCallback secondAdShowCallback;

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * Sets the request codes and builds the filter listener and the ad callbacks. All of them
     * capture this activity and look views up only when they run, so they are safe to create
     * before setContentView, as long as none of them is invoked before onCreate has inflated the
     * layout.
     */
    public PhotoEditActivity() {
        vipRequestCode = 2021;
        frameVipRequestCode = 2025;
        photoPickRequestCode = 101;
        syvaVexRequestCode = 2023;
        requestAddImage = 2024;
        shareFrom = 257;
        textFontRequestCode = 103;
        stickerRequestCode = 104;
        requestSaveVip = 800;
        requestBrushVip = 801;
        filterSelectListener = new FilterSelectListener() {
            // Maps the panel's progress value to one parameter of the live filter, chosen by the
            // selected bean's filter id, and then requests a redraw. Each branch also checks the
            // filter object's class, so a progress event that arrives before the matching filter
            // is installed changes nothing. Ids without a branch, and a null bean, are ignored.
            @Override
            public void onChangeProgress(int progress) {
                EditorView view = (EditorView) _$_findCachedViewById(R.id.evPhoto);
                FilterSelectLayout layout = (FilterSelectLayout) _$_findCachedViewById(R.id.lyEditorFilter);
                FilterItemBean currentFilterBean = layout.getCurrentFilterBean();
                if (currentFilterBean != null) {
                    // The filter is read from the view on every event rather than cached, so it
                    // always reflects the latest setFilter call made by onSelect.
                    GpuFilter filter = view.filterView.getFilter();
                    int filterId = currentFilterBean.getFilterId();
                    // Ids 102 and 304 are handled outside the switch. For 102 the vignette end
                    // becomes 1.35 - progress / 100: progress 35 gives 1.0, progress 0 gives 1.35
                    // and progress 100 gives 0.35.
                    if (filterId != 102) {
                        if (filterId != 304) {
                            switch (filterId) {
                                case 205:
                                    if (filter != null && filter instanceof Filter205) {
                                        // Both arms of the conditional equal progress - 50, so the
                                        // value is centred on 50 and divided by 50. Progress 0
                                        // gives -1.0, 50 gives 0.0, 75 gives 0.5 and 100 gives
                                        // 1.0.
                                        float angle = (progress > 50 ? progress - 50.0F : -(50.0F - progress)) / 50.0F;
                                        ((Filter205) filter).setAngle(angle);
                                        view.filterView.requestRender();
                                    }
                                    break;
                                case 206:
                                    if (filter != null && filter instanceof Filter206) {
                                        // Uses the same centring as the angle above. Progress 25
                                        // gives (25 - 50) / 50 = -0.5, and progress 90 gives 0.8.
                                        float scale = (progress > 50 ? progress - 50.0F : -(50.0F - progress)) / 50.0F;
                                        ((Filter206) filter).setScale(scale);
                                        view.filterView.requestRender();
                                    }
                                    break;
                                case 207:
                                    // Intensity grows linearly with progress, four times the
                                    // fraction. Progress 25 gives 0.25 * 4 = 1.0, and progress 100
                                    // gives 4.0.
                                    if (filter != null && filter instanceof Filter207) {
                                        ((Filter207) filter).setIntensity(progress / 100.0F * 4.0F);
                                        view.filterView.requestRender();
                                    }
                                    break;
                                // For this id no parameter is changed; a matching filter only gets
                                // a redraw request.
                                case 208:
                                    if (filter != null && filter instanceof Filter208) {
                                        view.filterView.requestRender();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        } else if (filter != null && filter instanceof Filter304) {
                            // Only the first component of the vector carries the setting, so
                            // progress 40 gives {0.4, 0, 0}. The array is stored in vectorValue
                            // and also sent through setFloatVec3 to vectorLocation, so the field
                            // and the uniform stay in step.
                            float[] values = {progress / 100.0F, 0.0F, 0.0F};
                            Filter304 vectorFilter = (Filter304) filter;
                            vectorFilter.vectorValue = values;
                            vectorFilter.setFloatVec3(vectorFilter.vectorLocation, values);
                            view.filterView.requestRender();
                        }
                    } else if (filter != null && filter instanceof Filter102) {
                        ((Filter102) filter).setVignetteEnd(1.35F - progress / 100.0F);
                        view.filterView.requestRender();
                    }
                }
            }

            // A VIP filter chosen by a non-VIP user opens the purchase dialog, tagged with the
            // filter's display text, and nothing is saved. Otherwise the filtered picture is
            // rendered into a new temp file on an io thread, and the editor is reloaded from that
            // file on the main thread.
            @Override
            public void onConfirm() {
                FilterSelectLayout layout = (FilterSelectLayout) _$_findCachedViewById(R.id.lyEditorFilter);
                FilterItemBean currentFilterBean = layout.getCurrentFilterBean();
                // A null bean skips the VIP check and goes straight to saving.
                if (currentFilterBean != null && currentFilterBean.isVip() && !AppUtils.isVip()) {
                    showPurchaseDialog(
                            "editor_filter_" + currentFilterBean.getShowText(),
                            new VipPurchaseDialog.PurchaseDoneListener() {
                        // After a purchase only the panel's VIP badges refresh; the user has to
                        // confirm again before the picture is saved.
                        @Override
                        public void onPurchaseSuccessDone() {
                            ((FilterSelectLayout) _$_findCachedViewById(R.id.lyEditorFilter)).refreshVipStatus();
                        }
                    });
                    return;
                }
                // Render the filtered picture into a new temp file off the main thread
                ObservableOnSubscribe<Uri> saveSource = new ObservableOnSubscribe<Uri>() {
                    @Override
                    public final void subscribe(ObservableEmitter<Uri> emitter) {
                        // The output size comes from the original bitmap's width and height, so
                        // the saved file keeps the source resolution rather than the on-screen
                        // size.
                        Uri newTempPictureUri = StoragePaths.getNewTempPictureUri();
                        EditorView view = (EditorView) _$_findCachedViewById(R.id.evPhoto);
                        // Both a temp URI and an original bitmap are required. The URI is emitted
                        // only after savePicture has returned.
                        if (newTempPictureUri != null && view.cropImageView.getOriginalBitmap() != null) {
                            view.filterView.savePicture(newTempPictureUri,
                                    view.cropImageView.getOriginalBitmap().getWidth(),
                                    view.cropImageView.getOriginalBitmap().getHeight());
                            emitter.onNext(newTempPictureUri);
                        } else {
                            emitter.onComplete();
                        }
                    }
                };
                // subscribeOn moves the save onto an io thread, and observeOn delivers the URI or
                // the error back on the main thread, where the panel and the editor view can be
                // changed.
                new ObservableCreate<>(saveSource).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Uri>() {
                    @Override
                    public void accept(Uri uri) throws Exception {
                        // Runs only when a URI came back; a skipped save completes without one and
                        // leaves the panel open. The panel closes before the new image is loaded.
                        toggleFilter();
                        // The new URI becomes photoUri, so the next tool works on the filtered
                        // file.
                        if (uri != null) {
                            photoUri = uri;
                            ((EditorView) _$_findCachedViewById(R.id.evPhoto)).setImageUri(uri);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // A failed save keeps the photo as it was and closes the filter panel.
                    @Override
                    public void accept(Throwable error) {
                        toggleFilter();
                    }
                });
            }

            // Selecting the index that is already current returns at once, so tapping the same
            // filter twice does not rebuild it. The panel records the new selection before any
            // filter work starts, so getCurrentFilterBean in the other callbacks sees the new
            // bean.
            @Override
            public void onSelect(int index, FilterItemBean bean) {
                FilterSelectLayout layout = (FilterSelectLayout) _$_findCachedViewById(R.id.lyEditorFilter);
                if (layout.getCurrentSelectIndex() == index) {
                    return;
                }
                ((FilterSelectLayout) _$_findCachedViewById(R.id.lyEditorFilter)).changeSelectIndex(index, bean);
                EditorView view = (EditorView) _$_findCachedViewById(R.id.evPhoto);
                // Index 0 is "no filter". The old filter is destroyed before being replaced by a
                // plain GpuFilter, and the original bitmap is shown again.
                if (index == 0) {
                    if (view.filterView.getFilter() != null) {
                        view.filterView.getFilter().destroy();
                    }
                    view.filterView.setFilter(new GpuFilter());
                    view.filterView.setImage(view.cropImageView.getOriginalBitmap(), true);
                } else if (bean.isFilterBitmap()) {
                    Bitmap originalBitmap = view.cropImageView.getOriginalBitmap();
                    if (originalBitmap != null && !originalBitmap.isRecycled()) {
                        EditorView.EditorListener loadingListener = view.editListener;
                        if (loadingListener != null) {
                            loadingListener.showLoading();
                        }
                        FilterLookupSubscriber source = new FilterLookupSubscriber(view, bean, originalBitmap);
                        new ObservableCreate<>(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new FilterApplyConsumer(view));
                    }
                } else {
                    // Shader filters have to start from the unmodified image. If notOrigin is set,
                    // the original bitmap is put back and the flag is cleared before the new
                    // filter is installed. When FilterBitmapUtils returns null, the previous
                    // filter stays in place.
                    GPUImageView gpuImageView = view.filterView;
                    if (gpuImageView.notOrigin) {
                        gpuImageView.setImage(view.cropImageView.getOriginalBitmap(), true);
                        view.filterView.setNotOrigin(false);
                    }
                    GpuFilter filter = FilterBitmapUtils.getFilter(bean);
                    if (filter != null) {
                        view.filterView.setFilter(filter);
                    }
                }
            }
        };
        // On a failed sticker ad load the loading flag is cleared. If the unlock dialog is still
        // showing and allows a retry, it switches to its retry state.
        stickerAdLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdFailedToLoad(LoadAdError error) {
                isAdLoading = false;
                Dialog dialog = stickerVipDialog;
                if (dialog != null && dialog.isShowing()) {
                    UnlockAdsDialog rewardDialog = stickerVipDialog;
                    if (rewardDialog != null && rewardDialog.canRetry) {
                        rewardDialog.showRetry();
                    }
                }
            }

            @Override
            public void onRewardedAdLoaded() {
                // A loaded sticker ad is shown at once only if the dialog is still visible and a
                // show was requested, and the request is then cleared. Otherwise the ad stays
                // loaded, and loadFirstAd will not replace it. The loading flag is cleared in both
                // cases.
                Dialog dialog = stickerVipDialog;
                if (dialog != null && dialog.isShowing()) {
                    if (isShowAdPending) {
                        RewardedAd loadedAd = rewardedAd;
                        if (loadedAd != null) {
                            loadedAd.show(PhotoEditActivity.this, rewardedAdCallback);
                        }
                        isShowAdPending = false;
                    }
                }
                isAdLoading = false;
            }
        };
        rewardedAdCallback = new EditStickerRewardCallback(this);
        // The frame ad callbacks follow the same rules as the sticker ones, using the frame
        // dialog, secondRewardedAd and the frame flags.
        frameAdLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdFailedToLoad(LoadAdError error) {
                isSecondAdLoading = false;
                Dialog dialog = frameVipDialog;
                if (dialog != null && dialog.isShowing()) {
                    UnlockAdsDialog rewardDialog = frameVipDialog;
                    if (rewardDialog != null && rewardDialog.canRetry) {
                        rewardDialog.showRetry();
                    }
                }
            }

            @Override
            public void onRewardedAdLoaded() {
                Dialog dialog = frameVipDialog;
                if (dialog != null && dialog.isShowing()) {
                    if (pendingSecondAdShow) {
                        RewardedAd rewardedAd = secondRewardedAd;
                        if (rewardedAd != null) {
                            rewardedAd.show(PhotoEditActivity.this, secondAdShowCallback);
                        }
                        pendingSecondAdShow = false;
                    }
                }
                isSecondAdLoading = false;
            }
        };
        secondAdShowCallback = new EditFrameRewardCallback(this);
    }

    /**
     * Creates a sticker sized to the displayed image area, gives it a layer id taken from the
     * current time in milliseconds, and adds it both to the ornament container and to the editor's
     * layer list. The new sticker becomes the only one in edit mode. The Ref holder lets
     * PhotoEditStickerListener reach this same sticker after the method returns.
     */
    public static final void addSticker(PhotoEditActivity activity, Bitmap bitmap) {
        Ref.ObjectRef<StickerView> stickerRef = new Ref.ObjectRef<>();
        EditorView widthView = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
        int areaImageWidth = widthView.getAreaImageWidth();
        EditorView heightView = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
        int areaImageHeight = heightView.getAreaImageHeight();
        StickerView stickerView = new StickerView(activity, areaImageWidth, areaImageHeight);
        stickerRef.element = stickerView;
        stickerView.setLayerId(String.valueOf(System.currentTimeMillis()));
        stickerRef.element.setBitmap(bitmap);
        stickerRef.element.setOperationListener(new PhotoEditStickerListener(activity, stickerRef));
        EditorView containerView = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
        // The container rect is taken from the crop rect only when none is set yet; later stickers
        // reuse the rect fixed by the first one.
        if (containerView.ornamentContainer.getContainerRect() == null) {
            containerView.ornamentContainer.setContainerRect(containerView.cropImageView.getCropRect());
        }
        containerView.ornamentContainer.addView(stickerRef.element);
        EditorView layerView = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
        // Records the sticker in stickerLayers with type 1 and the same layer id as the view, so
        // the record and the view can be matched by id.
        if (layerView != null) {
            StickerView addedSticker = stickerRef.element;
            StickerLayerBean bean = new StickerLayerBean();
            bean.setStickerType(1);
            bean.setLayerId(addedSticker.getLayerId());
            bean.setStickerView(addedSticker);
            layerView.stickerLayers.add(bean);
        }
        // Keeps a single sticker in edit mode: the previous current sticker leaves edit mode
        // before the new one becomes current and is put in edit mode, and then the border is
        // shown.
        StickerView previousSticker = activity.currentSticker;
        if (previousSticker != null) {
            previousSticker.setInEdit(false);
        }
        StickerView newSticker = stickerRef.element;
        activity.currentSticker = newSticker;
        if (newSticker != null) {
            newSticker.setInEdit(true);
        }
        ((EditorView) activity._$_findCachedViewById(R.id.evPhoto)).showBorder(true);
    }

    /**
     * Builds the flare overlay for the given index and alpha on an io thread and passes the bitmap
     * to PhotoEditBitmapConsumer on the main thread. Every call starts its own stream.
     */
    public static final void changeFlareBitmap(PhotoEditActivity activity, int index, int alpha) {
        FlareOverlayBitmapSource source = new FlareOverlayBitmapSource(activity, index, alpha);
        new ObservableCreate<>(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PhotoEditBitmapConsumer(activity));
    }

    /**
     * The new dialog replaces purchaseDialog, so onDestroy can dismiss it. The caller's done
     * listener is wrapped in PhotoEditPurchaseListener instead of being passed on directly.
     */
    public final void showPurchaseDialog(String source, VipPurchaseDialog.PurchaseDoneListener listener) {
        (purchaseDialog = new VipPurchaseDialog(this, new PhotoEditPurchaseListener(this, listener), source)).show();
    }

    /**
     * Starts the editor for a result. The photo is passed as the extra_selected_photo string,
     * which onCreate parses as a URI; an empty string starts the editor without loading an image.
     */
    public static final void startResult(Activity activity, String selectedPath, int requestCode) {
        Intent intent = new Intent(activity, PhotoEditActivity.class);
        intent.putExtra("extra_selected_photo", selectedPath);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Closes whichever editing panel is open.
     *
     * @return true if a panel was closed
     */
    public final boolean closeOpenPanel() {
        // The checks are ordered and only the first flag found set is handled, so one back press
        // closes one panel. Each toggle called here flips its flag back to false.
        if (isFilterShown) {
            toggleFilter();
            return true;
        }
        if (isStickerShown) {
            toggleSticker();
            return true;
        }
        if (isCropShown) {
            toggleCrop();
            return true;
        }
        if (isGlitchShown) {
            toggleGlitch();
            return true;
        }
        if (isSyvaVexShown) {
            toggleSyvaVex();
            return true;
        }
        if (isCutoutShown) {
            toggleCutout();
            return true;
        }
        if (isBrushShown) {
            togglePaint();
            return true;
        }
        if (isMosaicShown) {
            toggleMosaic();
            return true;
        }
        // The text panels are closed with an explicit false rather than a flip, so these calls
        // always hide the panel.
        if (isTextShown) {
            toggleText(false);
            return true;
        }
        if (isTextSettingShown) {
            toggleTextSetting(false);
            return true;
        }
        if (isFrameShown) {
            toggleFrame();
            return true;
        }
        if (isFlareShown) {
            toggleFlare();
            return true;
        }
        if (isAdjustShown) {
            toggleAdjust();
            return true;
        }
        return false;
    }

    /**
     * Turns off pan, zoom and rotation on the cutout gesture layer. toggleCutout calls this on
     * every opening.
     */
    public final void disableCutoutGestures() {
        GestureFrameLayout layout = (GestureFrameLayout) _$_findCachedViewById(R.id.gflCutoutLayout);
        GestureController controller = layout.getController();
        Settings settings = controller.getSettings();
        settings.setPanEnabled(false);
        settings.setZoomEnabled(false);
        settings.setRotationEnabled(false);
    }

    /**
     * True only for a non-VIP user whose frame panel reports a VIP frame; for a VIP user it is
     * false whatever frame is chosen.
     */
    public final boolean needsVipFrame() {
        if (!AppUtils.isVip()) {
            FrameSelectLayout layout = (FrameSelectLayout) _$_findCachedViewById(R.id.lyFrameSelect);
            if (layout.isNeedVipFrame()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts a frame ad load unless one is already in flight or a loaded ad is waiting. The
     * loading flag is set before loadAd, so a second call made during the load returns at once.
     * Each new load replaces secondRewardedAd with a new object.
     */
    public final void loadRewardAd() {
        if (isSecondAdLoading) {
            return;
        }
        RewardedAd rewardedAd = secondRewardedAd;
        if (rewardedAd != null && rewardedAd.isLoaded()) {
            return;
        }
        isSecondAdLoading = true;
        secondRewardedAd = new RewardedAd(this, "REWARDED_FRAME_AD_UNIT_ID");
        secondRewardedAd.loadAd(new AdRequest.Builder().build(), frameAdLoadCallback);
    }

    /**
     * Does the same for the sticker ad: it returns if a load is in flight or a loaded ad exists,
     * and otherwise replaces rewardedAd and starts a load with stickerAdLoadCallback.
     */
    public final void loadFirstAd() {
        if (isAdLoading) {
            return;
        }
        RewardedAd loadedAd = rewardedAd;
        if (loadedAd != null && loadedAd.isLoaded()) {
            return;
        }
        isAdLoading = true;
        rewardedAd = new RewardedAd(this, "REWARDED_STICKER_AD_UNIT_ID");
        rewardedAd.loadAd(new AdRequest.Builder().build(), stickerAdLoadCallback);
    }

    /**
     * Passes the editor view an AspectRatio with an empty title and zero sizes. Both toggleCrop
     * and toggleGlitch call this when they close.
     */
    public final void resetCropRatio() {
        AspectRatio ratio = new AspectRatio("", 0.0F, 0.0F);
        ((EditorView) _$_findCachedViewById(R.id.evPhoto)).changeCropRatio(ratio);
    }

    /**
     * Takes the wanted state instead of flipping. Showing while the panel is already shown returns
     * early, so the slide-in animation does not replay. Hiding has no such guard and always calls
     * close() on the panel.
     */
    public final void toggleTextSetting(boolean show) {
        if (show) {
            if (isTextSettingShown) {
                return;
            }
            isTextSettingShown = true;
            CardView footer = (CardView) _$_findCachedViewById(R.id.footerEditorMenu);
            // INVISIBLE hides the footer but keeps its space in the layout.
            footer.setVisibility(View.INVISIBLE);
            // Type 1 is Animation.RELATIVE_TO_SELF. The Y delta goes from 1.0 to 0.0 of the
            // panel's own height, so the panel slides up from one full height below its place over
            // 500 ms.
            TranslateAnimation animation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 1.0F, 1, 0.0F);
            animation.setDuration(500L);
            TextSettingLayout textSetting = (TextSettingLayout) _$_findCachedViewById(R.id.lyEditorTextSetting);
            textSetting.setVisibility(View.VISIBLE);
            ((TextSettingLayout) _$_findCachedViewById(R.id.lyEditorTextSetting)).startAnimation(animation);
        } else {
            isTextSettingShown = false;
            TextSettingLayout textSetting = (TextSettingLayout) _$_findCachedViewById(R.id.lyEditorTextSetting);
            textSetting.setVisibility(View.GONE);
            ((CardView) _$_findCachedViewById(R.id.footerEditorMenu)).setVisibility(View.VISIBLE);
            ((TextSettingLayout) _$_findCachedViewById(R.id.lyEditorTextSetting)).close();
        }
    }

    /**
     * Shows the VIP badge on the save button exactly when needsVipFrame is true. onActivityResult
     * calls this again after a successful save-VIP purchase.
     */
    public final void updateSaveVipIcon() {
        if (needsVipFrame()) {
            ImageView view = (ImageView) _$_findCachedViewById(R.id.ivSaveNeedVip);
            view.setVisibility(View.VISIBLE);
        } else {
            ImageView view = (ImageView) _$_findCachedViewById(R.id.ivSaveNeedVip);
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Adjust, filter, crop, glitch and similar panels share one pattern. On open, the header is
     * GONE and the footer INVISIBLE. On close, both become VISIBLE. The flag flips
     * last.
     */
    public final void toggleAdjust() {
        // isAdjustShown decides the direction, and the editor view is told the new mode through
        // showAdjust.
        if (isAdjustShown) {
            AdjustSettingLayout layout = (AdjustSettingLayout) _$_findCachedViewById(R.id.lyEditorAdjust);
            layout.setVisibility(View.GONE);
            ((CardView) _$_findCachedViewById(R.id.rlHeaderEditor)).setVisibility(View.VISIBLE);
            ((CardView) _$_findCachedViewById(R.id.footerEditorMenu)).setVisibility(View.VISIBLE);
            ((EditorView) _$_findCachedViewById(R.id.evPhoto)).showAdjust(false);
        } else {
            AdjustSettingLayout layout = (AdjustSettingLayout) _$_findCachedViewById(R.id.lyEditorAdjust);
            layout.setVisibility(View.VISIBLE);
            ((CardView) _$_findCachedViewById(R.id.rlHeaderEditor)).setVisibility(View.GONE);
            ((CardView) _$_findCachedViewById(R.id.footerEditorMenu)).setVisibility(View.INVISIBLE);
            ((EditorView) _$_findCachedViewById(R.id.evPhoto)).showAdjust(true);
        }
        isAdjustShown ^= true;
    }

    /**
     * Closing turns editor gestures back on, restores the header and footer, and hides the brush
     * panel. Opening registers a new brush listener, turns editor gestures off, and copies the
     * panel's current color and size into the editor before showing the panel. After the flip, the
     * drawing layer and the sticker container are swapped so that only one of them is visible.
     */
    public final void togglePaint() {
        if (isBrushShown) {
            ((EditorView) _$_findCachedViewById(R.id.evPhoto)).setEnableGesture(true);
            ((CardView) _$_findCachedViewById(R.id.footerEditorMenu)).setVisibility(View.VISIBLE);
            ((CardView) _$_findCachedViewById(R.id.rlHeaderEditor)).setVisibility(View.VISIBLE);
            BrushConfigLayout layout = (BrushConfigLayout) _$_findCachedViewById(R.id.lyEditorBrushConfig);
            layout.setVisibility(View.GONE);
        } else {
            BrushConfigLayout layout = (BrushConfigLayout) _$_findCachedViewById(R.id.lyEditorBrushConfig);
            EditorView view = (EditorView) _$_findCachedViewById(R.id.evPhoto);
            // The panel gets the height of the displayed image area before it is shown.
            layout.setBitmapHeight(view.getAreaImageHeight());
            ((BrushConfigLayout) _$_findCachedViewById(R.id.lyEditorBrushConfig))
                    .setOnBrushConfigChangeListener(new BrushConfigLayout.BrushConfigListener() {
                @Override
                public void onApplyPaint() {
                    ProgressBar bar = (ProgressBar) _$_findCachedViewById(R.id.pbEditor);
                    bar.setVisibility(View.VISIBLE);
                    // Merge the drawing into the picture and save it off the main thread
                    ObservableOnSubscribe<String> saveSource = new ObservableOnSubscribe<String>() {
                        @Override
                        public final void subscribe(ObservableEmitter<String> emitter) {
                            // The drawing is merged into the picture and written out. On an
                            // exception a failure message is shown; then, as for a failed write,
                            // an empty path is emitted, so the consumer below only closes the panel.
                            try {
                                EditorView view = (EditorView) _$_findCachedViewById(R.id.evPhoto);
                                // A null path becomes an empty string, because RxJava 2 rejects
                                // null items; the consumer treats empty as no change.
                                String path = view.saveTempImage(view.paintDrawView.getDrawBitmap(), true);
                                emitter.onNext(path != null ? path : "");
                            } catch (Exception e) {
                                AppUtils.show(R.string.fail);
                                emitter.onNext("");
                            }
                        }
                    };
                    new ObservableCreate<>(saveSource).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String path) throws Exception {
                            // With isBrushShown still set, this call closes the panel and hides
                            // the drawing layer before the new image is loaded.
                            togglePaint();
                            ProgressBar bar = (ProgressBar) _$_findCachedViewById(R.id.pbEditor);
                            bar.setVisibility(View.GONE);
                            // An empty path leaves the current image in place.
                            if (!TextUtils.isEmpty(path)) {
                                photoUri = Uri.parse(path);
                                EditorView view = (EditorView) _$_findCachedViewById(R.id.evPhoto);
                                Uri uri = photoUri;
                                if (uri != null) {
                                    view.setImageUri(uri);
                                }
                            }
                        }
                    });
                }

                @Override
                public void onCancelPaint() {
                    // Clears both the stroke list and the redo list, so nothing drawn survives
                    // into the next session, and then closes the panel.
                    PaintDrawView paintDrawView = ((EditorView) _$_findCachedViewById(R.id.evPhoto)).paintDrawView;
                    paintDrawView.paths.clear();
                    paintDrawView.redoPaths.clear();
                    togglePaint();
                }

                @Override
                public void onChangeBrushType(int type) {
                    ((EditorView) _$_findCachedViewById(R.id.evPhoto)).setBrushType(type);
                }

                @Override
                public void onChangeImageType(int type) {
                    ((EditorView) _$_findCachedViewById(R.id.evPhoto)).setImageType(type);
                }

                @Override
                public void onChangeLineType(int type) {
                    ((EditorView) _$_findCachedViewById(R.id.evPhoto)).setLineType(type);
                }

                @Override
                public void onColorChanged(int color) {
                    ((EditorView) _$_findCachedViewById(R.id.evPhoto)).setPaintColor(color);
                }

                // The size preview is shown only between onStartChange and onEndChange, that is,
                // while the slider is being dragged.
                @Override
                public void onEndChange() {
                    RelativeLayout layout = (RelativeLayout) _$_findCachedViewById(R.id.rlBrushSizeShow);
                    layout.setVisibility(View.GONE);
                }

                @Override
                public void onRedo() {
                    ((EditorView) _$_findCachedViewById(R.id.evPhoto)).paintDrawView.redo();
                }

                // Sets the paint size, then sizes the preview box to the brush size plus 10 and
                // centres it in its parent (rule 13 is RelativeLayout.CENTER_IN_PARENT). Size 30
                // gives a 40 by 40 box.
                @Override
                public void onSizeChanged(int size) {
                    ((EditorView) _$_findCachedViewById(R.id.evPhoto)).setPaintSize(size);
                    int previewSize;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(previewSize = size + 10, previewSize);
                    params.addRule(13);
                    View view = _$_findCachedViewById(R.id.rlBrushSize);
                    view.setLayoutParams(params);
                }

                @Override
                public void onStartChange() {
                    RelativeLayout layout = (RelativeLayout) _$_findCachedViewById(R.id.rlBrushSizeShow);
                    layout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onUndo() {
                    ((EditorView) _$_findCachedViewById(R.id.evPhoto)).paintDrawView.undo();
                }

                @Override
                public void onVipItemClick(String name) {
                    // Opens the billing screen with requestBrushVip and the item name in the
                    // source tag. After a successful result, onActivityResult calls showVipUi on
                    // the brush panel.
                    BillingVipActivity.startResult(PhotoEditActivity.this, requestBrushVip, "edit_draw_" + name);
                }
            });
            ((EditorView) _$_findCachedViewById(R.id.evPhoto)).setEnableGesture(false);
            // The editor's paint color and size are reset from the panel on every opening, so the
            // brush always matches what the panel shows.
            EditorView colorView = (EditorView) _$_findCachedViewById(R.id.evPhoto);
            BrushConfigLayout colorLayout = (BrushConfigLayout) _$_findCachedViewById(R.id.lyEditorBrushConfig);
            colorView.setPaintColor(colorLayout.getCurrentBrushColor());
            EditorView sizeView = (EditorView) _$_findCachedViewById(R.id.evPhoto);
            BrushConfigLayout sizeLayout = (BrushConfigLayout) _$_findCachedViewById(R.id.lyEditorBrushConfig);
            sizeView.setPaintSize(sizeLayout.getCurrentBrushSize());
            ((CardView) _$_findCachedViewById(R.id.footerEditorMenu)).setVisibility(View.INVISIBLE);
            ((CardView) _$_findCachedViewById(R.id.rlHeaderEditor)).setVisibility(View.GONE);
            BrushConfigLayout brushLayout = (BrushConfigLayout) _$_findCachedViewById(R.id.lyEditorBrushConfig);
            brushLayout.setVisibility(View.VISIBLE);
        }
        // After the flip, an open panel shows and starts the drawing layer and hides the sticker
        // container. A closed panel does the reverse and clears showing directly.
        isBrushShown ^= true;
        EditorView view = (EditorView) _$_findCachedViewById(R.id.evPhoto);
        if (isBrushShown) {
            view.paintDrawView.setVisibility(View.VISIBLE);
            view.ornamentContainer.setVisibility(View.GONE);
            view.paintDrawView.show();
        } else {
            view.paintDrawView.setVisibility(View.GONE);
            view.ornamentContainer.setVisibility(View.VISIBLE);
            view.paintDrawView.showing = false;
        }
    }

    /**
     * Closing also resets the crop ratio, so the next opening starts from the reset ratio and not
     * from the last one chosen.
     */
    public final void toggleCrop() {
        if (isCropShown) {
            ((EditorView) _$_findCachedViewById(R.id.evPhoto)).showCrop(false);
            CropSelectLayout layout = (CropSelectLayout) _$_findCachedViewById(R.id.lyEditorCrop);
            layout.setVisibility(View.GONE);
            ((CardView) _$_findCachedViewById(R.id.rlHeaderEditor)).setVisibility(View.VISIBLE);
            CardView footer = (CardView) _$_findCachedViewById(R.id.footerEditorMenu);
            footer.setVisibility(View.VISIBLE);
            resetCropRatio();
        } else {
            ((EditorView) _$_findCachedViewById(R.id.evPhoto)).showCrop(true);
            CropSelectLayout layout = (CropSelectLayout) _$_findCachedViewById(R.id.lyEditorCrop);
            layout.setVisibility(View.VISIBLE);
            ((CardView) _$_findCachedViewById(R.id.footerEditorMenu)).setVisibility(View.INVISIBLE);
            CardView header = (CardView) _$_findCachedViewById(R.id.rlHeaderEditor);
            header.setVisibility(View.GONE);
        }
        isCropShown ^= true;
    }

    /**
     * Chooses a branch by request code, and every branch acts only on RESULT_OK (-1). Image
     * results carry extra_photo_path and extra_photo_is_uri; an empty or missing path is ignored,
     * and a null intent counts as a missing path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        String missingPath = null;
        boolean isUri = false;
        if (requestCode == photoPickRequestCode) {
            if (resultCode == -1) {
                String stringExtra;
                if (intent != null) {
                    stringExtra = intent.getStringExtra("extra_photo_path");
                } else {
                    stringExtra = null;
                }
                if (intent != null) {
                    isUri = intent.getBooleanExtra("extra_photo_is_uri", false);
                }
                // The picked image becomes a custom sticker. StickerBitmapSource loads it on io
                // with a new sticker path, and StickerAddConsumer adds it on the main thread. The
                // path sits in a Ref so that the source and the consumer share it.
                if (!TextUtils.isEmpty(stringExtra)) {
                    Ref.ObjectRef<String> stickerPathRef = new Ref.ObjectRef<>();
                    stickerPathRef.element = StoragePaths.getNewCustomStickerPath();
                    StickerBitmapSource source = new StickerBitmapSource(isUri, stringExtra, stickerPathRef);
                    new ObservableCreate<>(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new StickerAddConsumer(this, stickerPathRef));
                }
            }
        } else if (requestCode == syvaVexRequestCode) {
            if (resultCode == -1) {
                // The picked image becomes the exposure source. After loading on io, the bitmap
                // goes both to the panel preview and to the editor view.
                Ref.ObjectRef<String> pathRef = new Ref.ObjectRef<>();
                pathRef.element = intent != null ? intent.getStringExtra("extra_photo_path") : missingPath;
                Ref.BooleanRef isUriRef = new Ref.BooleanRef();
                isUriRef.element = intent != null ? intent.getBooleanExtra("extra_photo_is_uri", false) : isUri;
                if (!TextUtils.isEmpty(pathRef.element)) {
                    BitmapLoadSubscriber source = new BitmapLoadSubscriber(pathRef, isUriRef);
                    new ObservableCreate<>(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Bitmap>() {
                        @Override
                        public void accept(Bitmap bitmap) {
                            ((SyvaVexSelectLayout) _$_findCachedViewById(R.id.lyEditorSyvaVex))
                                    .setExposureImage(bitmap);
                            ((EditorView) _$_findCachedViewById(R.id.evPhoto)).setExposureSrc(bitmap);
                        }
                    });
                }
            }
        } else if (requestCode == requestAddImage) {
            if (resultCode == -1) {
                String stringExtra;
                if (intent != null) {
                    stringExtra = intent.getStringExtra("extra_photo_path");
                } else {
                    stringExtra = null;
                }
                if (intent != null) {
                    isUri = intent.getBooleanExtra("extra_photo_is_uri", false);
                }
                // The added image is loaded by BitmapLoader on io and placed by StickerAdder on
                // the main thread.
                if (!TextUtils.isEmpty(stringExtra)) {
                    BitmapLoader source = new BitmapLoader(stringExtra, isUri);
                    new ObservableCreate<>(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new StickerAdder(this));
                }
            }
        } else if (requestCode == textFontRequestCode) {
            if (resultCode == -1) {
                ((TextSettingLayout) _$_findCachedViewById(R.id.lyEditorTextSetting)).refreshTextFont();
            }
        } else if (requestCode == stickerRequestCode) {
            if (resultCode == -1) {
                ((StickerSelectLayout) _$_findCachedViewById(R.id.lyEditorSticker)).refreshStickers();
            }
        } else if (requestCode == requestSaveVip) {
            if (resultCode == -1) {
                updateSaveVipIcon();
            }
        } else if (requestCode == vipRequestCode) {
            // After a purchase started from the sticker dialog, the dialog is dismissed whether or
            // not VIP is now active; the sticker list is updated only if it is.
            if (resultCode == -1) {
                Dialog dialog = stickerVipDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (AppUtils.isVip()) {
                    ((StickerSelectLayout) _$_findCachedViewById(R.id.lyEditorSticker)).updateStickerStatus();
                }
            }
        } else if (requestCode == frameVipRequestCode) {
            // The frame dialog follows the same rule: it is always dismissed, and the frame panel
            // is told of success only when VIP is active.
            if (resultCode == -1) {
                Dialog dialog = frameVipDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (AppUtils.isVip()) {
                    ((FrameSelectLayout) _$_findCachedViewById(R.id.lyFrameSelect)).onVipSuccess();
                }
            }
        } else if (requestCode == requestBrushVip && resultCode == -1) {
            ((BrushConfigLayout) _$_findCachedViewById(R.id.lyEditorBrushConfig)).showVipUi();
        }
    }

    /**
     * Parses the launch extra as the photo URI, shows the progress bar, and schedules
     * PhotoEditLoader 150 ms later. It then connects every button and panel listener. With an
     * empty extra no image is loaded, but all listeners are still set.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_photo_editor);
        String stringExtra = getIntent().getStringExtra("extra_selected_photo");
        if (!TextUtils.isEmpty(stringExtra)) {
            Uri uri = photoUri = Uri.parse(stringExtra);
            // The PNG check needs an absolute path that can be resolved; an empty result leaves
            // compressFormat unset.
            if (compressFormat == null) {
                String imageAbsolutePath = AppUtils.getImageAbsolutePath(AppApplication.instance, uri);
                if (!TextUtils.isEmpty(imageAbsolutePath)) {
                    String lowerPath = imageAbsolutePath.toLowerCase();
                    // Keep PNG sources as PNG when saving
                    if (lowerPath.endsWith(".png")) {
                        compressFormat = Bitmap.CompressFormat.PNG;
                    }
                }
            }
            ProgressBar bar = (ProgressBar) _$_findCachedViewById(R.id.pbEditor);
            bar.setVisibility(View.VISIBLE);
            // The Handler is bound to the main thread's looper, so the loader runs at least 150 ms
            // later, after onCreate has returned and every listener below has been set.
            new Handler().postDelayed(new PhotoEditLoader(this), 150L);
        }
        ((AppCompatImageView) _$_findCachedViewById(R.id.ivEditorBack))
                .setOnClickListener(new EditorClickListener(9, this));
        ((LinearLayout) _$_findCachedViewById(R.id.llSaveEditor))
                .setOnClickListener(new EditorClickListener(13, this));
        ((LinearLayout) _$_findCachedViewById(R.id.btnEditorSticker))
                .setOnClickListener(new EditorClickListener(14, this));
        ((LinearLayout) _$_findCachedViewById(R.id.btnEditorCrop))
                .setOnClickListener(new EditorClickListener(15, this));
        ((LinearLayout) _$_findCachedViewById(R.id.btnEditorGlitch))
                .setOnClickListener(new EditorClickListener(16, this));
        ((LinearLayout) _$_findCachedViewById(R.id.btnEditorFilter))
                .setOnClickListener(new EditorClickListener(17, this));
        ((LinearLayout) _$_findCachedViewById(R.id.btnEditorSyvaVex))
                .setOnClickListener(new EditorClickListener(18, this));
        ((LinearLayout) _$_findCachedViewById(R.id.btnEditorAddImage))
                .setOnClickListener(new EditorClickListener(19, this));
        ((LinearLayout) _$_findCachedViewById(R.id.btnEditorCutout))
                .setOnClickListener(new EditorClickListener(20, this));
        ((ImageView) _$_findCachedViewById(R.id.ivCloseCutout))
                .setOnClickListener(new EditorClickListener(0, this));
        ((Button) _$_findCachedViewById(R.id.btnUndoCutout))
                .setOnClickListener(new EditorClickListener(1, this));
        ((Button) _$_findCachedViewById(R.id.btnRedoCutout))
                .setOnClickListener(new EditorClickListener(2, this));
        ((RelativeLayout) _$_findCachedViewById(R.id.rlAutoCutout))
                .setOnClickListener(new EditorClickListener(3, this));
        ((RelativeLayout) _$_findCachedViewById(R.id.rlManualCutout))
                .setOnClickListener(new EditorClickListener(4, this));
        ((RelativeLayout) _$_findCachedViewById(R.id.rlZoomCutout))
                .setOnClickListener(new EditorClickListener(5, this));
        ((ImageView) _$_findCachedViewById(R.id.ivConfirmCutout))
                .setOnClickListener(new PhotoEditCutoutClick(this));
        ((LinearLayout) _$_findCachedViewById(R.id.btnEditorPaint))
                .setOnClickListener(new EditorClickListener(6, this));
        ((LinearLayout) _$_findCachedViewById(R.id.btnEditorMosaic))
                .setOnClickListener(new EditorClickListener(7, this));
        ((LinearLayout) _$_findCachedViewById(R.id.btnEditorText))
                .setOnClickListener(new EditorClickListener(8, this));
        ((LinearLayout) _$_findCachedViewById(R.id.btnEditorFrame))
                .setOnClickListener(new EditorClickListener(10, this));
        ((LinearLayout) _$_findCachedViewById(R.id.btnEditorFlare))
                .setOnClickListener(new EditorClickListener(11, this));
        ((LinearLayout) _$_findCachedViewById(R.id.btnEditorAdjust))
                .setOnClickListener(new EditorClickListener(12, this));
        ((StickerSelectLayout) _$_findCachedViewById(R.id.lyEditorSticker))
                .setStickerLayoutListener(new StickerSelectCallbackImpl(this));
        ((CropSelectLayout) _$_findCachedViewById(R.id.lyEditorCrop))
                .setCropSelectListener(new CropSelectListener(this));
        ((GlitchSelectLayout) _$_findCachedViewById(R.id.lyEditorGlitch))
                .setGlitchSelectListener(new GlitchSelectListener(this));
        ((AppCompatSeekBar) _$_findCachedViewById(R.id.sbEditorStickerAlpha))
                .setOnSeekBarChangeListener(new PhotoEditStickerOpacityListener(this));
        ((SyvaVexSelectLayout) _$_findCachedViewById(R.id.lyEditorSyvaVex))
                .setExposureListener(new SyvaVexListener(this));
        ((AppCompatSeekBar) _$_findCachedViewById(R.id.sbResizeCutout))
                .setOnSeekBarChangeListener(new BrushSizeSeekListener(this));
        ((MosaicConfigLayout) _$_findCachedViewById(R.id.lyEditorMosaicConfig))
                .setMosaicChageListener(new MosaicConfigListener(this));
        // The text layout gets its listener as a field. A KeyboardVisibilityWatcher forwards
        // keyboard changes to the same layout through DrawEditTextLayoutHolder.
        DrawEditTextLayout layout = (DrawEditTextLayout) _$_findCachedViewById(R.id.lyEditorText);
        layout.listener = new PhotoEditTextListener(this);
        new KeyboardVisibilityWatcher(this).listener = new DrawEditTextLayoutHolder(layout);
        ((TextSettingLayout) _$_findCachedViewById(R.id.lyEditorTextSetting))
                .setOnTextSettingListener(new PhotoEditTextSettingsListener(this));
        ((FrameSelectLayout) _$_findCachedViewById(R.id.lyFrameSelect))
                .setFrameSelectListener(new FrameSelectHandler(this));
        ((AdjustSettingLayout) _$_findCachedViewById(R.id.lyEditorAdjust))
                .setOnAdjustSettingListener(new FilterAdjustListener(this));
        // Posts a PageOpenedEvent on the default EventBus and logs page_editor to Flurry.
        EventBus.getDefault().post(new PageOpenedEvent());
        FlurryAgent.logEvent("page_editor");
    }

    /**
     * Marks the frame panel as destroyed and dismisses any of the four dialogs that is still
     * showing. Any exception in this cleanup is caught and dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            ((FrameSelectLayout) _$_findCachedViewById(R.id.lyFrameSelect)).destroyed = true;
            Dialog purchase = purchaseDialog;
            if (purchase != null && purchase.isShowing()) {
                purchase.dismiss();
            }
            Dialog tip = saveDialog;
            if (tip != null && tip.isShowing()) {
                tip.dismiss();
            }
            Dialog stickerReward = stickerVipDialog;
            if (stickerReward != null && stickerReward.isShowing()) {
                stickerReward.dismiss();
            }
            Dialog frameReward = frameVipDialog;
            if (frameReward != null && frameReward.isShowing()) {
                frameReward.dismiss();
            }
        } catch (Exception e) {}
    }

    /**
     * Handles the back key (KEYCODE_BACK is 4). Brush, flare, filter and glitch are handled first,
     * then any other open panel is closed, and only when nothing is open does the double-press
     * exit rule apply. Other keys go straight to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            // In brush mode, back first brings back a hidden paint panel; only when the panel is
            // already visible does back close brush mode.
            if (isBrushShown) {
                BrushConfigLayout layout = (BrushConfigLayout) _$_findCachedViewById(R.id.lyEditorBrushConfig);
                if (layout.panelHidden) {
                    ((BrushConfigLayout) _$_findCachedViewById(R.id.lyEditorBrushConfig)).showPaintPanel();
                    return true;
                }
                togglePaint();
                return true;
            }
            // Reloading the editor from its own image URI drops the flare preview before the panel
            // closes. A load failure is printed, and the panel still closes.
            if (isFlareShown) {
                EditorView view = (EditorView) _$_findCachedViewById(R.id.evPhoto);
                EditorView sourceView = (EditorView) _$_findCachedViewById(R.id.evPhoto);
                try {
                    view.setImageUri(sourceView.getImageUri());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                toggleFlare();
                return true;
            }
            // Filters get the same treatment: the current image URI is reloaded before the panel
            // closes, so an unconfirmed filter preview is not kept.
            if (isFilterShown) {
                EditorView view = (EditorView) _$_findCachedViewById(R.id.evPhoto);
                EditorView sourceView = (EditorView) _$_findCachedViewById(R.id.evPhoto);
                try {
                    view.setImageUri(sourceView.getImageUri());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                toggleFilter();
                return true;
            }
            // Glitch is set back to 0 before the panel closes. If either call throws, the
            // exception is dropped and back is still consumed.
            if (isGlitchShown) {
                try {
                    ((EditorView) _$_findCachedViewById(R.id.evPhoto)).changeGlitch(0);
                    toggleGlitch();
                } catch (Exception e) {}
                return true;
            }
            if (closeOpenPanel()) {
                return true;
            }
            // Require a second back press within 3 seconds to leave
            long currentTimeMillis = System.currentTimeMillis();
            // Example: a press at 10,000 ms stores that time and shows the hint. A press at 12,500
            // ms is 2,500 ms later, so it skips this branch and reaches super.onKeyDown. A press
            // at 14,000 ms would instead store the new time and show the hint again.
            if (currentTimeMillis - lastBackPressTime >= 3000) {
                lastBackPressTime = currentTimeMillis;
                AppUtils.show(R.string.clickAgainExit);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opening resets the cutout canvas (strokes, redo list and last touch point), highlights the
     * manual option and greys out the auto and zoom options, gives the canvas the editor's bitmap,
     * and disables undo and redo. Unlike most panels, the header is left as it is in both
     * directions.
     */
    public final void toggleCutout() {
        if (isCutoutShown) {
            RelativeLayout layout = (RelativeLayout) _$_findCachedViewById(R.id.rlCutoutContainer);
            layout.setVisibility(View.GONE);
            CardView footer = (CardView) _$_findCachedViewById(R.id.footerEditorMenu);
            footer.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout layout = (RelativeLayout) _$_findCachedViewById(R.id.rlCutoutContainer);
            layout.setVisibility(View.VISIBLE);
            DrawView drawView = (DrawView) _$_findCachedViewById(R.id.dvCutout);
            drawView.paths.clear();
            drawView.redoPaths.clear();
            drawView.lastX = 0.0F;
            drawView.lastY = 0.0F;
            ((DrawView) _$_findCachedViewById(R.id.dvCutout)).setAction(102);
            ((ImageView) _$_findCachedViewById(R.id.ivAutoCutout))
                    .setColorFilter(ResourceUtils.getColor(R.color.color40Black));
            ((ImageView) _$_findCachedViewById(R.id.ivManualCutout))
                    .setColorFilter(ResourceUtils.getColor(R.color.selectColor));
            ((ImageView) _$_findCachedViewById(R.id.ivZoomCutout))
                    .setColorFilter(ResourceUtils.getColor(R.color.color40Black));
            DrawView bitmapView = (DrawView) _$_findCachedViewById(R.id.dvCutout);
            EditorView editorView = (EditorView) _$_findCachedViewById(R.id.evPhoto);
            // The canvas gets the result of getShowBitmap, while toggleSyvaVex passes
            // getOriginalImageBitmap instead.
            bitmapView.setBitmap(editorView.getShowBitmap());
            DrawView buttonsView = (DrawView) _$_findCachedViewById(R.id.dvCutout);
            Button undoButton = (Button) _$_findCachedViewById(R.id.btnUndoCutout);
            Button redoButton = (Button) _$_findCachedViewById(R.id.btnRedoCutout);
            buttonsView.undoButton = undoButton;
            buttonsView.redoButton = redoButton;
            ((DrawView) _$_findCachedViewById(R.id.dvCutout)).setLayerType(2, null);
            DrawView strokeView = (DrawView) _$_findCachedViewById(R.id.dvCutout);
            AppCompatSeekBar bar = (AppCompatSeekBar) _$_findCachedViewById(R.id.sbResizeCutout);
            // Stroke width is the seek bar progress plus 5: progress 0 gives 5, and progress 20
            // gives 25.
            strokeView.setStrokeWidth(bar.getProgress() + 5);
            ((DrawView) _$_findCachedViewById(R.id.dvCutout))
                    .setLoadingModal((ProgressBar) _$_findCachedViewById(R.id.pbEditor));
            ((DrawView) _$_findCachedViewById(R.id.dvCutout)).setAction(102);
            Button undo = (Button) _$_findCachedViewById(R.id.btnUndoCutout);
            undo.setEnabled(false);
            Button redo = (Button) _$_findCachedViewById(R.id.btnRedoCutout);
            redo.setEnabled(false);
            // Gestures on the cutout layer are turned off on every opening, and the grid
            // background is set before the footer is hidden.
            disableCutoutGestures();
            GestureFrameLayout gestureLayout = (GestureFrameLayout) _$_findCachedViewById(R.id.gflCutoutLayout);
            gestureLayout.setBackground(GridBackgroundDrawable.create());
            CardView footer = (CardView) _$_findCachedViewById(R.id.footerEditorMenu);
            footer.setVisibility(View.INVISIBLE);
        }
        isCutoutShown ^= true;
    }

    /**
     * Opening passes the editor's original image bitmap to the panel as its destination before the
     * panel is shown. Closing only hides the panel and restores the header and footer.
     */
    public final void toggleSyvaVex() {
        if (isSyvaVexShown) {
            ((EditorView) _$_findCachedViewById(R.id.evPhoto)).showSyvaVex(false);
            SyvaVexSelectLayout layout = (SyvaVexSelectLayout) _$_findCachedViewById(R.id.lyEditorSyvaVex);
            layout.setVisibility(View.GONE);
            ((CardView) _$_findCachedViewById(R.id.rlHeaderEditor)).setVisibility(View.VISIBLE);
            CardView footer = (CardView) _$_findCachedViewById(R.id.footerEditorMenu);
            footer.setVisibility(View.VISIBLE);
        } else {
            ((EditorView) _$_findCachedViewById(R.id.evPhoto)).showSyvaVex(true);
            SyvaVexSelectLayout layout = (SyvaVexSelectLayout) _$_findCachedViewById(R.id.lyEditorSyvaVex);
            EditorView view = (EditorView) _$_findCachedViewById(R.id.evPhoto);
            layout.setDstBitmap(view.getOriginalImageBitmap());
            SyvaVexSelectLayout shownLayout = (SyvaVexSelectLayout) _$_findCachedViewById(R.id.lyEditorSyvaVex);
            shownLayout.setVisibility(View.VISIBLE);
            ((CardView) _$_findCachedViewById(R.id.footerEditorMenu)).setVisibility(View.INVISIBLE);
            CardView header = (CardView) _$_findCachedViewById(R.id.rlHeaderEditor);
            header.setVisibility(View.GONE);
        }
        isSyvaVexShown ^= true;
    }

    /**
     * initFilters is called on every opening and is passed the shared filterSelectListener. The
     * editor view is told about the mode change through showFilter in both directions.
     */
    public final void toggleFilter() {
        if (isFilterShown) {
            FilterSelectLayout layout = (FilterSelectLayout) _$_findCachedViewById(R.id.lyEditorFilter);
            layout.setVisibility(View.GONE);
            ((CardView) _$_findCachedViewById(R.id.rlHeaderEditor)).setVisibility(View.VISIBLE);
            ((CardView) _$_findCachedViewById(R.id.footerEditorMenu)).setVisibility(View.VISIBLE);
            ((EditorView) _$_findCachedViewById(R.id.evPhoto)).showFilter(false);
        } else {
            ((FilterSelectLayout) _$_findCachedViewById(R.id.lyEditorFilter)).initFilters(filterSelectListener);
            FilterSelectLayout layout = (FilterSelectLayout) _$_findCachedViewById(R.id.lyEditorFilter);
            layout.setVisibility(View.VISIBLE);
            ((CardView) _$_findCachedViewById(R.id.footerEditorMenu)).setVisibility(View.INVISIBLE);
            ((CardView) _$_findCachedViewById(R.id.rlHeaderEditor)).setVisibility(View.GONE);
            ((EditorView) _$_findCachedViewById(R.id.evPhoto)).showFilter(true);
        }
        isFilterShown ^= true;
    }

    /**
     * Opening registers a new change listener through initFlare each time. Picking a flare renders
     * it at alpha 204 and records the index; an alpha change re-renders the recorded index with
     * the new alpha.
     */
    public final void toggleFlare() {
        if (isFlareShown) {
            FlareSelectLayout layout = (FlareSelectLayout) _$_findCachedViewById(R.id.lyFlareSelect);
            layout.setVisibility(View.GONE);
            ((CardView) _$_findCachedViewById(R.id.rlHeaderEditor)).setVisibility(View.VISIBLE);
            CardView footer = (CardView) _$_findCachedViewById(R.id.footerEditorMenu);
            footer.setVisibility(View.VISIBLE);
        } else {
            FlareSelectLayout layout = (FlareSelectLayout) _$_findCachedViewById(R.id.lyFlareSelect);
            layout.setVisibility(View.VISIBLE);
            ((FlareSelectLayout) _$_findCachedViewById(R.id.lyFlareSelect))
                    .initFlare(new FlareSelectLayout.OnFlareChangeListener() {
                @Override
                public void onChange(int index) {
                    changeFlareBitmap(PhotoEditActivity.this, index, 204);
                    FlareSelectLayout layout = (FlareSelectLayout) _$_findCachedViewById(R.id.lyFlareSelect);
                    layout.setCurrentIndex(index);
                }

                @Override
                public void onChangeAlpha(int alpha) {
                    FlareSelectLayout layout = (FlareSelectLayout) _$_findCachedViewById(R.id.lyFlareSelect);
                    changeFlareBitmap(PhotoEditActivity.this, layout.getCurrentIndex(), alpha);
                }

                @Override
                public void onConfirm() {
                    // For a non-VIP user a VIP flare opens the purchase dialog; after a purchase
                    // only the badges refresh and the panel stays open. Otherwise confirm just
                    // closes the panel and keeps the rendered flare.
                    FlareSelectLayout layout = (FlareSelectLayout) _$_findCachedViewById(R.id.lyFlareSelect);
                    if (layout.isCurrentVip() && !AppUtils.isVip()) {
                        showPurchaseDialog("editor_flare_vip",
                                new VipPurchaseDialog.PurchaseDoneListener() {
                            @Override
                            public void onPurchaseSuccessDone() {
                                ((FlareSelectLayout) _$_findCachedViewById(R.id.lyFlareSelect)).refreshVipUi();
                            }
                        });
                        return;
                    }
                    toggleFlare();
                }
            }, true);
            ((CardView) _$_findCachedViewById(R.id.rlHeaderEditor)).setVisibility(View.GONE);
            CardView footer = (CardView) _$_findCachedViewById(R.id.footerEditorMenu);
            footer.setVisibility(View.INVISIBLE);
        }
        isFlareShown ^= true;
    }

    /**
     * initFrames is called on every opening, after the panel is made visible.
     */
    public final void toggleFrame() {
        if (isFrameShown) {
            FrameSelectLayout layout = (FrameSelectLayout) _$_findCachedViewById(R.id.lyFrameSelect);
            layout.setVisibility(View.GONE);
            ((CardView) _$_findCachedViewById(R.id.rlHeaderEditor)).setVisibility(View.VISIBLE);
            CardView footer = (CardView) _$_findCachedViewById(R.id.footerEditorMenu);
            footer.setVisibility(View.VISIBLE);
        } else {
            FrameSelectLayout layout = (FrameSelectLayout) _$_findCachedViewById(R.id.lyFrameSelect);
            layout.setVisibility(View.VISIBLE);
            ((FrameSelectLayout) _$_findCachedViewById(R.id.lyFrameSelect)).initFrames();
            ((CardView) _$_findCachedViewById(R.id.rlHeaderEditor)).setVisibility(View.GONE);
            CardView footer = (CardView) _$_findCachedViewById(R.id.footerEditorMenu);
            footer.setVisibility(View.INVISIBLE);
        }
        isFrameShown ^= true;
    }

    /**
     * Opening calls initGlitch and then selects index 1 before the panel becomes visible. Closing
     * resets the crop ratio, as toggleCrop does.
     */
    public final void toggleGlitch() {
        try {
            if (isGlitchShown) {
                ((EditorView) _$_findCachedViewById(R.id.evPhoto)).showGlitch(false);
                GlitchSelectLayout layout = (GlitchSelectLayout) _$_findCachedViewById(R.id.lyEditorGlitch);
                layout.setVisibility(View.GONE);
                CardView header = (CardView) _$_findCachedViewById(R.id.rlHeaderEditor);
                header.setVisibility(View.VISIBLE);
                CardView footer = (CardView) _$_findCachedViewById(R.id.footerEditorMenu);
                footer.setVisibility(View.VISIBLE);
                resetCropRatio();
            } else {
                ((EditorView) _$_findCachedViewById(R.id.evPhoto)).showGlitch(true);
                CardView footer = (CardView) _$_findCachedViewById(R.id.footerEditorMenu);
                footer.setVisibility(View.INVISIBLE);
                CardView header = (CardView) _$_findCachedViewById(R.id.rlHeaderEditor);
                header.setVisibility(View.GONE);
                ((GlitchSelectLayout) _$_findCachedViewById(R.id.lyEditorGlitch)).initGlitch();
                GlitchSelectLayout indexLayout = (GlitchSelectLayout) _$_findCachedViewById(R.id.lyEditorGlitch);
                indexLayout.setCurrentIndex(1);
                GlitchSelectLayout shownLayout = (GlitchSelectLayout) _$_findCachedViewById(R.id.lyEditorGlitch);
                shownLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {}
        isGlitchShown = !isGlitchShown;
    }

    /**
     * Opening turns editor gestures off and greys out and disables the panel's undo button. After
     * the flip, opening shows the mosaic layer, hides the stickers and the drawing, and gives the
     * mosaic view a mutable ARGB_8888 copy of the displayed bitmap. Closing recycles both mosaic
     * bitmaps and clears the touch points and the path history.
     */
    public final void toggleMosaic() {
        if (isMosaicShown) {
            MosaicConfigLayout layout = (MosaicConfigLayout) _$_findCachedViewById(R.id.lyEditorMosaicConfig);
            layout.setVisibility(View.GONE);
            ((CardView) _$_findCachedViewById(R.id.rlHeaderEditor)).setVisibility(View.VISIBLE);
            ((CardView) _$_findCachedViewById(R.id.footerEditorMenu)).setVisibility(View.VISIBLE);
            ((EditorView) _$_findCachedViewById(R.id.evPhoto)).setEnableGesture(true);
        } else {
            MosaicConfigLayout layout = (MosaicConfigLayout) _$_findCachedViewById(R.id.lyEditorMosaicConfig);
            layout.setVisibility(View.VISIBLE);
            ((CardView) _$_findCachedViewById(R.id.rlHeaderEditor)).setVisibility(View.GONE);
            ((CardView) _$_findCachedViewById(R.id.footerEditorMenu)).setVisibility(View.INVISIBLE);
            ((EditorView) _$_findCachedViewById(R.id.evPhoto)).setEnableGesture(false);
            MosaicConfigLayout configLayout = (MosaicConfigLayout) _$_findCachedViewById(R.id.lyEditorMosaicConfig);
            configLayout.undoView.setColorFilter(ResourceUtils.getColor(R.color.buttonDisable));
            configLayout.undoView.setEnabled(false);
        }
        isMosaicShown ^= true;
        EditorView view = (EditorView) _$_findCachedViewById(R.id.evPhoto);
        if (isMosaicShown) {
            view.mosaicView.setVisibility(View.VISIBLE);
            view.ornamentContainer.setVisibility(View.GONE);
            view.paintDrawView.setVisibility(View.GONE);
            TransformImageView transformImageView = view.cropImageView;
            if (transformImageView != null && transformImageView.getViewBitmap() != null) {
                MosaicView mosaicView = view.mosaicView;
                Bitmap viewBitmap = view.cropImageView.getViewBitmap();
                // The grid size is the copy's height divided by 5 (integer division) and then by
                // the screen density. A height of 1003 at density 2.625 gives 200 / 2.625 = 76.19,
                // truncated to 76.
                mosaicView.gridSize = (int) ((mosaicView.sourceBitmap = viewBitmap.copy(Bitmap.Config.ARGB_8888, true)).getHeight() / 5
                        / Resources.getSystem().getDisplayMetrics().density);
                mosaicView.requestLayout();
            }
        } else {
            view.mosaicView.setVisibility(View.GONE);
            view.ornamentContainer.setVisibility(View.VISIBLE);
            MosaicView mosaicView = view.mosaicView;
            Bitmap mosaicBitmap = mosaicView.mosaicBitmap;
            // Each bitmap is checked for isRecycled first, and the fields are not cleared, so a
            // later close finds them recycled and skips them.
            if (mosaicBitmap != null && !mosaicBitmap.isRecycled()) {
                mosaicView.mosaicBitmap.recycle();
            }
            Bitmap sourceBitmap = mosaicView.sourceBitmap;
            if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                mosaicView.sourceBitmap.recycle();
            }
            mosaicView.touchPoints.clear();
            List<MosaicPathState> mosaicPaths = mosaicView.pathStates;
            if (mosaicPaths != null && mosaicPaths.size() > 0) {
                mosaicView.pathStates.clear();
            }
        }
    }

    /**
     * Only the sticker list panel changes; the header and footer are left alone. initStickers
     * receives the screen width on every opening.
     */
    public final void toggleSticker() {
        if (isStickerShown) {
            StickerSelectLayout layout = (StickerSelectLayout) _$_findCachedViewById(R.id.lyEditorSticker);
            layout.setVisibility(View.GONE);
        } else {
            ((StickerSelectLayout) _$_findCachedViewById(R.id.lyEditorSticker))
                    .initStickers(AppUtils.getScreenWidth());
            StickerSelectLayout layout = (StickerSelectLayout) _$_findCachedViewById(R.id.lyEditorSticker);
            layout.setVisibility(View.VISIBLE);
        }
        isStickerShown ^= true;
    }

    /**
     * Opening makes the footer GONE and the header INVISIBLE, the opposite of the other panels.
     * onShow tells the text layout which way it changed.
     */
    public final void toggleText(boolean show) {
        if (show) {
            DrawEditTextLayout layout = (DrawEditTextLayout) _$_findCachedViewById(R.id.lyEditorText);
            layout.setVisibility(View.VISIBLE);
            ((CardView) _$_findCachedViewById(R.id.footerEditorMenu)).setVisibility(View.GONE);
            ((CardView) _$_findCachedViewById(R.id.rlHeaderEditor)).setVisibility(View.INVISIBLE);
            ((DrawEditTextLayout) _$_findCachedViewById(R.id.lyEditorText)).onShow(true);
            isTextShown = true;
        } else {
            DrawEditTextLayout layout = (DrawEditTextLayout) _$_findCachedViewById(R.id.lyEditorText);
            layout.setVisibility(View.GONE);
            ((CardView) _$_findCachedViewById(R.id.footerEditorMenu)).setVisibility(View.VISIBLE);
            ((CardView) _$_findCachedViewById(R.id.rlHeaderEditor)).setVisibility(View.VISIBLE);
            ((DrawEditTextLayout) _$_findCachedViewById(R.id.lyEditorText)).onShow(false);
            isTextShown = false;
        }
    }

    /**
     * Looks a view up once and keeps it in the map. A null result is stored too, but since get
     * then returns null again, the lookup is repeated on the next call. Nothing in this class
     * clears the map, so cached views stay for the life of the activity.
     */
    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        View view = _$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }
}
