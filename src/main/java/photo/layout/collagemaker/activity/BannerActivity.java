/*
 * Runs the banner editor. The canvas size comes from start, and on it the user sets a background
 * (color, gradient, corner radius or photo), draws brush strokes and stacks sticker, image,
 * signature and text layers. The user then renders everything into one bitmap and saves it. Footer
 * buttons, layer-view callbacks and the back key all go through the toggle methods, which show or
 * hide the bottom panels and keep the open-state flags that closeOpenPanel reads to close one
 * panel at a time. Images picked in other screens come back through onActivityResult, are decoded
 * on the RxJava io scheduler and are then handed to consumer classes on the main thread. Text
 * borders are VIP-only and block saving until a purchase, while locked stickers can be unlocked by
 * a rewarded ad whose load and show state sits in isAdLoading, showAdWhenLoaded and the two ad
 * callbacks.
 */
package photo.layout.collagemaker.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.listener.BannerBitmapConsumer;
import app.listener.BannerColorListener;
import app.listener.BannerCornerListener;
import app.listener.BannerGradientPicker;
import app.listener.BannerSaveCallback;
import app.listener.BannerSeekBarListener;
import app.listener.BannerStickerConsumer;
import app.listener.BannerLayerImageConsumer;
import app.listener.BannerSignatureConsumer;
import app.listener.BannerStickerDeleteListener;
import app.listener.BitmapFileLoader;
import app.listener.EmptyClickListener;
import app.listener.FileOrUriBitmapLoader;
import app.listener.BaseActivity;
import app.listener.PendingBitmapSource;
import app.listener.BannerPurchaseSuccessListener;
import app.listener.StickerFromFileSubscriber;
import app.adapter.ColorPickerAdapter;
import app.adapter.GradientAdapter;
import app.dialog.ConfirmDialog;
import app.dialog.PurchaseSuccessDialog;
import app.dialog.UnlockAdsDialog;
import app.dialog.VipPurchaseDialog;
import app.file.FileUtils;
import app.file.KeyboardVisibilityWatcher;
import app.file.ResourceUtils;
import app.permission.AppUtils;
import app.banner.save.BannerBitmapSaver;
import app.banner.save.BannerSaveConsumer;
import app.banner.save.BannerTextListener;
import app.editor.core.util.event.PageOpenedEvent;
import app.text.edit.DrawEditTextLayoutHolder;
import app.text.edit.TextStyle;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

import photo.layout.collagemaker.AppApplication;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.FontTypefaceBean;
import photo.layout.collagemaker.bean.GradientData;
import photo.layout.collagemaker.bean.StickerLayerBean;
import photo.layout.collagemaker.database.model.StickerPackageInfo;
import photo.layout.collagemaker.module.banner.BannerBgView;
import photo.layout.collagemaker.module.banner.BannerEditView;
import photo.layout.collagemaker.module.paint.BrushConfigLayout;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;
import photo.layout.collagemaker.module.sticker.StickerView;
import photo.layout.collagemaker.module.text.DrawEditTextLayout;
import photo.layout.collagemaker.module.text.DrawTextView;
import photo.layout.collagemaker.module.text.TextSettingLayout;
import photo.layout.collagemaker.widget.VerticalSeekbar;

