/*
 * Builds an editable photo collage from photo paths passed in the launching intent, keeping them
 * in selectedPhotos, whose indexes match the CollageView shape indexes. Toolbar clicks open one
 * editing panel at a time. Each toggle method swaps its panel with the shared header and footer
 * and flips a boolean flag, and handleBack and onKeyDown read those flags so the back key closes
 * panels before leaving. Bitmap decoding and filtering run in observables subscribed on the io
 * scheduler and observed on the main thread, with listener classes given the activity to apply the
 * results. VIP checks, a purchase dialog and rewarded ads gate premium items and the save badge.
 */
package photo.layout.collagemaker.activity;

import androidx.recyclerview.widget.RecyclerView;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Ref;

import app.adapter.BackgroundAdapter;
import app.adapter.CollageIconAdapter;

import app.dialog.PurchaseSuccessDialog;
import app.dialog.UnlockAdsDialog;
import app.dialog.VipPurchaseDialog;

import app.file.FileUtils;
import app.file.KeyboardVisibilityWatcher;
import app.file.ResourceUtils;

import app.listener.BackgroundCallback;
import app.listener.BitmapArraySource;
import app.listener.BitmapHolderSource;
import app.listener.BlurSettingListener;
import app.listener.BorderSettingCallback;
import app.listener.CollageAddBitmapConsumer;
import app.listener.CollageBitmapConsumer;
import app.listener.CollageInitConsumer;
import app.listener.CollageShapeRestoreConsumer;
import app.listener.CollageBitmapLoader;
import app.listener.CollageBitmapsConsumer;
import app.listener.CollageFilterConsumer;
import app.listener.CollageSaveClickListener;
import app.listener.CollageScrollRunnable;
import app.listener.CollageShapeConsumer;
import app.listener.CollageSpaceSettingListener;
import app.listener.CollageStickerConsumer;
import app.listener.CollageTextEditListener;
import app.listener.FlareBitmapSource;
import app.listener.FrameSelectListener;
import app.listener.BaseActivity;
import app.listener.PathBitmapSource;
import app.listener.PathBitmapSubscriber;
import app.listener.PhotoCollageBitmapsConsumer;
import app.listener.PhotoCollageFilterSubscriber;
import app.listener.PhotoCollageFlareSource;
import app.listener.CollagePurchaseListener;
import app.listener.CollageRatioListener;
import app.listener.ShapeBitmapConsumer;
import app.listener.ShapeBitmapEmitter;
import app.listener.StickerActionListener;
import app.listener.CollageStickerSource;
import app.listener.StickerOpacityListener;
import app.listener.StickerSelectCallback;
import app.listener.TextEditListener;

import app.permission.AppUtils;
import app.permission.StoragePaths;
import app.blur.listener.BlurRateSeekListener;
import app.border.listener.BorderCornerSeekListener;
import app.border.listener.BorderPaddingSeekListener;
import app.border.listener.CollageSpacePaddingSeekListener;
import app.collage.template.CollageIconRepository;
import app.lib.core.util.collage.ShapeLayer;
import app.lib.core.util.collage.ShapePiece;
import app.collage.template.CollageSelectHost;
import app.module.collage.CollageSpacingConsumer;
import app.module.collage.CollageSpacingEmitter;
import app.collage.template.ShapeGroup;
import app.collage.template.ShapeOption;
import app.collage.template.MaskShape;
import app.editor.core.util.event.PageOpenedEvent;
import app.filter.icon.FilterBitmapUtils;
import app.filter.icon.FilterSelectListener;
import app.text.edit.DrawEditTextLayoutHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.CollagePhotoBean;
import photo.layout.collagemaker.bean.FilterItemBean;
import photo.layout.collagemaker.bean.StickerLayerBean;
import photo.layout.collagemaker.module.background.BackgroundSelectLayout;
import photo.layout.collagemaker.module.blur.BlurSettingLayout;
import photo.layout.collagemaker.module.border.BorderSettingLayout;
import photo.layout.collagemaker.module.border.CollageSpaceSettingLayout;
import photo.layout.collagemaker.module.collage.CollageSelectLayout;
import photo.layout.collagemaker.module.collage.CollageView;
import photo.layout.collagemaker.module.filter.FilterSelectLayout;
import photo.layout.collagemaker.module.flare.FlareSelectLayout;
import photo.layout.collagemaker.module.frame.FrameSelectLayout;
import photo.layout.collagemaker.module.ratio.RatioSelectLayout;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;
import photo.layout.collagemaker.module.sticker.StickerView;
import photo.layout.collagemaker.module.text.DrawEditTextLayout;
import photo.layout.collagemaker.module.text.TextSettingLayout;

/**
 * The activity is its own click listener: onCreate registers it on every toolbar and shape-menu
 * button, and onClick dispatches on the clicked view id.
 */
