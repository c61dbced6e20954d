package photo.layout.collagemaker.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.listener.BitmapLoader;
import app.listener.PosterBitmapConsumer;
import app.listener.PosterLayerBitmapConsumer;
import app.listener.HidePictureSaveSource;
import app.listener.RecycledBitmapCopier;
import app.listener.PosterEditBitmapConsumer;
import app.listener.PosterFilterSource;
import app.listener.PosterFilterConsumer;
import app.listener.PosterPageListener;
import app.listener.PosterBgListener;
import app.listener.BaseActivity;
import app.listener.DeleteStickerConfirm;
import app.listener.PosterPurchaseListener;
import app.adapter.ColorPickerAdapter;
import app.adapter.GradientAdapter;
import app.adapter.ViewPagerAdapter;
import app.dialog.ConfirmDialog;
import app.dialog.PosterSizeDialog;
import app.dialog.PurchaseSuccessDialog;
import app.dialog.VipPurchaseDialog;
import app.dialog.UnlockAdsDialog;
import app.permission.AppUtils;
import app.permission.StoragePaths;
import e.a.a.h.poster.SaveCallback;
import e.a.a.h.poster.BgShaderSubscriber;
import e.a.a.h.poster.BgInvalidateConsumer;
import e.a.a.h.poster.ColorPickListener;
import e.a.a.h.poster.GradientPickListener;
import e.a.a.h.poster.PosterTextListener;
import e.a.a.h.poster.SaveResultConsumer;
import e.a.a.h.poster.SaveImageSubscriber;
import app.text.edit.DrawEditTextLayoutHolder;
import app.text.edit.TextStyle;
import app.editor.core.util.event.PageOpenedEvent;
import app.filter.icon.FilterBitmapUtils;
import app.filter.icon.FilterSelectListener;
import app.file.FileUtils;
import app.file.KeyboardVisibilityWatcher;
import app.file.ResourceUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Ref;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import photo.layout.collagemaker.AppApplication;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.FilterItemBean;
import photo.layout.collagemaker.bean.FontTypefaceBean;
import photo.layout.collagemaker.bean.GradientData;
import photo.layout.collagemaker.bean.PosterBgBean;
import photo.layout.collagemaker.bean.StickerLayerBean;
import photo.layout.collagemaker.database.model.StickerPackageInfo;
import photo.layout.collagemaker.module.filter.FilterSelectLayout;
import photo.layout.collagemaker.module.paint.BrushConfigLayout;
import photo.layout.collagemaker.module.poster.PosterBgView;
import photo.layout.collagemaker.module.poster.PosterEditView;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;
import photo.layout.collagemaker.module.sticker.StickerView;
import photo.layout.collagemaker.module.text.DrawEditTextLayout;
import photo.layout.collagemaker.module.text.DrawTextView;
import photo.layout.collagemaker.module.text.TextSettingLayout;
import photo.layout.collagemaker.widget.ScrollViewPager;

public final class PosterEditActivity extends BaseActivity {

	/**
	 * Class-wide constant, assigned 0 in the static block at the end of the class.
	 */
	public static final int defaultIndex;

	/**
	 * Background height saved when the ratio panel opens; dismissTopPanel writes it back into
	 * posterBg, so cancelling the ratio panel drops any size previewed meanwhile. Holds 0 when no
	 * background was set.
	 */
	public int cachedBgHeight;

	/**
	 * Width saved alongside cachedBgHeight; together they also pick the orientation to return to
	 * on cancel, landscape only when width exceeds height.
	 */
	public int cachedBgWidth;

	/**
	 * True once the color and gradient pages are built into vpLayerColor; switchOrientation clears
	 * it because the newly inflated layout starts with empty views.
	 */
	public boolean colorPanelInitialized;

	/**
	 * Whether the color panel is showing; toggleColorPanel flips it and dismissTopPanel and
	 * hideAllPanels read it to decide what to close.
	 */
	public boolean colorPanelOpen;

	/**
	 * Latest dialog created by showPurchaseDialog, kept so onDestroy can dismiss it if it is still
	 * showing.
	 */
	public VipPurchaseDialog purchaseDialog;

	/**
	 * Set once the filter list in lyLayerFilter has its layout manager, items and listener;
	 * cleared by switchOrientation so the new layout's list is set up again.
	 */
	public boolean filterListInitialized;

	/**
	 * Built in the constructor and handed to the filter list on its first setup in onStickerEdit;
	 * it applies filters to the current sticker.
	 */
	public final FilterSelectListener filterListener;

	/**
	 * Tracks the orientation this activity last requested and so which layout file is inflated;
	 * many panel methods leave the footer alone when it is true.
	 */
	public boolean landscapeMode;

	/**
	 * Time in milliseconds of the last back press that showed the exit hint; it starts at 0, so
	 * the first press always shows the hint.
	 */
	public long lastBackPressTime;

	/**
	 * Dismissed and cleared in onDestroy when it is showing.
	 */
	public PosterSizeDialog loadingDialog;

	public PurchaseSuccessDialog secondaryDialog;

	/**
	 * Dialog offering a rewarded ad or VIP for a locked sticker; the ad load callbacks only show
	 * the ad or a retry button while this dialog is showing.
	 */
	public UnlockAdsDialog retryAdDialog;

	/**
	 * True from the moment loadRewardedAd starts a request until either load callback runs, so a
	 * second request is not started in between.
	 */
	public boolean adLoading;

	/**
	 * Current rewarded ad; set to null after a reward is earned so the next unlock loads a new
	 * one.
	 */
	public RewardedAd rewardedAd;

	/**
	 * Set when the user asks for the ad before it has loaded; onRewardedAdLoaded then shows it at
	 * once and clears the flag.
	 */
	public boolean showAdWhenLoaded;

	/**
	 * True while the ratio panel is open; hideAllPanels and onStickerEdit do nothing in this
	 * state, and dismissTopPanel treats closing it as a cancel.
	 */
	public boolean ratioMode;

	public int screenWidth;

	/**
	 * Whether the sticker picker panel is showing; flipped only by toggleStickerPanel.
	 */
	public boolean stickerPanelOpen;

	/**
	 * Set after the sticker grid has been built with the panel's measured width; cleared by
	 * switchOrientation.
	 */
	public boolean stickersInitialized;

	public RewardedAdLoadCallback rewardedAdListener;

	/**
	 * Background description for the poster, taken from the launching intent or a
	 * background-picker result; while it is null updateBackgroundControls does nothing.
	 */
	public PosterBgBean posterBg;

	/**
	 * Request codes are set in the constructor as consecutive values: share 29, pick photo 30,
	 * background 31, sticker 32, gallery 33, VIP 34, font 35, bitmap 36, purchase 37; being
	 * distinct, each result matches only one branch of onActivityResult.
	 */
	public final int requestBitmapResult;

	/**
	 * Lazy id-to-view map used by _$_findCachedViewById; onConfigurationChanged sets it to null
	 * because views from the old layout are stale.
	 */
	public HashMap _$_findViewCache;

	public final int requestGallery;

	public final int requestPickPhoto;

	public final int requestPosterBg;

	public final int requestPurchase;

	public RewardedAdCallback rewardListener;

	public final int requestSharePhoto;

	public final int requestSticker;

	public final int requestTextFont;

	public final int requestVip;

	/**
	 * Whether the text setting panel is open; in portrait the footer stays hidden while it is
	 * true.
	 */
	public boolean textSettingVisible;

	/**
	 * Whether the blur bar is showing; flipped only by toggleBlurPanel.
	 */
	public boolean blurPanelVisible;

	/**
	 * Whether the brush panel is open; toggleBrushPanel flips it after showing or hiding the
	 * panel.
	 */
	public boolean brushPanelOpen;

	/**
	 * Creates a new VIP dialog on each call, overwriting the field, and wraps the caller's
	 * listener in PosterPurchaseListener; portrait flows use it while landscape flows open
	 * BillingVipActivity instead.
	 */
	public static final void showPurchaseDialog(PosterEditActivity activity, String source, VipPurchaseDialog.PurchaseDoneListener listener) {
		activity.purchaseDialog = new VipPurchaseDialog(activity, new PosterPurchaseListener(activity, listener), source);
		activity.purchaseDialog.show();
	}

	/**
	 * Shows or hides the full-screen text editor. Showing first closes the top panel and the other
	 * panels, then hides the footer and either the save button (landscape) or the header
	 * (portrait). Hiding restores header or save button and brings the footer back only in
	 * landscape or when the text setting panel is closed, because toggleTextSetting keeps the
	 * footer hidden in portrait while that panel is open.
	 */
	public static final void showTextLayout(PosterEditActivity activity, boolean show) {
		if (show) {
			View textContainer = activity.findViewById(R.id.dlLayerTextContainer);
			textContainer.setVisibility(View.VISIBLE);
			activity.dismissTopPanel();
			activity.hideAllPanels();
			View cvLayerFooter = activity.findViewById(R.id.cvLayerFooter);
			cvLayerFooter.setVisibility(View.INVISIBLE);
			if (activity.landscapeMode) {
				View llSaveLayer = activity.findViewById(R.id.llSaveLayer);
				llSaveLayer.setVisibility(View.INVISIBLE);
			} else {
				View cvHeaderLayer = activity.findViewById(R.id.cvHeaderLayer);
				cvHeaderLayer.setVisibility(View.INVISIBLE);
			}
			((DrawEditTextLayout) activity.findViewById(R.id.dlLayerTextContainer)).onShow(true);
		} else {
			View textContainer = activity.findViewById(R.id.dlLayerTextContainer);
			textContainer.setVisibility(View.GONE);
			if (activity.landscapeMode) {
				View llSaveLayer = activity.findViewById(R.id.llSaveLayer);
				llSaveLayer.setVisibility(View.VISIBLE);
			} else {
				View cvHeaderLayer = activity.findViewById(R.id.cvHeaderLayer);
				cvHeaderLayer.setVisibility(View.VISIBLE);
			}
			if (activity.landscapeMode || !activity.textSettingVisible) {
				View cvLayerFooter = activity.findViewById(R.id.cvLayerFooter);
				cvLayerFooter.setVisibility(View.VISIBLE);
			}
			((DrawEditTextLayout) activity.findViewById(R.id.dlLayerTextContainer)).onShow(false);
		}
	}

	/**
	 * Launches the editor for a result, passing the background bean as a Serializable extra under
	 * the key onCreate reads back.
	 */
	public static final void start(Activity activity, PosterBgBean posterBgBean, int requestCode) {
		Intent intent = new Intent(activity, PosterEditActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("extra_layer_bg", posterBgBean);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, requestCode);
	}

	// 0 = landscape, anything else = portrait; returns true if the orientation changed
	public final boolean switchOrientation(int requestedOrientation) {
		// For example with landscapeMode false, a request of 0 sets landscapeMode and returns
		// true; repeating the same request returns false and changes nothing.
		if (requestedOrientation == 0) {
			if (this.landscapeMode) {
				return false;
			}
			this.landscapeMode = true;
		} else {
			if (!this.landscapeMode) {
				return false;
			}
			this.landscapeMode = false;
		}
		// The lazy-init flags are cleared because the other orientation uses its own inflated
		// layout, whose panels start empty and must be built again on first use.
		this.setRequestedOrientation(requestedOrientation);
		this.stickersInitialized = false;
		this.colorPanelInitialized = false;
		this.filterListInitialized = false;
		return true;
	}