public final class BannerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes for startActivityForResult. onActivityResult tells the returning screen apart
     * only by these values, so each one must stay distinct from every other code listed here.
     */
    public final int backgroundImageRequestCode = 101;
    public final int layerImageRequestCode = 102;
    public final int writeRequestCode = 103;
    public final int extraRequestCode = 104;
    public final int billingRequestCode = 2020;
    public final int unlockRequestCode = 2021;
    public final int cloudFileRequestCode = 2022;
    public final int stickerRefreshRequestCode = 105;
    public final int fontRequestCode = 106;
    public final int brushVipRequestCode = 107;
    public final int layerVipRequestCode = 108;
    /**
     * Requested banner size. 20 is only the fallback used when the launching intent lacks the
     * extras, and onCreate overwrites both values before any view reads them.
     */
    public int canvasWidth = 20;
    public int canvasHeight = 20;
    /**
     * Set once in onCreate when the width exceeds the height. It chooses the landscape layout and,
     * across the class, which seek bars, grid column counts and purchase flows are used.
     */
    public boolean isLandscape;
    /**
     * Lazy-setup flags. The color grid, the gradient grid and the corner seek bar listener are
     * each built the first time their panel opens and are reused after that.
     */
    public boolean bgColorLoaded;
    public boolean gradientLoaded;
    public boolean cornerLoaded;
    /**
     * Open-state flags written by the toggle methods. closeOpenPanel, onTouchDown and
     * onStickerEdit read them to decide what to close, so any code that shows or hides these
     * panels directly must keep them in step.
     */
    public boolean isBgSettingOpen;
    public boolean isBgColorOpen;
    public boolean isBgGradientOpen;
    public boolean isCornerOpen;
    public boolean isTextSettingOpen;
    public boolean isBrushOpen;
    /**
     * One-shot guard for the global layout listener in onCreate, so the size is reapplied only on
     * the first layout pass.
     */
    public boolean sizeApplied;
    /**
     * Becomes true once the sticker grid has been built from the panel's measured width, so later
     * opens only change visibility.
     */
    public boolean stickerLoaded;
    /**
     * Reward-ad state: the dialog shown for a locked sticker, the current ad, whether a load is in
     * flight, and whether the ad should be shown as soon as its load finishes.
     */
    public UnlockAdsDialog unlockAdsDialog;
    public RewardedAd rewardedAd;
    public boolean isAdLoading;
    public boolean showAdWhenLoaded;
    public VipPurchaseDialog vipDialog;
    public PurchaseSuccessDialog purchaseSuccessDialog;
    /**
     * Time of the last back press that showed the exit hint. onKeyDown compares the next press
     * against it.
     */
    public long lastBackPressTime;

    /**
     * Launches the editor with the banner size in the two extras that onCreate reads. A width
     * greater than the height opens the landscape layout.
     */
    public static final void start(Activity activity, int width, int height) {
        Intent intent = new Intent(activity, BannerActivity.class);
        intent.putExtra("extra_size_width", width);
        intent.putExtra("extra_size_height", height);
        activity.startActivity(intent);
    }

    /**
     * Handles the footer and background-setting buttons. A fast repeat click is dropped. Any
     * button other than the sticker button first hides the sticker panel, so that panel is not
     * left open under the one being opened.
     */
    public final void footerItemClick(View view) {
        if (ResourceUtils.isFastClick()) {
            return;
        }
        if (view.getId() != R.id.btnLayerSticker) {
            StickerSelectLayout llLayerSticker = (StickerSelectLayout) _$_findCachedViewById(R.id.llLayerSticker);
            if (llLayerSticker.getVisibility() == View.VISIBLE) {
                toggleStickerPanel(false);
            }
        }
        // Background-setting buttons are matched first. Every other id falls through to the inner
        // switch for the layer buttons.
        switch (view.getId()) {
            case R.id.btnBackgroundBack:
                // Back from background settings brings the footer back, then closes the color
                // card, but only in landscape, and the corner panel in both orientations.
                toggleBgSettingPanel(false);
                if (isLandscape && isBgColorOpen) {
                    toggleBgColorPanel(false);
                }
                toggleCornerPanel(false);
                return;
            case R.id.btnBackgroundColor:
                toggleBgColorPanel(true);
                return;
            case R.id.btnBackgroundCorner:
                toggleCornerPanel(true);
                return;
            case R.id.btnBackgroundGradient:
                toggleGradientPanel(true);
                return;
            default:
                switch (view.getId()) {
                    case R.id.btnLayerBackground:
                        toggleBgSettingPanel(true);
                        return;
                    case R.id.btnLayerImage:
                        // Opens the gallery picker for a layer image. The chosen path returns
                        // under layerImageRequestCode.
                        int i2 = this.layerImageRequestCode;
                        Intent intent = new Intent(this, GallerySelectActivity.class);
                        intent.putExtra("extra_goto", 1016);
                        startActivityForResult(intent, i2);
                        return;
                    case R.id.btnLayerSticker:
                        BannerActivity bannerActivity = this;
                        StickerSelectLayout llLayerSticker = (StickerSelectLayout) bannerActivity._$_findCachedViewById(R.id.llLayerSticker);
                        // The sticker button flips its panel from the panel's current visibility.
                        toggleStickerPanel(llLayerSticker.getVisibility() != View.VISIBLE);
                        return;
                    case R.id.btnLayerText:
                        BannerActivity bannerActivity2 = this;
                        // The text editor is sized to the visible layer area before it is shown,
                        // so typed text is laid out against the same width and height the layer
                        // displays. The landscape color card and the corner panel are closed so
                        // they are not left open while text is being edited.
                        DrawEditTextLayout dlLayerTextContainer = (DrawEditTextLayout) bannerActivity2._$_findCachedViewById(R.id.dlLayerTextContainer);
                        BannerEditView levLayer = (BannerEditView) bannerActivity2._$_findCachedViewById(R.id.levLayer);
                        dlLayerTextContainer.setTextContainerWidth(levLayer.getLayerShowWidth());
                        DrawEditTextLayout dlLayerTextContainer2 = (DrawEditTextLayout) bannerActivity2._$_findCachedViewById(R.id.dlLayerTextContainer);
                        BannerEditView levLayer2 = (BannerEditView) bannerActivity2._$_findCachedViewById(R.id.levLayer);
                        dlLayerTextContainer2.setTextContainerHeight(levLayer2.getLayerShowHeight());
                        toggleTextEditor(true);
                        if (bannerActivity2.isLandscape && bannerActivity2.isBgColorOpen) {
                            bannerActivity2.toggleBgColorPanel(false);
                        }
                        if (bannerActivity2.isCornerOpen) {
                            bannerActivity2.toggleCornerPanel(false);
                            return;
                        }
                        return;
                    case R.id.btnLayerWrite:
                        BannerActivity bannerActivity3 = this;
                        // Open panels are closed before leaving. The drawn result comes back
                        // through AppApplication.signBitmap.
                        bannerActivity3.closeOpenPanel();
                        int i3 = bannerActivity3.writeRequestCode;
                        bannerActivity3.startActivityForResult(new Intent(bannerActivity3, WriteActivity.class), i3);
                        return;
                    default:
                        return;
                }
        }
    }

    /**
     * Routes each returning screen by request code. -1 is Activity.RESULT_OK, and every branch
     * acts only on that result. Picked images are decoded on the io scheduler and applied on the
     * main thread by the matching consumer, so the views change only after this method has
     * returned.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == this.billingRequestCode) {
            if (resultCode == -1) {
                refreshVipSaveIcon();
            }
        } else if (requestCode == this.backgroundImageRequestCode) {
            if (resultCode == -1) {
                // A null intent is treated as having no path, and an empty path is ignored. The
                // loader therefore runs only with a real path and the is-uri flag from the picker.
                String str = "";
                String stringExtra = intent != null ? intent.getStringExtra("extra_photo_path") : null;
                boolean booleanExtra = intent != null ? intent.getBooleanExtra("extra_photo_is_uri", false) : false;
                if (!TextUtils.isEmpty(stringExtra)) {
                    if (stringExtra != null) {
                        str = stringExtra;
                    }
                    FileOrUriBitmapLoader fileOrUriBitmapLoader = new FileOrUriBitmapLoader(booleanExtra, str);
                    // The bitmap is loaded through ObservableCreate and delivered to the consumer on
                    // the main thread.
                    new ObservableCreate<>(fileOrUriBitmapLoader).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BannerBitmapConsumer(this));
                }
            }
        } else if (requestCode == this.layerImageRequestCode) {
            if (resultCode == -1) {
                String str2 = "";
                String stringExtra2 = intent != null ? intent.getStringExtra("extra_photo_path") : null;
                boolean booleanExtra2 = intent != null ? intent.getBooleanExtra("extra_photo_is_uri", false) : false;
                if (!TextUtils.isEmpty(stringExtra2)) {
                    if (stringExtra2 != null) {
                        str2 = stringExtra2;
                    }
                    // Same flow as the background image, but the decoded bitmap goes to
                    // BannerLayerImageConsumer instead of replacing the background.
                    BitmapFileLoader bitmapFileLoader = new BitmapFileLoader(booleanExtra2, str2);
                    new ObservableCreate<>(bitmapFileLoader).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BannerLayerImageConsumer(this));
                }
            }
        } else if (requestCode == this.writeRequestCode) {
            if (resultCode == -1) {
                // The signature drawing is shared through AppApplication.signBitmap rather than
                // the intent. A null or recycled bitmap means nothing usable came back, so no load
                // is started.
                Bitmap capturedBitmap = AppApplication.signBitmap;
                if (capturedBitmap != null && !capturedBitmap.isRecycled()) {
                    new ObservableCreate<>(PendingBitmapSource.INSTANCE).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new BannerSignatureConsumer(this));
                }
            }
        } else if (requestCode == this.unlockRequestCode) {
            if (resultCode != -1) {
                return;
            }
            // Coming back from the purchase screen after an unlock request closes the reward-ad
            // dialog. Only if the account is now VIP does it refresh the lock state of the sticker
            // grid. This matches the purchase-done listener that the portrait dialog in onGotoVip
            // uses.
            Dialog dialog = this.unlockAdsDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            if (AppUtils.isVip()) {
                ((StickerSelectLayout) _$_findCachedViewById(R.id.llLayerSticker)).updateStickerStatus();
            }
        } else if (requestCode == this.cloudFileRequestCode) {
            if (resultCode == -1) {
                // A photo chosen from the sticker panel becomes a sticker.
                // StickerFromFileSubscriber loads it on the io scheduler and BannerStickerConsumer
                // receives it on the main thread.
                String stringExtra3 = intent != null ? intent.getStringExtra("extra_photo_path") : null;
                boolean booleanExtra3 = intent != null ? intent.getBooleanExtra("extra_photo_is_uri", false) : false;
                if (!TextUtils.isEmpty(stringExtra3)) {
                    StickerFromFileSubscriber stickerFromFileSubscriber = new StickerFromFileSubscriber(this, booleanExtra3, stringExtra3);
                    new ObservableCreate<>(stickerFromFileSubscriber).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new BannerStickerConsumer(this));
                }
            }
        } else if (requestCode == this.stickerRefreshRequestCode) {
            // When the shop returns, the sticker grid reloads so that newly added packages appear
            // in it.
            if (resultCode == -1) {
                ((StickerSelectLayout) _$_findCachedViewById(R.id.llLayerSticker)).refreshStickers();
            }
        } else if (requestCode == this.fontRequestCode) {
            // After the font shop returns, the text settings panel reloads its font list.
            if (resultCode == -1) {
                ((TextSettingLayout) _$_findCachedViewById(R.id.llBottomTextSetting)).refreshTextFont();
            }
        } else if (requestCode == this.brushVipRequestCode) {
            // A purchase started from the brush panel's VIP prompt switches that panel to its VIP
            // state.
            if (resultCode == -1) {
                ((BrushConfigLayout) _$_findCachedViewById(R.id.lyLayerBrushConfig)).showVipUi();
            }
        } else if (requestCode == this.layerVipRequestCode && resultCode == -1) {
            // A purchase started from Save re-checks whether the VIP badge on the save button is
            // still needed.
            refreshVipSaveIcon();
        }
    }

    /**
     * Handles the background-image, brush, close, back and save buttons registered in onCreate. A
     * null view maps to id 0, which matches no case, so the click does nothing.
     */
    @Override
    public void onClick(View view) {
        if (ResourceUtils.isFastClick()) {
            return;
        }
        switch (view != null ? view.getId() : 0) {
            case R.id.btnBackgroundImage: {
                BannerActivity bannerActivity = this;
                // The gallery result returns under backgroundImageRequestCode and is loaded into
                // the background in onActivityResult.
                int i2 = bannerActivity.backgroundImageRequestCode;
                Intent intent = new Intent(bannerActivity, GallerySelectActivity.class);
                intent.putExtra("extra_goto", 1009);
                bannerActivity.startActivityForResult(intent, i2);
                return;
            }
            case R.id.btnLayerBrush: {
                BannerActivity bannerActivity2 = this;
                BrushConfigLayout lyLayerBrushConfig = (BrushConfigLayout) bannerActivity2._$_findCachedViewById(R.id.lyLayerBrushConfig);
                // The brush button flips the brush panel from its current visibility.
                bannerActivity2.toggleBrushPanel(lyLayerBrushConfig.getVisibility() != View.VISIBLE);
                return;
            }
            case R.id.ivCloseBgColor:
                toggleBgColorPanel(false);
                return;
            case R.id.ivCloseBgGradient:
                toggleGradientPanel(false);
                return;
            case R.id.ivLayerBack:
                finish();
                return;
            case R.id.llSaveLayer: {
                // Saving is blocked while a text layer uses a VIP border and the user is not VIP.
                // Landscape opens the full purchase screen, whose OK result refreshes the badge
                // through layerVipRequestCode. Portrait shows a purchase dialog that does the same
                // on success. In both cases nothing is saved on this click.
                if (hasVipTextLayer()) {
                    if (isLandscape) {
                        int i3 = layerVipRequestCode;
                        Intent intent = new Intent(this, BillingVipActivity.class);
                        intent.putExtra("extra_from_page", "Banner_VIP");
                        startActivityForResult(intent, i3);
                        return;
                    }
                    VipPurchaseDialog.PurchaseDoneListener purchaseListener = new VipPurchaseDialog.PurchaseDoneListener() {
                        @Override
                        public void onPurchaseSuccessDone() {
                            BannerActivity.this.refreshVipSaveIcon();
                        }
                    };
                    vipDialog = new VipPurchaseDialog(this, new BannerPurchaseSuccessListener(this, purchaseListener), "Banner_Save_Vip");
                    vipDialog.show();
                    return;
                }
                // The progress bar is shown first. Rendering is posted 500 ms later on this
                // thread's Handler, which lets the bar be drawn before the render occupies the
                // main thread. Only the file write moves to the io scheduler.
                ProgressBar pbLayer = (ProgressBar) _$_findCachedViewById(R.id.pbLayer);
                pbLayer.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    // Renders background, brush strokes and layers into one bitmap at the banner size.
                    @Override
                    public final void run() {
                        BannerActivity activity = BannerActivity.this;
                        BannerEditView levLayer = (BannerEditView) activity._$_findCachedViewById(R.id.levLayer);
                        BannerSaveCallback saveCallback = new BannerSaveCallback(activity);
                        BannerBgView bgView = levLayer.bgView;
                        // Stage one renders the background at bgView's on-screen size. It applies
                        // the padding offset and the clip path, then draws the color or gradient
                        // rectangle, and finally the photo if there is one.
                        Bitmap bgBitmap = Bitmap.createBitmap(bgView.getWidth(), bgView.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bgBitmap);
                        // 31 is Canvas.ALL_SAVE_FLAG. The clip, the draw filter and the
                        // translations made after this point are undone by the matching
                        // restoreToCount.
                        int saveLayer = canvas.saveLayer(0.0F, 0.0F, bgView.getWidth(), bgView.getHeight(), null, 31);
                        canvas.setDrawFilter(bgView.drawFilter);
                        canvas.translate(bgView.bgPaddingLeft, bgView.bgPaddingTop);
                        canvas.clipPath(bgView.clipPath);
                        // The gradient is bound to bgRect before drawing. This also sets the
                        // shader on the view's own bgPaint, and that shader stays set after
                        // saving.
                        GradientData gradientData = bgView.gradientData;
                        if (gradientData != null) {
                            RectF bgRect = bgView.bgRect;
                            gradientData.setRectInfo(bgRect.left, bgRect.top, (int) bgRect.width(), (int) bgView.bgRect.height());
                            Shader gradientShader = bgView.gradientData.getGradientShader();
                            bgView.bgPaint.setShader(gradientShader);
                        }
                        float cornerRadius = bgView.cornerRadius;
                        // A positive corner radius draws a rounded rectangle. Zero or less draws
                        // square corners.
                        if (cornerRadius > 0.0F) {
                            canvas.drawRoundRect(bgView.bgRect, cornerRadius, cornerRadius, bgView.bgPaint);
                        } else {
                            canvas.drawRect(bgView.bgRect, bgView.bgPaint);
                        }
                        // The photo is placed by undoing the padding translation and applying the
                        // photo's own offset and drawMatrix. The clip path set above still
                        // applies, so the photo is cut to the background shape.
                        if (bgView.bgBitmap != null) {
                            canvas.translate(-bgView.bgPaddingLeft, -bgView.bgPaddingTop);
                            canvas.translate(bgView.offsetX, bgView.offsetY);
                            Paint paint = new Paint(1);
                            paint.setAntiAlias(true);
                            paint.setFilterBitmap(true);
                            canvas.drawBitmap(bgView.bgBitmap, bgView.drawMatrix, paint);
                        }
                        canvas.restoreToCount(saveLayer);
                        // Stage two scales the on-screen render to originalWidth by
                        // originalHeight. For example, originalWidth 1200 and showBgWidth 600 give
                        // scaleX 2.0, and a left padding of 30 shifts the image left by 60, so the
                        // padded edge lands at x 0 in the output.
                        Bitmap scaledBgBitmap = Bitmap.createBitmap(bgView.originalWidth, bgView.originalHeight, Bitmap.Config.ARGB_8888);
                        Canvas scaledCanvas = new Canvas(scaledBgBitmap);
                        scaledCanvas.setDrawFilter(bgView.drawFilter);
                        int scaledSaveLayer = scaledCanvas.saveLayer(0.0F, 0.0F, bgView.originalWidth, bgView.originalHeight, null, 31);
                        float scaleX = (float) bgView.originalWidth / bgView.showBgWidth;
                        float scaleY = (float) bgView.originalHeight / bgView.showBgHeight;
                        scaledCanvas.translate(-(bgView.bgPaddingLeft * scaleX), -(bgView.bgPaddingTop * scaleY));
                        Matrix matrix = new Matrix();
                        matrix.postScale(scaleX, scaleY);
                        Paint paint = new Paint(1);
                        paint.setAntiAlias(true);
                        paint.setFilterBitmap(true);
                        scaledCanvas.drawBitmap(bgBitmap, matrix, paint);
                        scaledCanvas.restoreToCount(scaledSaveLayer);
                        // The screen-size render is not needed once it has been scaled, so it is
                        // recycled right away.
                        bgBitmap.recycle();
                        // Stage three composes the result at the layer container size. It draws
                        // the scaled background at the origin, then the brush strokes only when at
                        // least one exists, then each layer in layerList order, so later entries
                        // are drawn on top.
                        Bitmap resultBitmap = Bitmap.createBitmap(levLayer.containerWidth, levLayer.containerHeight, Bitmap.Config.ARGB_8888);
                        Canvas resultCanvas = new Canvas(resultBitmap);
                        Paint bitmapPaint = new Paint();
                        bitmapPaint.setAntiAlias(true);
                        bitmapPaint.setFilterBitmap(true);
                        if (scaledBgBitmap != null) {
                            resultCanvas.drawBitmap(scaledBgBitmap, 0.0F, 0.0F, bitmapPaint);
                        }
                        if (levLayer.paintDrawView.getBrushCount() > 0) {
                            resultCanvas.drawBitmap(levLayer.paintDrawView.getDrawBitmap(levLayer.containerWidth, levLayer.containerHeight), 0.0F, 0.0F,
                                    bitmapPaint);
                        }
                        int saveWidth = levLayer.containerWidth;
                        int saveHeight = levLayer.containerHeight;
                        // The saved layer spans from minus to plus the container size on both
                        // axes, so it covers the whole bitmap and area beyond it.
                        int resultSaveLayer = resultCanvas.saveLayer(-saveWidth, -saveHeight, saveWidth, saveHeight, null, 31);
                        int showBgWidth = levLayer.bgView.getShowBgWidth();
                        int showBgHeight = levLayer.bgView.getShowBgHeight();
                        float layerWidth = levLayer.containerWidth;
                        float bgWidth = showBgWidth;
                        // Stickers are mapped from display to output coordinates by the ratio of
                        // container size to displayed background size on each axis. For example, a
                        // container 1080 wide whose background is shown at 540 gives an x scale of
                        // 2.0.
                        float heightScale = (float) levLayer.containerHeight / showBgHeight;
                        Matrix stickerMatrix = new Matrix();
                        stickerMatrix.reset();
                        stickerMatrix.preScale(layerWidth / bgWidth, heightScale);
                        List<StickerLayerBean> layerList = levLayer.layerList;
                        if (layerList != null && layerList.size() > 0) {
                            Matrix textMatrix = new Matrix();
                            // Text uses a single uniform scale taken from the width ratio only, so
                            // text keeps its proportions even when the two axis ratios differ.
                            float textScale = levLayer.containerWidth / bgWidth;
                            for (StickerLayerBean bean : levLayer.layerList) {
                                // Type 1 is a sticker and type 2 is text, the value set in
                                // onAddTextData. An entry missing its sticker view or text style
                                // is skipped.
                                if (bean.getStickerType() == 1) {
                                    StickerView stickerView = bean.getStickerView();
                                    if (stickerView == null) {
                                        continue;
                                    }
                                    // setMatrix replaces the whole canvas matrix, so each sticker
                                    // starts from the display-to-output scale alone. The sticker's
                                    // own bitmap matrix and paint then position and draw it.
                                    resultCanvas.setMatrix(stickerMatrix);
                                    resultCanvas.drawBitmap(stickerView.getmBitmap(), stickerView.getBitmapMatrix(),
                                            stickerView.getDrawPaint());
                                    resultCanvas.restoreToCount(resultSaveLayer);
                                } else if (bean.getStickerType() == 2) {
                                    TextStyle textData = bean.getTextData();
                                    if (textData == null) {
                                        continue;
                                    }
                                    // The text's matrix is copied into textMatrix before scaling,
                                    // so the matrix stored in TextStyle is left unchanged.
                                    textMatrix.reset();
                                    textMatrix.set(textData.matrix);
                                    textMatrix.postScale(textScale, textScale);
                                    resultCanvas.setMatrix(textMatrix);
                                    // The box surrounds the text with its padding, pulled in by 10
                                    // units on each side. For example, textX 100 and
                                    // paddingX 20 give left 90. textY 200, a bound height
                                    // of 40 and paddingY 10 give top 160 and bottom 200.
                                    float left = textData.textX - textData.paddingX + 10.0F;
                                    float top = textData.textY - textData.getTextBoundText().height() - textData.paddingY
                                            + 10.0F;
                                    // The right edge adds the bound width and ten percent more
                                    // than the horizontal padding. With textX 100, a bound width
                                    // of 300 and paddingX 20, textRight is 400 and right is 22 +
                                    // 400 - 10 = 412.
                                    float textRight = textData.textX + textData.getTextBoundText().width();
                                    float right = textData.paddingX * 1.1F + textRight - 10.0F;
                                    float bottom = textData.textY + textData.paddingY - 10.0F;
                                    // A solid background color creates the fill paint, and a
                                    // gradient of non-zero type replaces it, so if both were set
                                    // the gradient wins. With neither set, no box fill is drawn.
                                    Paint fillPaint = null;
                                    if (textData.bgColor != 0) {
                                        fillPaint = new Paint();
                                        fillPaint.setColor(textData.bgColor);
                                        fillPaint.setAntiAlias(true);
                                    }
                                    GradientData fillGradient = textData.bgGradient;
                                    if (fillGradient != null && fillGradient.getGradientType() != 0) {
                                        fillPaint = new Paint();
                                        fillPaint.setAntiAlias(true);
                                        textData.bgGradient.setRectDrawInfo(left, top, (int) (right - left), (int) (bottom - top));
                                        fillPaint.setShader(textData.bgGradient.getDrawGradientShader());
                                    }
                                    if (fillPaint != null) {
                                        // A bgCorner of exactly zero draws a square box, and any
                                        // other value rounds it with that radius. Both border
                                        // passes below follow the same rule.
                                        if (textData.bgCorner == 0.0F) {
                                            resultCanvas.drawRect(left, top, right, bottom, fillPaint);
                                        } else {
                                            RectF rect = new RectF(left, top, right, bottom);
                                            float radius = textData.bgCorner;
                                            resultCanvas.drawRoundRect(rect, radius, radius, fillPaint);
                                        }
                                    }
                                    // borderColor is drawn as a stroked border, not a fill. It and
                                    // borderGradient are the two properties that hasVipTextLayer
                                    // checks.
                                    int borderColor = textData.borderColor;
                                    Paint borderPaint = new Paint();
                                    borderPaint.setAntiAlias(true);
                                    borderPaint.setStyle(Paint.Style.STROKE);
                                    if (borderColor != 0) {
                                        borderPaint.setColor(borderColor);
                                        borderPaint.setStrokeWidth(textData.borderWidth);
                                        if (textData.bgCorner == 0.0F) {
                                            resultCanvas.drawRect(left, top, right, bottom, borderPaint);
                                        } else {
                                            RectF rect = new RectF(left, top, right, bottom);
                                            float radius = textData.bgCorner;
                                            resultCanvas.drawRoundRect(rect, radius, radius, borderPaint);
                                        }
                                    }
                                    // A border gradient reuses borderPaint after the solid border
                                    // pass, so if both were set the gradient stroke is drawn over
                                    // the color stroke.
                                    GradientData borderGradient = textData.borderGradient;
                                    if (borderGradient != null && borderGradient.getGradientType() != 0) {
                                        textData.borderGradient.setRectDrawInfo(left, top, (int) (right - left), (int) (bottom - top));
                                        borderPaint.setShader(textData.borderGradient.getDrawGradientShader());
                                        borderPaint.setStrokeWidth(textData.borderWidth);
                                        if (textData.bgCorner == 0.0F) {
                                            resultCanvas.drawRect(left, top, right, bottom, borderPaint);
                                        } else {
                                            RectF rect = new RectF(left, top, right, bottom);
                                            float radius = textData.bgCorner;
                                            resultCanvas.drawRoundRect(rect, radius, radius, borderPaint);
                                        }
                                    }
                                    // A non-zero strokeColor draws an outline pass first. It uses
                                    // a fresh paint that copies the text paint's size, typeface
                                    // and flags, so the normal text drawn afterwards sits on top
                                    // of it.
                                    if (textData.strokeColor != 0) {
                                        Paint strokePaint = new Paint();
                                        strokePaint.setTextSize(textData.paint.getTextSize());
                                        strokePaint.setTypeface(textData.paint.getTypeface());
                                        strokePaint.setFlags(textData.paint.getFlags());
                                        strokePaint.setAlpha(textData.paint.getAlpha());
                                        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                                        strokePaint.setColor(textData.strokeColor);
                                        strokePaint.setAntiAlias(true);
                                        strokePaint.setFilterBitmap(true);
                                        strokePaint.setStrokeJoin(Paint.Join.ROUND);
                                        // Only the first of skew, underline and strike-through
                                        // that is set on the text paint is copied here, checked in
                                        // that order.
                                        if (textData.paint.getTextSkewX() != 0.0F) {
                                            strokePaint.setTextSkewX(textData.paint.getTextSkewX());
                                        } else if (textData.paint.isUnderlineText()) {
                                            strokePaint.setUnderlineText(true);
                                        } else if (textData.paint.isStrikeThruText()) {
                                            strokePaint.setStrikeThruText(true);
                                        }
                                        // This replaces the alpha copied from paint above, so
                                        // the outline follows the stored textAlpha.
                                        strokePaint.setAlpha(textData.textAlpha);
                                        // Fake-bold text gets one extra dp of stroke on top of the
                                        // paint's own stroke width and the chosen outline width.
                                        // Other text uses the sum of the two widths alone.
                                        if (textData.paint.isFakeBoldText()) {
                                            strokePaint.setStrokeWidth(textData.paint.getStrokeWidth() + textData.strokeWidth
                                                    + AppUtils.dpToPx(1));
                                        } else {
                                            strokePaint.setStrokeWidth(textData.paint.getStrokeWidth() + textData.strokeWidth);
                                        }
                                        resultCanvas.drawText(textData.text, textData.textX, textData.textY, strokePaint);
                                    }
                                    // The text itself is always drawn with its stored paint, after
                                    // any box, border and outline.
                                    resultCanvas.drawText(textData.text, textData.textX, textData.textY, textData.paint);
                                }
                            }
                        }
                        resultCanvas.restoreToCount(resultSaveLayer);
                        // A null result reports failure code 501 with an empty message directly,
                        // and no write is started.
                        if (resultBitmap == null) {
                            saveCallback.onSaveFail(501, "");
                        } else {
                            // Writing the bitmap is handed to BannerBitmapSaver through
                            // ObservableCreate. The result is observed on the main thread by
                            // BannerSaveConsumer, which reports to saveCallback.
                            BannerBitmapSaver bitmapSaver = new BannerBitmapSaver(levLayer, resultBitmap);
                            new ObservableCreate<>(bitmapSaver).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BannerSaveConsumer(levLayer, saveCallback));
                        }
                    }
                }, 500L);
                return;
            }
            default:
                return;
        }
    }

    /**
     * Builds the editor from the requested size and wires every panel listener. setContentView
     * must run before any view lookup, because _$_findCachedViewById caches whatever findViewById
     * returns.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        canvasWidth = getIntent().getIntExtra("extra_size_width", 20);
        canvasHeight = getIntent().getIntExtra("extra_size_height", 20);
        // A width larger than the height selects the landscape layout, locked landscape
        // orientation (0) and window flag 1024, which is full screen. Equal sides use the portrait
        // layout and orientation 1.
        if (canvasWidth > canvasHeight) {
            setContentView(R.layout.activity_banner_land);
            setRequestedOrientation(0);
            getWindow().setFlags(1024, 1024);
            isLandscape = true;
        } else {
            setContentView(R.layout.activity_banner);
            setRequestedOrientation(1);
        }
        ((BannerEditView) _$_findCachedViewById(R.id.levLayer)).setSize(canvasWidth, canvasHeight);
        // The size is applied once right away, and again on the first global layout, when the view
        // has measured dimensions. sizeApplied stops later layout passes from repeating it,
        // although the listener stays registered.
        BannerEditView levLayer = (BannerEditView) _$_findCachedViewById(R.id.levLayer);
        levLayer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                BannerActivity activity = BannerActivity.this;
                if (!activity.sizeApplied) {
                    BannerEditView levLayer = (BannerEditView) activity._$_findCachedViewById(R.id.levLayer);
                    levLayer.setSize(activity.canvasWidth, activity.canvasHeight);
                    activity.sizeApplied = true;
                }
            }
        });
        // The text editor reports new text, edited text and its own hiding through this listener.
        DrawEditTextLayout dlLayerTextContainer = (DrawEditTextLayout) _$_findCachedViewById(R.id.dlLayerTextContainer);
        dlLayerTextContainer.listener = new DrawEditTextLayout.OnTextEditListener() {
            // Turns a newly typed TextStyle into a layer. It creates a DrawTextView sized to the
            // displayed background and marks it selected and current. It then records the view in
            // layerList as type 2, adds it to ornamentContainer and opens the text settings panel.
            @Override
            public void onAddTextData(TextStyle textStyle) {
                BannerEditView levLayer = (BannerEditView) BannerActivity.this._$_findCachedViewById(R.id.levLayer);
                DrawTextView drawTextView = new DrawTextView(levLayer.getContext(), textStyle, levLayer.bgView.getShowBgWidth(),
                        levLayer.bgView.getShowBgHeight());
                // The layer id is the current time in milliseconds, as a string, and both the view
                // and its StickerLayerBean carry the same id.
                String layerId = "" + System.currentTimeMillis();
                drawTextView.setLayerId(layerId);
                drawTextView.setOnDrawTextChangeListener(new BannerTextListener(levLayer, textStyle));
                drawTextView.setEditSelected(true);
                levLayer.setCurrentTextView(drawTextView);
                StickerLayerBean bean = new StickerLayerBean();
                bean.setLayerId(layerId);
                bean.setStickerType(2);
                bean.setDrawTextView(drawTextView);
                bean.setTextData(textStyle);
                levLayer.layerList.add(bean);
                levLayer.ornamentContainer.addView(drawTextView);
                BannerActivity.this.toggleTextSetting(true);
            }

            // When the editor hides itself, toggleTextEditor(false) brings back the header and
            // either the background strip or the footer.
            @Override
            public void onHidden() {
                BannerActivity.this.toggleTextEditor(false);
            }

            // An edited text keeps its existing view. The view is reselected, redrawn and made
            // current, and then the settings panel opens.
            @Override
            public void onUpdateTextData(TextStyle textStyle, DrawTextView drawTextView) {
                if (drawTextView != null) {
                    drawTextView.setEditSelected(true);
                }
                if (drawTextView != null) {
                    drawTextView.postInvalidate();
                }
                ((BannerEditView) BannerActivity.this._$_findCachedViewById(R.id.levLayer)).setCurrentTextView(drawTextView);
                BannerActivity.this.toggleTextSetting(true);
            }
        };
        // A keyboard visibility watcher is created for this activity, with a holder wrapping the
        // text editor as its listener.
        new KeyboardVisibilityWatcher(this).listener = new DrawEditTextLayoutHolder(dlLayerTextContainer);
        ((TextSettingLayout) _$_findCachedViewById(R.id.llBottomTextSetting))
                .setOnTextSettingListener(new TextSettingLayout.TextSettingListener() {
            // Each setting callback below changes the TextStyle of the current text view in place,
            // passes it back through setTextData and posts a redraw. When there is no current text
            // view, the style is left alone. This first one opens the font shop, whose result
            // reloads the font list under fontRequestCode.
            @Override
            public void onAddTextFont() {
                BannerActivity activity = BannerActivity.this;
                ShopActivity.startTypeResult(activity, 803, activity.fontRequestCode);
            }

            // Choosing a solid box color clears any box gradient, so these handlers never leave
            // both set.
            @Override
            public void onChangeBgColor(int color) {
                BannerEditView levLayer = (BannerEditView) BannerActivity.this._$_findCachedViewById(R.id.levLayer);
                DrawTextView currentTextView = levLayer.getCurrentTextView();
                if (currentTextView != null) {
                    TextStyle textData = currentTextView.getTextData();
                    textData.bgColor = color;
                    textData.bgGradient = null;
                    currentTextView.setTextData(textData);
                    currentTextView.postInvalidate();
                }
            }

            @Override
            public void onChangeBgCorner(float corner) {
                BannerEditView levLayer = (BannerEditView) BannerActivity.this._$_findCachedViewById(R.id.levLayer);
                DrawTextView currentTextView = levLayer.getCurrentTextView();
                if (currentTextView != null) {
                    TextStyle textData = currentTextView.getTextData();
                    textData.bgCorner = corner;
                    currentTextView.setTextData(textData);
                    currentTextView.postInvalidate();
                }
            }

            // Choosing a box gradient sets the solid box color to zero, the reverse of
            // onChangeBgColor.
            @Override
            public void onChangeBgGradient(GradientData gradient) {
                BannerEditView levLayer = (BannerEditView) BannerActivity.this._$_findCachedViewById(R.id.levLayer);
                DrawTextView currentTextView = levLayer.getCurrentTextView();
                if (currentTextView != null) {
                    TextStyle textData = currentTextView.getTextData();
                    textData.bgColor = 0;
                    textData.bgGradient = gradient;
                    currentTextView.setTextData(textData);
                    currentTextView.postInvalidate();
                }
            }

            // Both padding values feed the box edges computed at save time, where each edge is
            // pulled in by 10 units.
            @Override
            public void onChangeBgHorizontalPadding(float padding) {
                BannerEditView levLayer = (BannerEditView) BannerActivity.this._$_findCachedViewById(R.id.levLayer);
                DrawTextView currentTextView = levLayer.getCurrentTextView();
                if (currentTextView != null) {
                    TextStyle textData = currentTextView.getTextData();
                    textData.paddingX = padding;
                    currentTextView.setTextData(textData);
                    currentTextView.postInvalidate();
                }
            }

            @Override
            public void onChangeBgVerticalPadding(float padding) {
                BannerEditView levLayer = (BannerEditView) BannerActivity.this._$_findCachedViewById(R.id.levLayer);
                DrawTextView currentTextView = levLayer.getCurrentTextView();
                if (currentTextView != null) {
                    TextStyle textData = currentTextView.getTextData();
                    textData.paddingY = padding;
                    currentTextView.setTextData(textData);
                    currentTextView.postInvalidate();
                }
            }

            // Border color and border gradient replace each other, and they are the two properties
            // hasVipTextLayer checks. Both handlers therefore re-check the save button's VIP
            // badge, even when no text view is current.
            @Override
            public void onChangeBorderColor(int color) {
                BannerEditView levLayer = (BannerEditView) BannerActivity.this._$_findCachedViewById(R.id.levLayer);
                DrawTextView currentTextView = levLayer.getCurrentTextView();
                if (currentTextView != null) {
                    TextStyle textData = currentTextView.getTextData();
                    textData.borderColor = color;
                    textData.borderGradient = null;
                    currentTextView.setTextData(textData);
                    currentTextView.postInvalidate();
                }
                BannerActivity.this.refreshVipSaveIcon();
            }

            @Override
            public void onChangeBorderGradient(GradientData gradient) {
                BannerEditView levLayer = (BannerEditView) BannerActivity.this._$_findCachedViewById(R.id.levLayer);
                DrawTextView currentTextView = levLayer.getCurrentTextView();
                if (currentTextView != null) {
                    TextStyle textData = currentTextView.getTextData();
                    textData.borderColor = 0;
                    textData.borderGradient = gradient;
                    currentTextView.setTextData(textData);
                    currentTextView.postInvalidate();
                }
                BannerActivity.this.refreshVipSaveIcon();
            }

            @Override
            public void onChangeBorderSize(float size) {
                BannerEditView levLayer = (BannerEditView) BannerActivity.this._$_findCachedViewById(R.id.levLayer);
                DrawTextView currentTextView = levLayer.getCurrentTextView();
                if (currentTextView != null) {
                    TextStyle textData = currentTextView.getTextData();
                    textData.borderWidth = size;
                    currentTextView.setTextData(textData);
                    currentTextView.postInvalidate();
                }
            }

            // The text color is set directly on the paint that both the view and the save render
            // draw with.
            @Override
            public void onChangeColor(int color) {
                BannerEditView levLayer = (BannerEditView) BannerActivity.this._$_findCachedViewById(R.id.levLayer);
                DrawTextView currentTextView = levLayer.getCurrentTextView();
                if (currentTextView != null) {
                    TextStyle textData = currentTextView.getTextData();
                    textData.paint.setColor(color);
                    currentTextView.setTextData(textData);
                    currentTextView.postInvalidate();
                }
            }

            @Override
            public void onChangeFont(FontTypefaceBean bean) {
                BannerEditView levLayer = (BannerEditView) BannerActivity.this._$_findCachedViewById(R.id.levLayer);
                DrawTextView currentTextView = levLayer.getCurrentTextView();
                if (currentTextView != null) {
                    TextStyle textData = currentTextView.getTextData();
                    textData.setTextFont(bean);
                    currentTextView.setTextData(textData);
                    currentTextView.postInvalidate();
                }
            }

            @Override
            public void onChangeGradient(GradientData gradient) {
                BannerEditView levLayer = (BannerEditView) BannerActivity.this._$_findCachedViewById(R.id.levLayer);
                DrawTextView currentTextView = levLayer.getCurrentTextView();
                if (currentTextView != null) {
                    TextStyle textData = currentTextView.getTextData();
                    textData.textGradient = gradient;
                    currentTextView.setTextData(textData);
                    currentTextView.postInvalidate();
                }
            }

            // Sets a bitmap fill for the glyphs through TextStyle. This handler also tolerates a
            // missing layer view.
            @Override
            public void onChangePaintBitmap(Bitmap bitmap) {
                BannerEditView levLayer = (BannerEditView) BannerActivity.this._$_findCachedViewById(R.id.levLayer);
                DrawTextView currentTextView;
                if (levLayer != null) {
                    currentTextView = levLayer.getCurrentTextView();
                } else {
                    currentTextView = null;
                }
                if (currentTextView != null) {
                    TextStyle textData = currentTextView.getTextData();
                    textData.setTextBitmap(bitmap);
                    currentTextView.setTextData(textData);
                    currentTextView.postInvalidate();
                }
            }

            // Shadow color and shadow radius are stored separately. Whichever one changes, the
            // paint's shadow layer is rebuilt from both, centered with zero offsets.
            @Override
            public void onChangeShadowColor(int color) {
                BannerEditView levLayer = (BannerEditView) BannerActivity.this._$_findCachedViewById(R.id.levLayer);
                DrawTextView currentTextView = levLayer.getCurrentTextView();
                if (currentTextView != null) {
                    TextStyle textData = currentTextView.getTextData();
                    textData.shadowColor = color;
                    textData.paint.setShadowLayer(textData.shadowRadius, 0.0F, 0.0F, color);
                    currentTextView.setTextData(textData);
                    currentTextView.postInvalidate();
                }
            }

            @Override
            public void onChangeShadowRadius(float radius) {
                BannerEditView levLayer = (BannerEditView) BannerActivity.this._$_findCachedViewById(R.id.levLayer);
                DrawTextView currentTextView = levLayer.getCurrentTextView();
                if (currentTextView != null) {
                    TextStyle textData = currentTextView.getTextData();
                    textData.shadowRadius = radius;
                    textData.paint.setShadowLayer(radius, 0.0F, 0.0F, textData.shadowColor);
                    currentTextView.setTextData(textData);
                    currentTextView.postInvalidate();
                }
            }

            @Override
            public void onChangeStrokeColor(int color) {
                BannerEditView levLayer = (BannerEditView) BannerActivity.this._$_findCachedViewById(R.id.levLayer);
                DrawTextView currentTextView = levLayer.getCurrentTextView();
                if (currentTextView != null) {
                    TextStyle textData = currentTextView.getTextData();
                    textData.strokeColor = color;
                    currentTextView.setTextData(textData);
                    currentTextView.postInvalidate();
                }
            }

            // The outline width is added to the paint's stroke width when the outline is drawn at
            // save time.
            @Override
            public void onChangeStrokeSize(float size) {
                BannerEditView levLayer = (BannerEditView) BannerActivity.this._$_findCachedViewById(R.id.levLayer);
                DrawTextView currentTextView = levLayer.getCurrentTextView();
                if (currentTextView != null) {
                    TextStyle textData = currentTextView.getTextData();
                    textData.strokeWidth = size;
                    currentTextView.setTextData(textData);
                    currentTextView.postInvalidate();
                }
            }

            // Alpha is stored in textAlpha, which the save outline uses, and is also set on the
            // paint used for the text itself.
            @Override
            public void onChangeTextAlpha(int alpha) {
                BannerEditView levLayer = (BannerEditView) BannerActivity.this._$_findCachedViewById(R.id.levLayer);
                DrawTextView currentTextView;
                if (levLayer != null) {
                    currentTextView = levLayer.getCurrentTextView();
                } else {
                    currentTextView = null;
                }
                if (currentTextView != null) {
                    TextStyle textData = currentTextView.getTextData();
                    textData.textAlpha = alpha;
                    TextPaint textPaint = textData.paint;
                    if (textPaint != null) {
                        textPaint.setAlpha(alpha);
                    }
                    currentTextView.setTextData(textData);
                    currentTextView.postInvalidate();
                }
            }

            // The format handlers pass the change to TextStyle, which decides what each one sets.
            @Override
            public void onTextFormatBold() {
                BannerEditView levLayer = (BannerEditView) BannerActivity.this._$_findCachedViewById(R.id.levLayer);
                DrawTextView currentTextView;
                if (levLayer != null) {
                    currentTextView = levLayer.getCurrentTextView();
                } else {
                    currentTextView = null;
                }
                if (currentTextView != null) {
                    TextStyle textData = currentTextView.getTextData();
                    textData.setFormatBold();
                    currentTextView.setTextData(textData);
                    currentTextView.postInvalidate();
                }
            }

            @Override
            public void onTextFormatDeleteLine() {
                BannerEditView levLayer = (BannerEditView) BannerActivity.this._$_findCachedViewById(R.id.levLayer);
                DrawTextView currentTextView;
                if (levLayer != null) {
                    currentTextView = levLayer.getCurrentTextView();
                } else {
                    currentTextView = null;
                }
                if (currentTextView != null) {
                    TextStyle textData = currentTextView.getTextData();
                    textData.setFormatDeleteline();
                    currentTextView.setTextData(textData);
                    currentTextView.postInvalidate();
                }
            }

            @Override
            public void onTextFormatItalic() {
                BannerEditView levLayer = (BannerEditView) BannerActivity.this._$_findCachedViewById(R.id.levLayer);
                DrawTextView currentTextView;
                if (levLayer != null) {
                    currentTextView = levLayer.getCurrentTextView();
                } else {
                    currentTextView = null;
                }
                if (currentTextView != null) {
                    TextStyle textData = currentTextView.getTextData();
                    textData.setFormatItalic();
                    currentTextView.setTextData(textData);
                    currentTextView.postInvalidate();
                }
            }

            @Override
            public void onTextFormatRegular() {
                BannerEditView levLayer = (BannerEditView) BannerActivity.this._$_findCachedViewById(R.id.levLayer);
                DrawTextView currentTextView;
                if (levLayer != null) {
                    currentTextView = levLayer.getCurrentTextView();
                } else {
                    currentTextView = null;
                }
                if (currentTextView != null) {
                    TextStyle textData = currentTextView.getTextData();
                    textData.setFormatRegular();
                    currentTextView.setTextData(textData);
                    currentTextView.postInvalidate();
                }
            }

            @Override
            public void onTextFormatUnderline() {
                BannerEditView levLayer = (BannerEditView) BannerActivity.this._$_findCachedViewById(R.id.levLayer);
                DrawTextView currentTextView;
                if (levLayer != null) {
                    currentTextView = levLayer.getCurrentTextView();
                } else {
                    currentTextView = null;
                }
                if (currentTextView != null) {
                    TextStyle textData = currentTextView.getTextData();
                    textData.setFormatUnderline();
                    currentTextView.setTextData(textData);
                    currentTextView.postInvalidate();
                }
            }
        });
        // Both orientations behave the same way: the selected sticker's alpha follows the seek
        // bar, and the label shows the raw progress. Landscape uses a VerticalSeekbar found with
        // findViewById directly rather than through the cache.
        if (isLandscape) {
            View findViewById = findViewById(R.id.sbLandOpacitySticker);
            ((VerticalSeekbar) findViewById).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    StickerView selectedSticker = ((BannerEditView) BannerActivity.this._$_findCachedViewById(R.id.levLayer)).currentStickerView;
                    if (selectedSticker != null) {
                        selectedSticker.changeAlpha(progress);
                    }
                    TextView tvStickerOpacity = (TextView) BannerActivity.this._$_findCachedViewById(R.id.tvStickerOpacity);
                    tvStickerOpacity.setText(String.valueOf(progress));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {}

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {}
            });
        } else {
            ((AppCompatSeekBar) _$_findCachedViewById(R.id.sbStickerAlpha))
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    StickerView selectedSticker = ((BannerEditView) BannerActivity.this._$_findCachedViewById(R.id.levLayer)).currentStickerView;
                    if (selectedSticker != null) {
                        selectedSticker.changeAlpha(progress);
                    }
                    TextView tvStickerOpacity = (TextView) BannerActivity.this._$_findCachedViewById(R.id.tvStickerOpacity);
                    tvStickerOpacity.setText(String.valueOf(progress));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {}

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {}
            });
        }
        ((BannerEditView) _$_findCachedViewById(R.id.levLayer)).setOnLayerEditListener(layerEditListener);
        ((RelativeLayout) _$_findCachedViewById(R.id.btnBackgroundImage)).setOnClickListener(this);
        ((ImageView) _$_findCachedViewById(R.id.ivCloseBgColor)).setOnClickListener(this);
        ((ImageView) _$_findCachedViewById(R.id.ivCloseBgGradient)).setOnClickListener(this);
        ((LinearLayout) _$_findCachedViewById(R.id.llSaveLayer)).setOnClickListener(this);
        ((AppCompatImageView) _$_findCachedViewById(R.id.ivLayerBack)).setOnClickListener(this);
        ((RelativeLayout) _$_findCachedViewById(R.id.btnLayerBrush)).setOnClickListener(this);
        ((StickerSelectLayout) _$_findCachedViewById(R.id.llLayerSticker))
                .setStickerLayoutListener(new StickerSelectLayout.StickerLayoutListener() {
            // Sticker panel callbacks. Adding a sticker hands its bitmap to the layer view.
            @Override
            public void onAddSticker(Bitmap bitmap) {
                ((BannerEditView) BannerActivity.this._$_findCachedViewById(R.id.levLayer)).addStickerView(bitmap);
            }

            // The cloud button opens the sticker shop, and its result reloads the sticker grid.
            @Override
            public void onClickCloudSticker() {
                BannerActivity activity = BannerActivity.this;
                ShopActivity.startTypeResult(activity, 801, activity.stickerRefreshRequestCode);
            }

            // Deleting a downloaded sticker asks for confirmation first, and
            // BannerStickerDeleteListener acts on the answer with the sticker path.
            @Override
            public void onDeleteSticker(String stickerPath) {
                BannerActivity activity = BannerActivity.this;
                ConfirmDialog.Builder builder = new ConfirmDialog.Builder();
                builder.context = activity;
                builder.listener = new BannerStickerDeleteListener(activity, stickerPath);
                builder.buildDeleteDialog();
                builder.show();
            }

            // The source tag is a fixed prefix with the package name appended, or the prefix alone
            // when no package info is given. Landscape opens the purchase screen, handled under
            // unlockRequestCode. Portrait shows a dialog whose success does the same work as that
            // result branch.
            @Override
            public void onGotoVip(StickerPackageInfo info) {
                String fromPage = "Layer_Sticker_Goto_Vip_";
                if (info != null) {
                    fromPage = new StringBuilder("Layer_Sticker_Goto_Vip_").append(info.getName()).toString();
                }
                BannerActivity activity = BannerActivity.this;
                if (activity.isLandscape) {
                    BillingVipActivity.startResult(activity, activity.unlockRequestCode, fromPage);
                } else {
                    VipPurchaseDialog.PurchaseDoneListener purchaseListener = new VipPurchaseDialog.PurchaseDoneListener() {
                        @Override
                        public void onPurchaseSuccessDone() {
                            Dialog dialog = BannerActivity.this.unlockAdsDialog;
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            if (AppUtils.isVip()) {
                                ((StickerSelectLayout) BannerActivity.this._$_findCachedViewById(R.id.llLayerSticker))
                                        .updateStickerStatus();
                            }
                        }
                    };
                    (activity.vipDialog = new VipPurchaseDialog(activity, new BannerPurchaseSuccessListener(activity, purchaseListener), fromPage)).show();
                }
            }

            // A photo picked here comes back under cloudFileRequestCode and becomes a sticker. The
            // panel closes right away.
            @Override
            public void onSelectPhoto() {
                BannerActivity activity = BannerActivity.this;
                GallerySelectActivity.startResult(activity, 1007, activity.cloudFileRequestCode);
                BannerActivity.this.toggleStickerPanel(false);
            }

            // Unlocking by ad starts loading an ad at once, before the user confirms, and then
            // shows the unlock dialog. The dialog's listener keeps the sticker's index and path.
            @Override
            public void onVipUnlockClick(int index, String stickerPath) {
                BannerActivity activity = BannerActivity.this;
                activity.loadRewardedAd();
                String title = BannerActivity.this.getString(R.string.watchAdUnlock);
                BannerActivity.this.unlockAdsDialog = new UnlockAdsDialog(activity, title, stickerPath,
                        activity.getString(R.string.unlockAdLoading),
                        BannerActivity.this.getString(R.string.retryUnlockAd), new UnlockAdsDialog.UnlockAdsListener() {
                    // When the user asks for the ad, the sticker index is first recorded on the
                    // sticker panel, ahead of the unlockVipSticker call in rewardListener. A
                    // loaded ad is shown at once. Otherwise showAdWhenLoaded makes adListener show
                    // it on arrival, and a new load starts only if none is running.
                    @Override
                    public void onRequestLoadAds() {
                        ((StickerSelectLayout) BannerActivity.this._$_findCachedViewById(R.id.llLayerSticker))
                                .setCurrentUnlockIndex(index);
                        BannerActivity activity2 = BannerActivity.this;
                        activity2.showAdWhenLoaded = true;
                        RewardedAd ad = activity2.rewardedAd;
                        if (ad != null && ad.isLoaded()) {
                            RewardedAd ad2 = activity2.rewardedAd;
                            if (ad2 != null) {
                                ad2.show(activity2, activity2.rewardListener);
                            }
                            // The flag is cleared once the ad is shown, so a later load does not
                            // show an ad without a new request.
                            activity2.showAdWhenLoaded = false;
                        } else if (!activity2.isAdLoading) {
                            activity2.loadRewardedAd();
                        }
                    }

                    // The purchase source names the sticker's parent directory. If that lookup
                    // throws, the index string is used instead. The result returns under
                    // unlockRequestCode.
                    @Override
                    public void onVipClick() {
                        String packageName = String.valueOf(index);
                        try {
                            packageName = FileUtils.INSTANCE.getFileParentDirName(stickerPath);
                        } catch (Exception e) {
                            // keep the index as the name
                        }
                        BannerActivity activity2 = BannerActivity.this;
                        BillingVipActivity.startResult(activity2, activity2.unlockRequestCode, "Layer_Sticker_" + packageName);
                    }
                });
                Dialog dialog = BannerActivity.this.unlockAdsDialog;
                if (dialog != null) {
                    dialog.show();
                }
            }
        });
        // Posts a page-opened event on the default EventBus after every listener is in place.
        EventBus.getDefault().post(new PageOpenedEvent());
    }

    /**
     * Dismisses whichever dialogs are still showing and marks the sticker panel as destroyed. Any
     * exception is swallowed, so teardown does not fail here. Only unlockAdsDialog is also set to
     * null, and only when it was showing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (!(unlockAdsDialog == null || !unlockAdsDialog.isShowing())) {
                if (unlockAdsDialog != null) {
                    unlockAdsDialog.dismiss();
                }
                unlockAdsDialog = null;
            }
            if (!(vipDialog == null || !vipDialog.isShowing())) {
                if (vipDialog != null) {
                    vipDialog.dismiss();
                }
            }
            if (!(purchaseSuccessDialog == null || !purchaseSuccessDialog.isShowing())) {
                if (purchaseSuccessDialog != null) {
                    purchaseSuccessDialog.dismiss();
                }
            }
            ((StickerSelectLayout) _$_findCachedViewById(R.id.llLayerSticker)).destroyed = true;
        } catch (Exception unused) {
        }
    }

    // Back key closes an open panel first; otherwise a second press within 3 seconds exits.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // 4 is KeyEvent.KEYCODE_BACK, and any other key takes the default path.
        if (keyCode != 4) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        if (closeOpenPanel()) {
            return true;
        }
        // Example: a press at 10000 ms stores 10000 and shows the hint. A second press at 11500 is
        // 1500 ms later, under 3000, so it goes to the default back handling. lastBackPressTime
        // starts at 0, so the first press always shows the hint.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastBackPressTime < 3000) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        lastBackPressTime = currentTimeMillis;
        AppUtils.show(R.string.clickAgainExit);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows the VIP badge on the save button only when a text layer uses a VIP border and the user
     * is not VIP, and hides it otherwise. It runs after border edits, text removal and purchases.
     */
    public final void refreshVipSaveIcon() {
        if (!hasVipTextLayer() || AppUtils.isVip()) {
            ImageView ivSaveLayerNeedVip = (ImageView) _$_findCachedViewById(R.id.ivSaveLayerNeedVip);
            ivSaveLayerNeedVip.setVisibility(View.GONE);
            return;
        }
        ImageView ivSaveLayerNeedVip2 = (ImageView) _$_findCachedViewById(R.id.ivSaveLayerNeedVip);
        ivSaveLayerNeedVip2.setVisibility(View.VISIBLE);
    }

    /**
     * Closes at most one panel, chosen in a fixed order: text settings, background color,
     * gradient, corner, background settings, sticker panel, then brush. It returns true when it
     * closed something and false when nothing was open, which lets onKeyDown go on to the exit
     * logic. Callers that open a panel call it first, so with two panels open only the first one
     * in this order is closed.
     */
    public final boolean closeOpenPanel() {
        if (isTextSettingOpen) {
            toggleTextSetting(false);
            return true;
        }
        if (isBgColorOpen) {
            toggleBgColorPanel(false);
            return true;
        } else if (isBgGradientOpen) {
            toggleGradientPanel(false);
            return true;
        } else if (isCornerOpen) {
            toggleCornerPanel(false);
            return true;
        } else if (isBgSettingOpen) {
            toggleBgSettingPanel(false);
            return true;
        } else {
            StickerSelectLayout llLayerSticker = (StickerSelectLayout) _$_findCachedViewById(R.id.llLayerSticker);
            if (llLayerSticker.getVisibility() == View.VISIBLE) {
                toggleStickerPanel(false);
                return true;
            } else if (!isBrushOpen) {
                return false;
            } else {
                toggleBrushPanel(false);
                return true;
            }
        }
    }

    /**
     * Checks each text view for a non-zero border color or a border gradient of non-zero type. It
     * returns true at the first match only when the user is not VIP, so for a VIP user the result
     * is always false. A null text list counts as no text.
     */
    public final boolean hasVipTextLayer() {
        BannerEditView levLayer = (BannerEditView) _$_findCachedViewById(R.id.levLayer);
        Iterable<DrawTextView> textViewList = levLayer.getTextViewList();
        if (textViewList != null) {
            for (DrawTextView drawTextView : textViewList) {
                TextStyle textData = drawTextView.getTextData();
                boolean usesVipBorder = textData.borderColor != 0
                        || (textData.borderGradient != null && textData.borderGradient.getGradientType() != 0);
                if (usesVipBorder && !AppUtils.isVip()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Starts at most one load: nothing happens while a load is in flight or while a loaded ad is
     * waiting. Otherwise a new RewardedAd replaces the old one, and isAdLoading stays true until
     * adListener reports success or failure. rewardListener clears the ad after a reward, so the
     * next unlock loads a new one.
     */
    public final void loadRewardedAd() {
        if (!isAdLoading) {
            RewardedAd ad = rewardedAd;
            if (ad == null || !ad.isLoaded()) {
                isAdLoading = true;
                rewardedAd = new RewardedAd(this, "ca-app-pub-0000000000000000/0000000000");
                RewardedAd ad2 = rewardedAd;
                if (ad2 != null) {
                    ad2.loadAd(new AdRequest.Builder().build(), adListener);
                }
            }
        }
    }

    /**
     * Opening closes the corner panel, so only one of the two is shown. It builds the color grid
     * on first use and slides the card in. In portrait the card takes the place of the background
     * settings strip, which slides back in on close, while landscape leaves the strip as it is.
     */
    public final void toggleBgColorPanel(boolean open) {
        if (open) {
            if (isCornerOpen) {
                toggleCornerPanel(false);
            }
            if (!bgColorLoaded) {
                // Portrait lays out six columns across the screen width, and landscape uses four
                // columns across 200 dp.
                int screenWidth = AppUtils.getScreenWidth();
                int spanCount = 6;
                if (isLandscape) {
                    spanCount = 4;
                    screenWidth = AppUtils.dpToPx(200);
                }
                GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                RecyclerView rvBgColor = (RecyclerView) _$_findCachedViewById(R.id.rvBgColor);
                rvBgColor.setLayoutManager(layoutManager);
                // Color entries passed to the grid in display order. BannerColorListener receives
                // the color the user picks.
                String[] strArr = {"", "#FFFFFF", "#EFDECD", "#FFCCCC", "#FF9999", "#CC9999", "#FF6666", "#CC3333", "#FF6666", "#CC0033", "#990033", "#FF0033", "#993333", "#FFCC99", "#33C778", "#FF9900", "#FF9933", "#FF6600", "#CC6600", "#FFFF00", "#CCCC00", "#99CC99", "#33CC33", "#99CC33", "#009966", "#339933", "#006633", "#66CCCC", "#009999", "#003366", "#3399CC", "#99CCFF", "#336699", "#CCCCFF", "#9999FF", "#6666FF", "#F6C270", "#003399", "#333366", "#FF99CC", "#CC99CC", "#FF33CC", "#990066", "#666666", "#999999", "#000000"};
                RecyclerView rvBgColor2 = (RecyclerView) _$_findCachedViewById(R.id.rvBgColor);
                rvBgColor2.setAdapter(new ColorPickerAdapter(this, strArr, spanCount, screenWidth, new BannerColorListener(this)));
                bgColorLoaded = true;
            }
            // Type 1 is Animation.RELATIVE_TO_SELF. The view starts one full height below its
            // place and slides up into it over 200 ms, and the other panels use the same
            // animation.
            TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
            translateAnimation.setDuration(200);
            translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            _$_findCachedViewById(R.id.cvBackgroundColor).startAnimation(translateAnimation);
            BannerActivity bannerActivity = this;
            CardView cvBackgroundColor = (CardView) bannerActivity._$_findCachedViewById(R.id.cvBackgroundColor);
            cvBackgroundColor.setVisibility(View.VISIBLE);
            if (!bannerActivity.isLandscape) {
                NestedScrollView hsvBackgroundSetting = (NestedScrollView) bannerActivity._$_findCachedViewById(R.id.hsvBackgroundSetting);
                hsvBackgroundSetting.setVisibility(View.GONE);
            }
            isBgColorOpen = true;
            return;
        }
        BannerActivity bannerActivity2 = this;
        if (!bannerActivity2.isLandscape) {
            TranslateAnimation translateAnimation2 = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
            translateAnimation2.setDuration(200);
            translateAnimation2.setInterpolator(new AccelerateDecelerateInterpolator());
            bannerActivity2._$_findCachedViewById(R.id.hsvBackgroundSetting).startAnimation(translateAnimation2);
            NestedScrollView hsvBackgroundSetting = (NestedScrollView) bannerActivity2._$_findCachedViewById(R.id.hsvBackgroundSetting);
            hsvBackgroundSetting.setVisibility(View.VISIBLE);
        }
        CardView cvBackgroundColor = (CardView) bannerActivity2._$_findCachedViewById(R.id.cvBackgroundColor);
        cvBackgroundColor.setVisibility(View.GONE);
        isBgColorOpen = false;
    }

    /**
     * Opening closes the color card and slides the corner panel in. Closing hides the panel with
     * no animation.
     */
    public final void toggleCornerPanel(boolean open) {
        if (open) {
            if (isBgColorOpen) {
                toggleBgColorPanel(false);
            }
            // On first open the seek bar listener is attached, vertical in landscape and
            // horizontal in portrait. The empty click listener makes the panel clickable, so taps
            // on it are handled by the panel instead of the views under it.
            if (!cornerLoaded) {
                if (isLandscape) {
                    View findViewById = findViewById(R.id.sbLandBgCorner);
                    ((VerticalSeekbar) findViewById).setOnSeekBarChangeListener(new BannerCornerListener(this));
                } else {
                    ((AppCompatSeekBar) _$_findCachedViewById(R.id.sbBgCorner)).setOnSeekBarChangeListener(new BannerSeekBarListener(this));
                }
                ((LinearLayout) _$_findCachedViewById(R.id.llBgSettingCorner)).setOnClickListener(EmptyClickListener.INSTANCE);
                cornerLoaded = true;
            }
            TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
            translateAnimation.setDuration(200);
            translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            _$_findCachedViewById(R.id.llBgSettingCorner).startAnimation(translateAnimation);
            BannerActivity bannerActivity = this;
            LinearLayout llBgSettingCorner = (LinearLayout) bannerActivity._$_findCachedViewById(R.id.llBgSettingCorner);
            llBgSettingCorner.setVisibility(View.VISIBLE);
            isCornerOpen = true;
            return;
        }
        BannerActivity bannerActivity2 = this;
        LinearLayout llBgSettingCorner2 = (LinearLayout) bannerActivity2._$_findCachedViewById(R.id.llBgSettingCorner);
        llBgSettingCorner2.setVisibility(View.GONE);
        isCornerOpen = false;
    }

    /**
     * Opening closes both the color card and the corner panel. It builds the gradient grid on
     * first use with the same column rules as the color grid, and it swaps with the settings strip
     * in portrait just as the color card does.
     */
    public final void toggleGradientPanel(boolean open) {
        if (open) {
            if (isBgColorOpen) {
                toggleBgColorPanel(false);
            }
            if (isCornerOpen) {
                toggleCornerPanel(false);
            }
            if (!gradientLoaded) {
                int spanCount = 6;
                int screenWidth = AppUtils.getScreenWidth();
                if (isLandscape) {
                    spanCount = 4;
                    screenWidth = AppUtils.dpToPx(200);
                }
                GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                RecyclerView rvBgGradient = (RecyclerView) _$_findCachedViewById(R.id.rvBgGradient);
                rvBgGradient.setLayoutManager(layoutManager);
                GradientAdapter gradientAdapter = new GradientAdapter(this, new BannerGradientPicker(this), spanCount, screenWidth);
                RecyclerView rvBgGradient2 = (RecyclerView) _$_findCachedViewById(R.id.rvBgGradient);
                rvBgGradient2.setAdapter(gradientAdapter);
                gradientLoaded = true;
            }
            TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
            translateAnimation.setDuration(200);
            translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            _$_findCachedViewById(R.id.llBackgroundGradient).startAnimation(translateAnimation);
            BannerActivity bannerActivity = this;
            LinearLayout llBackgroundGradient2 = (LinearLayout) bannerActivity._$_findCachedViewById(R.id.llBackgroundGradient);
            llBackgroundGradient2.setVisibility(View.VISIBLE);
            if (!bannerActivity.isLandscape) {
                NestedScrollView hsvBackgroundSetting = (NestedScrollView) bannerActivity._$_findCachedViewById(R.id.hsvBackgroundSetting);
                hsvBackgroundSetting.setVisibility(View.GONE);
            }
            isBgGradientOpen = true;
            return;
        }
        BannerActivity bannerActivity2 = this;
        if (!bannerActivity2.isLandscape) {
            TranslateAnimation translateAnimation2 = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
            translateAnimation2.setDuration(200);
            translateAnimation2.setInterpolator(new AccelerateDecelerateInterpolator());
            bannerActivity2._$_findCachedViewById(R.id.hsvBackgroundSetting).startAnimation(translateAnimation2);
            NestedScrollView hsvBackgroundSetting = (NestedScrollView) bannerActivity2._$_findCachedViewById(R.id.hsvBackgroundSetting);
            hsvBackgroundSetting.setVisibility(View.VISIBLE);
        }
        LinearLayout llBackgroundGradient = (LinearLayout) bannerActivity2._$_findCachedViewById(R.id.llBackgroundGradient);
        llBackgroundGradient.setVisibility(View.GONE);
        isBgGradientOpen = false;
    }

    /**
     * Opening first closes whichever other panel closeOpenPanel finds. It then hides the footer
     * with INVISIBLE, which keeps its space, and slides the settings strip in. Closing slides the
     * footer back and removes the strip.
     */
    public final void toggleBgSettingPanel(boolean open) {
        if (open) {
            closeOpenPanel();
            TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
            translateAnimation.setDuration(200);
            translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            _$_findCachedViewById(R.id.hsvBackgroundSetting).startAnimation(translateAnimation);
            CardView cvBannerFooter = (CardView) _$_findCachedViewById(R.id.cvBannerFooter);
            cvBannerFooter.setVisibility(View.INVISIBLE);
            NestedScrollView hsvBackgroundSetting = (NestedScrollView) _$_findCachedViewById(R.id.hsvBackgroundSetting);
            hsvBackgroundSetting.setVisibility(View.VISIBLE);
            isBgSettingOpen = true;
        } else {
            TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
            translateAnimation.setDuration(200);
            translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            _$_findCachedViewById(R.id.cvBannerFooter).startAnimation(translateAnimation);
            CardView cvBannerFooter = (CardView) _$_findCachedViewById(R.id.cvBannerFooter);
            cvBannerFooter.setVisibility(View.VISIBLE);
            NestedScrollView hsvBackgroundSetting = (NestedScrollView) _$_findCachedViewById(R.id.hsvBackgroundSetting);
            hsvBackgroundSetting.setVisibility(View.GONE);
            isBgSettingOpen = false;
        }
    }

    /**
     * Opening closes another panel, then sets up the brush panel from the displayed layer height
     * and the current brush size, and installs a new listener each time. While drawing, the paint
     * view is bounded by the background's clip rect and shown, and the ornament layers are hidden.
     */
    public final void toggleBrushPanel(boolean open) {
        BrushConfigLayout lyLayerBrushConfig;
        CardView cardView;
        if (open) {
            closeOpenPanel();
            ((BrushConfigLayout) _$_findCachedViewById(R.id.lyLayerBrushConfig)).showPaintPanel();
            BrushConfigLayout brushConfigLayout = (BrushConfigLayout) _$_findCachedViewById(R.id.lyLayerBrushConfig);
            BannerEditView levLayer = (BannerEditView) _$_findCachedViewById(R.id.levLayer);
            brushConfigLayout.setBitmapHeight(levLayer.getLayerShowHeight());
            BannerEditView levLayer2 = (BannerEditView) _$_findCachedViewById(R.id.levLayer);
            BrushConfigLayout lyLayerBrushConfig2 = (BrushConfigLayout) _$_findCachedViewById(R.id.lyLayerBrushConfig);
            levLayer2.setPaintSize(lyLayerBrushConfig2.getCurrentBrushSize());
            ((BrushConfigLayout) _$_findCachedViewById(R.id.lyLayerBrushConfig))
                    .setOnBrushConfigChangeListener(new BrushConfigLayout.BrushConfigListener() {
                // Apply and cancel both only close the panel here.
                @Override
                public void onApplyPaint() {
                    BannerActivity.this.toggleBrushPanel(false);
                }

                @Override
                public void onCancelPaint() {
                    BannerActivity.this.toggleBrushPanel(false);
                }

                @Override
                public void onChangeBrushType(int type) {
                    ((BannerEditView) BannerActivity.this._$_findCachedViewById(R.id.levLayer)).setBrushType(type);
                }

                @Override
                public void onChangeImageType(int type) {
                    ((BannerEditView) BannerActivity.this._$_findCachedViewById(R.id.levLayer)).setImageType(type);
                }

                @Override
                public void onChangeLineType(int type) {
                    ((BannerEditView) BannerActivity.this._$_findCachedViewById(R.id.levLayer)).setLineType(type);
                }

                @Override
                public void onColorChanged(int color) {
                    ((BannerEditView) BannerActivity.this._$_findCachedViewById(R.id.levLayer)).setPaintColor(color);
                }

                @Override
                public void onEndChange() {
                    RelativeLayout rlLayerBrushSizeShow = (RelativeLayout) BannerActivity.this._$_findCachedViewById(R.id.rlLayerBrushSizeShow);
                    rlLayerBrushSizeShow.setVisibility(View.GONE);
                }

                @Override
                public void onRedo() {
                    ((BannerEditView) BannerActivity.this._$_findCachedViewById(R.id.levLayer)).paintDrawView.redo();
                }

                // The size preview is the brush size plus 10 px, centered in its parent (rule 13
                // is CENTER_IN_PARENT). For example, a size of 30 gives a 40 by 40 preview.
                @Override
                public void onSizeChanged(int size) {
                    ((BannerEditView) BannerActivity.this._$_findCachedViewById(R.id.levLayer)).setPaintSize(size);
                    int previewSize = size + 10;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(previewSize, previewSize);
                    params.addRule(13);
                    View rlLayerBrushSize = BannerActivity.this._$_findCachedViewById(R.id.rlLayerBrushSize);
                    rlLayerBrushSize.setLayoutParams(params);
                }

                @Override
                public void onStartChange() {
                    RelativeLayout rlLayerBrushSizeShow = (RelativeLayout) BannerActivity.this._$_findCachedViewById(R.id.rlLayerBrushSizeShow);
                    rlLayerBrushSizeShow.setVisibility(View.VISIBLE);
                }

                @Override
                public void onUndo() {
                    ((BannerEditView) BannerActivity.this._$_findCachedViewById(R.id.levLayer)).paintDrawView.undo();
                }

                // A VIP brush item opens a purchase dialog tagged with the item's name. A
                // successful purchase switches the brush panel to its VIP state.
                @Override
                public void onVipItemClick(String itemName) {
                    BannerActivity activity = BannerActivity.this;
                    String fromPage = "layer_draw_" + itemName;
                    VipPurchaseDialog.PurchaseDoneListener purchaseListener = new VipPurchaseDialog.PurchaseDoneListener() {
                        @Override
                        public void onPurchaseSuccessDone() {
                            ((BrushConfigLayout) BannerActivity.this._$_findCachedViewById(R.id.lyLayerBrushConfig)).showVipUi();
                        }
                    };
                    (activity.vipDialog = new VipPurchaseDialog(activity, new BannerPurchaseSuccessListener(activity, purchaseListener), fromPage)).show();
                }
            });
            lyLayerBrushConfig = (BrushConfigLayout) _$_findCachedViewById(R.id.lyLayerBrushConfig);
            lyLayerBrushConfig.setVisibility(View.VISIBLE);
            // The footer is hidden with INVISIBLE, so its space stays reserved while the brush
            // panel is open.
            cardView = (CardView) _$_findCachedViewById(R.id.cvBannerFooter);
            cardView.setVisibility(View.INVISIBLE);
        } else {
            BannerActivity bannerActivity = this;
            lyLayerBrushConfig = (BrushConfigLayout) bannerActivity._$_findCachedViewById(R.id.lyLayerBrushConfig);
            lyLayerBrushConfig.setVisibility(View.GONE);
            cardView = (CardView) bannerActivity._$_findCachedViewById(R.id.cvBannerFooter);
            cardView.setVisibility(View.VISIBLE);
        }
        isBrushOpen = open;
        BannerEditView levLayer3 = (BannerEditView) _$_findCachedViewById(R.id.levLayer);
        if (open) {
            levLayer3.paintDrawView.setContainerRect(levLayer3.bgView.getRectClip());
            levLayer3.paintDrawView.setVisibility(View.VISIBLE);
            levLayer3.ornamentContainer.setVisibility(View.GONE);
            levLayer3.paintDrawView.show();
        } else {
            // On close, the paint view stays visible only if it holds strokes, so drawings remain
            // on the banner. The ornament layers come back and the paint view's showing flag is
            // cleared.
            if (levLayer3.paintDrawView.getBrushCount() <= 0) {
                levLayer3.paintDrawView.setVisibility(View.GONE);
            }
            levLayer3.ornamentContainer.setVisibility(View.VISIBLE);
            levLayer3.paintDrawView.showing = false;
        }
    }

    /**
     * Opening shows the panel. On the first open only, it sets three items per line in landscape
     * and builds the grid from the panel's measured width. Closing first lets the panel close its
     * own state and then hides it.
     */
    public final void toggleStickerPanel(boolean open) {
        if (open) {
            BannerActivity bannerActivity = this;
            StickerSelectLayout llLayerSticker = (StickerSelectLayout) bannerActivity._$_findCachedViewById(R.id.llLayerSticker);
            llLayerSticker.setVisibility(View.VISIBLE);
            if (!bannerActivity.stickerLoaded) {
                if (bannerActivity.isLandscape) {
                    ((StickerSelectLayout) bannerActivity._$_findCachedViewById(R.id.llLayerSticker)).setAddCountPerLine(3);
                }
                StickerSelectLayout stickerSelectLayout = (StickerSelectLayout) bannerActivity._$_findCachedViewById(R.id.llLayerSticker);
                stickerSelectLayout.initStickers(stickerSelectLayout.getMeasuredWidth());
                bannerActivity.stickerLoaded = true;
                return;
            }
            return;
        }
        ((StickerSelectLayout) _$_findCachedViewById(R.id.llLayerSticker)).closeStickerPanel();
        StickerSelectLayout llLayerSticker2 = (StickerSelectLayout) _$_findCachedViewById(R.id.llLayerSticker);
        llLayerSticker2.setVisibility(View.GONE);
    }

    /**
     * Opening hides the background strip, the footer and the header, then shows the editor.
     * Closing brings back the header and either the background strip, if background settings were
     * open, or the footer, unless the text settings panel is open.
     */
    public final void toggleTextEditor(boolean open) {
        if (open) {
            DrawEditTextLayout dlLayerTextContainer = (DrawEditTextLayout) _$_findCachedViewById(R.id.dlLayerTextContainer);
            dlLayerTextContainer.setVisibility(View.VISIBLE);
            NestedScrollView hsvBackgroundSetting = (NestedScrollView) _$_findCachedViewById(R.id.hsvBackgroundSetting);
            hsvBackgroundSetting.setVisibility(View.GONE);
            CardView cvBannerFooter2 = (CardView) _$_findCachedViewById(R.id.cvBannerFooter);
            cvBannerFooter2.setVisibility(View.INVISIBLE);
            CardView cvHeaderBanner = (CardView) _$_findCachedViewById(R.id.cvHeaderBanner);
            cvHeaderBanner.setVisibility(View.INVISIBLE);
            ((DrawEditTextLayout) _$_findCachedViewById(R.id.dlLayerTextContainer)).onShow(true);
            return;
        }
        DrawEditTextLayout dlLayerTextContainer2 = (DrawEditTextLayout) _$_findCachedViewById(R.id.dlLayerTextContainer);
        dlLayerTextContainer2.setVisibility(View.GONE);
        if (isBgSettingOpen) {
            NestedScrollView hsvBackgroundSetting2 = (NestedScrollView) _$_findCachedViewById(R.id.hsvBackgroundSetting);
            hsvBackgroundSetting2.setVisibility(View.VISIBLE);
        } else if (!isTextSettingOpen) {
            CardView cvBannerFooter = (CardView) _$_findCachedViewById(R.id.cvBannerFooter);
            cvBannerFooter.setVisibility(View.VISIBLE);
        }
        CardView cvHeaderBanner = (CardView) _$_findCachedViewById(R.id.cvHeaderBanner);
        cvHeaderBanner.setVisibility(View.VISIBLE);
        ((DrawEditTextLayout) _$_findCachedViewById(R.id.dlLayerTextContainer)).onShow(false);
    }

    /**
     * Opening runs closeOpenPanel, which closes this panel first if it is already open. It then
     * shows the panel with a 500 ms slide and hides the footer, the strip and the color card.
     * Closing brings back the strip or the footer. In both cases the current text view's selection
     * follows the panel: selected while the panel is open, deselected when it closes.
     */
    public final void toggleTextSetting(boolean open) {
        if (open) {
            closeOpenPanel();
            isTextSettingOpen = true;
            BannerActivity bannerActivity = this;
            CardView cvBannerFooter = (CardView) bannerActivity._$_findCachedViewById(R.id.cvBannerFooter);
            cvBannerFooter.setVisibility(View.INVISIBLE);
            NestedScrollView hsvBackgroundSetting = (NestedScrollView) bannerActivity._$_findCachedViewById(R.id.hsvBackgroundSetting);
            hsvBackgroundSetting.setVisibility(View.GONE);
            CardView cvBackgroundColor = (CardView) bannerActivity._$_findCachedViewById(R.id.cvBackgroundColor);
            cvBackgroundColor.setVisibility(View.GONE);
            TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
            translateAnimation.setDuration(500);
            TextSettingLayout llBottomTextSetting = (TextSettingLayout) bannerActivity._$_findCachedViewById(R.id.llBottomTextSetting);
            llBottomTextSetting.setVisibility(View.VISIBLE);
            _$_findCachedViewById(R.id.llBottomTextSetting).startAnimation(translateAnimation);
        } else {
            BannerActivity bannerActivity2 = this;
            isTextSettingOpen = false;
            TextSettingLayout llBottomTextSetting2 = (TextSettingLayout) bannerActivity2._$_findCachedViewById(R.id.llBottomTextSetting);
            llBottomTextSetting2.setVisibility(View.GONE);
            if (isBgSettingOpen) {
                NestedScrollView hsvBackgroundSetting2 = (NestedScrollView) bannerActivity2._$_findCachedViewById(R.id.hsvBackgroundSetting);
                hsvBackgroundSetting2.setVisibility(View.VISIBLE);
            } else {
                CardView cvBannerFooter2 = (CardView) bannerActivity2._$_findCachedViewById(R.id.cvBannerFooter);
                cvBannerFooter2.setVisibility(View.VISIBLE);
            }
            ((TextSettingLayout) bannerActivity2._$_findCachedViewById(R.id.llBottomTextSetting)).close();
        }
        BannerEditView levLayer = (BannerEditView) _$_findCachedViewById(R.id.levLayer);
        if (levLayer.getCurrentTextView() != null) {
            BannerEditView levLayer2 = (BannerEditView) _$_findCachedViewById(R.id.levLayer);
            levLayer2.getCurrentTextView().setEditSelected(open);
        }
    }

    /**
     * Finds a view once and caches it by id in viewCache, which is created on first use. A null
     * result is stored too, but the cache read treats null as a miss, so such ids are looked up
     * again on each call.
     */
    public View _$_findCachedViewById(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(viewId);
        this.viewCache.put(Integer.valueOf(viewId), findViewById);
        return findViewById;
    }

    public HashMap viewCache;

    /**
     * Given the value 0 in the static initializer at the end of the class.
     */
    public static final int DEFAULT_ZERO;

    /**
     * Callbacks from the layer view for taps, edits and painting, installed in onCreate.
     */
    public final BannerEditView.LayerEditListener layerEditListener = new BannerEditView.LayerEditListener() {
        // Removing a text may remove the last VIP border, so the badge is re-checked and the text
        // settings panel is closed.
        @Override
        public void onRemoveTextView() {
            BannerActivity bannerActivity = BannerActivity.this;
            bannerActivity.refreshVipSaveIcon();
            bannerActivity.toggleTextSetting(false);
        }

        // A double tap loads the tapped text, its style and its view into the editor with
        // isEditing set, then opens the editor.
        @Override
        public void onDoubleTapTextView(TextStyle textStyle, DrawTextView drawTextView) {
            BannerActivity bannerActivity = BannerActivity.this;
            DrawEditTextLayout dlLayerTextContainer = (DrawEditTextLayout) bannerActivity._$_findCachedViewById(R.id.dlLayerTextContainer);
            dlLayerTextContainer.editText.setText(textStyle.text);
            dlLayerTextContainer.isEditing = true;
            dlLayerTextContainer.editingData = textStyle;
            dlLayerTextContainer.textView = drawTextView;
            bannerActivity.toggleTextEditor(true);
        }

        // Tapping text opens its settings if they are not already open, and takes the current
        // sticker out of edit mode.
        @Override
        public void onTextViewTap() {
            BannerActivity bannerActivity = BannerActivity.this;
            if (!bannerActivity.isTextSettingOpen) {
                bannerActivity.toggleTextSetting(true);
            }
            BannerEditView levLayer = (BannerEditView) bannerActivity._$_findCachedViewById(R.id.levLayer);
            if (levLayer.getCurrentStickerView() != null) {
                levLayer = (BannerEditView) bannerActivity._$_findCachedViewById(R.id.levLayer);
                StickerView stickerView = levLayer.getCurrentStickerView();
                if (stickerView.getIsInEdit()) {
                    BannerEditView levLayer2 = (BannerEditView) bannerActivity._$_findCachedViewById(R.id.levLayer);
                    levLayer2.getCurrentStickerView().setInEdit(false);
                }
            }
        }

        // A touch on the canvas hides the sticker adjust bar and closes at most one panel, checked
        // in this order: color, gradient, corner, text settings, sticker panel. Background
        // settings and the brush panel are left open.
        @Override
        public void onTouchDown() {
            BannerActivity bannerActivity = BannerActivity.this;
            RelativeLayout rlAdjustSticker = (RelativeLayout) bannerActivity._$_findCachedViewById(R.id.rlAdjustSticker);
            rlAdjustSticker.setVisibility(View.GONE);
            if (bannerActivity.isBgColorOpen) {
                bannerActivity.toggleBgColorPanel(false);
            } else if (bannerActivity.isBgGradientOpen) {
                bannerActivity.toggleGradientPanel(false);
            } else if (bannerActivity.isCornerOpen) {
                bannerActivity.toggleCornerPanel(false);
            } else if (bannerActivity.isTextSettingOpen) {
                bannerActivity.toggleTextSetting(false);
            } else {
                StickerSelectLayout llLayerSticker = (StickerSelectLayout) bannerActivity._$_findCachedViewById(R.id.llLayerSticker);
                if (llLayerSticker.getVisibility() == View.VISIBLE) {
                    bannerActivity.toggleStickerPanel(false);
                }
            }
        }

        // Selecting a sticker for editing closes text settings, hides the color card without
        // animation and shows the strip or the footer. It then closes the sticker panel and opens
        // the adjust bar, with the seek bar and label set to the sticker's current opacity.
        @Override
        public void onStickerEdit() {
            BannerActivity bannerActivity = BannerActivity.this;
            if (bannerActivity.isTextSettingOpen) {
                bannerActivity.toggleTextSetting(false);
            }
            if (bannerActivity.isBgColorOpen) {
                CardView cvBackgroundColor = (CardView) bannerActivity._$_findCachedViewById(R.id.cvBackgroundColor);
                cvBackgroundColor.setVisibility(View.GONE);
                bannerActivity.isBgColorOpen = false;
            }
            if (bannerActivity.isBgSettingOpen) {
                NestedScrollView hsvBackgroundSetting = (NestedScrollView) bannerActivity._$_findCachedViewById(R.id.hsvBackgroundSetting);
                hsvBackgroundSetting.setVisibility(View.VISIBLE);
            } else {
                CardView cvBannerFooter = (CardView) bannerActivity._$_findCachedViewById(R.id.cvBannerFooter);
                cvBannerFooter.setVisibility(View.VISIBLE);
            }
            StickerSelectLayout llLayerSticker = (StickerSelectLayout) bannerActivity._$_findCachedViewById(R.id.llLayerSticker);
            if (llLayerSticker.getVisibility() == View.VISIBLE) {
                bannerActivity.toggleStickerPanel(false);
            }
            RelativeLayout rlAdjustSticker = (RelativeLayout) bannerActivity._$_findCachedViewById(R.id.rlAdjustSticker);
            rlAdjustSticker.setVisibility(View.VISIBLE);
            if (bannerActivity.isLandscape) {
                View findViewById = bannerActivity.findViewById(R.id.sbLandOpacitySticker);
                VerticalSeekbar verticalSeekbar = (VerticalSeekbar) findViewById;
                BannerEditView levLayer = (BannerEditView) bannerActivity._$_findCachedViewById(R.id.levLayer);
                verticalSeekbar.setProgress(levLayer.getCurrentStickerProgress());
            } else {
                AppCompatSeekBar sbStickerAlpha = (AppCompatSeekBar) bannerActivity._$_findCachedViewById(R.id.sbStickerAlpha);
                BannerEditView levLayer2 = (BannerEditView) bannerActivity._$_findCachedViewById(R.id.levLayer);
                sbStickerAlpha.setProgress(levLayer2.getCurrentStickerProgress());
            }
            TextView tvStickerOpacity = (TextView) bannerActivity._$_findCachedViewById(R.id.tvStickerOpacity);
            BannerEditView levLayer3 = (BannerEditView) bannerActivity._$_findCachedViewById(R.id.levLayer);
            tvStickerOpacity.setText(String.valueOf(levLayer3.getCurrentStickerProgress()));
        }

        // Deleting the sticker only hides its adjust bar.
        @Override
        public void onStickerDelete() {
            RelativeLayout rlAdjustSticker = (RelativeLayout) BannerActivity.this._$_findCachedViewById(R.id.rlAdjustSticker);
            rlAdjustSticker.setVisibility(View.GONE);
        }

        // Undo, redo and touch-up events from the paint view are passed on to the brush panel.
        @Override
        public void onHavePaintUndo(boolean hasUndo) {
            ((BrushConfigLayout) BannerActivity.this._$_findCachedViewById(R.id.lyLayerBrushConfig)).onHaveUndo(hasUndo);
        }

        @Override
        public void onHavePaintRedo(boolean hasRedo) {
            ((BrushConfigLayout) BannerActivity.this._$_findCachedViewById(R.id.lyLayerBrushConfig)).onHaveRedo(hasRedo);
        }

        @Override
        public void onPaintTouchUp() {
            ((BrushConfigLayout) BannerActivity.this._$_findCachedViewById(R.id.lyLayerBrushConfig)).onPaintTouchUp();
        }
    };

    /**
     * Load results for the rewarded ad. A failure clears the loading flag and offers a retry only
     * when the unlock dialog is showing and allows retries.
     */
    public RewardedAdLoadCallback adListener = new RewardedAdLoadCallback() {
        @Override
        public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
            isAdLoading = false;
            Dialog dialog = unlockAdsDialog;
            if (dialog != null && dialog.isShowing()) {
                UnlockAdsDialog unlockDialog = unlockAdsDialog;
                if (unlockDialog != null && unlockDialog.canRetry) {
                    unlockDialog.showRetry();
                }
            }
        }

        // On success the ad is shown only if the dialog is still showing and the user has already
        // asked for it. Otherwise the ad waits until onRequestLoadAds shows it. The loading flag
        // is cleared last in both cases.
        @Override
        public void onRewardedAdLoaded() {
            Dialog dialog = unlockAdsDialog;
            if (dialog != null && dialog.isShowing()) {
                BannerActivity bannerActivity = BannerActivity.this;
                if (bannerActivity.showAdWhenLoaded) {
                    RewardedAd ad = bannerActivity.rewardedAd;
                    if (ad != null) {
                        ad.show(bannerActivity, bannerActivity.rewardListener);
                    }
                    bannerActivity.showAdWhenLoaded = false;
                }
            }
            isAdLoading = false;
        }
    };

    /**
     * Earning the reward unlocks the sticker recorded through setCurrentUnlockIndex, closes the
     * dialog and drops the used ad, so loadRewardedAd loads a new one next time.
     */
    public RewardedAdCallback rewardListener = new RewardedAdCallback() {
        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            ((StickerSelectLayout) BannerActivity.this._$_findCachedViewById(R.id.llLayerSticker)).unlockVipSticker();
            Dialog dialog = BannerActivity.this.unlockAdsDialog;
            if (dialog != null && dialog.isShowing()) {
                Dialog dialog2 = BannerActivity.this.unlockAdsDialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
            }
            BannerActivity.this.rewardedAd = null;
        }

        @Override
        public void onRewardedAdFailedToShow(AdError adError) {
        }

        // The unlock dialog is dismissed as soon as the ad opens.
        @Override
        public void onRewardedAdOpened() {
            Dialog dialog = BannerActivity.this.unlockAdsDialog;
            if (dialog != null && dialog.isShowing()) {
                Dialog dialog2 = BannerActivity.this.unlockAdsDialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
            }
        }

        @Override
        public void onRewardedAdClosed() {
        }
    };

    static {
        DEFAULT_ZERO = 0;
    }
}