public final class PhotoCollageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static entry point whose start method builds the intent with the two extras that onCreate
     * reads back.
     */
    public static final Launcher companion = new Launcher(null);
    public int screenWidth;
    /**
     * Lazily created map from view id to the view that _$_findCachedViewById found, so repeated
     * lookups of the same id skip findViewById.
     */
    public HashMap viewCache;
    public int screenHeight;
    /**
     * Read from the intent in onCreate. When true, the layout, border and padding buttons are
     * hidden for the whole life of the screen.
     */
    public boolean freestyle;
    /**
     * Guards the one-time work in the container's layout listener, so later layout passes neither
     * overwrite the measured size nor reload the collage.
     */
    public boolean sizeInitialized;
    public CollageView collageView;
    /**
     * Each of these panel flags is flipped only by its toggle method, so it mirrors whether that
     * panel is open. handleBack checks them in a fixed order to decide which panel the back key
     * closes.
     */
    public boolean collageSelectShown;
    public boolean filterShown;
    public boolean flareShown;
    /**
     * Set when flare is opened from the shape menu. While true, applyFlare works on the single
     * selected shape instead of all images, and closing the flare panel shows the shape menu again
     * and clears the flag.
     */
    public boolean shapeMenuPending;
    public boolean stickerShown;
    public boolean ratioShown;
    public boolean backgroundShown;
    public boolean borderShown;
    public boolean spaceShown;
    public boolean blurShown;
    public boolean textEditing;
    public boolean textSettingShown;
    public boolean shapeFilterShown;
    public boolean frameShown;
    public AnimationSet swapAnimation;
    public StickerView stickerView;
    /**
     * Time of the last back press that showed the exit hint, in milliseconds. It starts at 0, so
     * the first unhandled back press always shows the hint.
     */
    public long lastBackPressTime;
    /**
     * Mutable copies of the collage bitmaps, taken when the flare panel opens and recycled when it
     * closes.
     */
    public Bitmap[] flareBitmaps;
    /**
     * Mutable copies of the collage bitmaps, taken when the filter panel opens. handleBack copies
     * them again to restore the unfiltered images, and closing the panel recycles them.
     */
    public Bitmap[] filterBitmaps;
    /**
     * Mutable copy of the selected shape's bitmap, taken when the shape filter panel opens. It
     * lets back restore the shape and is recycled when the panel closes.
     */
    public Bitmap shapeBitmapBackup;
    public UnlockAdsDialog stickerAdDialog;
    public RewardedAd stickerRewardedAd;
    /**
     * True between the start of a sticker ad load and its success or failure callback.
     * loadStickerAd uses it to avoid starting a second load.
     */
    public boolean stickerAdLoading;
    /**
     * Marks that the sticker ad should be shown as soon as loading finishes. The load callback
     * shows the ad only while the unlock dialog is still showing, then clears this flag.
     */
    public boolean stickerAdShowPending;
    public UnlockAdsDialog frameAdDialog;
    public RewardedAd frameRewardedAd;
    public boolean frameAdLoading;
    public boolean frameAdShowPending;
    public UnlockAdsDialog backgroundAdDialog;
    public RewardedAd backgroundRewardedAd;
    public boolean backgroundAdLoading;
    public boolean backgroundAdShowPending;
    public VipPurchaseDialog purchaseDialog;
    public PurchaseSuccessDialog secondaryDialog;
    /**
     * True when the chosen layout option is marked enabled and the user is not VIP. needsVipSave
     * reads it to decide whether saving needs VIP.
     */
    public boolean collageNeedsVip;
    /**
     * Ensures onResume registers the container's layout listener only once, even though onResume
     * runs again after every pause.
     */
    public boolean layoutListenerAdded;
    /**
     * Request codes for the VIP screens opened from the sticker, frame and background unlock
     * flows. onActivityResult matches them to refresh the matching list.
     */
    public final int requestVipSticker = 2021;
    public final int requestVipFrame = 2025;
    public final int requestVipBackground = 2026;
    /**
     * Total size budget passed, together with the photo count, to AppUtils.getPerMaxDimen, which
     * gives the per-photo decode limit used in getShapeBitmap and loadCollage.
     */
    public final float maxDimension = 1500.0F;
    /**
     * Spacing that resetShapeState reapplies, through a CollageSpacingEmitter, when the collage
     * drops to one image.
     */
    public final int defaultSpacing = 14;
    /**
     * Request codes for activities started from this screen. Each is matched to a branch of
     * onActivityResult.
     */
    public final int requestGalleryReplace = 102;
    public final int requestStickerImage = 101;
    public final int requestStickerRefresh = 103;
    public final int requestTextFont = 104;
    public final int requestGalleryAdd = 105;
    public final int requestBackgroundImage = 106;
    public final int requestVipSave = 800;
    /**
     * Photos of the collage in slot order. Shape indexes from CollageView are used directly as
     * indexes into this list when a shape is replaced or filtered.
     */
    public ArrayList<CollagePhotoBean> selectedPhotos = new ArrayList<>();

    /**
     * Receives events from the layout picker panel. Confirm closes the panel, and select switches
     * the collage layout and recomputes whether saving needs VIP.
     */
    public CollageSelectLayout.CollageSelectListener collageSelectListener = new CollageSelectLayout.CollageSelectListener() {

        @Override
        public void onConfirm() {
            toggleCollageSelect();
        }

        // A null lastShapeOption counts as not needing VIP. VIP users never need it, whatever the
        // option's enabled flag says.
        @Override
        public void onSelect(int collageIndex, ShapeOption lastShapeOption) {
            if (collageView != null) {
                collageView.setCollageIndex(collageIndex);
            }
            if (!AppUtils.isVip()) {
                collageNeedsVip = lastShapeOption != null ? lastShapeOption.enabled : false;
            } else {
                collageNeedsVip = false;
            }
            // Refreshes the badge right away, so it reflects the layout just picked.
            updateSaveVipIcon();
        }
    };

    /**
     * Drives the whole-collage filter panel: selecting a filter re-decodes and filters every
     * photo, the slider re-runs the current filter with a mapped strength, and confirm checks VIP
     * before closing.
     */
    public final FilterSelectListener filterListener = new FilterSelectListener() {

        // Maps the slider position to a filter strength that depends on the current filter id,
        // then starts the filtering work with that strength. Filter ids not listed keep a strength
        // of 0.
        @Override
        public void onChangeProgress(int sliderProgress) {
            ProgressBar pbCollage = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
            pbCollage.setVisibility(View.VISIBLE);
            // A mutable float holder is used so the emitter object created below can read the
            // computed strength.
            Ref.FloatRef progress = new Ref.FloatRef();
            progress.element = 0.0f;
            FilterSelectLayout lyCollageFilter = (FilterSelectLayout) _$_findCachedViewById(R.id.lyCollageFilter);
            FilterItemBean cur = lyCollageFilter.getCurrentFilterBean();
            // With no current filter there is nothing to adjust, so the progress bar shown above
            // is hidden again before returning.
            if (cur == null) {
                ProgressBar pbCollage2 = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
                pbCollage2.setVisibility(View.GONE);
                return;
            }
            // Inverted scale: slider 30 gives 1 - 0.30 = 0.7, and slider 100 gives 0.
            if (cur.getFilterId() == 102) {
                progress.element = 1 - (sliderProgress / 100f);
            } else if (cur.getFilterId() == 205) {
                // Centred scale around 50: slider 75 gives (75 - 50) / 50 = 0.5, slider 20 gives
                // -(50 - 20) / 50 = -0.6, and slider 50 gives 0.
                if (sliderProgress > 50) progress.element = (sliderProgress - 50f) / 50;
                else progress.element = -(50f - sliderProgress) / 50;
            } else if (cur.getFilterId() == 304) {
                progress.element = sliderProgress / 100f;
            } else if (cur.getFilterId() == 206) {
                if (sliderProgress > 50) progress.element = (sliderProgress - 50f) / 50;
                else progress.element = -(50f - sliderProgress) / 50;
            } else if (cur.getFilterId() == 207) {
                // Stretched scale: slider 25 gives 0.25 * 4 = 1.0, and slider 100 gives 4.0.
                progress.element = sliderProgress / 100f * 4;
            } else if (cur.getFilterId() == 208) {
                progress.element = sliderProgress / 100f * 4;
            }

            // The emitter receives the activity and the strength holder. Its array result goes to
            // PhotoCollageBitmapsConsumer on the main thread. This method does not hide the
            // progress bar itself once the work has started.
            PhotoCollageFilterSubscriber source = new PhotoCollageFilterSubscriber<>(PhotoCollageActivity.this, progress);
            new ObservableCreate<>(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PhotoCollageBitmapsConsumer(PhotoCollageActivity.this));
        }

        // A VIP filter chosen by a non-VIP user opens the purchase dialog with a source tag built
        // from the filter's display text and keeps the panel open. A successful purchase refreshes
        // the panel's VIP marks.
        @Override
        public void onConfirm() {
            FilterSelectLayout lyCollageFilter = (FilterSelectLayout) _$_findCachedViewById(R.id.lyCollageFilter);
            FilterItemBean cur = lyCollageFilter.getCurrentFilterBean();
            if (cur != null && cur.isVip() && !AppUtils.isVip()) {
                PhotoCollageActivity.showPurchaseDialog(PhotoCollageActivity.this,
                        "collage_filter_" + cur.getShowText(),
                        new VipPurchaseDialog.PurchaseDoneListener() {
                    @Override
                    public void onPurchaseSuccessDone() {
                        ((FilterSelectLayout) _$_findCachedViewById(R.id.lyCollageFilter)).refreshVipStatus();
                    }
                });
                return;
            }
            toggleFilterPanel();
        }

        // Applies a newly chosen filter to every photo, starting again from freshly decoded images
        // rather than the images currently on screen, so filters never stack.
        @Override
        public void onSelect(int position, final FilterItemBean filterItemBean) {
            FilterSelectLayout lyCollageFilter = (FilterSelectLayout) _$_findCachedViewById(R.id.lyCollageFilter);
            // Tapping the filter that is already selected returns before any work or progress bar
            // change.
            if (lyCollageFilter.getCurrentSelectIndex() == position) {
                return;
            }
            ((FilterSelectLayout) _$_findCachedViewById(R.id.lyCollageFilter)).changeSelectIndex(position, filterItemBean);
            ProgressBar pbCollage = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
            pbCollage.setVisibility(View.VISIBLE);
            // Runs on the io scheduler: decodes all photos, filters as many as the view currently
            // holds and emits one array. Any exception is swallowed, so nothing is emitted for
            // that attempt.
            ObservableOnSubscribe<Bitmap[]> source = new ObservableOnSubscribe<Bitmap[]>() {

                @Override
                public final void subscribe(ObservableEmitter<Bitmap[]> emitter) {
                    try {
                        Bitmap[] loadedBitmaps = PhotoCollageActivity.loadCollage(PhotoCollageActivity.this);
                        // Slots the loop does not reach stay null; the consumer skips null entries
                        // when it recycles.
                        Bitmap[] filteredBitmaps = new Bitmap[loadedBitmaps.length];
                        CollageView view = collageView;
                        Bitmap[] viewBitmaps;
                        int length;
                        if (view != null && (viewBitmaps = view.getBitmaps()) != null) {
                            length = viewBitmaps.length;
                        } else {
                            length = 0;
                        }
                        // The loop runs up to the view's current image count, which is 0 when
                        // there is no view or no bitmaps, and stops at the number of decoded photos.
                        for (int index = 0; index < length && index < loadedBitmaps.length; index++) {
                            // Example: with 3 decoded photos and a view holding 3 bitmaps, all
                            // three slots are filtered. If the view held 2, the third stays null.
                            filteredBitmaps[index] = FilterBitmapUtils.changeFilter(loadedBitmaps[index], filterItemBean);
                        }
                        emitter.onNext(filteredBitmaps);
                    } catch (Exception ignored) {
                    }
                }
            };
            new ObservableCreate<>(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Bitmap[]>() {

                // Runs on the main thread. After handing the array to updateFilterShape it
                // recycles every non-null bitmap in it.
                @Override
                public void accept(Bitmap[] filteredBitmaps) {
                    ProgressBar pbCollage = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
                    pbCollage.setVisibility(View.GONE);
                    if (filteredBitmaps != null) {
                        CollageView view = collageView;
                        if (view != null) {
                            view.updateFilterShape(filteredBitmaps);
                        }
                        // A one-image collage also gets resetShapeState, which restores its size
                        // and spacing and hides the shape buttons.
                        if (filteredBitmaps.length == 1) {
                            resetShapeState();
                        }
                        for (Bitmap bitmap : filteredBitmaps) {
                            if (bitmap != null) {
                                bitmap.recycle();
                            }
                        }
                    }
                }
            });
        }
    };

    /**
     * The same flow as filterListener, but for the single selected shape. It uses the shape filter
     * panel and backs up only one bitmap.
     */
    public final FilterSelectListener shapeFilterListener = new FilterSelectListener() {

        // Uses the same slider-to-strength mapping as the whole-collage filter, for example slider
        // 75 on a centred filter id gives 0.5. Here a failure hides the progress bar through the
        // error consumer.
        @Override
        public void onChangeProgress(int sliderProgress) {
            ProgressBar pbCollage = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
            pbCollage.setVisibility(View.VISIBLE);
            Ref.FloatRef progress = new Ref.FloatRef();
            progress.element = 0.0f;
            FilterSelectLayout lyShapeFilter = (FilterSelectLayout) _$_findCachedViewById(R.id.lyShapeFilter);
            FilterItemBean cur = lyShapeFilter.getCurrentFilterBean();
            if (cur == null) {
                ProgressBar pbCollage2 = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
                pbCollage2.setVisibility(View.GONE);
                return;
            }
            if (cur.getFilterId() == 102) {
                progress.element = 1 - (sliderProgress / 100f);
            } else if (cur.getFilterId() == 205) {
                if (sliderProgress > 50) progress.element = (sliderProgress - 50f) / 50;
                else progress.element = -(50f - sliderProgress) / 50;
            } else if (cur.getFilterId() == 304) {
                progress.element = sliderProgress / 100f;
            } else if (cur.getFilterId() == 206) {
                if (sliderProgress > 50) progress.element = (sliderProgress - 50f) / 50;
                else progress.element = -(50f - sliderProgress) / 50;
            } else if (cur.getFilterId() == 207) {
                progress.element = sliderProgress / 100f * 4;
            } else if (cur.getFilterId() == 208) {
                progress.element = sliderProgress / 100f * 4;
            }

            // ShapeBitmapEmitter produces one bitmap from the activity and the strength holder,
            // and CollageBitmapConsumer applies it on the main thread.
            ShapeBitmapEmitter source = new ShapeBitmapEmitter<>(PhotoCollageActivity.this, progress);
            new ObservableCreate<>(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CollageBitmapConsumer(PhotoCollageActivity.this), new Consumer<Throwable>() {
                        // A failed shape filter hides the progress bar.
                        @Override
                        public void accept(Throwable throwable) {
                            ((ProgressBar) _$_findCachedViewById(R.id.pbCollage)).setVisibility(View.GONE);
                        }
                    });
        }

        // Same VIP gate as the collage filter, with its own purchase source prefix and a refresh
        // of the shape filter panel on success.
        @Override
        public void onConfirm() {
            FilterSelectLayout lyShapeFilter = (FilterSelectLayout) _$_findCachedViewById(R.id.lyShapeFilter);
            FilterItemBean cur = lyShapeFilter.getCurrentFilterBean();
            if (cur != null && cur.isVip() && !AppUtils.isVip()) {
                PhotoCollageActivity.showPurchaseDialog(PhotoCollageActivity.this,
                        "collage_shape_filter_" + cur.getShowText(),
                        new VipPurchaseDialog.PurchaseDoneListener() {
                    @Override
                    public void onPurchaseSuccessDone() {
                        ((FilterSelectLayout) _$_findCachedViewById(R.id.lyShapeFilter)).refreshVipStatus();
                    }
                });
                return;
            }
            toggleShapeFilterPanel();
        }

        // Filters only the photo behind the selected shape, decoded again from its Uri. A null or
        // negative shape index skips the work and hides the progress bar at the end of the method.
        @Override
        public void onSelect(int position, final FilterItemBean filterItemBean) {
            FilterSelectLayout lyShapeFilter = (FilterSelectLayout) _$_findCachedViewById(R.id.lyShapeFilter);
            if (lyShapeFilter.getCurrentSelectIndex() == position) {
                return;
            }
            ((FilterSelectLayout) _$_findCachedViewById(R.id.lyShapeFilter)).changeSelectIndex(position, filterItemBean);
            ProgressBar pbCollage = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
            pbCollage.setVisibility(View.VISIBLE);
            // The index is read once here and captured in a holder, so the background work uses
            // the shape that was selected when the filter was tapped.
            final Ref.ObjectRef<Integer> shapeRef = new Ref.ObjectRef<>();
            shapeRef.element = collageView != null ? collageView.getShapeIndex() : null;
            if (shapeRef.element != null && shapeRef.element >= 0) {
                ObservableOnSubscribe<Bitmap> source = new ObservableOnSubscribe<Bitmap>() {
                    @Override
                    public final void subscribe(ObservableEmitter<Bitmap> emitter) {
                        try {
                            // getShapeBitmap does not check for negative indexes, which is why the
                            // index is tested for >= 0 first.
                            Bitmap bitmap = PhotoCollageActivity.getShapeBitmap(PhotoCollageActivity.this,
                                    shapeRef.element);
                            if (bitmap != null) {
                                // Only a non-null filtered bitmap is emitted. A failed decode or
                                // filter signals an error instead.
                                Bitmap filtered = FilterBitmapUtils.changeFilter(bitmap, filterItemBean);
                                if (filtered != null) {
                                    emitter.onNext(filtered);
                                    return;
                                }
                            }
                            // A null decode result and a null filter result both end up here. The
                            // error consumer then hides the progress bar.
                            emitter.onError(new IllegalStateException("Shape filter produced no bitmap"));
                        } catch (Exception e) {
                            emitter.onError(e);
                        }
                    }
                };
                new ObservableCreate<>(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Bitmap>() {
                    // The new bitmap replaces the selected shape's image. The photo at the current
                    // shape index then records whether the applied filter is VIP, which
                    // needsVipSave-related code can read back through the bean.
                    @Override
                    public void accept(Bitmap bitmap) {
                        ProgressBar pbCollage = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
                        pbCollage.setVisibility(View.GONE);
                        if (bitmap != null) {
                            CollageView view = collageView;
                            if (view != null) {
                                view.replaceShapeBitmap(bitmap);
                            }
                            CollageView view2 = collageView;
                            if (view2 != null) {
                                int shapeIndex = view2.getShapeIndex();
                                // The shape index is read again after the replacement and used
                                // directly as a list index, so selectedPhotos must hold at least
                                // that many entries.
                                CollagePhotoBean collagePhotoBean = selectedPhotos.get(shapeIndex);
                                collagePhotoBean.setVipFilter(filterItemBean.isVip());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ProgressBar pbCollage = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
                        pbCollage.setVisibility(View.GONE);
                    }
                });
                return;
            }
            ProgressBar pbCollage2 = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
            pbCollage2.setVisibility(View.GONE);
        }
    };

    /**
     * Flare panel callbacks. A change in flare or strength re-renders through applyFlare, and
     * confirm is gated by VIP like the filters.
     */
    public FlareSelectLayout.OnFlareChangeListener flareListener = new FlareSelectLayout.OnFlareChangeListener() {

        // Picking a flare applies it at a fixed alpha of 204 and then stores the index, so later
        // alpha changes reuse it.
        @Override
        public void onChange(int flareIndex) {
            applyFlare(flareIndex, 204);
            FlareSelectLayout lyCollageFlare = (FlareSelectLayout) _$_findCachedViewById(R.id.lyCollageFlare);
            lyCollageFlare.setCurrentIndex(flareIndex);
        }

        // An alpha change keeps the stored flare index and re-renders with the new alpha only.
        @Override
        public void onChangeAlpha(int alpha) {
            FlareSelectLayout lyCollageFlare = (FlareSelectLayout) _$_findCachedViewById(R.id.lyCollageFlare);
            applyFlare(lyCollageFlare.getCurrentIndex(), alpha);
        }

        @Override
        public void onConfirm() {
            FlareSelectLayout lyCollageFlare = (FlareSelectLayout) _$_findCachedViewById(R.id.lyCollageFlare);
            // A VIP flare chosen by a non-VIP user opens the purchase dialog and keeps the panel
            // open. A successful purchase refreshes the panel's VIP marks.
            if (lyCollageFlare.isCurrentVip() && !AppUtils.isVip()) {
                PhotoCollageActivity.showPurchaseDialog(PhotoCollageActivity.this, "collage_flare_vip",
                        new VipPurchaseDialog.PurchaseDoneListener() {
                    @Override
                    public void onPurchaseSuccessDone() {
                        ((FlareSelectLayout) _$_findCachedViewById(R.id.lyCollageFlare)).refreshVipUi();
                    }
                });
                return;
            }
            toggleFlarePanel();
        }
    };

    /**
     * Load callbacks for the sticker rewarded ad. The frame and background listeners below follow
     * the same rules with their own fields.
     */
    public RewardedAdLoadCallback stickerAdListener = new RewardedAdLoadCallback() {

        // Clears the loading flag so a later loadStickerAd can try again, and offers retry only
        // while the unlock dialog is showing and allows retry.
        @Override
        public void onRewardedAdFailedToLoad(LoadAdError error) {
            stickerAdLoading = false;
            if (stickerAdDialog != null && stickerAdDialog.isShowing()
                    && (stickerAdDialog != null ? stickerAdDialog.canRetry : false)
                    && stickerAdDialog != null) {
                stickerAdDialog.showRetry();
            }
        }

        // Shows the ad only if the user is still waiting in the unlock dialog and asked for it
        // while it was loading. Otherwise the loaded ad is kept for the next request, since
        // loadStickerAd skips reloading a loaded ad.
        @Override
        public void onRewardedAdLoaded() {
            if (stickerAdDialog != null && stickerAdDialog.isShowing() && stickerAdShowPending) {
                RewardedAd rewardedAd = stickerRewardedAd;
                if (rewardedAd != null) {
                    rewardedAd.show(PhotoCollageActivity.this, stickerAdCallback);
                }
                stickerAdShowPending = false;
            }
            stickerAdLoading = false;
        }
    };

    /**
     * Reward callback passed to RewardedAd.show for sticker unlocks. It receives the activity.
     */
    public StickerRewardCallback stickerAdCallback = new StickerRewardCallback(this);

    /**
     * Frame ad load callbacks: the same retry and show-when-pending rules as the sticker listener,
     * using the frame fields.
     */
    public RewardedAdLoadCallback frameAdListener = new RewardedAdLoadCallback() {

        @Override
        public void onRewardedAdFailedToLoad(LoadAdError error) {
            frameAdLoading = false;
            if (frameAdDialog != null && frameAdDialog.isShowing()
                    && (frameAdDialog != null ? frameAdDialog.canRetry : false)
                    && frameAdDialog != null) {
                frameAdDialog.showRetry();
            }
        }

        @Override
        public void onRewardedAdLoaded() {
            if (frameAdDialog != null && frameAdDialog.isShowing() && frameAdShowPending) {
                RewardedAd rewardedAd = frameRewardedAd;
                if (rewardedAd != null) {
                    rewardedAd.show(PhotoCollageActivity.this, frameAdCallback);
                }
                frameAdShowPending = false;
            }
            frameAdLoading = false;
        }
    };

    /**
     * Reward callback passed to RewardedAd.show for frame unlocks.
     */
    public FrameRewardCallback frameAdCallback = new FrameRewardCallback(this);

    /**
     * Background ad load callbacks: the same retry and show-when-pending rules, using the
     * background fields.
     */
    public RewardedAdLoadCallback backgroundAdListener = new RewardedAdLoadCallback() {

        @Override
        public void onRewardedAdFailedToLoad(LoadAdError error) {
            backgroundAdLoading = false;
            if (backgroundAdDialog != null && backgroundAdDialog.isShowing()
                    && (backgroundAdDialog != null ? backgroundAdDialog.canRetry : false)
                    && backgroundAdDialog != null) {
                backgroundAdDialog.showRetry();
            }
        }

        @Override
        public void onRewardedAdLoaded() {
            if (backgroundAdDialog != null && backgroundAdDialog.isShowing() && backgroundAdShowPending) {
                RewardedAd rewardedAd = backgroundRewardedAd;
                if (rewardedAd != null) {
                    rewardedAd.show(PhotoCollageActivity.this, backgroundAdCallback);
                }
                backgroundAdShowPending = false;
            }
            backgroundAdLoading = false;
        }
    };

    /**
     * Reward callback passed to RewardedAd.show for background unlocks.
     */
    public BackgroundRewardCallback backgroundAdCallback = new BackgroundRewardCallback(this);

    /**
     * Adds a bitmap as a new sticker above the collage, registers it as a sticker layer of the
     * collage view and makes it the only sticker in edit mode.
     */
    public static final void addSticker(PhotoCollageActivity activity, Bitmap bitmap) {
        Ref.ObjectRef<StickerView> stickerRef = new Ref.ObjectRef<>();
        CollageView widthSource;
        CollageView heightSource;
        // The sticker is sized from the collage view. With no collage view both sizes are 0.
        StickerView newSticker = new StickerView(activity,
                (widthSource = activity.collageView) != null ? widthSource.getWidth() : 0,
                (heightSource = activity.collageView) != null ? heightSource.getHeight() : 0);
        stickerRef.element = newSticker;
        // The current time in milliseconds serves as the layer id. The same id goes into the
        // StickerLayerBean, linking the layer record to its view.
        newSticker.setLayerId(String.valueOf(System.currentTimeMillis()));
        stickerRef.element.setBitmap(bitmap);
        // The action listener gets the holder rather than the view, so it reaches the same sticker
        // this method created.
        stickerRef.element.setOperationListener(new StickerActionListener(activity, stickerRef));
        // Both dimensions are -1, which is MATCH_PARENT, so the sticker view covers the whole
        // container.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        ((RelativeLayout) activity._$_findCachedViewById(R.id.rlCollageContainer)).addView(stickerRef.element, params);
        CollageView collageView = activity.collageView;
        if (collageView != null) {
            StickerView addedSticker = stickerRef.element;
            StickerLayerBean bean = new StickerLayerBean();
            // Sticker type 1 is set for every sticker added by this method.
            bean.setStickerType(1);
            bean.setLayerId(addedSticker.getLayerId());
            bean.setStickerView(addedSticker);
            collageView.stickerLayers.add(bean);
        }
        // Only one sticker is in edit mode at a time: the previous one is switched off before the
        // new one is stored and switched on.
        StickerView previousSticker = activity.stickerView;
        if (previousSticker != null) {
            previousSticker.setInEdit(false);
        }
        StickerView currentSticker = stickerRef.element;
        activity.stickerView = currentSticker;
        if (currentSticker != null) {
            currentSticker.setInEdit(true);
        }
    }

    /**
     * Decodes one selected photo with the same size limit as loadCollage. Returns null if
     * the list is empty or the index is past the end. A negative index is not checked here, so
     * callers test for >= 0 first.
     */
    public static final Bitmap getShapeBitmap(PhotoCollageActivity activity, int index) {
        ArrayList<CollagePhotoBean> list = activity.selectedPhotos;
        Bitmap bitmapFromUri;
        // Both the empty-list case and an index at or past the end give null rather than an
        // exception.
        if (list != null && list.size() != 0 && index < activity.selectedPhotos.size()) {
            int perMaxDimen = AppUtils.getPerMaxDimen(activity.selectedPhotos.size(), activity.maxDimension);
            CollagePhotoBean collagePhotoBean = activity.selectedPhotos.get(index);
            bitmapFromUri = AppUtils.getBitmapFromUri(collagePhotoBean.getUri(), perMaxDimen);
        } else {
            bitmapFromUri = null;
        }
        return bitmapFromUri;
    }

    /**
     * Decodes every selected photo on the calling thread, each limited by the per-photo maximum
     * dimension, and returns an array with the failed decodes removed. No photos gives an empty
     * array.
     */
    public static final Bitmap[] loadCollage(PhotoCollageActivity activity) {
        ArrayList<CollagePhotoBean> list = activity.selectedPhotos;
        Bitmap[] bitmaps;
        if (list != null && list.size() != 0) {
            // The limit depends on the photo count, so adding a photo changes the decode size of
            // all photos.
            int perMaxDimen = AppUtils.getPerMaxDimen(activity.selectedPhotos.size(), activity.maxDimension);
            int size = activity.selectedPhotos.size();
            bitmaps = new Bitmap[size];
            // Only a null decode result counts as a failure. A null Uri or a thrown exception
            // leaves its slot null without raising this count.
            int failedCount = 0;
            for (int i = 0; i < size; i++) {
                CollagePhotoBean collagePhotoBean = activity.selectedPhotos.get(i);
                Uri uri = collagePhotoBean.getUri();
                if (uri == null) {
                    Log.d("Bitmap Filter", "Bitmap Filter loadCollage uri null");
                } else {
                    try {
                        Bitmap bitmapFromUri = AppUtils.getBitmapFromUri(uri, perMaxDimen);
                        if (bitmapFromUri == null) {
                            failedCount++;
                            Log.d("Bitmap Filter", "Bitmap Filter loadCollage bitmap null");
                        } else {
                            bitmaps[i] = bitmapFromUri;
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
            // Drop the slots whose bitmap could not be decoded
            if (failedCount > 0) {
                // The compacted array is shorter by failedCount and keeps the order of the
                // surviving bitmaps. Example: 4 photos with the second decode returning null give
                // [b0, b2, b3].
                Bitmap[] loaded = new Bitmap[size - failedCount];
                int loadedIndex = 0;
                for (int i = 0; i < size; i++) {
                    if (bitmaps[i] != null) {
                        loaded[loadedIndex] = bitmaps[i];
                        loadedIndex++;
                    }
                }
                bitmaps = loaded;
            }
        } else {
            bitmaps = new Bitmap[0];
        }
        return bitmaps;
    }

    /**
     * Stores the dialog in purchaseDialog before showing it, so onDestroy can dismiss it. The
     * caller's listener is wrapped together with the activity in a CollagePurchaseListener.
     */
    public static final void showPurchaseDialog(PhotoCollageActivity activity, String source,
            VipPurchaseDialog.PurchaseDoneListener listener) {
        (activity.purchaseDialog = new VipPurchaseDialog(activity, new CollagePurchaseListener(activity, listener), source)).show();
    }

    /**
     * Starts flare rendering off the main thread and shows the progress bar. It routes to either
     * the selected shape or the whole collage, depending on shapeMenuPending.
     */
    public final void applyFlare(int flareIndex, int alpha) {
        ProgressBar pbCollage = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
        pbCollage.setVisibility(View.VISIBLE);
        // Shape mode pairs a FlareBitmapSource with a ShapeBitmapConsumer. Collage mode pairs a
        // PhotoCollageFlareSource with a CollageBitmapsConsumer.
        if (shapeMenuPending) {
            FlareBitmapSource source = new FlareBitmapSource<>(this, flareIndex, alpha);
            new ObservableCreate<>(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ShapeBitmapConsumer(this));
        } else {
            PhotoCollageFlareSource source = new PhotoCollageFlareSource<>(this, flareIndex, alpha);
            new ObservableCreate<>(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CollageBitmapsConsumer(this));
        }
    }

    /**
     * Closes the first open panel in a fixed order and returns true, or returns false when none is
     * open so the caller can apply its own back handling. The filter panels also undo their
     * unconfirmed filters.
     */
    public final boolean handleBack() {
        if (collageSelectShown) {
            toggleCollageSelect();
            return true;
        } else if (filterShown) {
            // Back on the filter panel restores the images from before it opened. The saved
            // bitmaps are copied, because toggleFilterPanel below recycles the originals.
            ProgressBar pbCollage = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
            pbCollage.setVisibility(View.VISIBLE);
            ((FilterSelectLayout) _$_findCachedViewById(R.id.lyCollageFilter)).initSelectIndex();
            final Ref.ObjectRef<Bitmap[]> bitmapsRef = new Ref.ObjectRef<>();
            bitmapsRef.element = new Bitmap[0];
            // With no saved bitmaps the holder keeps an empty array, and that empty array is still
            // passed on to the consumer.
            Bitmap[] savedBitmaps = filterBitmaps;
            if (savedBitmaps != null && savedBitmaps.length > 0) {
                bitmapsRef.element = new Bitmap[savedBitmaps.length];
                int length = savedBitmaps.length;
                int copyIndex = 0;
                for (int i = 0; i < length; i++) {
                    Bitmap bitmap = savedBitmaps[i];
                    // Null slots stay null in the copy, so the array keeps its original length and
                    // order.
                    bitmapsRef.element[copyIndex] = bitmap != null ? bitmap.copy(Bitmap.Config.ARGB_8888, true) : null;
                    copyIndex++;
                }
            }
            BitmapArraySource source = new BitmapArraySource<>(bitmapsRef);
            new ObservableCreate<>(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CollageFilterConsumer(this));
            // Must run after the copy above. Closing the panel recycles filterBitmaps and sets it
            // to null.
            toggleFilterPanel();
            return true;
        } else if (shapeFilterShown) {
            ProgressBar pbCollage2 = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
            pbCollage2.setVisibility(View.VISIBLE);
            ((FilterSelectLayout) _$_findCachedViewById(R.id.lyShapeFilter)).initSelectIndex();
            CollageView collageView = this.collageView;
            int shapeIndex = -1;
            if (collageView != null) {
                shapeIndex = collageView.getShapeIndex();
            }
            // Back on the shape filter panel restores the selected shape from a copy of
            // shapeBitmapBackup, which toggleShapeFilterPanel recycles right after.
            if (shapeIndex >= 0) {
                final Ref.ObjectRef<Bitmap> bitmapRef = new Ref.ObjectRef<>();
                Bitmap backup = shapeBitmapBackup;
                // A null backup gives a null holder element, which is still sent to
                // CollageShapeRestoreConsumer.
                bitmapRef.element = backup != null ? backup.copy(Bitmap.Config.ARGB_8888, true) : null;
                BitmapHolderSource source = new BitmapHolderSource<>(bitmapRef);
                new ObservableCreate<>(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CollageShapeRestoreConsumer(this));
            } else {
                // With no selected shape there is nothing to restore, so only the progress bar is
                // hidden.
                ProgressBar pbCollage3 = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
                pbCollage3.setVisibility(View.GONE);
            }
            toggleShapeFilterPanel();
            return true;
        } else if (stickerShown) {
            toggleStickerPanel();
            return true;
        } else if (ratioShown) {
            toggleRatioPanel();
            return true;
        } else if (backgroundShown) {
            toggleBackgroundPanel();
            return true;
        } else if (borderShown) {
            toggleBorderPanel();
            return true;
        } else if (blurShown) {
            toggleBlurPanel();
            return true;
        } else if (textEditing) {
            toggleTextEditing(false);
            return true;
        } else if (textSettingShown) {
            toggleTextSetting(false);
            return true;
        } else if (frameShown) {
            toggleFramePanel();
            return true;
        } else if (spaceShown) {
            toggleSpacePanel();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Decides whether saving should ask for VIP: true only for a non-VIP user whose collage uses a
     * VIP layout, a VIP frame or a background from the VIP group.
     */
    public final boolean needsVipSave() {
        // The adapter is read straight from the background layout and may be null before that
        // panel has loaded.
        BackgroundAdapter backgroundAdapter = ((BackgroundSelectLayout) _$_findCachedViewById(R.id.lyBackgroundSelect)).adapter;
        // A background taken from the VIP group also needs VIP to save
        boolean vipBackground;
        if (backgroundAdapter != null && backgroundAdapter.selectable) {
            String currentGroup = backgroundAdapter.currentGroup;
            if (currentGroup != null) {
                String fileParentDirName = FileUtils.INSTANCE.getFileParentDirName(currentGroup);
                String groupName = backgroundAdapter.groupName;
                // The background counts as VIP when the parent folder name of the current group
                // path equals the adapter's group name.
                vipBackground = groupName != null && Objects.equals(fileParentDirName, groupName);
            } else {
                vipBackground = false;
            }
        } else {
            vipBackground = false;
        }
        // A VIP user never needs VIP to save. For others any one of the three VIP sources is
        // enough.
        if (!AppUtils.isVip()) {
            if (!collageNeedsVip) {
                FrameSelectLayout lyCollageFrame = (FrameSelectLayout) _$_findCachedViewById(R.id.lyCollageFrame);
                if (!lyCollageFrame.isNeedVipFrame() && !vipBackground) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Starts loading the background rewarded ad unless a load is already running or a loaded ad is
     * waiting. The result arrives in backgroundAdListener.
     */
    public final void loadBackgroundAd() {
        if (this.backgroundAdLoading) {
            return;
        }
        RewardedAd rewardedAd = this.backgroundRewardedAd;
        if (rewardedAd != null && (rewardedAd != null ? rewardedAd.isLoaded() : false)) {
            return;
        }
        // The flag is set before loadAd, and the load callbacks clear it when loading ends.
        this.backgroundAdLoading = true;
        RewardedAd newRewardedAd = new RewardedAd(this, "YOUR_BACKGROUND_REWARDED_AD_UNIT_ID");
        this.backgroundRewardedAd = newRewardedAd;
        if (newRewardedAd != null) {
            newRewardedAd.loadAd(new AdRequest.Builder().build(), this.backgroundAdListener);
        }
    }

    /**
     * Same load guard as loadBackgroundAd, for the frame ad slot and frameAdListener.
     */
    public final void loadFrameAd() {
        if (this.frameAdLoading) {
            return;
        }
        RewardedAd rewardedAd = this.frameRewardedAd;
        if (rewardedAd != null && (rewardedAd != null ? rewardedAd.isLoaded() : false)) {
            return;
        }
        this.frameAdLoading = true;
        RewardedAd newRewardedAd = new RewardedAd(this, "YOUR_FRAME_REWARDED_AD_UNIT_ID");
        this.frameRewardedAd = newRewardedAd;
        if (newRewardedAd != null) {
            newRewardedAd.loadAd(new AdRequest.Builder().build(), this.frameAdListener);
        }
    }

    /**
     * Same load guard as loadBackgroundAd, for the sticker ad slot and stickerAdListener.
     */
    public final void loadStickerAd() {
        if (this.stickerAdLoading) {
            return;
        }
        RewardedAd rewardedAd = this.stickerRewardedAd;
        if (rewardedAd != null && (rewardedAd != null ? rewardedAd.isLoaded() : false)) {
            return;
        }
        this.stickerAdLoading = true;
        RewardedAd newRewardedAd = new RewardedAd(this, "YOUR_STICKER_REWARDED_AD_UNIT_ID");
        this.stickerRewardedAd = newRewardedAd;
        if (newRewardedAd != null) {
            newRewardedAd.loadAd(new AdRequest.Builder().build(), this.stickerAdListener);
        }
    }

    /**
     * Puts a one-image collage back to its default look: fixed size 45, defaultSpacing applied off
     * the main thread, and the four shape action buttons hidden.
     */
    public final void resetShapeState() {
        CollageView collageView2 = this.collageView;
        if (collageView2 != null) {
            collageView2.setCollageSize(45);
        }
        CollageView collageView3 = this.collageView;
        if (collageView3 != null) {
            int spacing = defaultSpacing;
            // The spacing is computed by the emitter on the io scheduler and applied by the
            // consumer on the main thread, both for the same view.
            CollageSpacingEmitter source = new CollageSpacingEmitter(collageView3, spacing);
            new ObservableCreate<>(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CollageSpacingConsumer(collageView3));
        }
        // The delete, swap, filter and replace buttons are hidden, since those actions apply to a
        // collage with more than one image.
        LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(R.id.btnShapeDelete);
        linearLayout.setVisibility(View.GONE);
        LinearLayout linearLayout2 = (LinearLayout) _$_findCachedViewById(R.id.btnShapeSwap);
        linearLayout2.setVisibility(View.GONE);
        LinearLayout linearLayout3 = (LinearLayout) _$_findCachedViewById(R.id.btnShapeFilter);
        linearLayout3.setVisibility(View.GONE);
        LinearLayout linearLayout4 = (LinearLayout) _$_findCachedViewById(R.id.btnShapeReplace);
        linearLayout4.setVisibility(View.GONE);
    }

    /**
     * Shows or hides the text settings panel. A show request while the panel is already open does
     * nothing, while a hide request always runs and also closes the panel.
     */
    public final void toggleTextSetting(final boolean show) {
        Log.d("Text Layout", "Text Layout showTextSetting " + show);
        if (!show || !textSettingShown) {
            if (show) {
                textSettingShown = true;
                CardView cardView = (CardView) _$_findCachedViewById(R.id.footerMenu);
                cardView.setVisibility(View.INVISIBLE);
                // Type 1 on each axis is RELATIVE_TO_SELF, so the panel slides from one full
                // height below its place up into position over 500 ms.
                TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
                translateAnimation.setDuration(500);
                TextSettingLayout textSettingLayout = (TextSettingLayout) _$_findCachedViewById(R.id.lyCollageTextSetting);
                textSettingLayout.setVisibility(View.VISIBLE);
                ((TextSettingLayout) _$_findCachedViewById(R.id.lyCollageTextSetting)).startAnimation(translateAnimation);
                // While text settings are open, the main footer is invisible and the shape menu is
                // removed.
                CardView cardView2 = (CardView) _$_findCachedViewById(R.id.footerShapeMenu);
                cardView2.setVisibility(View.GONE);
                return;
            }
            // Hiding restores the main footer but not the shape menu.
            textSettingShown = false;
            TextSettingLayout textSettingLayout2 = (TextSettingLayout) _$_findCachedViewById(R.id.lyCollageTextSetting);
            textSettingLayout2.setVisibility(View.GONE);
            CardView cardView3 = (CardView) _$_findCachedViewById(R.id.footerMenu);
            cardView3.setVisibility(View.VISIBLE);
            ((TextSettingLayout) _$_findCachedViewById(R.id.lyCollageTextSetting)).close();
        }
    }

    /**
     * Shows the VIP badge on the save button exactly when needsVipSave is true.
     */
    public final void updateSaveVipIcon() {
        if (needsVipSave()) {
            ImageView imageView = (ImageView) _$_findCachedViewById(R.id.ivSaveNeedVip);
            imageView.setVisibility(View.VISIBLE);
            return;
        }
        ImageView imageView2 = (ImageView) _$_findCachedViewById(R.id.ivSaveNeedVip);
        imageView2.setVisibility(View.GONE);
    }

    /**
     * Shows a toast for a zoom limit code from CollageView.setShapeMatrix: 1 picks maxMatrix and 2
     * picks minMatrix. Any other value, including the -1 used when there is no view, shows
     * nothing.
     */
    public final void showMatrixLimit(int limitCode) {
        String str = null;
        if (limitCode == 1) {
            str = ResourceUtils.getString(R.string.maxMatrix);
        } else if (limitCode == 2) {
            str = ResourceUtils.getString(R.string.minMatrix);
        }
        if (str != null) {
            AppUtils.show(str);
        }
    }

    /**
     * Opens or closes the background panel. Opening reloads the backgrounds only when the photo
     * count or the photo list has changed since the last load.
     */
    public final void toggleBackgroundPanel() {
        if (backgroundShown) {
            BackgroundSelectLayout backgroundSelectLayout = (BackgroundSelectLayout) _$_findCachedViewById(R.id.lyBackgroundSelect);
            backgroundSelectLayout.setVisibility(View.GONE);
            RelativeLayout relativeLayout = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderCollage);
            relativeLayout.setVisibility(View.VISIBLE);
            CardView cardView = (CardView) _$_findCachedViewById(R.id.footerMenu);
            cardView.setVisibility(View.VISIBLE);
        } else {
            // The current photo Uris in slot order are compared with the list stored in the
            // layout.
            ArrayList<Uri> arrayList = new ArrayList<>();
            for (CollagePhotoBean collagePhotoBean : this.selectedPhotos) {
                arrayList.add(collagePhotoBean.getUri());
            }
            BackgroundSelectLayout backgroundSelectLayout2 = (BackgroundSelectLayout) _$_findCachedViewById(R.id.lyBackgroundSelect);
            int size = this.selectedPhotos.size();
            // Reload the backgrounds only when the photo count or the photos themselves changed
            boolean needReload;
            // layoutMode stores the photo count of the last opening. A different count updates it
            // and forces a reload.
            if (size != backgroundSelectLayout2.layoutMode) {
                backgroundSelectLayout2.layoutMode = size;
                needReload = true;
            } else {
                needReload = false;
            }
            List<Uri> list = backgroundSelectLayout2.imageUris;
            // A missing list or one of a different length forces a reload.
            if (list == null || list.size() != arrayList.size()) {
                needReload = true;
            } else {
                for (int i = 0; i < backgroundSelectLayout2.imageUris.size(); i++) {
                    // Entries are compared by reference with !=, so any entry that is not the same
                    // Uri object forces a reload.
                    if (backgroundSelectLayout2.imageUris.get(i) != arrayList.get(i)) {
                        needReload = true;
                        break;
                    }
                }
            }
            if (needReload) {
                backgroundSelectLayout2.loadBackgrounds(arrayList);
            }
            BackgroundSelectLayout backgroundSelectLayout3 = (BackgroundSelectLayout) _$_findCachedViewById(R.id.lyBackgroundSelect);
            backgroundSelectLayout3.setVisibility(View.VISIBLE);
            CardView cardView2 = (CardView) _$_findCachedViewById(R.id.footerMenu);
            cardView2.setVisibility(View.INVISIBLE);
            RelativeLayout relativeLayout2 = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderCollage);
            relativeLayout2.setVisibility(View.GONE);
        }
        // Flipped after either branch, so the flag always ends opposite to its value on entry.
        backgroundShown = !backgroundShown;
    }

    /**
     * Handles the results of the gallery, sticker, font and VIP screens started from here. Every
     * branch acts only when resultCode is -1, Activity.RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // str2 holds the returned path for both the replace and the add branches.
        String str2 = null;
        boolean isUri = false;
        if (requestCode == this.requestGalleryReplace) {
            if (resultCode == -1) {
                if (intent != null) {
                    str2 = intent.getStringExtra("extra_photo_path");
                }
                // The is-uri flag goes with the path to PathBitmapSource, so the source can tell
                // how to read it.
                boolean z = intent != null ? intent.getBooleanExtra("extra_photo_is_uri", false) : false;
                if (!TextUtils.isEmpty(str2)) {
                    if (str2 == null) {
                        return;
                    }
                    ProgressBar pbCollage = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
                    pbCollage.setVisibility(View.VISIBLE);
                    ArrayList<CollagePhotoBean> arrayList = this.selectedPhotos;
                    // An empty photo list means there is no slot to replace, so the progress bar
                    // is hidden and nothing changes.
                    if (arrayList == null || arrayList.size() == 0) {
                        ProgressBar pbCollage2 = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
                        pbCollage2.setVisibility(View.GONE);
                        return;
                    }
                    CollageView collageView2 = this.collageView;
                    // With no collage view the index is -1, which the next check treats as no
                    // selected shape.
                    int shapeIndex = collageView2 != null ? collageView2.getShapeIndex() : -1;
                    if (shapeIndex < 0) {
                        ProgressBar pbCollage3 = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
                        pbCollage3.setVisibility(View.GONE);
                    } else if (this.selectedPhotos.size() < shapeIndex) {
                        ProgressBar pbCollage4 = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
                        pbCollage4.setVisibility(View.GONE);
                    } else {
                        Uri uri = Uri.parse(str2);
                        if (uri != null) {
                            // The bean's Uri changes right away, before the new bitmap is decoded,
                            // so later decodes of this slot read the replacement photo.
                            CollagePhotoBean collagePhotoBean = this.selectedPhotos.get(shapeIndex);
                            collagePhotoBean.setUri(uri);
                            CollagePhotoBean collagePhotoBean2 = this.selectedPhotos.get(shapeIndex);
                            // Clears the VIP filter mark that the shape filter listener set for
                            // this slot.
                            collagePhotoBean2.setVipFilter(false);
                            // The new photo is decoded off the main thread, and
                            // CollageShapeConsumer puts it into the view.
                            PathBitmapSource source = new PathBitmapSource<>(str2, z);
                            new ObservableCreate<>(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new CollageShapeConsumer(this));
                        }
                    }
                }
            }
        } else if (requestCode == this.requestStickerImage) {
            if (resultCode == -1) {
                String str;
                if (intent != null) {
                    str = intent.getStringExtra("extra_photo_path");
                } else {
                    str = null;
                }
                if (intent != null) {
                    isUri = intent.getBooleanExtra("extra_photo_is_uri", false);
                }
                // A new target path for the custom sticker is created first, and both the source
                // and the consumer receive the same holder.
                if (!TextUtils.isEmpty(str)) {
                    final Ref.ObjectRef<String> newCustomStickerPath = new Ref.ObjectRef<>();
                    newCustomStickerPath.element = StoragePaths.getNewCustomStickerPath();
                    CollageStickerSource source = new CollageStickerSource<>(isUri, str, newCustomStickerPath);
                    new ObservableCreate<>(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new CollageStickerConsumer(this, newCustomStickerPath));
                }
            }
        } else if (requestCode == this.requestTextFont) {
            if (resultCode == -1) {
                ((TextSettingLayout) _$_findCachedViewById(R.id.lyCollageTextSetting)).refreshTextFont();
            }
        } else if (requestCode == this.requestStickerRefresh) {
            if (resultCode == -1) {
                ((StickerSelectLayout) _$_findCachedViewById(R.id.lyCollageSticker)).refreshStickers();
            }
        } else if (requestCode == this.requestGalleryAdd) {
            // Adds a photo as a new slot. The path is also passed to CollageAddBitmapConsumer
            // along with the decoded bitmap.
            if (resultCode == -1) {
                if (intent != null) {
                    str2 = intent.getStringExtra("extra_photo_path");
                }
                if (intent != null) {
                    isUri = intent.getBooleanExtra("extra_photo_is_uri", false);
                }
                if (!TextUtils.isEmpty(str2) && str2 != null) {
                    PathBitmapSubscriber source = new PathBitmapSubscriber<>(str2, isUri);
                    new ObservableCreate<>(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new CollageAddBitmapConsumer(this, str2));
                }
            }
        } else if (requestCode == this.requestBackgroundImage) {
            if (resultCode == -1) {
                // After a background image is picked, the background list is always reloaded with
                // the current photo Uris, without the change check that toggleBackgroundPanel
                // uses.
                ArrayList<Uri> arrayList2 = new ArrayList<>();
                for (CollagePhotoBean collagePhotoBean : this.selectedPhotos) {
                    arrayList2.add(collagePhotoBean.getUri());
                }
                ((BackgroundSelectLayout) _$_findCachedViewById(R.id.lyBackgroundSelect)).loadBackgrounds(arrayList2);
            }
        } else if (requestCode == this.requestVipSave) {
            // Returning from the VIP screen opened for saving re-evaluates the save badge.
            if (resultCode == -1) {
                updateSaveVipIcon();
            }
        } else if (requestCode == this.requestVipSticker) {
            // The sticker, frame and background VIP results each close the matching unlock dialog
            // and refresh that list only if the user is now VIP.
            if (resultCode == -1) {
                Dialog dialog = stickerAdDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (AppUtils.isVip()) {
                    ((StickerSelectLayout) _$_findCachedViewById(R.id.lyCollageSticker)).updateStickerStatus();
                }
            }
        } else if (requestCode == this.requestVipFrame) {
            if (resultCode == -1) {
                Dialog dialog = frameAdDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (AppUtils.isVip()) {
                    ((FrameSelectLayout) _$_findCachedViewById(R.id.lyCollageFrame)).onVipSuccess();
                }
            }
        } else if (requestCode == this.requestVipBackground && resultCode == -1) {
            Dialog dialog = backgroundAdDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            if (AppUtils.isVip()) {
                BackgroundAdapter backgroundAdapter = ((BackgroundSelectLayout) _$_findCachedViewById(R.id.lyBackgroundSelect)).adapter;
                // Resets the adapter to its full background list, only when the adapter exists and
                // is enabled.
                if (backgroundAdapter != null && backgroundAdapter.enabled) {
                    backgroundAdapter.setData(backgroundAdapter.allBackgrounds);
                }
            }
        }
    }

    /**
     * Ignores taps that ResourceUtils.isFastClick reports, then dispatches on the clicked view's
     * id. A null view gives a null id, which matches no branch.
     */
    @Override
    public void onClick(View v) {
        if (ResourceUtils.isFastClick()) {
            return;
        }
        Integer num = null;
        if (v != null) {
            num = Integer.valueOf(v.getId());
        }
        if (num != null && num.intValue() == R.id.ivCollageBack) {
            finish();
        } else if (num != null && num.intValue() == R.id.btnCollageLayout) {
            toggleCollageSelect();
        } else if (num != null && num.intValue() == R.id.btnCollageFilter) {
            toggleFilterPanel();
        } else if (num != null && num.intValue() == R.id.btnCollageFlare) {
            toggleFlarePanel();
        } else if (num != null && num.intValue() == R.id.btnCollageSticker) {
            toggleStickerPanel();
        } else if (num != null && num.intValue() == R.id.btnCollageRatio) {
            toggleRatioPanel();
        } else if (num != null && num.intValue() == R.id.btnCollageBackground) {
            toggleBackgroundPanel();
        } else if (num != null && num.intValue() == R.id.btnCollageBorder) {
            toggleBorderPanel();
        } else if (num != null && num.intValue() == R.id.btnCollageBlur) {
            toggleBlurPanel();
        } else if (num != null && num.intValue() == R.id.btnCollageText) {
            toggleTextEditing(true);
        } else if (num != null && num.intValue() == R.id.btnShapeReplace) {
            // Replace opens the gallery with goto value 1011. The result comes back under
            // requestGalleryReplace for the selected shape.
            int requestCode = this.requestGalleryReplace;
            Intent intent = new Intent(this, GallerySelectActivity.class);
            intent.putExtra("extra_goto", 1011);
            startActivityForResult(intent, requestCode);
        } else if (num != null && num.intValue() == R.id.btnCollageAddImage) {
            // At most 9 photos are allowed. At 9 or more a toast shows the limit filled into the
            // maxSelectPhoto string and no gallery opens.
            if (this.selectedPhotos.size() >= 9) {
                String string = getString(R.string.maxSelectPhoto);
                String format = String.format(string, Arrays.copyOf(new Object[]{"9"}, 1));
                AppUtils.show(format);
                return;
            }
            int requestCode = this.requestGalleryAdd;
            Intent intent2 = new Intent(this, GallerySelectActivity.class);
            intent2.putExtra("extra_goto", 1012);
            startActivityForResult(intent2, requestCode);
        } else if (num != null && num.intValue() == R.id.btnCollageFrame) {
            toggleFramePanel();
        } else if (num != null && num.intValue() == R.id.btnCollagePadding) {
            toggleSpacePanel();
        } else if (num != null && num.intValue() == R.id.btnShapeSwap) {
            CollageView collageView2 = this.collageView;
            // With exactly two images the two are swapped at once. With any other count, or no
            // view, swap mode starts and a hint replaces the shape menu until the user picks the
            // second shape.
            if (collageView2 == null || collageView2.getShapeImageCount() != 2) {
                AnimationSet animationSet = new AnimationSet(true);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration(500);
                alphaAnimation2.setDuration(500);
                LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(R.id.llSwapDes);
                linearLayout.setAnimation(alphaAnimation2);
                CardView cardView = (CardView) _$_findCachedViewById(R.id.footerShapeMenu);
                cardView.setAnimation(alphaAnimation);
                // The fades are attached to the hint and the shape menu views one by one; the
                // AnimationSet started here holds none of them.
                animationSet.start();
                CollageView collageView3 = this.collageView;
                if (collageView3 != null) {
                    collageView3.setSwapMode(true);
                }
                CardView cardView2 = (CardView) _$_findCachedViewById(R.id.footerShapeMenu);
                cardView2.setVisibility(View.GONE);
                LinearLayout linearLayout2 = (LinearLayout) _$_findCachedViewById(R.id.llSwapDes);
                linearLayout2.setVisibility(View.VISIBLE);
                CardView cardView3 = (CardView) _$_findCachedViewById(R.id.footerMenu);
                // The main footer becomes invisible only if it was visible, so a footer already
                // hidden by another state keeps its visibility.
                if (cardView3.getVisibility() == View.VISIBLE) {
                    CardView cardView4 = (CardView) _$_findCachedViewById(R.id.footerMenu);
                    cardView4.setVisibility(View.INVISIBLE);
                }
            } else {
                CollageView collageView4 = this.collageView;
                if (collageView4 != null) {
                    collageView4.swapBitmaps(0, 1);
                }
            }
        } else if (num != null && num.intValue() == R.id.btnShapeFilter) {
            toggleShapeFilterPanel();
        } else if (num != null && num.intValue() == R.id.btnShapeFlare) {
            // Set before opening the flare panel, so flare changes apply to the selected shape.
            shapeMenuPending = true;
            toggleFlarePanel();
        } else if (num != null && num.intValue() == R.id.btnShapeDelete) {
            // Deletes the selected image and rebuilds every layout group of the view for one image
            // fewer, keeping the order of the remaining images.
            CollageView view = this.collageView;
            if (view != null) {
                int deleteIndex = view.shapeIndex;
                int shapeImageCount = view.getShapeImageCount();
                // Nothing happens without a valid selected index, or when only one image is left,
                // since a collage never drops to zero images.
                if (deleteIndex >= 0 && deleteIndex < shapeImageCount && shapeImageCount != 1) {
                    // Rebuild the collage layouts with one image less
                    int newCount = view.getShapeImageCount() - 1;
                    Bitmap[] remainingBitmaps = new Bitmap[newCount];
                    // The old pieces of the first layout are kept to copy their bounds into the
                    // rebuilt pieces.
                    ShapePiece[] oldPieces = view.layouts.get(0).pieces;
                    int keptIndex = 0;
                    // Walks all old slots and skips the deleted one. Example: 4 images with index
                    // 2 deleted give [b0, b1, b3].
                    for (int i = 0; i < newCount + 1; i++) {
                        if (i != deleteIndex) {
                            remainingBitmaps[keptIndex] = view.bitmaps[i];
                            keptIndex++;
                        }
                    }
                    // The deleted image's bitmap and the image of its piece in the first layout
                    // are recycled. The remaining bitmaps are reused by reference in the new
                    // pieces.
                    view.bitmaps[deleteIndex].recycle();
                    view.layouts.get(0).pieces[deleteIndex].image.recycle();
                    // Layouts and minDistances are cleared together, because the loop below
                    // refills both with one entry per group.
                    view.layouts.clear();
                    view.minDistances.clear();
                    int viewSize = view.viewSize;
                    // Fresh layout groups for the new count on a square of viewSize by viewSize,
                    // in the same scrapbook mode.
                    CollageIconRepository createCollage = CollageIconRepository.createCollage(newCount, viewSize, viewSize, view.scrapBookMode);
                    // Every group's piece array is sized from the first group's path count. Only
                    // the first newCount pieces are filled, so any extra slots stay null.
                    int pathCount = ((ShapeGroup) createCollage.groups.get(0)).paths.size();
                    view.bitmaps = remainingBitmaps;
                    for (int groupIndex = 0; groupIndex < createCollage.groups.size(); groupIndex++) {
                        ShapePiece[] pieces = new ShapePiece[pathCount];
                        ShapeGroup shapeGroup = (ShapeGroup) createCollage.groups.get(groupIndex);
                        for (int pieceIndex = 0; pieceIndex < newCount; pieceIndex++) {
                            boolean hasMask;
                            int maskResId;
                            ShapeGroup currentGroup = (ShapeGroup) createCollage.groups.get(groupIndex);
                            // A piece gets a mask only if its group lists a mask shape with the
                            // same index. Groups without shapes build plain pieces.
                            if (currentGroup.shapes != null && !currentGroup.shapes.isEmpty()) {
                                hasMask = false;
                                maskResId = 0;
                                // The loop does not stop at the first match, so if two mask shapes
                                // share an index the later resId is used.
                                for (MaskShape slot : currentGroup.shapes) {
                                    if (pieceIndex == slot.index) {
                                        maskResId = slot.resId;
                                        hasMask = true;
                                    }
                                }
                            } else {
                                maskResId = 0;
                                hasMask = false;
                            }
                            PointF[] points = (PointF[]) shapeGroup.paths.get(pieceIndex);
                            if (hasMask) {
                                // A negative result from findMaskIndex means the resource has no
                                // cache slot, and the piece is then built with a null mask.
                                int maskIndex = view.findMaskIndex(maskResId);
                                Bitmap mask;
                                if (maskIndex >= 0) {
                                    // The mask cache is created on first use with one slot per
                                    // mask resource id, and each mask bitmap is decoded at most
                                    // once and then shared.
                                    if (view.maskBitmapCache == null) {
                                        view.maskBitmapCache = new Bitmap[view.maskResIds.length];
                                    }
                                    Bitmap[] maskCache = view.maskBitmapCache;
                                    if (maskCache[maskIndex] == null) {
                                        maskCache[maskIndex] = AppUtils.getAlphaBitmapFromRes(maskResId);
                                    }
                                    mask = view.maskBitmapCache[maskIndex];
                                } else {
                                    mask = null;
                                }
                                pieces[pieceIndex] = new ShapePiece(points, view.bitmaps[pieceIndex], null,
                                        view.offsetX, view.offsetY, mask, view.scrapBookMode, pieceIndex,
                                        view.scrapRemoveBitmap, view.scrapScaleBitmap, view.viewSize);
                                // In scrapbook mode a masked piece also takes the view's shadow
                                // drawable.
                                if (view.scrapBookMode) {
                                    ShapePiece collagePiece = pieces[pieceIndex];
                                    collagePiece.shadowDrawable = view.shadowDrawable;
                                    collagePiece.contentRect.round(new Rect());
                                }
                            } else {
                                pieces[pieceIndex] = new ShapePiece(points, view.bitmaps[pieceIndex], null,
                                        view.offsetX, view.offsetY, view.scrapBookMode, pieceIndex,
                                        view.scrapRemoveBitmap, view.scrapScaleBitmap, view.viewSize);
                            }
                        }
                        if (view.scrapBookMode) {
                            // Scrapbook pieces keep their old bounds, shifted down one slot past
                            // the deleted index. Example: deleting index 1 of 3 copies old 0 to
                            // new 0 and old 2 to new 1.
                            for (int oldIndex = 0; oldIndex < oldPieces.length; oldIndex++) {
                                if (oldIndex < deleteIndex) {
                                    pieces[oldIndex].bounds.set(oldPieces[oldIndex].bounds);
                                }
                                if (oldIndex > deleteIndex) {
                                    pieces[oldIndex - 1].bounds.set(oldPieces[oldIndex].bounds);
                                }
                            }
                        }
                        ShapeLayer collageLayout = new ShapeLayer(pieces);
                        int clearIndex = shapeGroup.clearIndex;
                        // A group's clearIndex is copied only when it lies within [0, pathCount);
                        // otherwise the layout keeps its own default.
                        if (clearIndex >= 0 && clearIndex < pathCount) {
                            collageLayout.clearIndex = clearIndex;
                        }
                        view.layouts.add(collageLayout);
                        // One minimum distance per rebuilt layout keeps minDistances parallel to
                        // layouts.
                        view.minDistances.add(Float.valueOf(view.getMinDistance(pieces)));
                    }
                    // The view returns to the first layout of the rebuilt list instead of keeping
                    // its earlier index.
                    view.collageIndex = 0;
                    // Only non-scrapbook collages recompute their shape ratios for the view size.
                    if (!view.scrapBookMode) {
                        view.updateShapeListRatio(view.viewSize);
                    }
                    view.clearSelection();
                    view.postInvalidate();
                    // Dropping to one image removes path padding, and an unscaled non-scrapbook
                    // collage returns to its default size.
                    if (newCount == 1) {
                        view.applyPathPadding(0, 0.0f);
                        if (view.collageScale == 1.0f && !view.scrapBookMode) {
                            view.setCollageSize(view.defaultCollageSize);
                        }
                    }
                    // The view's listener learns which index was removed and how many images
                    // remain.
                    CollageView.CollageListener collageListener = view.listener;
                    if (collageListener != null) {
                        collageListener.onDeleteUpdate(deleteIndex, newCount);
                    }
                }
            }
        } else if (num != null && num.intValue() == R.id.btnShapeCenter) {
            // Center, inside and the two rotations pass fixed codes 1, 0, 3 and 2 to
            // setShapeMatrix and ignore its result.
            CollageView collageView6 = this.collageView;
            if (collageView6 != null) {
                collageView6.setShapeMatrix(1);
            }
        } else if (num != null && num.intValue() == R.id.btnShapeInside) {
            CollageView collageView7 = this.collageView;
            if (collageView7 != null) {
                collageView7.setShapeMatrix(0);
            }
        } else if (num != null && num.intValue() == R.id.btnShapeRotateLeft) {
            CollageView collageView8 = this.collageView;
            if (collageView8 != null) {
                collageView8.setShapeMatrix(3);
            }
        } else if (num != null && num.intValue() == R.id.btnShapeRotateRight) {
            CollageView collageView9 = this.collageView;
            if (collageView9 != null) {
                collageView9.setShapeMatrix(2);
            }
        } else if (num != null && num.intValue() == R.id.btnShapeRoomIn) {
            CollageView collageView10 = this.collageView;
            // The zoom buttons pass codes 8 and 9 and forward the returned limit code to
            // showMatrixLimit. Without a view, -1 shows nothing.
            showMatrixLimit(collageView10 != null ? collageView10.setShapeMatrix(8) : -1);
        } else if (num != null && num.intValue() == R.id.btnShapeRoomOut) {
            CollageView collageView11 = this.collageView;
            showMatrixLimit(collageView11 != null ? collageView11.setShapeMatrix(9) : -1);
        }
    }

    /**
     * Reads the photo paths and freestyle flag from the intent, wires every button and panel
     * listener, and shows the progress bar. Loading itself waits for the first layout pass set up
     * in onResume.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_photo_collage);
        // Screen size is a first guess only; the layout listener in onResume replaces it with the
        // container's measured size.
        this.screenWidth = AppUtils.getScreenWidth();
        this.screenHeight = AppUtils.getScreenHeight();
        // A missing or empty path list leaves selectedPhotos empty. Each path becomes one bean in
        // the given order.
        ArrayList<String> stringArrayListExtra = getIntent().getStringArrayListExtra("extra_selected_photo");
        if (stringArrayListExtra != null && stringArrayListExtra.size() > 0) {
            for (String path : stringArrayListExtra) {
                this.selectedPhotos.add(new CollagePhotoBean(Uri.parse(path)));
            }
        }
        this.freestyle = getIntent().getBooleanExtra("extra_is_freestyle", false);
        ProgressBar pbCollage = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
        pbCollage.setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.ivCollageBack)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.btnCollageLayout)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.btnCollageFilter)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.btnCollageFlare)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.btnCollageSticker)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.btnCollageRatio)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.btnCollageBackground)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.btnCollageBorder)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.btnCollageBlur)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.btnCollageText)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.btnCollageAddImage)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.btnCollageFrame)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.btnCollagePadding)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.btnShapeReplace)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.btnShapeSwap)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.btnShapeFilter)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.btnShapeFlare)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.btnShapeDelete)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.btnShapeCenter)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.btnShapeInside)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.btnShapeRotateLeft)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.btnShapeRotateRight)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.btnShapeRoomIn)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.btnShapeRoomOut)).setOnClickListener(this);
        ((LinearLayout) _$_findCachedViewById(R.id.llSaveCollage)).setOnClickListener(new CollageSaveClickListener(this));
        ((StickerSelectLayout) _$_findCachedViewById(R.id.lyCollageSticker)).setStickerLayoutListener(new StickerSelectCallback(this));
        ((AppCompatSeekBar) _$_findCachedViewById(R.id.sbStickerAlpha)).setOnSeekBarChangeListener(new StickerOpacityListener(this));
        // Freestyle collages hide the layout, border and padding buttons.
        if (this.freestyle) {
            LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(R.id.btnCollageLayout);
            linearLayout.setVisibility(View.GONE);
            LinearLayout linearLayout2 = (LinearLayout) _$_findCachedViewById(R.id.btnCollageBorder);
            linearLayout2.setVisibility(View.GONE);
            LinearLayout linearLayout3 = (LinearLayout) _$_findCachedViewById(R.id.btnCollagePadding);
            linearLayout3.setVisibility(View.GONE);
        }
        ((TextSettingLayout) _$_findCachedViewById(R.id.lyCollageTextSetting)).setOnTextSettingListener(new TextEditListener(this));
        ((RatioSelectLayout) _$_findCachedViewById(R.id.lyRatioSelect)).setOnRatioChangeListener(new CollageRatioListener(this));
        ((BackgroundSelectLayout) _$_findCachedViewById(R.id.lyBackgroundSelect)).setOnBackgroundListener(new BackgroundCallback(this));
        ((BorderSettingLayout) _$_findCachedViewById(R.id.lyBorderSetting)).setOnBorderChangeListener(new BorderSettingCallback(this));
        ((CollageSpaceSettingLayout) _$_findCachedViewById(R.id.lySpaceSetting)).setOnSpaceChangeListener(new CollageSpaceSettingListener(this));
        ((BlurSettingLayout) _$_findCachedViewById(R.id.lyBlurSetting)).setOnBorderChangeListener(new BlurSettingListener(this));
        // The text edit layout's listener is set as a field, not through a setter.
        DrawEditTextLayout drawEditTextLayout = (DrawEditTextLayout) _$_findCachedViewById(R.id.lyEditText);
        drawEditTextLayout.listener = new CollageTextEditListener(this);
        // The watcher is not kept in a field; its listener wraps the text edit layout.
        new KeyboardVisibilityWatcher(this).listener = new DrawEditTextLayoutHolder(drawEditTextLayout);
        ((FrameSelectLayout) _$_findCachedViewById(R.id.lyCollageFrame)).setFrameSelectListener(new FrameSelectListener(this));
        // Runs CollageScrollRunnable once, 500 ms later, on the Handler's looper.
        new Handler().postDelayed(new CollageScrollRunnable(this), 500L);
        // Announces the opened page on the default EventBus and logs a page_collage analytics
        // event.
        EventBus.getDefault().post(new PageOpenedEvent());
        FlurryAgent.logEvent("page_collage");
    }

    /**
     * Marks the sticker and frame layouts as destroyed and dismisses any of the five dialogs still
     * showing. Any exception during this cleanup is swallowed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            ((StickerSelectLayout) _$_findCachedViewById(R.id.lyCollageSticker)).destroyed = true;
            ((FrameSelectLayout) _$_findCachedViewById(R.id.lyCollageFrame)).destroyed = true;
            // Each dialog is dismissed only if it exists and is currently showing.
            Dialog dialog = purchaseDialog;
            boolean z = false;
            if (dialog != null ? dialog.isShowing() : false) {
                Dialog dialog2 = purchaseDialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
            }
            Dialog dialog3 = secondaryDialog;
            if (dialog3 != null ? dialog3.isShowing() : false) {
                Dialog dialog4 = secondaryDialog;
                if (dialog4 != null) {
                    dialog4.dismiss();
                }
            }
            Dialog dialog5 = stickerAdDialog;
            if (dialog5 != null ? dialog5.isShowing() : false) {
                Dialog dialog6 = stickerAdDialog;
                if (dialog6 != null) {
                    dialog6.dismiss();
                }
            }
            Dialog dialog7 = frameAdDialog;
            if (dialog7 != null ? dialog7.isShowing() : false) {
                Dialog dialog8 = frameAdDialog;
                if (dialog8 != null) {
                    dialog8.dismiss();
                }
            }
            Dialog dialog9 = backgroundAdDialog;
            if (dialog9 != null) {
                z = dialog9.isShowing();
            }
            if (z) {
                Dialog dialog10 = backgroundAdDialog;
                if (dialog10 != null) {
                    dialog10.dismiss();
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Handles only the back key, code 4 (KEYCODE_BACK). Back goes, in order, to the flare panel,
     * then to any panel in handleBack, then to the shape menu, and finally to a double-press exit
     * check.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode != 4) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        boolean z = false;
        // Back on the flare panel drops the flare by selecting index 0 at alpha 0, then closes the
        // panel by hand instead of through toggleFlarePanel.
        if (flareShown) {
            FlareSelectLayout lyCollageFlare = (FlareSelectLayout) _$_findCachedViewById(R.id.lyCollageFlare);
            lyCollageFlare.setCurrentIndex(0);
            applyFlare(0, 0);
            RelativeLayout relativeLayout = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderCollage);
            relativeLayout.setVisibility(View.VISIBLE);
            FlareSelectLayout flareSelectLayout = (FlareSelectLayout) _$_findCachedViewById(R.id.lyCollageFlare);
            flareSelectLayout.setVisibility(View.GONE);
            CollageView collageView2 = this.collageView;
            if (collageView2 != null) {
                // Selection is enabled again because opening the flare panel disabled it.
                collageView2.setAllowSelect(true);
            }
            // Returns to the shape menu if flare was opened from it, clearing the shape-mode flag.
            if (shapeMenuPending) {
                CardView cardView = (CardView) _$_findCachedViewById(R.id.footerShapeMenu);
                cardView.setVisibility(View.VISIBLE);
                shapeMenuPending = false;
            }
            flareShown = false;
            return true;
        } else if (handleBack()) {
            return true;
        } else {
            // A visible shape menu is closed in favour of the main footer
            // before back can exit.
            CardView cardView2 = (CardView) _$_findCachedViewById(R.id.footerShapeMenu);
            // A visible shape menu is swapped back to the main footer before back can exit.
            if (cardView2.getVisibility() == View.VISIBLE) {
                CardView cardView3 = (CardView) _$_findCachedViewById(R.id.footerShapeMenu);
                cardView3.setVisibility(View.GONE);
                CardView cardView4 = (CardView) _$_findCachedViewById(R.id.footerMenu);
                cardView4.setVisibility(View.VISIBLE);
                return true;
            }
            long currentTimeMillis = System.currentTimeMillis();
            // A press 3000 ms or more after the last hint shows the hint and is consumed. Example:
            // presses at t and t+2000 give the hint and then leave the screen through the default
            // handling.
            if (currentTimeMillis - this.lastBackPressTime >= 3000) {
                this.lastBackPressTime = currentTimeMillis;
                AppUtils.show(R.string.clickAgainExit);
                z = true;
            }
            if (z) {
                return true;
            }
            return super.onKeyDown(keyCode, keyEvent);
        }
    }

    /**
     * Registers the container's layout listener on the first resume only.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!this.layoutListenerAdded) {
            this.layoutListenerAdded = true;
            ((RelativeLayout) _$_findCachedViewById(R.id.rlCollageContainer)).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

                @Override
                public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft,
                        int oldTop, int oldRight, int oldBottom) {
                    // The first layout pass of the container records its measured width and height
                    // as the working size and starts loading the collage.
                    if (!sizeInitialized) {
                        sizeInitialized = true;
                        RelativeLayout rlCollageContainer = (RelativeLayout) _$_findCachedViewById(R.id.rlCollageContainer);
                        screenWidth = rlCollageContainer.getWidth();
                        RelativeLayout rlCollageContainer2 = (RelativeLayout) _$_findCachedViewById(R.id.rlCollageContainer);
                        screenHeight = rlCollageContainer2.getHeight();
                        ProgressBar pbCollage = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
                        pbCollage.setVisibility(View.VISIBLE);
                        // CollageBitmapLoader runs on the io scheduler with the activity, and
                        // CollageInitConsumer builds the collage on the main thread.
                        CollageBitmapLoader source = new CollageBitmapLoader<>(PhotoCollageActivity.this);
                        new ObservableCreate<>(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new CollageInitConsumer(PhotoCollageActivity.this));
                    }
                }
            });
        }
    }

    /**
     * Opens or closes the blur settings panel, swapping it with the header and main footer.
     */
    public final void toggleBlurPanel() {
        if (blurShown) {
            BlurSettingLayout blurSettingLayout = (BlurSettingLayout) _$_findCachedViewById(R.id.lyBlurSetting);
            blurSettingLayout.setVisibility(View.GONE);
            RelativeLayout relativeLayout = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderCollage);
            relativeLayout.setVisibility(View.VISIBLE);
            CardView cardView = (CardView) _$_findCachedViewById(R.id.footerMenu);
            cardView.setVisibility(View.VISIBLE);
        } else {
            BlurSettingLayout lyBlurSetting = (BlurSettingLayout) _$_findCachedViewById(R.id.lyBlurSetting);
            // The seek bar listener is attached on the first opening only; the layout's changed
            // flag marks that this was done.
            if (!lyBlurSetting.changed) {
                lyBlurSetting.blurSeekBar.setOnSeekBarChangeListener(new BlurRateSeekListener(lyBlurSetting));
                lyBlurSetting.changed = true;
            }
            BlurSettingLayout lyBlurSetting2 = (BlurSettingLayout) _$_findCachedViewById(R.id.lyBlurSetting);
            lyBlurSetting2.setVisibility(View.VISIBLE);
            CardView cardView2 = (CardView) _$_findCachedViewById(R.id.footerMenu);
            cardView2.setVisibility(View.INVISIBLE);
            RelativeLayout relativeLayout2 = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderCollage);
            relativeLayout2.setVisibility(View.GONE);
        }
        blurShown = !blurShown;
    }

    /**
     * Opens or closes the border panel. The padding and corner seek listeners are attached on the
     * first opening only.
     */
    public final void toggleBorderPanel() {
        if (borderShown) {
            BorderSettingLayout borderSettingLayout = (BorderSettingLayout) _$_findCachedViewById(R.id.lyBorderSetting);
            borderSettingLayout.setVisibility(View.GONE);
            RelativeLayout relativeLayout = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderCollage);
            relativeLayout.setVisibility(View.VISIBLE);
            CardView cardView = (CardView) _$_findCachedViewById(R.id.footerMenu);
            cardView.setVisibility(View.VISIBLE);
        } else {
            BorderSettingLayout lyBorderSetting = (BorderSettingLayout) _$_findCachedViewById(R.id.lyBorderSetting);
            if (!lyBorderSetting.changed) {
                lyBorderSetting.paddingSeekBar.setOnSeekBarChangeListener(new BorderPaddingSeekListener(lyBorderSetting));
                lyBorderSetting.cornerSeekBar.setOnSeekBarChangeListener(new BorderCornerSeekListener(lyBorderSetting));
                lyBorderSetting.changed = true;
            }
            BorderSettingLayout lyBorderSetting2 = (BorderSettingLayout) _$_findCachedViewById(R.id.lyBorderSetting);
            lyBorderSetting2.setVisibility(View.VISIBLE);
            CardView cardView2 = (CardView) _$_findCachedViewById(R.id.footerMenu);
            cardView2.setVisibility(View.INVISIBLE);
            RelativeLayout relativeLayout2 = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderCollage);
            relativeLayout2.setVisibility(View.GONE);
        }
        borderShown = !borderShown;
    }

    /**
     * Opens or closes the whole-collage filter panel. Opening saves mutable copies of the current
     * images, and closing resets the selection and recycles those copies.
     */
    public final void toggleFilterPanel() {
        // The same counter serves whichever branch runs, starting at 0 in both.
        int i = 0;
        if (!filterShown) {
            ((FilterSelectLayout) _$_findCachedViewById(R.id.lyCollageFilter)).initFilters(filterListener);
            FilterSelectLayout filterSelectLayout = (FilterSelectLayout) _$_findCachedViewById(R.id.lyCollageFilter);
            filterSelectLayout.setVisibility(View.VISIBLE);
            CardView cardView = (CardView) _$_findCachedViewById(R.id.footerMenu);
            cardView.setVisibility(View.INVISIBLE);
            RelativeLayout relativeLayout = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderCollage);
            relativeLayout.setVisibility(View.GONE);
            try {
                CollageView collageView2 = this.collageView;
                Bitmap[] bitmaps = collageView2 != null ? collageView2.getBitmaps() : null;
                if (bitmaps != null && bitmaps.length > 0) {
                    filterBitmaps = new Bitmap[bitmaps.length];
                    int length = bitmaps.length;
                    int copyIndex = 0;
                    while (i < length) {
                        Bitmap bitmap = bitmaps[i];
                        // Every slot is copied. Any failure, such as a null slot, ends the
                        // copying, and the exception is swallowed.
                        filterBitmaps[copyIndex] = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                        i++;
                        copyIndex++;
                    }
                }
            } catch (Exception ignored) {
            }
        } else {
            ((FilterSelectLayout) _$_findCachedViewById(R.id.lyCollageFilter)).initSelectIndex();
            FilterSelectLayout filterSelectLayout2 = (FilterSelectLayout) _$_findCachedViewById(R.id.lyCollageFilter);
            filterSelectLayout2.setVisibility(View.GONE);
            RelativeLayout relativeLayout2 = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderCollage);
            relativeLayout2.setVisibility(View.VISIBLE);
            CardView cardView2 = (CardView) _$_findCachedViewById(R.id.footerMenu);
            cardView2.setVisibility(View.VISIBLE);
            try {
                // The copies are freed only when the array is non-empty, then the field is set to
                // null so handleBack cannot read recycled bitmaps.
                Bitmap[] bitmapArr2 = filterBitmaps;
                if (!(bitmapArr2 == null || (bitmapArr2 != null ? bitmapArr2.length : 0) <= 0)) {
                    if (bitmapArr2 != null) {
                        int length2 = bitmapArr2.length;
                        while (i < length2) {
                            Bitmap bitmap2 = bitmapArr2[i];
                            if (bitmap2 != null) {
                                bitmap2.recycle();
                            }
                            i++;
                        }
                    }
                    filterBitmaps = null;
                }
            } catch (Exception ignored) {
            }
        }
        // Flipped after either branch, so the flag ends opposite to its value on entry.
        filterShown = !filterShown;
    }

    /**
     * Opens or closes the flare panel. While it is open, shape selection on the collage is
     * disabled and mutable copies of the images are held.
     */
    public final void toggleFlarePanel() {
        int i = 0;
        if (!flareShown) {
            ((FlareSelectLayout) _$_findCachedViewById(R.id.lyCollageFlare)).initFlare(flareListener, true);
            FlareSelectLayout flareSelectLayout = (FlareSelectLayout) _$_findCachedViewById(R.id.lyCollageFlare);
            flareSelectLayout.setVisibility(View.VISIBLE);
            // In shape mode the shape menu is removed while the panel is open.
            if (shapeMenuPending) {
                CardView cardView = (CardView) _$_findCachedViewById(R.id.footerShapeMenu);
                cardView.setVisibility(View.GONE);
            }
            RelativeLayout relativeLayout = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderCollage);
            relativeLayout.setVisibility(View.GONE);
            CollageView collageView2 = this.collageView;
            if (collageView2 != null) {
                collageView2.setAllowSelect(false);
            }
            // Copy failures are swallowed, leaving flareBitmaps partly filled or unset.
            try {
                CollageView collageView3 = this.collageView;
                Bitmap[] bitmaps = collageView3 != null ? collageView3.getBitmaps() : null;
                if (bitmaps != null && bitmaps.length > 0) {
                    flareBitmaps = new Bitmap[bitmaps.length];
                    int length = bitmaps.length;
                    int copyIndex = 0;
                    while (i < length) {
                        Bitmap bitmap = bitmaps[i];
                        flareBitmaps[copyIndex] = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                        i++;
                        copyIndex++;
                    }
                }
            } catch (Exception ignored) {
            }
        } else {
            FlareSelectLayout flareSelectLayout2 = (FlareSelectLayout) _$_findCachedViewById(R.id.lyCollageFlare);
            flareSelectLayout2.setVisibility(View.GONE);
            RelativeLayout relativeLayout2 = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderCollage);
            relativeLayout2.setVisibility(View.VISIBLE);
            // Closing after a shape-mode flare shows the shape menu again and ends shape mode.
            if (shapeMenuPending) {
                CardView cardView2 = (CardView) _$_findCachedViewById(R.id.footerShapeMenu);
                cardView2.setVisibility(View.VISIBLE);
                shapeMenuPending = false;
            }
            try {
                // The saved copies are recycled only when present and non-empty, then the field is
                // set to null.
                Bitmap[] bitmapArr2 = flareBitmaps;
                if (!(bitmapArr2 == null || (bitmapArr2 != null ? bitmapArr2.length : 0) <= 0)) {
                    if (bitmapArr2 != null) {
                        int length2 = bitmapArr2.length;
                        while (i < length2) {
                            Bitmap bitmap2 = bitmapArr2[i];
                            if (bitmap2 != null) {
                                bitmap2.recycle();
                            }
                            i++;
                        }
                    }
                    flareBitmaps = null;
                }
            } catch (Exception ignored) {
            }
            CollageView collageView4 = this.collageView;
            if (collageView4 != null) {
                collageView4.setAllowSelect(true);
            }
        }
        flareShown = !flareShown;
    }

    /**
     * Opens or closes the frame panel. Opening calls initFrames each time.
     */
    public final void toggleFramePanel() {
        if (frameShown) {
            FrameSelectLayout frameSelectLayout = (FrameSelectLayout) _$_findCachedViewById(R.id.lyCollageFrame);
            frameSelectLayout.setVisibility(View.GONE);
            RelativeLayout relativeLayout = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderCollage);
            relativeLayout.setVisibility(View.VISIBLE);
            CardView cardView = (CardView) _$_findCachedViewById(R.id.footerMenu);
            cardView.setVisibility(View.VISIBLE);
        } else {
            ((FrameSelectLayout) _$_findCachedViewById(R.id.lyCollageFrame)).initFrames();
            FrameSelectLayout frameSelectLayout2 = (FrameSelectLayout) _$_findCachedViewById(R.id.lyCollageFrame);
            frameSelectLayout2.setVisibility(View.VISIBLE);
            CardView cardView2 = (CardView) _$_findCachedViewById(R.id.footerMenu);
            cardView2.setVisibility(View.INVISIBLE);
            RelativeLayout relativeLayout2 = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderCollage);
            relativeLayout2.setVisibility(View.GONE);
        }
        frameShown = !frameShown;
    }

    /**
     * Opens or closes the layout picker. Its icon list is built on the first opening only.
     */
    public final void toggleCollageSelect() {
        if (collageSelectShown) {
            CollageSelectLayout collageSelectLayout = (CollageSelectLayout) _$_findCachedViewById(R.id.lyCollageSelect);
            collageSelectLayout.setVisibility(View.GONE);
            RelativeLayout relativeLayout = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderCollage);
            relativeLayout.setVisibility(View.VISIBLE);
            CardView cardView = (CardView) _$_findCachedViewById(R.id.footerMenu);
            cardView.setVisibility(View.VISIBLE);
        } else {
            CollageSelectLayout collageSelectLayout2 = (CollageSelectLayout) _$_findCachedViewById(R.id.lyCollageSelect);
            // Photo count minus one indexes the icon table. Example: 3 photos use
            // CollageIconRepository.icons[2].
            int size = this.selectedPhotos.size() - 1;
            CollageSelectLayout.CollageSelectListener collageSelectListener2 = this.collageSelectListener;
            // The adapter is built only while the layout is not yet selecting and has a context,
            // then isSelecting is set, so later openings reuse the first icon list.
            if (!collageSelectLayout2.isSelecting) {
                Context mContext = collageSelectLayout2.context;
                if (mContext != null) {
                    collageSelectLayout2.selectListener = collageSelectListener2;
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                    linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                    collageSelectLayout2.iconRecyclerView.setLayoutManager(linearLayoutManager);
                    CollageIconAdapter collageIconAdapter = collageSelectLayout2.iconAdapter = new CollageIconAdapter(collageSelectLayout2.context,
                            CollageIconRepository.icons[size], ResourceUtils.getColor(R.color.darkGrayColor),
                            ResourceUtils.getColor(R.color.selectColor), false, new CollageSelectHost(collageSelectLayout2));
                    collageSelectLayout2.iconRecyclerView.setAdapter(collageIconAdapter);
                    collageSelectLayout2.isSelecting = true;
                }
            }
            CollageSelectLayout collageSelectLayout3 = (CollageSelectLayout) _$_findCachedViewById(R.id.lyCollageSelect);
            collageSelectLayout3.setVisibility(View.VISIBLE);
            CardView cardView2 = (CardView) _$_findCachedViewById(R.id.footerMenu);
            cardView2.setVisibility(View.INVISIBLE);
            RelativeLayout relativeLayout2 = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderCollage);
            relativeLayout2.setVisibility(View.GONE);
        }
        collageSelectShown = !collageSelectShown;
    }

    /**
     * Opens or closes the ratio panel by swapping it with the header and main footer.
     */
    public final void toggleRatioPanel() {
        if (ratioShown) {
            RatioSelectLayout ratioSelectLayout = (RatioSelectLayout) _$_findCachedViewById(R.id.lyRatioSelect);
            ratioSelectLayout.setVisibility(View.GONE);
            RelativeLayout relativeLayout = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderCollage);
            relativeLayout.setVisibility(View.VISIBLE);
            CardView cardView = (CardView) _$_findCachedViewById(R.id.footerMenu);
            cardView.setVisibility(View.VISIBLE);
        } else {
            RatioSelectLayout ratioSelectLayout2 = (RatioSelectLayout) _$_findCachedViewById(R.id.lyRatioSelect);
            ratioSelectLayout2.setVisibility(View.VISIBLE);
            CardView cardView2 = (CardView) _$_findCachedViewById(R.id.footerMenu);
            cardView2.setVisibility(View.INVISIBLE);
            RelativeLayout relativeLayout2 = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderCollage);
            relativeLayout2.setVisibility(View.GONE);
        }
        ratioShown = !ratioShown;
    }

    /**
     * Opens or closes the single-shape filter panel. Opening disables shape selection and backs up
     * the selected shape's image, and closing resets the selection, re-enables selection and
     * recycles the backup.
     */
    public final void toggleShapeFilterPanel() {
        Bitmap[] bitmapArr = null;
        // Closing shows the shape menu again rather than the main footer.
        if (shapeFilterShown) {
            ((FilterSelectLayout) _$_findCachedViewById(R.id.lyShapeFilter)).initSelectIndex();
            FilterSelectLayout filterSelectLayout = (FilterSelectLayout) _$_findCachedViewById(R.id.lyShapeFilter);
            filterSelectLayout.setVisibility(View.GONE);
            RelativeLayout relativeLayout = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderCollage);
            relativeLayout.setVisibility(View.VISIBLE);
            CardView cardView = (CardView) _$_findCachedViewById(R.id.footerShapeMenu);
            cardView.setVisibility(View.VISIBLE);
            CollageView collageView2 = this.collageView;
            if (collageView2 != null) {
                collageView2.setAllowSelect(true);
            }
            // The backup is recycled and set to null, so a later back press finds nothing to
            // restore.
            try {
                Bitmap bitmap = shapeBitmapBackup;
                if (bitmap != null) {
                    bitmap.recycle();
                    shapeBitmapBackup = null;
                }
            } catch (Exception ignored) {
            }
        } else {
            // Selection is disabled before the panel opens, so the shape being filtered cannot
            // change while it is open.
            CollageView collageView3 = this.collageView;
            if (collageView3 != null) {
                collageView3.setAllowSelect(false);
            }
            ((FilterSelectLayout) _$_findCachedViewById(R.id.lyShapeFilter)).initFilters(shapeFilterListener);
            FilterSelectLayout filterSelectLayout2 = (FilterSelectLayout) _$_findCachedViewById(R.id.lyShapeFilter);
            filterSelectLayout2.setVisibility(View.VISIBLE);
            CardView cardView2 = (CardView) _$_findCachedViewById(R.id.footerShapeMenu);
            cardView2.setVisibility(View.INVISIBLE);
            RelativeLayout relativeLayout2 = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderCollage);
            relativeLayout2.setVisibility(View.GONE);
            try {
                CollageView collageView4 = this.collageView;
                if (collageView4 != null) {
                    bitmapArr = collageView4.getBitmaps();
                }
                if (bitmapArr != null && bitmapArr.length > 0) {
                    CollageView collageView5 = this.collageView;
                    int shapeIndex = collageView5 != null ? collageView5.getShapeIndex() : -1;
                    // The backup is taken only for a shape index within the bitmap array.
                    // Otherwise shapeBitmapBackup keeps its previous value.
                    if (shapeIndex > -1 && shapeIndex < bitmapArr.length) {
                        shapeBitmapBackup = bitmapArr[shapeIndex].copy(Bitmap.Config.ARGB_8888, true);
                    }
                }
            } catch (Exception ignored) {
            }
        }
        shapeFilterShown = !shapeFilterShown;
    }

    /**
     * Opens or closes the spacing panel. The seek bar listener is attached on the first opening
     * only.
     */
    public final void toggleSpacePanel() {
        if (spaceShown) {
            CollageSpaceSettingLayout collageSpaceSettingLayout = (CollageSpaceSettingLayout) _$_findCachedViewById(R.id.lySpaceSetting);
            collageSpaceSettingLayout.setVisibility(View.GONE);
            RelativeLayout relativeLayout = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderCollage);
            relativeLayout.setVisibility(View.VISIBLE);
            CardView cardView = (CardView) _$_findCachedViewById(R.id.footerMenu);
            cardView.setVisibility(View.VISIBLE);
        } else {
            CollageSpaceSettingLayout lySpaceSetting = (CollageSpaceSettingLayout) _$_findCachedViewById(R.id.lySpaceSetting);
            if (!lySpaceSetting.changed) {
                lySpaceSetting.spaceSeekBar.setOnSeekBarChangeListener(new CollageSpacePaddingSeekListener(lySpaceSetting));
                lySpaceSetting.changed = true;
            }
            CollageSpaceSettingLayout lySpaceSetting2 = (CollageSpaceSettingLayout) _$_findCachedViewById(R.id.lySpaceSetting);
            lySpaceSetting2.setVisibility(View.VISIBLE);
            CardView cardView2 = (CardView) _$_findCachedViewById(R.id.footerMenu);
            cardView2.setVisibility(View.INVISIBLE);
            RelativeLayout relativeLayout2 = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderCollage);
            relativeLayout2.setVisibility(View.GONE);
        }
        spaceShown = !spaceShown;
    }

    /**
     * Shows or hides the sticker panel without touching the header or footer. Each opening calls
     * initStickers with the screen width.
     */
    public final void toggleStickerPanel() {
        if (stickerShown) {
            StickerSelectLayout stickerSelectLayout = (StickerSelectLayout) _$_findCachedViewById(R.id.lyCollageSticker);
            stickerSelectLayout.setVisibility(View.GONE);
        } else {
            ((StickerSelectLayout) _$_findCachedViewById(R.id.lyCollageSticker)).initStickers(AppUtils.getScreenWidth());
            StickerSelectLayout stickerSelectLayout2 = (StickerSelectLayout) _$_findCachedViewById(R.id.lyCollageSticker);
            stickerSelectLayout2.setVisibility(View.VISIBLE);
        }
        stickerShown = !stickerShown;
    }

    /**
     * Shows or hides the text editor. Showing hides the main footer and makes the header
     * invisible. Hiding brings the header back and the footer too, unless text settings are still
     * open.
     */
    public final void toggleTextEditing(final boolean show) {
        if (show) {
            DrawEditTextLayout drawEditTextLayout = (DrawEditTextLayout) _$_findCachedViewById(R.id.lyEditText);
            drawEditTextLayout.setVisibility(View.VISIBLE);
            CardView cardView = (CardView) _$_findCachedViewById(R.id.footerMenu);
            cardView.setVisibility(View.GONE);
            RelativeLayout relativeLayout = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderCollage);
            relativeLayout.setVisibility(View.INVISIBLE);
            ((DrawEditTextLayout) _$_findCachedViewById(R.id.lyEditText)).onShow(true);
            textEditing = true;
            return;
        }
        DrawEditTextLayout drawEditTextLayout2 = (DrawEditTextLayout) _$_findCachedViewById(R.id.lyEditText);
        drawEditTextLayout2.setVisibility(View.GONE);
        Log.d("Text Layout", "Text Layout isTextEditing " + textEditing);
        CardView cardView2 = (CardView) _$_findCachedViewById(R.id.footerMenu);
        // With text settings open the footer stays invisible, matching toggleTextSetting, which
        // hid it.
        cardView2.setVisibility(textSettingShown ? View.INVISIBLE : View.VISIBLE);
        RelativeLayout relativeLayout2 = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderCollage);
        relativeLayout2.setVisibility(View.VISIBLE);
        ((DrawEditTextLayout) _$_findCachedViewById(R.id.lyEditText)).onShow(false);
        textEditing = false;
    }

    /**
     * Returns the view for an id, calling findViewById only when the cache has no non-null entry.
     * A null result is stored, so it is looked up again on the next call.
     */
    public View _$_findCachedViewById(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(Integer.valueOf(viewId), view);
        }
        return view;
    }

    /**
     * Starts the collage screen for a result from another activity.
     */
    public static final class Launcher {
        /**
         * The argument is ignored; the companion field passes null.
         */
        public Launcher(DefaultConstructorMarker marker) {
        }

        /**
         * The path list goes under extra_selected_photo and the flag under extra_is_freestyle, the
         * keys onCreate reads. The result returns to the calling activity under requestCode.
         */
        public final void start(Activity activity, ArrayList<String> selectedPhotos, int requestCode, boolean freestyle) {
            Intent intent = new Intent(activity, PhotoCollageActivity.class);
            intent.putStringArrayListExtra("extra_selected_photo", selectedPhotos);
            intent.putExtra("extra_is_freestyle", freestyle);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