	/**
	 * Closes the one panel on top, checking in this order: ratio, blur, color, text settings,
	 * sticker, brush, then the photo adjust bar. Returns true when something was closed, which
	 * lets onKeyDown consume back and lets the toggle methods clear the screen before opening
	 * their own panel.
	 */
	public final boolean dismissTopPanel() {
		if (this.ratioMode) {
			// Closing the ratio panel this way is a cancel: the width and height saved when it
			// opened are written back, dropping any ratio previewed since.
			PosterBgBean bgBean = this.posterBg;
			if (bgBean != null) {
				bgBean.setBgWidth(this.cachedBgWidth);
			}
			bgBean = this.posterBg;
			if (bgBean != null) {
				bgBean.setBgHeight(this.cachedBgHeight);
			}
			// Called while ratioMode is still true, so toggleRatioPanel only hides the ratio bar
			// and clears the flag.
			this.toggleRatioPanel();
			// Orientation comes from the restored size. For example a cached 1080 by 1920 while
			// already in portrait keeps portrait, switchOrientation returns false and initLayer
			// runs here directly; when the orientation does switch, the rebuild goes through
			// onConfigurationChanged and updateBackgroundControls.
			if (!this.switchOrientation(this.cachedBgWidth <= this.cachedBgHeight ? 1 : 0)) {
				PosterEditView posterEditView = (PosterEditView) this.findViewById(R.id.levPosterLayer);
				posterEditView.initLayer(this.posterBg);
			}
			return true;
		}
		if (this.blurPanelVisible) {
			this.toggleBlurPanel();
			return true;
		}
		if (this.colorPanelOpen) {
			this.toggleColorPanel();
			return true;
		}
		if (this.textSettingVisible) {
			this.toggleTextSetting(false);
			return true;
		}
		if (this.stickerPanelOpen) {
			this.toggleStickerPanel();
			return true;
		}
		if (this.brushPanelOpen) {
			this.toggleBrushPanel();
			return true;
		}
		View view = this.findViewById(R.id.llPhotoAdjust);
		if (view.getVisibility() == View.VISIBLE) {
			view = this.findViewById(R.id.llPhotoAdjust);
			view.setVisibility(View.GONE);
			// In landscape the photo adjust bar never hides the footer, so only portrait restores
			// it.
			if (!this.landscapeMode) {
				view = this.findViewById(R.id.cvLayerFooter);
				view.setVisibility(View.VISIBLE);
			}
			return true;
		}
		return false;
	}

	/**
	 * Attaches every click, seek bar and callback listener to the views of the current layout. It
	 * runs from onCreate and again from onConfigurationChanged after re-inflation, since fresh
	 * views carry no listeners. Buttons served by PosterEditClickListener are told apart only by
	 * the integer passed with them.
	 */
	public final void setupListeners() {
		((RelativeLayout) this.findViewById(R.id.btnLayerBack)).setOnClickListener(new PosterEditClickListener(9, this));
		((LinearLayout) this.findViewById(R.id.llSaveLayer)).setOnClickListener(new View.OnClickListener() {

			@Override
			public final void onClick(View view) {
				// Without VIP, a save that uses VIP features opens the purchase flow instead of
				// saving; a successful dialog purchase refreshes the badge, and the user has to
				// press save again.
				if (PosterEditActivity.this.needsVipSave()) {
					PosterEditActivity activity = PosterEditActivity.this;
					if (activity.landscapeMode) {
						BillingVipActivity.startResult(activity, activity.requestPurchase, "poster_save_vip");
					} else {
						PosterEditActivity.showPurchaseDialog(activity, "poster_save_vip", new VipPurchaseDialog.PurchaseDoneListener() {

							@Override
							public void onPurchaseSuccessDone() {
								PosterEditActivity.this.updateSaveVipBadge();
							}
						});
					}
					return;
				}
				// The progress bar stays up until the save callback reports success or failure.
				View progressBar = PosterEditActivity.this.findViewById(R.id.pbLayerPoster);
				progressBar.setVisibility(View.VISIBLE);
				PosterEditView layerView = (PosterEditView) PosterEditActivity.this.findViewById(R.id.levPosterLayer);
				// Success with a non-empty path opens the share screen, by URI or by file path
				// (then media-scanned), and sets RESULT_OK for the caller; an empty path is
				// handled as a failure.
				SaveCallback saveCallback = new SaveCallback() {

					@Override
					public void onSaveFail(int errorCode, String path) {
						View progressBar = PosterEditActivity.this.findViewById(R.id.pbLayerPoster);
						progressBar.setVisibility(View.GONE);
						AppUtils.show("Save fail, please try again!");
					}

					@Override
					public void onSaveSuccess(String path, boolean uriMode) {
						View progressBar = PosterEditActivity.this.findViewById(R.id.pbLayerPoster);
						progressBar.setVisibility(View.GONE);
						if (!TextUtils.isEmpty(path)) {
							if (uriMode) {
								SharePhotoActivity.startUri(PosterEditActivity.this, path == null ? "" : path);
							} else {
								PosterEditActivity activity = PosterEditActivity.this;
								SharePhotoActivity.start(activity, path != null ? path : "", activity.requestSharePhoto, true);
								AppUtils.scanFile(path);
							}
							PosterEditActivity.this.setResult(-1);
						} else {
							AppUtils.show("Save fail, please try again!");
						}
					}
				};
				// Draw the background as shown on screen
				PosterBgView bgView = layerView.bgPosterView;
				// First pass works at the view's on-screen size: it shifts by the background
				// padding, clips to the background path and fills the clip rectangle with the
				// background paint.
				Bitmap bitmap = Bitmap.createBitmap(bgView.getWidth(), bgView.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				// Flag 31 is Canvas.ALL_SAVE_FLAG; restoring to this count after drawing drops the
				// translation and clip.
				int saveLayer = canvas.saveLayer(0.0f, 0.0f, (float) bgView.getWidth(), (float) bgView.getHeight(), null, 31);
				canvas.setDrawFilter(bgView.drawFilter);
				canvas.translate((float) bgView.bgPaddingLeft, (float) bgView.bgPaddingTop);
				canvas.clipPath(bgView.clipPath);
				// Type 3 backgrounds get their paint shader from the gradient data, sized to the
				// clip rectangle so the gradient spans the visible background.
				if (bgView.bgBean != null && bgView.bgBean.getBgType() == 3) {
					GradientData gradientData = bgView.bgBean.getGradientData();
					if (gradientData != null) {
						RectF rectF = bgView.clipRect;
						gradientData.setRectInfo(rectF.left, rectF.top, (int) rectF.width(), (int) bgView.clipRect.height());
						Shader gradientShader = gradientData.getGradientShader();
						bgView.bgPaint.setShader(gradientShader);
					}
				}
				canvas.drawRect(bgView.clipRect, bgView.bgPaint);
				// Type 1 backgrounds that are not flat also draw their bitmap; the background
				// padding is undone and the image padding applied so bitmapMatrix places it where
				// it sits on screen.
				if (bgView.bgBean != null && bgView.bgBean.getBgType() == 1 && bgView.bgBitmap != null && !bgView.bgBean.isFlat()) {
					canvas.translate(-(float) bgView.bgPaddingLeft, -(float) bgView.bgPaddingTop);
					canvas.translate((float) bgView.imagePaddingLeft, (float) bgView.imagePaddingTop);
					Paint imagePaint = new Paint(1);
					imagePaint.setAntiAlias(true);
					imagePaint.setFilterBitmap(true);
					canvas.drawBitmap(bgView.bgBitmap, bgView.bitmapMatrix, imagePaint);
				}
				canvas.restoreToCount(saveLayer);
				// Scale the background to the output size
				Bitmap bgBitmap = Bitmap.createBitmap(bgView.bgWidth, bgView.bgHeight, Bitmap.Config.ARGB_8888);
				// Second pass scales the screen render to the output size. For example bgWidth
				// 1080 and showBgWidth 540 give scaleX 2, and a left padding of 30 becomes a shift
				// of -60, so the padded background lands at the output bitmap's origin.
				Canvas bgCanvas = new Canvas(bgBitmap);
				bgCanvas.setDrawFilter(bgView.drawFilter);
				int bgLayerId = bgCanvas.saveLayer(0.0f, 0.0f, (float) bgView.bgWidth, (float) bgView.bgHeight, null, 31);
				float scaleX = (float) bgView.bgWidth / bgView.showBgWidth;
				float scaleY = (float) bgView.bgHeight / bgView.showBgHeight;
				bgCanvas.translate(-((float) bgView.bgPaddingLeft * scaleX), -((float) bgView.bgPaddingTop * scaleY));
				Matrix scaleMatrix = new Matrix();
				scaleMatrix.postScale(scaleX, scaleY);
				Paint scalePaint = new Paint(1);
				scalePaint.setAntiAlias(true);
				scalePaint.setFilterBitmap(true);
				bgCanvas.drawBitmap(bitmap, scaleMatrix, scalePaint);
				bgCanvas.restoreToCount(bgLayerId);
				// The screen-size bitmap is not needed once it has been copied into bgBitmap.
				bitmap.recycle();
				// Compose background, brush drawing, stickers and texts
				int bgWidth = layerView.bgPosterView.getBgWidth();
				// Third pass builds the final image: the scaled background, then the brush bitmap,
				// then sticker and text layers in list order, so later layers end up on top.
				int bgHeight = layerView.bgPosterView.getBgHeight();
				Bitmap ornamentBitmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
				Canvas ornamentCanvas = new Canvas(ornamentBitmap);
				Paint bgPaint = new Paint();
				bgPaint.setAntiAlias(true);
				bgPaint.setFilterBitmap(true);
				if (bgBitmap != null) {
					ornamentCanvas.drawBitmap(bgBitmap, 0.0f, 0.0f, bgPaint);
				}
				// The paint view renders its strokes at the output size itself, and only when at
				// least one stroke exists.
				if (layerView.paintDrawView.getBrushCount() > 0) {
					Paint brushPaint = new Paint();
					brushPaint.setAntiAlias(true);
					brushPaint.setFilterBitmap(true);
					ornamentCanvas.drawBitmap(layerView.paintDrawView.getDrawBitmap(bgWidth, bgHeight), 0.0f, 0.0f, brushPaint);
				}
				int layerId = ornamentCanvas.saveLayer((float) -bgWidth, (float) -bgHeight, (float) bgWidth, (float) bgHeight, null, 31);
				int bgWidthView = layerView.bgPosterView.getShowBgWidth();
				int bgHeightView = layerView.bgPosterView.getShowBgHeight();
				// Stickers are mapped from shown size to output size through stickerMatrix, with a
				// separate scale for each axis.
				float ratioX = (float) bgWidth / bgWidthView;
				Matrix stickerMatrix = new Matrix();
				stickerMatrix.reset();
				stickerMatrix.preScale(ratioX, (float) bgHeight / bgHeightView);
				List<StickerLayerBean> layerBeans = layerView.layerBeans;
				if (layerBeans != null && layerBeans.size() > 0) {
					Matrix matrixData = new Matrix();
					for (StickerLayerBean layerBean1 : layerView.layerBeans) {
						// Image stickers draw with the shown-to-output scale on the canvas and
						// their own matrix and paint inside it; layers with no sticker view are
						// skipped.
						if (layerBean1.getStickerType() == 1) {
							StickerView stickerView = layerBean1.getStickerView();
							if (stickerView == null) {
								continue;
							}
							ornamentCanvas.setMatrix(stickerMatrix);
							ornamentCanvas.drawBitmap(stickerView.getmBitmap(), stickerView.getBitmapMatrix(), stickerView.getDrawPaint());
							ornamentCanvas.restoreToCount(layerId);
						} else if (layerBean1.getStickerType() == 2) {
							// Text layers use their own matrix scaled by ratioX on both axes, so
							// text keeps its proportions even if the two axis ratios differ;
							// layers without text data are skipped.
							TextStyle textData = layerBean1.getTextData();
							if (textData == null) {
								continue;
							}
							matrixData.reset();
							matrixData.set(textData.matrix);
							matrixData.postScale(ratioX, ratioX);
							ornamentCanvas.setMatrix(matrixData);
							// Background box around the text, from text origin, measured bounds
							// and padding. For example textX 100, textY 200, paddingX 20, paddingY
							// 10 and bounds 80 by 30 give left 90, top 170, right 192 and bottom
							// 200.
							float textLeft = textData.textX - textData.paddingX + 10.0f;
							float textTop = textData.textY - textData.getTextBoundText().height() - textData.paddingY + 10.0f;
							float textEnd = textData.textX + textData.getTextBoundText().width();
							float textRight = textData.paddingX * 1.1f + textEnd - 10.0f;
							float textBottom = textData.textY + textData.paddingY - 10.0f;
							Paint drawPaint = null;
							// A solid background color is used when set; a gradient of non-zero
							// type replaces it with a shader sized to the box.
							if (textData.bgColor != 0) {
								drawPaint = new Paint();
								drawPaint.setColor(textData.bgColor);
								drawPaint.setAntiAlias(true);
							}
							GradientData gradientData = textData.bgGradient;
							if (gradientData != null && gradientData.getGradientType() != 0) {
								drawPaint = new Paint();
								drawPaint.setAntiAlias(true);
								textData.bgGradient.setRectDrawInfo(textLeft, textTop, (int) (textRight - textLeft), (int) (textBottom - textTop));
								drawPaint.setShader(textData.bgGradient.getDrawGradientShader());
							}
							if (drawPaint != null) {
								// A corner of 0 draws a square box; any other value draws a
								// rounded box with that radius on both axes.
								if (textData.bgCorner == 0.0f) {
									ornamentCanvas.drawRect(textLeft, textTop, textRight, textBottom, drawPaint);
								} else {
									ornamentCanvas.drawRoundRect(new RectF(textLeft, textTop, textRight, textBottom), textData.bgCorner, textData.bgCorner, drawPaint);
								}
							}
							// The border draws with a solid color when one is set, and draws again
							// with the gradient shader when a gradient of non-zero type exists.
							int colorMaskBorder = textData.borderColor;
							Paint borderPaint = new Paint();
							borderPaint.setAntiAlias(true);
							borderPaint.setStyle(Paint.Style.STROKE);
							if (colorMaskBorder != 0) {
								borderPaint.setColor(colorMaskBorder);
								borderPaint.setStrokeWidth(textData.borderWidth);
								if (textData.bgCorner == 0.0f) {
									ornamentCanvas.drawRect(textLeft, textTop, textRight, textBottom, borderPaint);
								} else {
									ornamentCanvas.drawRoundRect(new RectF(textLeft, textTop, textRight, textBottom), textData.bgCorner, textData.bgCorner, borderPaint);
								}
							}
							GradientData gradientData2 = textData.borderGradient;
							if (gradientData2 != null && gradientData2.getGradientType() != 0) {
								textData.borderGradient.setRectDrawInfo(textLeft, textTop, (int) (textRight - textLeft), (int) (textBottom - textTop));
								borderPaint.setShader(textData.borderGradient.getDrawGradientShader());
								borderPaint.setStrokeWidth(textData.borderWidth);
								if (textData.bgCorner == 0.0f) {
									ornamentCanvas.drawRect(textLeft, textTop, textRight, textBottom, borderPaint);
								} else {
									ornamentCanvas.drawRoundRect(new RectF(textLeft, textTop, textRight, textBottom), textData.bgCorner, textData.bgCorner, borderPaint);
								}
							}
							// Outline text: with a stroke color set, the text is first drawn in
							// fill-and-stroke at the combined stroke width, then the normal paint
							// draws on top, leaving the stroke as a rim around the glyphs. Fake
							// bold adds 1 dp to that width.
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
								// Only the first matching style among skew, underline and
								// strike-through is copied to the stroke paint.
								if (textData.paint.getTextSkewX() != 0.0f) {
									strokePaint.setTextSkewX(textData.paint.getTextSkewX());
								} else if (textData.paint.isUnderlineText()) {
									strokePaint.setUnderlineText(true);
								} else if (textData.paint.isStrikeThruText()) {
									strokePaint.setStrikeThruText(true);
								}
								// The stored textAlpha overrides the alpha copied from the text
								// paint a few lines above.
								strokePaint.setAlpha(textData.textAlpha);
								if (textData.paint.isFakeBoldText()) {
									strokePaint.setStrokeWidth(textData.paint.getStrokeWidth() + textData.strokeWidth + AppUtils.dpToPx(1));
								} else {
									strokePaint.setStrokeWidth(textData.paint.getStrokeWidth() + textData.strokeWidth);
								}
								ornamentCanvas.drawText(textData.text, textData.textX, textData.textY, strokePaint);
							}
							// The plain text draws last so it covers the inner part of any stroke
							// drawn before it.
							ornamentCanvas.drawText(textData.text, textData.textX, textData.textY, textData.paint);
						}
					}
				}
				ornamentCanvas.restoreToCount(layerId);
				if (ornamentBitmap == null) {
					saveCallback.onSaveFail(501, "");
				} else {
					PosterEditView posterEditView = layerView;
					// Writing the bitmap runs on an io thread through SaveImageSubscriber;
					// SaveResultConsumer receives the outcome on the main thread and calls
					// saveCallback.
					SaveImageSubscriber saveImgSource = new SaveImageSubscriber(posterEditView, ornamentBitmap);
					new ObservableCreate<>(saveImgSource).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
							.subscribe(new SaveResultConsumer(posterEditView, saveCallback));
				}
			}
		});
		((RelativeLayout) this.findViewById(R.id.btnLayerBackground)).setOnClickListener(new PosterEditClickListener(16, this));
		((RelativeLayout) this.findViewById(R.id.btnLayerColor)).setOnClickListener(new PosterEditClickListener(17, this));
		((RelativeLayout) this.findViewById(R.id.btnLayerRatio)).setOnClickListener(new PosterEditClickListener(18, this));
		((LinearLayout) this.findViewById(R.id.btnRatioCustom)).setOnClickListener(new PosterEditClickListener(19, this));
		((LinearLayout) this.findViewById(R.id.btnRatio1x1)).setOnClickListener(new PosterEditClickListener(20, this));
		((LinearLayout) this.findViewById(R.id.btnRatio4x5)).setOnClickListener(new PosterEditClickListener(21, this));
		((LinearLayout) this.findViewById(R.id.btnRatio2x1)).setOnClickListener(new PosterEditClickListener(22, this));
		((LinearLayout) this.findViewById(R.id.btnRatio9x16)).setOnClickListener(new PosterEditClickListener(0, this));
		((LinearLayout) this.findViewById(R.id.btnRatio16x9)).setOnClickListener(new PosterEditClickListener(1, this));
		((LinearLayout) this.findViewById(R.id.btnRatio3x4)).setOnClickListener(new PosterEditClickListener(2, this));
		((LinearLayout) this.findViewById(R.id.btnRatio4x3)).setOnClickListener(new PosterEditClickListener(3, this));
		((LinearLayout) this.findViewById(R.id.btnRatio2x3)).setOnClickListener(new PosterEditClickListener(4, this));
		((TextView) this.findViewById(R.id.tvCancelRatio)).setOnClickListener(new PosterEditClickListener(5, this));
		((TextView) this.findViewById(R.id.tvApplyRatio)).setOnClickListener(new PosterEditClickListener(6, this));
		((RelativeLayout) this.findViewById(R.id.btnLayerBlur)).setOnClickListener(new PosterEditClickListener(7, this));
		((RelativeLayout) this.findViewById(R.id.btnLayerSticker)).setOnClickListener(new PosterEditClickListener(8, this));
		// Sticker opacity slider: the raw progress goes to the current sticker's changeAlpha and
		// is shown as text; with no selected sticker only the label changes.
		SeekBar seekBar = this.findViewById(R.id.sbStickerAlpha);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar bar, int percent, boolean fromUser) {
				StickerView stickerViewCurrent = ((PosterEditView) PosterEditActivity.this.findViewById(R.id.levPosterLayer)).currentStickerView;
				if (stickerViewCurrent != null) {
					stickerViewCurrent.changeAlpha(percent);
				}
				View view = PosterEditActivity.this.findViewById(R.id.tvStickerOpacity);
				((TextView) view).setText(String.valueOf(percent));
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
			}
		});
		((RelativeLayout) this.findViewById(R.id.btnLayerImage)).setOnClickListener(new PosterEditClickListener(10, this));
		((PosterEditView) this.findViewById(R.id.levPosterLayer)).setOnLayerEditListener(new PosterEditView.OnLayerEditListener() {

			// Double-tapping a text loads its string into the editor and stores its style and view
			// with the editing flag set, so the editor works on the existing text, then opens the
			// editor.
			@Override
			public void onDoubleTapTextView(TextStyle textStyle, DrawTextView drawTextView) {
				DrawEditTextLayout dlLayerTextContainer = (DrawEditTextLayout) PosterEditActivity.this.findViewById(R.id.dlLayerTextContainer);
				dlLayerTextContainer.editText.setText(textStyle.text);
				dlLayerTextContainer.isEditing = true;
				dlLayerTextContainer.editingData = textStyle;
				dlLayerTextContainer.textView = drawTextView;
				PosterEditActivity.showTextLayout(PosterEditActivity.this, true);
			}

			// Redo, undo and touch-up events from the paint view are forwarded to the brush panel
			// so its controls can follow the drawing state.
			@Override
			public void onHavePaintRedo(boolean redo) {
				((BrushConfigLayout) PosterEditActivity.this.findViewById(R.id.lyLayerBrushConfig)).onHaveRedo(redo);
			}

			@Override
			public void onHavePaintUndo(boolean undo) {
				((BrushConfigLayout) PosterEditActivity.this.findViewById(R.id.lyLayerBrushConfig)).onHaveUndo(undo);
			}

			// Orientation follows a loaded image background: 1920 by 1080 requests landscape,
			// while a square or tall image requests portrait.
			@Override
			public void onImageBgLoaded(int width, int height) {
				int orientation = width > height ? 0 : 1;
				PosterEditActivity.this.switchOrientation(orientation);
			}

			@Override
			public void onPaintTouchUp() {
				((BrushConfigLayout) PosterEditActivity.this.findViewById(R.id.lyLayerBrushConfig)).onPaintTouchUp();
			}

			// Removing a text may remove the only bordered one, so the VIP badge is recomputed and
			// the text settings closed.
			@Override
			public void onRemoveTextView() {
				PosterEditActivity.this.updateSaveVipBadge();
				PosterEditActivity.this.toggleTextSetting(false);
			}

			// After a sticker is deleted the sticker adjust bar has nothing left to act on, so it
			// is hidden and the footer brought back.
			@Override
			public void onStickerDelete() {
				View view = PosterEditActivity.this.findViewById(R.id.rlAdjustSticker);
				if (view.getVisibility() == View.VISIBLE) {
					view = PosterEditActivity.this.findViewById(R.id.rlAdjustSticker);
					view.setVisibility(View.GONE);
				}
				View cvLayerFooter2 = PosterEditActivity.this.findViewById(R.id.cvLayerFooter);
				if (cvLayerFooter2.getVisibility() != View.VISIBLE) {
					cvLayerFooter2 = PosterEditActivity.this.findViewById(R.id.cvLayerFooter);
					cvLayerFooter2.setVisibility(View.VISIBLE);
				}
			}

			// Ignored in ratio mode. editType 1 opens the photo adjust bar with the filter list,
			// built on first use with a horizontal layout and filterListener; any other type opens
			// the sticker adjust bar. Either way the other bar is hidden, and in portrait the
			// footer too.
			@Override
			public void onStickerEdit(int editType) {
				if (PosterEditActivity.this.ratioMode) {
					return;
				}
				PosterEditActivity.this.hideAllPanels();
				if (editType == 1) {
					View view = PosterEditActivity.this.findViewById(R.id.llPhotoAdjust);
					view.setVisibility(View.VISIBLE);
					if (!PosterEditActivity.this.landscapeMode) {
						View cvLayerFooter = PosterEditActivity.this.findViewById(R.id.cvLayerFooter);
						cvLayerFooter.setVisibility(View.INVISIBLE);
					}
					View rlAdjustSticker = PosterEditActivity.this.findViewById(R.id.rlAdjustSticker);
					rlAdjustSticker.setVisibility(View.GONE);
					PosterEditActivity activity = PosterEditActivity.this;
					if (!activity.filterListInitialized) {
						activity.filterListInitialized = true;
						FilterSelectLayout lyLayerFilter = (FilterSelectLayout) activity.findViewById(R.id.lyLayerFilter);
						FilterSelectListener listener = activity.filterListener;
						LinearLayoutManager manager = new LinearLayoutManager(lyLayerFilter.getContext());
						manager.setOrientation(RecyclerView.HORIZONTAL);
						lyLayerFilter.recyclerView.setLayoutManager(manager);
						lyLayerFilter.buildFilterList();
						lyLayerFilter.filterListener = listener;
						lyLayerFilter.initialized = true;
					}
				} else {
					View view = PosterEditActivity.this.findViewById(R.id.rlAdjustSticker);
					view.setVisibility(View.VISIBLE);
					if (!PosterEditActivity.this.landscapeMode) {
						View cvLayerFooter = PosterEditActivity.this.findViewById(R.id.cvLayerFooter);
						cvLayerFooter.setVisibility(View.INVISIBLE);
					}
					View llPhotoAdjust = PosterEditActivity.this.findViewById(R.id.llPhotoAdjust);
					llPhotoAdjust.setVisibility(View.GONE);
				}
			}

			// Tapping a text opens its settings if needed and takes the current sticker out of
			// edit mode, so only the text shows as selected.
			@Override
			public void onTextViewTap() {
				if (!PosterEditActivity.this.textSettingVisible) {
					PosterEditActivity.this.toggleTextSetting(true);
				}
				View posterEditView2 = PosterEditActivity.this.findViewById(R.id.levPosterLayer);
				if (((PosterEditView) posterEditView2).getCurrentStickerView() != null) {
					View posterEditView3 = PosterEditActivity.this.findViewById(R.id.levPosterLayer);
					StickerView currentStickerView = ((PosterEditView) posterEditView3).getCurrentStickerView();
					if (currentStickerView.getIsInEdit()) {
						View posterEditView4 = PosterEditActivity.this.findViewById(R.id.levPosterLayer);
						((PosterEditView) posterEditView4).getCurrentStickerView().setInEdit(false);
					}
				}
			}

			// Any touch on the layer area closes open panels; ratio mode is left alone by
			// hideAllPanels.
			@Override
			public void onTouchDown() {
				PosterEditActivity.this.hideAllPanels();
			}
		});
		StickerSelectLayout lyLayerSticker = (StickerSelectLayout) this.findViewById(R.id.lyLayerSticker);
		lyLayerSticker.setStickerLayoutListener(new StickerSelectLayout.StickerLayoutListener() {

			// Adds the picked sticker bitmap as a layer and closes the sticker panel.
			@Override
			public void onAddSticker(Bitmap stickerBitmap) {
				((PosterEditView) PosterEditActivity.this.findViewById(R.id.levPosterLayer)).addSticker(stickerBitmap, 0);
				PosterEditActivity.this.toggleStickerPanel();
			}

			// Opens the shop for a result; a RESULT_OK under requestSticker refreshes the sticker
			// list.
			@Override
			public void onClickCloudSticker() {
				PosterEditActivity activity = PosterEditActivity.this;
				ShopActivity.startTypeResult(activity, 801, activity.requestSticker);
			}

			// Deletion goes through a confirm dialog whose listener receives the sticker path.
			@Override
			public void onDeleteSticker(String stickerPath) {
				PosterEditActivity activity = PosterEditActivity.this;
				ConfirmDialog.Builder builder = new ConfirmDialog.Builder();
				builder.context = activity;
				builder.listener = new DeleteStickerConfirm(activity, stickerPath);
				builder.buildDeleteDialog();
				builder.show();
			}

			// The source label gets the package name appended when known. Landscape opens the
			// billing screen for a result handled under requestVip; portrait uses the dialog,
			// whose success closes any unlock dialog and refreshes sticker locks when VIP is now
			// active.
			@Override
			public void onGotoVip(StickerPackageInfo info) {
				String source = "Poster_Sticker_Goto_Vip_";
				if (info != null) {
					source = new StringBuilder("Poster_Sticker_Goto_Vip_").append(info.getName()).toString();
				}
				PosterEditActivity activity = PosterEditActivity.this;
				if (activity.landscapeMode) {
					BillingVipActivity.startResult(activity, activity.requestVip, source);
				} else {
					PosterEditActivity.showPurchaseDialog(activity, source, new VipPurchaseDialog.PurchaseDoneListener() {

						@Override
						public void onPurchaseSuccessDone() {
							Dialog dialog = PosterEditActivity.this.retryAdDialog;
							if (dialog != null) {
								dialog.dismiss();
							}
							if (AppUtils.isVip()) {
								((StickerSelectLayout) PosterEditActivity.this._$_findCachedViewById(R.id.lyLayerSticker)).updateStickerStatus();
							}
						}
					});
				}
			}

			// Picks a photo to turn into a sticker; the result arrives under requestGallery and
			// the sticker panel closes meanwhile.
			@Override
			public void onSelectPhoto() {
				PosterEditActivity activity = PosterEditActivity.this;
				GallerySelectActivity.startResult(activity, 1007, activity.requestGallery);
				PosterEditActivity.this.toggleStickerPanel();
			}

			// Starts loading a rewarded ad early, then shows a dialog offering that ad or VIP for
			// the locked sticker.
			@Override
			public void onVipUnlockClick(int index, String stickerPath) {
				PosterEditActivity.this.loadRewardedAd();
				String title = PosterEditActivity.this.getString(R.string.watchAdUnlock);
				PosterEditActivity activity = PosterEditActivity.this;
				activity.retryAdDialog = new UnlockAdsDialog(activity, title, stickerPath,
						activity.getString(R.string.unlockAdLoading),
						activity.getString(R.string.retryUnlockAd),
						new UnlockAdsDialog.UnlockAdsListener() {

					// Records which sticker to unlock and asks for the ad. A loaded ad is shown at
					// once; otherwise a load starts unless one is running, and onRewardedAdLoaded
					// shows the ad when ready, as long as the dialog is still showing, because
					// showAdWhenLoaded stays true.
					@Override
					public void onRequestLoadAds() {
						((StickerSelectLayout) PosterEditActivity.this.findViewById(R.id.lyLayerSticker)).setCurrentUnlockIndex(index);
						PosterEditActivity activity2 = PosterEditActivity.this;
						activity2.showAdWhenLoaded = true;
						RewardedAd ad = activity2.rewardedAd;
						if (ad != null && ad.isLoaded()) {
							RewardedAd ad2 = activity2.rewardedAd;
							if (ad2 != null) {
								ad2.show(activity2, activity2.rewardListener);
							}
							activity2.showAdWhenLoaded = false;
						} else if (!activity2.adLoading) {
							activity2.loadRewardedAd();
						}
					}

					// The source label falls back to the sticker index and uses the sticker file's
					// parent folder name when that can be read.
					@Override
					public void onVipClick() {
						String source = String.valueOf(index);
						try {
							source = FileUtils.INSTANCE.getFileParentDirName(stickerPath);
						} catch (Exception ignored) {
						}
						PosterEditActivity activity2 = PosterEditActivity.this;
						BillingVipActivity.startResult(activity2, activity2.requestVip, "Poster_Sticker_" + source);
					}
				});
				Dialog dialog = PosterEditActivity.this.retryAdDialog;
				if (dialog != null) {
					dialog.show();
				}
			}
		});
		((RelativeLayout) this.findViewById(R.id.btnLayerPhotoFilter)).setOnClickListener(new PosterEditClickListener(11, this));
		((RelativeLayout) this.findViewById(R.id.btnLayerPhotoAlpha)).setOnClickListener(new PosterEditClickListener(12, this));
		// Photo opacity slider, same behaviour as the sticker one but labelled in tvPhotoOpacity.
		SeekBar seekBar2 = this.findViewById(R.id.sbPhotoAlpha);
		seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar bar, int percent, boolean fromUser) {
				StickerView stickerViewCurrent = ((PosterEditView) PosterEditActivity.this.findViewById(R.id.levPosterLayer)).currentStickerView;
				if (stickerViewCurrent != null) {
					stickerViewCurrent.changeAlpha(percent);
				}
				View view = PosterEditActivity.this.findViewById(R.id.tvPhotoOpacity);
				((TextView) view).setText(String.valueOf(percent));
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
			}
		});
		((RelativeLayout) this.findViewById(R.id.btnLayerBrush)).setOnClickListener(new PosterEditClickListener(13, this));
		((RelativeLayout) this.findViewById(R.id.btnLayerText)).setOnClickListener(new PosterEditClickListener(14, this));
		// Text editor callbacks: new text becomes a DrawTextView layer, edits reselect the
		// existing view, and hiding restores the surrounding controls.
		DrawEditTextLayout textContainer = (DrawEditTextLayout) this.findViewById(R.id.dlLayerTextContainer);
		textContainer.listener = new DrawEditTextLayout.OnTextEditListener() {

			@Override
			public void onAddTextData(TextStyle textStyle) {
				PosterEditView posterEditView = (PosterEditView) PosterEditActivity.this.findViewById(R.id.levPosterLayer);
				// The text view is sized to the shown background. The current time in milliseconds
				// serves as the layer id shared by the view and its StickerLayerBean, and the bean
				// goes into layerBeans as type 2, which is the list the save pass walks.
				DrawTextView drawTextView = new DrawTextView(posterEditView.getContext(), textStyle, posterEditView.bgPosterView.getShowBgWidth(),
						posterEditView.bgPosterView.getShowBgHeight());
				String layerId = "" + System.currentTimeMillis();
				drawTextView.setLayerId(layerId);
				drawTextView.setOnDrawTextChangeListener(new PosterTextListener(posterEditView, textStyle));
				drawTextView.setEditSelected(true);
				posterEditView.setCurrentTextView(drawTextView);
				StickerLayerBean bean = new StickerLayerBean();
				bean.setLayerId(layerId);
				bean.setStickerType(2);
				bean.setDrawTextView(drawTextView);
				bean.setTextData(textStyle);
				posterEditView.layerBeans.add(bean);
				posterEditView.ornamentContainer.addView(drawTextView);
				PosterEditActivity.this.toggleTextSetting(true);
			}

			@Override
			public void onHidden() {
				PosterEditActivity.showTextLayout(PosterEditActivity.this, false);
			}

			// Reselects and redraws the edited view, makes it current and reopens the text
			// settings; a null view is still passed on as current.
			@Override
			public void onUpdateTextData(TextStyle textStyle, DrawTextView drawTextView) {
				if (drawTextView != null) {
					drawTextView.setEditSelected(true);
				}
				if (drawTextView != null) {
					drawTextView.postInvalidate();
				}
				((PosterEditView) PosterEditActivity.this.findViewById(R.id.levPosterLayer)).setCurrentTextView(drawTextView);
				PosterEditActivity.this.toggleTextSetting(true);
			}
		};
		// Keyboard visibility changes are routed to the text editor layout through
		// DrawEditTextLayoutHolder.
		new KeyboardVisibilityWatcher(this).listener = new DrawEditTextLayoutHolder(textContainer);
		((TextSettingLayout) this.findViewById(R.id.llBottomTextSetting)).setOnTextSettingListener(new TextSettingLayout.TextSettingListener() {

			// Opens the shop for fonts; a RESULT_OK under requestTextFont refreshes the font list.
			@Override
			public void onAddTextFont() {
				PosterEditActivity activity = PosterEditActivity.this;
				ShopActivity.startTypeResult(activity, 803, activity.requestTextFont);
			}

			// Each setting change edits the TextStyle of the current text view, writes it back
			// with setTextData and posts a redraw; with no current text view the change is
			// dropped. A solid background color and a background gradient exclude each other:
			// setting one clears the other.
			@Override
			public void onChangeBgColor(int color) {
				View view = PosterEditActivity.this.findViewById(R.id.levPosterLayer);
				DrawTextView currentTextView = ((PosterEditView) view).getCurrentTextView();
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
				View view = PosterEditActivity.this.findViewById(R.id.levPosterLayer);
				DrawTextView currentTextView = ((PosterEditView) view).getCurrentTextView();
				if (currentTextView != null) {
					TextStyle textData = currentTextView.getTextData();
					textData.bgCorner = corner;
					currentTextView.setTextData(textData);
					currentTextView.postInvalidate();
				}
			}

			@Override
			public void onChangeBgGradient(GradientData gradientData) {
				View view = PosterEditActivity.this.findViewById(R.id.levPosterLayer);
				DrawTextView currentTextView = ((PosterEditView) view).getCurrentTextView();
				if (currentTextView != null) {
					TextStyle textData = currentTextView.getTextData();
					textData.bgColor = 0;
					textData.bgGradient = gradientData;
					currentTextView.setTextData(textData);
					currentTextView.postInvalidate();
				}
			}

			@Override
			public void onChangeBgHorizontalPadding(float padding) {
				View view = PosterEditActivity.this.findViewById(R.id.levPosterLayer);
				DrawTextView currentTextView = ((PosterEditView) view).getCurrentTextView();
				if (currentTextView != null) {
					TextStyle textData = currentTextView.getTextData();
					textData.paddingX = padding;
					currentTextView.setTextData(textData);
					currentTextView.postInvalidate();
				}
			}

			@Override
			public void onChangeBgVerticalPadding(float padding) {
				View view = PosterEditActivity.this.findViewById(R.id.levPosterLayer);
				DrawTextView currentTextView = ((PosterEditView) view).getCurrentTextView();
				if (currentTextView != null) {
					TextStyle textData = currentTextView.getTextData();
					textData.paddingY = padding;
					currentTextView.setTextData(textData);
					currentTextView.postInvalidate();
				}
			}

			// Border settings follow the same exclusion and refresh the VIP badge, because
			// needsVipSave counts any border color or non-zero border gradient.
			@Override
			public void onChangeBorderColor(int color) {
				View view = PosterEditActivity.this.findViewById(R.id.levPosterLayer);
				DrawTextView currentTextView = ((PosterEditView) view).getCurrentTextView();
				if (currentTextView != null) {
					TextStyle textData = currentTextView.getTextData();
					textData.borderColor = color;
					textData.borderGradient = null;
					currentTextView.setTextData(textData);
					currentTextView.postInvalidate();
				}
				PosterEditActivity.this.updateSaveVipBadge();
			}

			@Override
			public void onChangeBorderGradient(GradientData gradientData) {
				View view = PosterEditActivity.this.findViewById(R.id.levPosterLayer);
				DrawTextView currentTextView = ((PosterEditView) view).getCurrentTextView();
				if (currentTextView != null) {
					TextStyle textData = currentTextView.getTextData();
					textData.borderColor = 0;
					textData.borderGradient = gradientData;
					currentTextView.setTextData(textData);
					currentTextView.postInvalidate();
				}
				PosterEditActivity.this.updateSaveVipBadge();
			}

			@Override
			public void onChangeBorderSize(float size) {
				View view = PosterEditActivity.this.findViewById(R.id.levPosterLayer);
				DrawTextView currentTextView = ((PosterEditView) view).getCurrentTextView();
				if (currentTextView != null) {
					TextStyle textData = currentTextView.getTextData();
					textData.borderWidth = size;
					currentTextView.setTextData(textData);
					currentTextView.postInvalidate();
				}
			}

			@Override
			public void onChangeColor(int color) {
				View view = PosterEditActivity.this.findViewById(R.id.levPosterLayer);
				DrawTextView currentTextView = ((PosterEditView) view).getCurrentTextView();
				if (currentTextView != null) {
					TextStyle textData = currentTextView.getTextData();
					textData.paint.setColor(color);
					currentTextView.setTextData(textData);
					currentTextView.postInvalidate();
				}
			}

			@Override
			public void onChangeFont(FontTypefaceBean bean) {
				View view = PosterEditActivity.this.findViewById(R.id.levPosterLayer);
				DrawTextView currentTextView = ((PosterEditView) view).getCurrentTextView();
				if (currentTextView != null) {
					TextStyle textData = currentTextView.getTextData();
					textData.setTextFont(bean);
					currentTextView.setTextData(textData);
					currentTextView.postInvalidate();
				}
			}

			@Override
			public void onChangeGradient(GradientData gradientData) {
				View view = PosterEditActivity.this.findViewById(R.id.levPosterLayer);
				DrawTextView currentTextView = ((PosterEditView) view).getCurrentTextView();
				if (currentTextView != null) {
					TextStyle textData = currentTextView.getTextData();
					textData.textGradient = gradientData;
					currentTextView.setTextData(textData);
					currentTextView.postInvalidate();
				}
			}

			@Override
			public void onChangePaintBitmap(Bitmap bitmap) {
				PosterEditView view = (PosterEditView) PosterEditActivity.this.findViewById(R.id.levPosterLayer);
				DrawTextView currentTextView;
				if (view != null) {
					currentTextView = view.getCurrentTextView();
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

			// Shadow color and radius are both kept in the style so either change can rebuild the
			// paint's shadow layer with the other's current value; the shadow has no offset.
			@Override
			public void onChangeShadowColor(int color) {
				View view = PosterEditActivity.this.findViewById(R.id.levPosterLayer);
				DrawTextView currentTextView = ((PosterEditView) view).getCurrentTextView();
				if (currentTextView != null) {
					TextStyle textData = currentTextView.getTextData();
					textData.shadowColor = color;
					textData.paint.setShadowLayer(textData.shadowRadius, 0.0f, 0.0f, color);
					currentTextView.setTextData(textData);
					currentTextView.postInvalidate();
				}
			}

			@Override
			public void onChangeShadowRadius(float radius) {
				View view = PosterEditActivity.this.findViewById(R.id.levPosterLayer);
				DrawTextView currentTextView = ((PosterEditView) view).getCurrentTextView();
				if (currentTextView != null) {
					TextStyle textData = currentTextView.getTextData();
					textData.shadowRadius = radius;
					textData.paint.setShadowLayer(radius, 0.0f, 0.0f, textData.shadowColor);
					currentTextView.setTextData(textData);
					currentTextView.postInvalidate();
				}
			}

			@Override
			public void onChangeStrokeColor(int color) {
				View view = PosterEditActivity.this.findViewById(R.id.levPosterLayer);
				DrawTextView currentTextView = ((PosterEditView) view).getCurrentTextView();
				if (currentTextView != null) {
					TextStyle textData = currentTextView.getTextData();
					textData.strokeColor = color;
					currentTextView.setTextData(textData);
					currentTextView.postInvalidate();
				}
			}

			@Override
			public void onChangeStrokeSize(float size) {
				View view = PosterEditActivity.this.findViewById(R.id.levPosterLayer);
				DrawTextView currentTextView = ((PosterEditView) view).getCurrentTextView();
				if (currentTextView != null) {
					TextStyle textData = currentTextView.getTextData();
					textData.strokeWidth = size;
					currentTextView.setTextData(textData);
					currentTextView.postInvalidate();
				}
			}

			// Alpha is stored both in textAlpha, which the save pass applies to the outline, and
			// in the text paint.
			@Override
			public void onChangeTextAlpha(int alpha) {
				View view = PosterEditActivity.this.findViewById(R.id.levPosterLayer);
				DrawTextView currentTextView = ((PosterEditView) view).getCurrentTextView();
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

			@Override
			public void onTextFormatBold() {
				PosterEditView view = (PosterEditView) PosterEditActivity.this.findViewById(R.id.levPosterLayer);
				DrawTextView currentTextView;
				if (view != null) {
					currentTextView = view.getCurrentTextView();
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
				PosterEditView view = (PosterEditView) PosterEditActivity.this.findViewById(R.id.levPosterLayer);
				DrawTextView currentTextView;
				if (view != null) {
					currentTextView = view.getCurrentTextView();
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
				PosterEditView view = (PosterEditView) PosterEditActivity.this.findViewById(R.id.levPosterLayer);
				DrawTextView currentTextView;
				if (view != null) {
					currentTextView = view.getCurrentTextView();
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
				PosterEditView view = (PosterEditView) PosterEditActivity.this.findViewById(R.id.levPosterLayer);
				DrawTextView currentTextView;
				if (view != null) {
					currentTextView = view.getCurrentTextView();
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
				PosterEditView view = (PosterEditView) PosterEditActivity.this.findViewById(R.id.levPosterLayer);
				DrawTextView currentTextView;
				if (view != null) {
					currentTextView = view.getCurrentTextView();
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
		((RelativeLayout) this.findViewById(R.id.btnLayerWrite)).setOnClickListener(new PosterEditClickListener(15, this));
		((RelativeLayout) this.findViewById(R.id.btnLayerQr)).setOnClickListener(EmptyClickListener.EMPTY);
	}

	// True when saving needs VIP: VIP background, gradient background, bordered text or VIP sticker filter
	public final boolean needsVipSave() {
		// A VIP user never needs it; each later check runs only for non-VIP users.
		if (AppUtils.isVip()) {
			return false;
		}
		// Background check: a bean flagged as needing VIP, or of type 3, is enough.
		PosterBgBean bgBean = this.posterBg;
		if (bgBean != null) {
			if (bgBean != null ? bgBean.isNeedVip() : false) {
				return true;
			}
			PosterBgBean bgBean2 = this.posterBg;
			if (bgBean2 != null && bgBean2.getBgType() == 3) {
				return true;
			}
		}
		boolean textNeedsVip;
		// The labelled block sets textNeedsVip true and breaks out at the first text with a
		// non-zero border color or a border gradient of non-zero type; finishing the loop, a null
		// list or an exception all fall through to false.
		textCheck:
		{
			try {
				PosterEditView posterEditView = (PosterEditView) this.findViewById(R.id.levPosterLayer);
				Iterable<DrawTextView> textViewList = posterEditView.getTextViewList();
				if (textViewList != null) {
					for (DrawTextView textView : textViewList) {
						TextStyle textData = textView.getTextData();
						if (textData.borderColor == 0) {
							GradientData gradientDataBorder = textData.borderGradient;
							if (gradientDataBorder == null) {
								continue;
							}
							if (gradientDataBorder.getGradientType() == 0) {
								continue;
							}
						}
						textNeedsVip = true;
						break textCheck;
					}
				}
			} catch (Exception ignored) {
			}
			textNeedsVip = false;
		}
		if (textNeedsVip) {
			return true;
		}
		PosterEditView layerView = (PosterEditView) this.findViewById(R.id.levPosterLayer);
		boolean stickerNeedsVip;
		// Same pattern for image layers: the first type 1 layer whose sticker view has needVip set
		// makes the result true.
		stickerCheck:
		{
			try {
				List<StickerLayerBean> layerBeans = layerView.layerBeans;
				if (layerBeans != null && layerBeans.size() != 0) {
					for (StickerLayerBean bean : layerView.layerBeans) {
						if (bean.getStickerType() == 1) {
							StickerView stickerView = bean.getStickerView();
							if (stickerView == null || !stickerView.needVip) {
								continue;
							}
							stickerNeedsVip = true;
							break stickerCheck;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			stickerNeedsVip = false;
		}
		return stickerNeedsVip;
	}

	/**
	 * Re-initialises the layer view with posterBg and shows only the tools that apply to its type:
	 * ratio for flat type 1, type 2 and type 3; blur for flat type 1 only; color for types 2 and
	 * 3. Ends by refreshing the VIP badge, since a background change can change it. Runs on
	 * create, after a background result and after re-inflation.
	 */
	public final void updateBackgroundControls() {
		if (this.posterBg == null) {
			return;
		}
		PosterEditView posterEditView = (PosterEditView) this.findViewById(R.id.levPosterLayer);
		posterEditView.initLayer(this.posterBg);

		View ratioButton = this.findViewById(R.id.btnLayerRatio);
		if (this.posterBg != null && this.posterBg.getBgType() == 1 && this.posterBg.isFlat()) {
			ratioButton.setVisibility(View.VISIBLE);
		} else if (this.posterBg != null && this.posterBg.getBgType() == 2) {
			ratioButton.setVisibility(View.VISIBLE);
		} else if (this.posterBg != null && this.posterBg.getBgType() == 3) {
			ratioButton.setVisibility(View.VISIBLE);
		} else {
			ratioButton.setVisibility(View.GONE);
		}

		View blurButton = this.findViewById(R.id.btnLayerBlur);
		if (this.posterBg != null && this.posterBg.getBgType() == 1
				&& (this.posterBg != null ? this.posterBg.isFlat() : false)) {
			blurButton.setVisibility(View.VISIBLE);
		} else {
			blurButton.setVisibility(View.GONE);
		}

		View colorButton = this.findViewById(R.id.btnLayerColor);
		if (this.posterBg != null && this.posterBg.getBgType() == 2) {
			colorButton.setVisibility(View.VISIBLE);
		} else if (this.posterBg != null && this.posterBg.getBgType() == 3) {
			colorButton.setVisibility(View.VISIBLE);
		} else {
			colorButton.setVisibility(View.GONE);
		}
		this.updateSaveVipBadge();
	}

	/**
	 * Allows one ad load at a time: nothing happens while a load runs or while a loaded ad is
	 * waiting. The outcome arrives in rewardedAdListener, which clears adLoading.
	 */
	public final void loadRewardedAd() {
		if (this.adLoading) {
			return;
		}
		if (this.rewardedAd != null && this.rewardedAd.isLoaded()) {
			return;
		}
		this.adLoading = true;
		this.rewardedAd = new RewardedAd(this, "YOUR_REWARDED_AD_UNIT_ID");
		if (this.rewardedAd != null) {
			this.rewardedAd.loadAd(new AdRequest.Builder().build(), this.rewardedAdListener);
		}
	}

	/**
	 * Shows or hides the text setting panel, hiding the footer in portrait while it is open;
	 * hiding also calls close on the panel. The current text view's selected state follows the
	 * panel.
	 */
	public final void toggleTextSetting(boolean show) {
		if (show) {
			this.textSettingVisible = true;
			if (!this.landscapeMode) {
				View view = this.findViewById(R.id.cvLayerFooter);
				view.setVisibility(View.INVISIBLE);
			}
			// Relative-to-self values 1.0 to 0.0 on the y axis slide the panel up from one panel
			// height below its place, over 500 ms.
			TranslateAnimation animation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
			animation.setDuration(500L);
			View view = this.findViewById(R.id.llBottomTextSetting);
			view.setVisibility(View.VISIBLE);
			((TextSettingLayout) this.findViewById(R.id.llBottomTextSetting)).startAnimation(animation);
		} else {
			this.textSettingVisible = false;
			View view = this.findViewById(R.id.llBottomTextSetting);
			view.setVisibility(View.GONE);
			if (!this.landscapeMode) {
				View view2 = this.findViewById(R.id.cvLayerFooter);
				view2.setVisibility(View.VISIBLE);
			}
			((TextSettingLayout) this.findViewById(R.id.llBottomTextSetting)).close();
		}
		PosterEditView posterEditView = (PosterEditView) this.findViewById(R.id.levPosterLayer);
		if (posterEditView.getCurrentTextView() != null) {
			posterEditView = (PosterEditView) this.findViewById(R.id.levPosterLayer);
			posterEditView.getCurrentTextView().setEditSelected(show);
		}
	}

	/**
	 * Mirrors needsVipSave onto the VIP icon of the save button; call it after anything that can
	 * change the answer.
	 */
	public final void updateSaveVipBadge() {
		ImageView ivNeedVip;
		if (this.needsVipSave()) {
			ivNeedVip = this.findViewById(R.id.ivSaveLayerNeedVip);
			ivNeedVip.setVisibility(View.VISIBLE);
		} else {
			ivNeedVip = this.findViewById(R.id.ivSaveLayerNeedVip);
			ivNeedVip.setVisibility(View.GONE);
		}
	}

	/**
	 * Opening closes the top panel first, shows the blur bar and sets a new seek bar listener each
	 * time. Blur is applied only when the thumb is released, not while dragging.
	 */
	public final void toggleBlurPanel() {
		if (blurPanelVisible) {
			View llFooterBur = this.findViewById(R.id.llFooterBur);
			llFooterBur.setVisibility(View.GONE);
			blurPanelVisible = false;
		} else {
			this.dismissTopPanel();
			View llFooterBur = this.findViewById(R.id.llFooterBur);
			llFooterBur.setVisibility(View.VISIBLE);
			SeekBar blurSeekBar = findViewById(R.id.sbBlur);
			blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					View seekBar2 = PosterEditActivity.this.findViewById(R.id.sbBlur);
					// Radius is a quarter of the progress, clamped to 0..25 and truncated:
					// progress 61 gives 15.25 and radius 15, and progress 120 gives 30, capped at
					// 25.
					float value = ((AppCompatSeekBar) seekBar2).getProgress() / 4.0f;
					if (value > 25.0f) {
						value = 25.0f;
					}
					float clamped = value < 0.0f ? 0.0f : value;
					PosterEditView layerView = (PosterEditView) PosterEditActivity.this.findViewById(R.id.levPosterLayer);
					int radius = (int) clamped;
					PosterBgView posterBgView = layerView.bgPosterView;
					// Only a flat type 1 background is blurred; the new shader is built on an io
					// thread and the background redrawn on the main thread.
					if (posterBgView.bgBean != null && posterBgView.bgBean.getBgType() == 1 && posterBgView.bgBean.isFlat()) {
						BgShaderSubscriber bgShaderSource = new BgShaderSubscriber(posterBgView, radius);
						new ObservableCreate<>(bgShaderSource).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
								.subscribe(new BgInvalidateConsumer(posterBgView));
					}
				}
			});
			blurPanelVisible = true;
		}
	}

	/**
	 * Opening shows the brush panel, gives it the layer's shown height, copies the panel's current
	 * brush size to the paint view and registers a new listener; closing hides it. In portrait the
	 * footer is hidden while the panel is open.
	 */
	public final void toggleBrushPanel() {
		if (!brushPanelOpen) {
			((BrushConfigLayout) this.findViewById(R.id.lyLayerBrushConfig)).showPaintPanel();
			BrushConfigLayout brushConfigLayout = this.findViewById(R.id.lyLayerBrushConfig);
			PosterEditView posterEditView = this.findViewById(R.id.levPosterLayer);
			brushConfigLayout.setBitmapHeight(posterEditView.getLayerShowHeight());
			posterEditView = this.findViewById(R.id.levPosterLayer);
			int paintSize = ((BrushConfigLayout) this.findViewById(R.id.lyLayerBrushConfig)).getCurrentBrushSize();
			posterEditView.setPaintSize(paintSize);

			BrushConfigLayout lyLayerBrushConfig = this.findViewById(R.id.lyLayerBrushConfig);
			BrushConfigLayout.BrushConfigListener brushConfigListener = new BrushConfigLayout.BrushConfigListener() {

				// Apply and cancel both only close the panel; strokes drawn meanwhile stay on the
				// paint view.
				@Override
				public void onApplyPaint() {
					PosterEditActivity.this.toggleBrushPanel();
				}

				@Override
				public void onCancelPaint() {
					PosterEditActivity.this.toggleBrushPanel();
				}

				@Override
				public void onChangeBrushType(int brushType) {
					((PosterEditView) PosterEditActivity.this.findViewById(R.id.levPosterLayer)).setBrushType(brushType);
				}

				@Override
				public void onChangeImageType(int imageType) {
					((PosterEditView) PosterEditActivity.this.findViewById(R.id.levPosterLayer)).setImageType(imageType);
				}

				@Override
				public void onChangeLineType(int lineType) {
					((PosterEditView) PosterEditActivity.this.findViewById(R.id.levPosterLayer)).setLineType(lineType);
				}

				@Override
				public void onColorChanged(int color) {
					((PosterEditView) PosterEditActivity.this.findViewById(R.id.levPosterLayer)).setPaintColor(color);
				}

				@Override
				public void onEndChange() {
					View view = PosterEditActivity.this.findViewById(R.id.rlLayerBrushSizeShow);
					view.setVisibility(View.GONE);
				}

				@Override
				public void onRedo() {
					((PosterEditView) PosterEditActivity.this.findViewById(R.id.levPosterLayer)).paintDrawView.redo();
				}

				@Override
				public void onSizeChanged(int size) {
					((PosterEditView) PosterEditActivity.this.findViewById(R.id.levPosterLayer)).setPaintSize(size);
					// The size preview is a square of size plus 10 pixels centred in its parent
					// (rule 13 is CENTER_IN_PARENT); size 30 gives a 40 by 40 preview.
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size + 10, size + 10);
					layoutParams.addRule(13);
					View view = PosterEditActivity.this.findViewById(R.id.viewLayerBrushSize);
					view.setLayoutParams(layoutParams);
				}

				@Override
				public void onStartChange() {
					View view = PosterEditActivity.this.findViewById(R.id.rlLayerBrushSizeShow);
					view.setVisibility(View.VISIBLE);
				}

				@Override
				public void onUndo() {
					((PosterEditView) PosterEditActivity.this.findViewById(R.id.levPosterLayer)).paintDrawView.undo();
				}

				// Locked brush items open the purchase dialog; a successful purchase switches the
				// panel to its VIP state.
				@Override
				public void onVipItemClick(String packageId) {
					PosterEditActivity.showPurchaseDialog(PosterEditActivity.this, "poster_draw_" + packageId, new VipPurchaseDialog.PurchaseDoneListener() {

						@Override
						public void onPurchaseSuccessDone() {
							((BrushConfigLayout) PosterEditActivity.this.findViewById(R.id.lyLayerBrushConfig)).showVipUi();
						}
					});
				}
			};
			lyLayerBrushConfig.setOnBrushConfigChangeListener(brushConfigListener);
			View lyLayerBrushConfig2 = this.findViewById(R.id.lyLayerBrushConfig);
			lyLayerBrushConfig2.setVisibility(View.VISIBLE);
			if (!this.landscapeMode) {
				View view = this.findViewById(R.id.cvLayerFooter);
				view.setVisibility(View.INVISIBLE);
			}
		} else {
			View lyLayerBrushConfig = this.findViewById(R.id.lyLayerBrushConfig);
			lyLayerBrushConfig.setVisibility(View.GONE);
			if (!this.landscapeMode) {
				View cvLayerFooter = this.findViewById(R.id.cvLayerFooter);
				cvLayerFooter.setVisibility(View.VISIBLE);
			}
		}
		// bl holds the new open state after the flip, 1 when the panel was just opened.
		int bl = this.brushPanelOpen ? 0 : 1;
		this.brushPanelOpen = (bl != 0);
		PosterEditView posterEditView = this.findViewById(R.id.levPosterLayer);
		if (bl != 0) {
			// While drawing, the paint view is bounded by the background clip rectangle and the
			// sticker and text container is hidden.
			posterEditView.paintDrawView.setContainerRect(posterEditView.bgPosterView.getRectClip());
			posterEditView.paintDrawView.setVisibility(View.VISIBLE);
			posterEditView.ornamentContainer.setVisibility(View.GONE);
			posterEditView.paintDrawView.show();
		} else {
			// On close the paint view stays visible when it holds strokes, so the drawing remains
			// on the poster.
			if (posterEditView.paintDrawView.getBrushCount() <= 0) {
				posterEditView.paintDrawView.setVisibility(View.GONE);
			}
			posterEditView.ornamentContainer.setVisibility(View.VISIBLE);
			posterEditView.paintDrawView.showing = false;
		}
	}

	/**
	 * Opens or closes the background color panel. The first open after creation or an orientation
	 * switch builds two pages in vpLayerColor, solid colors then gradients, both reporting picks
	 * through one PosterBgListener. Closing always shows the footer again, in either orientation.
	 */
	public final void toggleColorPanel() {
		if (this.colorPanelOpen) {
			View it = this.findViewById(R.id.lyLayerColorSelect);
			it.setVisibility(View.GONE);
			it = this.findViewById(R.id.cvLayerFooter);
			it.setVisibility(View.VISIBLE);
			this.colorPanelOpen = false;
		} else {
			View it = this.findViewById(R.id.lyLayerColorSelect);
			it.setVisibility(View.VISIBLE);
			if (!this.colorPanelInitialized) {
				// Non-VIP users see a VIP mark on the gradient page.
				if (AppUtils.isVip()) {
					it = this.findViewById(R.id.ivGradientVip);
					it.setVisibility(View.GONE);
				} else {
					it = this.findViewById(R.id.ivGradientVip);
					it.setVisibility(View.VISIBLE);
				}
				boolean landscape = this.landscapeMode;
				PosterBgListener colorPanelListener = new PosterBgListener(this);
				// Landscape uses 12 color columns and 8 gradient columns; portrait uses 6 for
				// both.
				int colorColumn = landscape ? 12 : 6;

				// Solid color page
				RecyclerView colorRecycleView = new RecyclerView(this, null);
				colorRecycleView.setBackgroundColor(ResourceUtils.getColor(R.color.bgCollage));
				LinearLayoutManager colorLayoutManager = new GridLayoutManager(this, colorColumn);
				colorLayoutManager.setOrientation(RecyclerView.VERTICAL);
				colorRecycleView.setLayoutManager(colorLayoutManager);
				int lyColorWidth = AppUtils.getScreenWidth();
				if (landscape) {
					AppApplication appApplication = AppApplication.instance;
					// In landscape 50 dp is taken off the width given to the color adapter,
					// converted with the display density and rounded: at density 3 that is 150.5,
					// truncated to 150 pixels.
					lyColorWidth -= (int) (AppApplication.appContext.getResources().getDisplayMetrics().density * 50.0f + 0.5f);
				}
				String basePath = StoragePaths.baseDir;

				String[] colors = new String[]{"#FFFFFF", "#000000", "#BBBBBB", "#4E4E4E", "#212121", "#F8D8CF", "#EEAEA0", "#DB6564",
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
						"#EC6342"};
				ColorPickListener colorPickerListener = new ColorPickListener(colorPanelListener);
				RecyclerView.Adapter colorPickerAdapter = new ColorPickerAdapter(this, colors, colorColumn, lyColorWidth, colorPickerListener);
				colorRecycleView.setAdapter(colorPickerAdapter);
				colorPickerAdapter.notifyDataSetChanged();

				// Gradient page
				int gradientWidth = landscape ? AppUtils.getScreenWidth() - AppUtils.dpToPx(120) : AppUtils.getScreenWidth();
				// Gradient width in landscape is the screen width minus 120 dp, otherwise the full
				// screen width.
				int gradientColumn = landscape ? 8 : 6;
				RecyclerView gradientRecycleView = new RecyclerView(this, null);
				LinearLayoutManager gradientLayoutManager = new GridLayoutManager(this, gradientColumn);
				gradientLayoutManager.setOrientation(RecyclerView.VERTICAL);
				gradientRecycleView.setLayoutManager(gradientLayoutManager);
				GradientPickListener gradientPickerListener = new GradientPickListener(colorPanelListener);
				RecyclerView.Adapter gradientAdapter = new GradientAdapter(this, gradientPickerListener, gradientColumn, gradientWidth);
				gradientRecycleView.setAdapter(gradientAdapter);
				gradientAdapter.notifyDataSetChanged();

				ArrayList<View> listViewPager = new ArrayList<>();
				listViewPager.add(colorRecycleView);
				listViewPager.add(gradientRecycleView);
				ViewPagerAdapter adapter = new ViewPagerAdapter(listViewPager);
				((ScrollViewPager) this.findViewById(R.id.vpLayerColor)).setCanScrool(true);
				View view = this.findViewById(R.id.vpLayerColor);
				((ScrollViewPager) view).setAdapter(adapter);
				((ScrollViewPager) this.findViewById(R.id.vpLayerColor)).addOnPageChangeListener(new PosterPageListener(this));
				this.colorPanelInitialized = true;
			}
			if (!this.landscapeMode) {
				View view = this.findViewById(R.id.cvLayerFooter);
				view.setVisibility(View.INVISIBLE);
			}
			this.colorPanelOpen = true;
		}
	}

	/**
	 * Dispatches on the request codes set in the constructor; each branch acts only on RESULT_OK,
	 * and the image branches load on an io thread and deliver to a consumer on the main thread.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == this.requestPickPhoto) {
			if (resultCode == Activity.RESULT_OK) {
				// Photo results carry a path and a flag saying whether it is a URI; a missing or
				// empty path is ignored.
				String photoPath = data != null ? data.getStringExtra("extra_photo_path") : null;
				boolean uriMode = data != null ? data.getBooleanExtra("extra_photo_is_uri", false) : false;
				if (!TextUtils.isEmpty(photoPath)) {
					BitmapLoader loader = new BitmapLoader(photoPath, uriMode);
					new ObservableCreate<>(loader).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
							.subscribe(new PosterBitmapConsumer(this));
				}
			}
		} else if (requestCode == this.requestPosterBg) {
			if (resultCode != Activity.RESULT_OK) {
				return;
			}
			Bundle result = data != null ? data.getExtras() : null;
			if (result != null) {
				Object bgBean = result.get("result_bg_bean");
				if (bgBean != null) {
					// A new background replaces posterBg and refreshes the layer and tools; a type
					// 2 background opens the color panel at once, as onCreate does.
					this.posterBg = (PosterBgBean) bgBean;
					this.updateBackgroundControls();
					if (this.posterBg != null && this.posterBg.getBgType() == 2) {
						this.toggleColorPanel();
					}
				}
			}
		} else if (requestCode == this.requestSticker) {
			if (resultCode == Activity.RESULT_OK) {
				StickerSelectLayout lyLayerSticker = (StickerSelectLayout) this.findViewById(R.id.lyLayerSticker);
				lyLayerSticker.refreshStickers();
			}
		} else if (requestCode == this.requestGallery) {
			if (resultCode == Activity.RESULT_OK) {
				String stickerPath = data != null ? data.getStringExtra("extra_photo_path") : null;
				boolean uriMode = data != null ? data.getBooleanExtra("extra_photo_is_uri", false) : false;
				if (!TextUtils.isEmpty(stickerPath)) {
					HidePictureSaveSource source = new HidePictureSaveSource(this, stickerPath, uriMode);
					new ObservableCreate<>(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
							.subscribe(new PosterLayerBitmapConsumer(this));
				}
			}
		} else if (requestCode == this.requestVip) {
			if (resultCode == Activity.RESULT_OK) {
				// After a VIP purchase the unlock dialog is no longer needed, and sticker locks
				// are refreshed when VIP is now active.
				Dialog dialog = this.retryAdDialog;
				if (dialog != null) {
					dialog.dismiss();
				}
				if (AppUtils.isVip()) {
					((StickerSelectLayout) this.findViewById(R.id.lyLayerSticker)).updateStickerStatus();
				}
			}
		} else if (requestCode == this.requestTextFont) {
			if (resultCode == Activity.RESULT_OK) {
				((TextSettingLayout) this.findViewById(R.id.llBottomTextSetting)).refreshTextFont();
			}
		} else if (requestCode == this.requestBitmapResult) {
			if (resultCode == Activity.RESULT_OK) {
				AppApplication appApplication = AppApplication.instance;
				Bitmap bitmap = AppApplication.signBitmap;
				// Runs only when the application-level signBitmap exists and has not been
				// recycled.
				if (bitmap != null && !bitmap.isRecycled()) {
					RecycledBitmapCopier source = RecycledBitmapCopier.INSTANCE;
					new ObservableCreate<>(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
							.subscribe(new PosterEditBitmapConsumer(this));
				}
			}
		} else if (requestCode == this.requestPurchase && resultCode == Activity.RESULT_OK) {
			this.updateSaveVipBadge();
		}
	}

	/**
	 * Re-inflates the layout that matches landscapeMode, not newConfig, and restores the ratio bar
	 * when ratio mode is active, keeping the footer visible in landscape and hidden in portrait.
	 * The view cache is dropped and listeners and background controls are rebuilt because every
	 * view is new.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (this.landscapeMode) {
			setContentView(R.layout.activity_layer_poster_land);
			if (this.ratioMode) {
				View view;
				view = this.findViewById(R.id.llBottomRatio);
				view.setVisibility(View.VISIBLE);

				view = this.findViewById(R.id.cvLayerFooter);
				view.setVisibility(View.VISIBLE);
			}
		} else {
			setContentView(R.layout.activity_layer_poster);
			if (this.ratioMode) {
				View view;
				view = this.findViewById(R.id.llBottomRatio);
				view.setVisibility(View.VISIBLE);

				view = this.findViewById(R.id.cvLayerFooter);
				view.setVisibility(View.INVISIBLE);
			}
		}
		this._$_findViewCache = null;
		this.setupListeners();
		this.updateBackgroundControls();
	}

	/**
	 * Order matters: listeners need the inflated views, and updateBackgroundControls needs
	 * posterBg from the intent. A type 2 background opens the color panel straight away, and a
	 * PageOpenedEvent is posted last.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_layer_poster);
		setupListeners();
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			Object bgBean = bundle.get("extra_layer_bg");
			if (bgBean != null) {
				this.posterBg = (PosterBgBean) bgBean;
			}
		}
		this.updateBackgroundControls();
		if ((this.posterBg != null) && this.posterBg.getBgType() == 2) {
			this.toggleColorPanel();
		}
		EventBus.getDefault().post(new PageOpenedEvent());
	}

	/**
	 * Dismisses each dialog still showing so none outlives the activity's window, and marks the
	 * sticker layout as destroyed; any exception during this cleanup is swallowed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			Dialog dialog = this.loadingDialog;
			if (dialog != null && dialog.isShowing()) {
				Dialog dialog1 = this.loadingDialog;
				if (dialog1 != null) {
					dialog1.dismiss();
				}
				this.loadingDialog = null;
			}
			Dialog dialog2 = this.purchaseDialog;
			if (dialog2 != null && dialog2.isShowing()) {
				dialog2.dismiss();
			}
			Dialog dialog3 = this.secondaryDialog;
			if (dialog3 != null && dialog3.isShowing()) {
				dialog3.dismiss();
			}
			Dialog dialog4 = this.retryAdDialog;
			if (dialog4 != null && dialog4.isShowing()) {
				dialog4.dismiss();
			}
			((StickerSelectLayout) this._$_findCachedViewById(R.id.lyLayerSticker)).destroyed = true;
		} catch (Exception ignored) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 4 is KEYCODE_BACK; back first closes the top panel when one is open.
		if (keyCode == 4) {
			if (this.dismissTopPanel()) {
				return true;
			}
			// A second back press within 3 seconds leaves the screen
			long now = System.currentTimeMillis();
			// For example a press at 10000 ms after one at 8000 ms is within the window and falls
			// through to the default handling, while a press at 12000 ms would show the hint again
			// and restart the window.
			if (now - this.lastBackPressTime >= 3000) {
				this.lastBackPressTime = now;
				AppUtils.show(R.string.clickAgainExit);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Opening closes the top panel first while ratioMode is still false, shows the ratio bar and
	 * remembers the current background size for a later cancel, 0 by 0 when there is no
	 * background. Closing only hides the bar and shows the footer; restoring the saved size is
	 * done in dismissTopPanel.
	 */
	public final void toggleRatioPanel() {
		if (this.ratioMode) {
			View view = this.findViewById(R.id.llBottomRatio);
			view.setVisibility(View.GONE);

			view = this.findViewById(R.id.cvLayerFooter);
			view.setVisibility(View.VISIBLE);
			this.ratioMode = false;
		} else {
			this.dismissTopPanel();
			View view = this.findViewById(R.id.llBottomRatio);
			view.setVisibility(View.VISIBLE);

			if (!this.landscapeMode) {
				view = this.findViewById(R.id.cvLayerFooter);
				view.setVisibility(View.INVISIBLE);
			}
			PosterBgBean posterBgBean = this.posterBg;
			this.cachedBgWidth = posterBgBean != null ? posterBgBean.getBgWidth() : 0;
			posterBgBean = this.posterBg;
			this.cachedBgHeight = posterBgBean != null ? posterBgBean.getBgHeight() : 0;
			this.ratioMode = true;
		}
	}

	/**
	 * The sticker grid is built on the first open after creation or an orientation switch, using
	 * the panel's measured width and, in landscape, 3 items per line. Closing also tells the panel
	 * to close its own contents.
	 */
	public final void toggleStickerPanel() {
		if (this.stickerPanelOpen) {
			((StickerSelectLayout) this.findViewById(R.id.lyLayerSticker)).closeStickerPanel();
			View view = this.findViewById(R.id.lyLayerSticker);
			view.setVisibility(View.GONE);
			this.stickerPanelOpen = false;
		} else {
			View view = this.findViewById(R.id.lyLayerSticker);
			view.setVisibility(View.VISIBLE);
			if (!this.stickersInitialized) {
				if (landscapeMode) {
					((StickerSelectLayout) this.findViewById(R.id.lyLayerSticker)).setAddCountPerLine(3);
				}
				StickerSelectLayout stickerSelectLayout = (StickerSelectLayout) this.findViewById(R.id.lyLayerSticker);
				stickerSelectLayout.initStickers(stickerSelectLayout.getMeasuredWidth());
				stickersInitialized = true;
			}
			this.stickerPanelOpen = true;
		}
	}

	/**
	 * Closes the blur, sticker, color and text setting panels and both adjust bars, then makes
	 * sure the footer is shown. It returns at once in ratio mode so the ratio bar and its preview
	 * are left alone; the brush panel is not touched here.
	 */
	public final void hideAllPanels() {
		if (this.ratioMode) return;
		if (this.blurPanelVisible) {
			this.toggleBlurPanel();
		}
		if (this.stickerPanelOpen) {
			this.toggleStickerPanel();
		}
		if (this.colorPanelOpen) {
			this.toggleColorPanel();
		}
		if (this.textSettingVisible) {
			this.toggleTextSetting(false);
		}
		View view = this.findViewById(R.id.llPhotoAdjust);
		if (view.getVisibility() == View.VISIBLE) {
			view = this.findViewById(R.id.llPhotoAdjust);
			view.setVisibility(View.GONE);
		}
		view = this.findViewById(R.id.rlAdjustSticker);
		if (view.getVisibility() == View.VISIBLE) {
			view = this.findViewById(R.id.rlAdjustSticker);
			view.setVisibility(View.GONE);
		}
		view = this.findViewById(R.id.cvLayerFooter);
		if (view.getVisibility() != View.VISIBLE) {
			view = this.findViewById(R.id.cvLayerFooter);
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Looks an id up once and reuses the view; a lookup that finds nothing is stored as null and
	 * so is tried again on the next call. The map must be reset after setContentView, as
	 * onConfigurationChanged does.
	 */
	public View _$_findCachedViewById(int viewId) {
		if (this._$_findViewCache == null) {
			this._$_findViewCache = new HashMap();
		}

		View view = (View) this._$_findViewCache.get(viewId);
		if (view == null) {
			view = this.findViewById(viewId);
			this._$_findViewCache.put(viewId, view);
		}

		return view;
	}

	static {
		defaultIndex = 0;
	}

	/**
	 * Assigns the request codes and builds the ad and filter callbacks, which all reach the
	 * activity through PosterEditActivity.this.
	 */
	public PosterEditActivity() {
		this.requestSharePhoto = 29;
		this.requestPickPhoto = 30;
		this.requestPosterBg = 31;
		this.requestSticker = 32;
		this.requestGallery = this.requestSticker + 1;
		this.requestVip = this.requestGallery + 1;
		this.requestTextFont = this.requestVip + 1;
		this.requestBitmapResult = this.requestTextFont + 1;
		this.requestPurchase = this.requestBitmapResult + 1;
		// Screen width is read once, when the activity is constructed.
		this.screenWidth = AppUtils.getScreenWidth();

		rewardedAdListener = new RewardedAdLoadCallback() {

			// A freshly loaded ad is shown only if the unlock dialog is up and the user already
			// asked for it; otherwise it waits in rewardedAd for the next request. adLoading is
			// cleared in both cases.
			@Override
			public void onRewardedAdLoaded() {
				if ((PosterEditActivity.this.retryAdDialog != null) && PosterEditActivity.this.retryAdDialog.isShowing() && PosterEditActivity.this.showAdWhenLoaded) {
					if (PosterEditActivity.this.rewardedAd != null) {
						PosterEditActivity.this.rewardedAd.show(PosterEditActivity.this, PosterEditActivity.this.rewardListener);
					}
					PosterEditActivity.this.showAdWhenLoaded = false;
				}
				PosterEditActivity.this.adLoading = false;
			}

			// On failure the dialog switches to its retry state when it is showing and allows
			// retry.
			@Override
			public void onRewardedAdFailedToLoad(LoadAdError error) {
				PosterEditActivity.this.adLoading = false;
				if ((PosterEditActivity.this.retryAdDialog != null) && PosterEditActivity.this.retryAdDialog.isShowing() && PosterEditActivity.this.retryAdDialog.canRetry && PosterEditActivity.this.retryAdDialog != null) {
					PosterEditActivity.this.retryAdDialog.showRetry();
				}
			}
		};

		rewardListener = new RewardedAdCallback() {

			@Override
			public void onRewardedAdOpened() {
				if ((PosterEditActivity.this.retryAdDialog != null) && PosterEditActivity.this.retryAdDialog.isShowing() && PosterEditActivity.this.retryAdDialog != null) {
					PosterEditActivity.this.retryAdDialog.dismiss();
				}
			}

			@Override
			public void onRewardedAdClosed() {
			}

			// Earning the reward asks the sticker layout to unlock, after onRequestLoadAds stored
			// the index, closes the dialog and drops the used ad so loadRewardedAd fetches a new
			// one.
			@Override
			public void onUserEarnedReward(RewardItem rewardItem) {
				((StickerSelectLayout) PosterEditActivity.this._$_findCachedViewById(R.id.lyLayerSticker)).unlockVipSticker();
				if ((PosterEditActivity.this.retryAdDialog != null) && PosterEditActivity.this.retryAdDialog.isShowing() && PosterEditActivity.this.retryAdDialog != null) {
					PosterEditActivity.this.retryAdDialog.dismiss();
				}
				PosterEditActivity.this.rewardedAd = null;
			}

			@Override
			public void onRewardedAdFailedToShow(AdError adError) {
			}
		};

		filterListener = new FilterSelectListener() {

			// Maps slider progress from 0 to 100 to a filter strength by filter id, then applies
			// it through PosterFilterSource on an io thread, with PosterFilterConsumer handling
			// the result on the main thread. Ids without a mapping keep strength 0; a missing
			// current filter bean hides the progress bar and stops.
			@Override
			public void onChangeProgress(int progress) {
				PosterEditActivity activity = PosterEditActivity.this;
				// FloatRef gives the strength a holder object that is passed on to
				// PosterFilterSource.
				Ref.FloatRef alpha2 = new Ref.FloatRef();
				alpha2.element = 0.0f;
				try {
					View view = activity.findViewById(R.id.pbLayerPoster);
					((ProgressBar) view).setVisibility(View.VISIBLE);
					view = activity.findViewById(R.id.lyLayerFilter);
					FilterItemBean filterBean = ((FilterSelectLayout) view).getCurrentFilterBean();
					if (filterBean == null) {
						View view2 = activity.findViewById(R.id.pbLayerPoster);
						((ProgressBar) view2).setVisibility(View.GONE);
						return;
					}
					if (filterBean.getFilterId() == 102) {
						// Id 102 runs inverted: progress 30 gives 0.7.
						alpha2.element = 1.0f - ((float) progress / (float) 100);
					} else if (filterBean.getFilterId() == 205) {
						// Ids 205 and 206 centre on 50 and run from -1 to 1: progress 75 gives 0.5
						// and progress 25 gives -0.5.
						alpha2.element = progress > 50 ? ((float) progress - (float) 50) / (float) 50 : -((float) (50 - progress) / (float) 50);
					} else if (filterBean.getFilterId() == 304) {
						// Id 304 maps progress straight onto 0..1.
						alpha2.element = (float) progress / (float) 100;
					} else if (filterBean.getFilterId() == 206) {
						alpha2.element = progress > 50 ? ((float) progress - (float) 50) / (float) 50 : -((float) (50 - progress) / (float) 50);
					} else if (filterBean.getFilterId() == 207) {
						// Ids 207 and 208 run from 0 to 4: progress 50 gives 2.
						alpha2.element = (float) progress / (float) 100 * 4;
					} else if (filterBean.getFilterId() == 208) {
						alpha2.element = (float) progress / (float) 100 * 4;
					}
				} catch (Exception ex) {
					// On an exception the error is logged and the source still runs with whatever
					// strength was set before it.
					StringBuilder stringBuilder = new StringBuilder();
					stringBuilder.append("Poster Filter error ");
					stringBuilder.append(ex.getMessage());
					Log.e("Poster Filter", stringBuilder.toString());
				}
				PosterFilterSource source = new PosterFilterSource(activity, alpha2);
				new ObservableCreate<>(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
						.subscribe(new PosterFilterConsumer(activity), new Consumer<Throwable>() {
					// A failed filter hides the progress bar.
					@Override
					public void accept(Throwable throwable) {
						View pbLayerPoster = PosterEditActivity.this.findViewById(R.id.pbLayerPoster);
						((ProgressBar) pbLayerPoster).setVisibility(View.GONE);
					}
				});
			}

			// Confirming a filter closes the photo adjust bar and, in portrait, restores the
			// footer.
			@Override
			public void onConfirm() {
				View view = PosterEditActivity.this.findViewById(R.id.llPhotoAdjust);
				view.setVisibility(View.GONE);
				if (!PosterEditActivity.this.landscapeMode) {
					view = PosterEditActivity.this.findViewById(R.id.cvLayerFooter);
					view.setVisibility(View.VISIBLE);
				}
			}

			// Reselecting the current index or a null bean does nothing. Otherwise the selection
			// moves, progress shows, and the filter is applied on an io thread to getOriginBitmap
			// rather than the displayed mBitmap it later replaces, so each choice starts from the
			// same source image.
			@Override
			public void onSelect(int index, FilterItemBean filterItemBean) {
				if (((FilterSelectLayout) PosterEditActivity.this.findViewById(R.id.lyLayerFilter)).getCurrentSelectIndex() == index) return;
				if (filterItemBean == null) {
					return;
				}
				((FilterSelectLayout) PosterEditActivity.this.findViewById(R.id.lyLayerFilter)).changeSelectIndex(index, filterItemBean);
				View view = PosterEditActivity.this.findViewById(R.id.pbLayerPoster);
				((ProgressBar) view).setVisibility(View.VISIBLE);

				ObservableOnSubscribe<Bitmap> sourceFilter = new ObservableOnSubscribe<Bitmap>() {
					@Override
					public final void subscribe(ObservableEmitter<Bitmap> emitter) {
						try {
							View view3 = PosterEditActivity.this.findViewById(R.id.levPosterLayer);
							StickerView stickerView = ((PosterEditView) view3).getCurrentStickerView();
							// With no current sticker the thrown error goes to the error consumer,
							// which hides the progress bar and logs it.
							if (stickerView == null) {
								throw new IllegalStateException("No current sticker");
							}
							Bitmap filtered = FilterBitmapUtils.changeFilter(stickerView.getOriginBitmap(), filterItemBean);
							emitter.onNext(filtered);
						} catch (Exception e) {
							emitter.tryOnError(e);
						}
					}
				};
				new ObservableCreate<>(sourceFilter).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Consumer<Object>() {
					@Override
					public void accept(Object o) {
						Bitmap bitmap = (Bitmap) o;
						View pbLayerPoster = PosterEditActivity.this.findViewById(R.id.pbLayerPoster);
						((ProgressBar) pbLayerPoster).setVisibility(View.GONE);
						// The filtered bitmap replaces the displayed one, the sticker records
						// whether the filter is VIP, and the save badge is recomputed.
						if (bitmap != null) {
							StringBuilder stringBuilder = new StringBuilder();
							stringBuilder.append("Layer Filter vip filter ");
							stringBuilder.append(filterItemBean.isVip());
							Log.d("Layer Filter", stringBuilder.toString());
							PosterEditView posterEditView = (PosterEditView) PosterEditActivity.this.findViewById(R.id.levPosterLayer);
							boolean vip = filterItemBean.isVip();
							StickerView currentStickerView = posterEditView.currentStickerView;
							if (currentStickerView != null) {
								currentStickerView.mBitmap = bitmap;
								currentStickerView.invalidate();
								posterEditView.currentStickerView.setNeedVipFilter(vip);
							}
							PosterEditActivity.this.updateSaveVipBadge();
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						View pbLayerPoster = PosterEditActivity.this.findViewById(R.id.pbLayerPoster);
						((ProgressBar) pbLayerPoster).setVisibility(View.GONE);
						Log.e("Layer Filter", "Layer Filter error " + throwable.getMessage());
					}
				});
			}
		};
	}
}
