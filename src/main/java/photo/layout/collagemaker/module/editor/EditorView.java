/*
 * Hosts the editor's stacked child views (crop image, GPU filter, glitch surface, exposure blend,
 * paint, mosaic, frame and ornament layers) and moves between editing modes by switching their
 * visibility. The crop, filter, adjust, glitch and exposure switches hide the ornament layer on
 * entry and show it again on exit. Several of them also hide an item-based frame on entry and
 * restore it on exit. Saving paints the shown bitmap, the sticker and text layers and the frame
 * onto a new ARGB bitmap, scaling overlay coordinates from the on-screen area to bitmap pixels,
 * then hands the result to a background writer. Events from child views are passed on to
 * editListener when one is set.
 */
package photo.layout.collagemaker.module.editor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.resource.ids.ResIds;
import app.permission.AppUtils;
import app.permission.StoragePaths;
import app.editor.task.BitmapSaveSubscriber;
import app.editor.task.EditorCropRatioCallback;
import app.editor.task.EditorCropRectCallback;
import app.editor.task.EditorSaveConsumer;
import app.gpu.filter.AdjustFilterGroup;
import app.gpu.filter.GpuFilter;
import app.collage.core.feature.glitch.AnimationScene;
import app.collage.core.feature.glitch.EffectFactory;
import app.collage.core.feature.glitch.RenderHub;
import app.collage.core.feature.glitch.TransitionRunner;
import app.collage.core.feature.glitch.render.RenderContext;
import app.collage.core.feature.glitch.source.BitmapBuilder;
import app.text.edit.TextStyle;
import app.file.ResourceUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import shared.crop.model.ratio.AspectRatio;
import app.collage.util.CollageUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import photo.layout.collagemaker.AppApplication;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.FrameDrawItemBean;
import photo.layout.collagemaker.bean.StickerLayerBean;
import photo.layout.collagemaker.module.syvavex.SyvaVexView;
import photo.layout.collagemaker.module.frame.PhotoFrameView;
import photo.layout.collagemaker.module.glitch.view.SurfaceFitView;
import photo.layout.collagemaker.module.gpuimage.GPUImageView;
import photo.layout.collagemaker.module.mosaic.MosaicView;
import photo.layout.collagemaker.module.paint.PaintDrawView;
import photo.layout.collagemaker.module.sticker.StickerView;
import photo.layout.collagemaker.module.text.DrawTextView;
import photo.layout.collagemaker.widget.ucrop.GestureCropImageView;
import photo.layout.collagemaker.widget.ucrop.OrnamentContainerLayout;
import photo.layout.collagemaker.widget.ucrop.OverlayView;
import photo.layout.collagemaker.widget.ucrop.TransformImageView;

/**
 * Most fields are public, and the crop callbacks and save task built in the constructor and
 * afterSave are given this view itself rather than copies of its state.
 */
public class EditorView extends FrameLayout {
    /**
     * May be null; every call site in this class checks it before calling.
     */
    public EditorListener editListener = null;
    public RelativeLayout gpuFilterLayout;
    public GPUImageView filterView;
    public GestureCropImageView cropImageView;
    public SyvaVexView syvaVexView;
    public OverlayView overlayView;
    public OrnamentContainerLayout ornamentContainer;
    public PaintDrawView paintDrawView;
    public MosaicView mosaicView;
    public PhotoFrameView photoFrameView;
    /**
     * With areaImageWidth, the size of the on-screen area the bitmap is fitted into; both save
     * methods derive the display scale from these two. Nothing in this class assigns them.
     */
    public int areaImageHeight;
    public DrawTextView currentTextView = null;
    public int areaImageWidth;
    public Uri imageUri = null;
    /**
     * The constructor sets this to a 0:0 ratio, so changeCropRatio has a value to compare against
     * before any ratio is chosen.
     */
    public AspectRatio currentRatio = null;
    /**
     * saveImage paints these in list order, so later entries land on top; type 1 is a bitmap
     * sticker and type 2 is a text layer.
     */
    public List<StickerLayerBean> stickerLayers = new ArrayList<>();
    public Uri tempImageUri;
    /**
     * When set, this overrides the format guessed from the source path in saveTempImage;
     * setImageUri sets it to PNG for .png sources.
     */
    public Bitmap.CompressFormat saveFormat = null;
    /**
     * Read once by the crop view's load-complete callback, which clears it and reapplies
     * currentRatio.
     */
    public boolean restRatioOnLoad = false;
    /**
     * Replaced by each glitch build in changeGlitch and showGlitch with the scene returned from
     * the builder.
     */
    public AnimationScene renderPipeline = new AnimationScene();
    /**
     * Receives the touch coordinates from the glitch surface's touch listener; null until a glitch
     * effect is built.
     */
    public TransitionRunner filterRender = null;
    public RelativeLayout glitchLayout;
    public SurfaceFitView glitchSurfaceView;
    public LinearLayout handGlitchLayout;
    public RelativeLayout glitchMoveHandLayout;
    /**
     * Both hand animations stay null until showGlitch(true) loads them, and updateGlitchHand
     * resets them without a null check, so glitch mode must be entered first.
     */
    public Animation glitchHandAnim1 = null;
    public Animation glitchHandAnim2 = null;

    public EditorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Writes the shown bitmap, at its own pixel size, to a new temp file and returns that file's
     * path, or null when there is no shown bitmap or the write fails. A watermark given in display
     * coordinates is scaled up to bitmap pixels when toShow is set.
     */
    public final String saveTempImage(Bitmap waterMark, boolean toShow) {
        if (cropImageView.getViewBitmap() == null) return null;

        int bw = cropImageView.getViewBitmap().getWidth();
        int bh = cropImageView.getViewBitmap().getHeight();

        float showRatio;
        // Fits the bitmap into the on-screen area in integer arithmetic, so quotients are
        // truncated. Example: area 1080x1440, bitmap 2000x3000 gives 1080*3000/2000 = 1620 > 1440,
        // so the height limits the fit and the shown width is 1440*2000/3000 = 960.
        if ((areaImageWidth * bh / bw) > areaImageHeight) {
            showRatio = areaImageHeight * bw / bh;
        } else {
            showRatio = areaImageWidth;
        }
        // Turns the shown width into a scale from bitmap pixels to screen; in the example 960/2000
        // = 0.48.
        showRatio = showRatio * 1f / bw;

        Bitmap bitmap = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Adds anti-alias and bitmap filtering to every draw on this canvas, which smooths the
        // scaled watermark.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        Matrix matrix = new Matrix();
        matrix.reset();
        matrix.preScale(showRatio, showRatio);

        Paint paint = CollageUtils.createDitheredPaint(true, true);
        // The base image is drawn before the matrix changes, so it lands 1:1 at the origin
        // whatever toShow is.
        canvas.drawBitmap(cropImageView.getViewBitmap(), 0, 0, paint);
        // The inverse of the 0.48 scale is about 2.08, so a watermark laid out for the screen is
        // stretched to cover the full-size bitmap.
        if (toShow) {
            Matrix resultMatrix = new Matrix();
            matrix.invert(resultMatrix);
            canvas.setMatrix(resultMatrix);
        }

        if (waterMark != null && !waterMark.isRecycled()) {
            canvas.drawBitmap(waterMark, 0, 0, CollageUtils.createDitheredPaint(true, true));
        }

        // Each call gets a new temp location, so repeated saves do not share a file.
        Uri tempImageUri = StoragePaths.getNewTempPictureUri();
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        // Order of choice: explicit saveFormat, then PNG when the source file path ends in .png,
        // otherwise JPEG.
        if (saveFormat != null) {
            format = saveFormat;
        } else if (this.imageUri != null) {
            AppApplication application = AppApplication.instance;
            String originImagePath = AppUtils.getImageAbsolutePath(AppApplication.appContext, imageUri);
            Log.d("Edit Photo", "Save photo format temp originPath" + originImagePath);
            if (!TextUtils.isEmpty(originImagePath) && originImagePath.toLowerCase().endsWith(".png")) {
                format = Bitmap.CompressFormat.PNG;
            }
        }
        Log.d("Edit Photo", "Save photo format temp " + format + ", save path " + tempImageUri);
        try {
            // The finally block closes the stream even when compress or flush throws; the
            // IOException then reaches the catch below.
            FileOutputStream fos = new FileOutputStream(tempImageUri.getPath());
            try {
                bitmap.compress(format, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            // On a write failure the caller gets null instead of a path.
            return null;
        }
        bitmap.recycle();
        return tempImageUri.getPath();
    }

    /**
     * Types 0 and 14 hide the hint hand; any other type resets both animations and starts the
     * first one, whose end listener from showGlitch chains into the second.
     */
    public final void updateGlitchHand(int glitchType) {
        if (glitchType == 0 || glitchType == 14) {
            glitchMoveHandLayout.setVisibility(GONE);
        } else {
            glitchMoveHandLayout.setVisibility(VISIBLE);
            glitchHandAnim1.reset();
            glitchHandAnim2.reset();

            handGlitchLayout.setVisibility(VISIBLE);
            handGlitchLayout.setAnimation(glitchHandAnim1);
            glitchHandAnim1.start();
        }
    }

    /**
     * The boolean passed to getAspectRatio is true only when the chosen ratio has the same ratioX
     * and ratioY as currentRatio. After the ratio changes, the image is moved or scaled back to
     * cover the new crop bounds.
     */
    public void changeCropRatio(AspectRatio aspectRatio) {
        cropImageView.setTargetAspectRatio(aspectRatio.getAspectRatio((aspectRatio.ratioX == currentRatio.ratioX && aspectRatio.ratioY == currentRatio.ratioY)));
        cropImageView.setImageToWrapCropBounds(true);
    }

    /**
     * Builds the chosen glitch effect at the original bitmap's size, attaches it to a builder fed
     * with the original bitmap, and binds the result to the glitch surface. The hint hand is then
     * updated for the same type.
     */
    public void changeGlitch(int glitchType) {
        renderPipeline.clearEndPointRenders();//首先要清理之前的相关render
        filterRender = new EffectFactory().getEffect(glitchType, getOriginBitmapWidth(), getOrginBitmapHeight());
        Bitmap originalImageBitmap = getOriginalImageBitmap();
        RenderContext renderContext = RenderHub.renderContext;
        RenderHub.Builder builder = new BitmapBuilder(originalImageBitmap);
        TransitionRunner render = filterRender;
        // The effect factory may return null, and the contains check keeps the same render from
        // being added twice.
        if (render != null && !builder.renders.contains(render)) {
            render.renderContext = RenderHub.renderContext;
            builder.renders.add(render);
        }
        // into() returns the scene now driving the surface, which replaces renderPipeline so a
        // later clear acts on it.
        renderPipeline = builder.into(glitchSurfaceView);
        updateGlitchHand(glitchType);
    }

    public int getAreaImageHeight() {
        return areaImageHeight;
    }

    public int getAreaImageWidth() {
        return areaImageWidth;
    }

    public GestureCropImageView getCropImageView() {
        return cropImageView;
    }

    public DrawTextView getCurrentTextView() {
        return currentTextView;
    }

    public AnimationScene getRenderPipeline() {
        return renderPipeline;
    }

    public TransitionRunner getFilterRender() {
        return filterRender;
    }

    public GPUImageView getGivFilter() {
        return filterView;
    }

    /**
     * The crop rectangle from the crop view, which setFrame also uses as the frame's placement
     * rectangle.
     */
    public RectF getImageRect() {
        return cropImageView.getCropRect();
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public int getOrginBitmapHeight() {
        return cropImageView.getOriginBitmapHeight();
    }

    public int getOriginBitmapWidth() {
        return cropImageView.getOriginBitmapWidth();
    }

    public Bitmap getOriginalImageBitmap() {
        return cropImageView.getOriginalBitmap();
    }

    public OverlayView getOverlayView() {
        return overlayView;
    }

    public float getRatio() {
        return cropImageView.getTargetAspectRatio();
    }

    public Bitmap getShowBitmap() {
        return cropImageView.getViewBitmap();
    }

    /**
     * Removes the text view from the ornament layer, then drops its saved layer so saveImage no
     * longer paints it. Only the first type 2 entry whose layer id equals the view's id is
     * removed.
     */
    public void removeText(DrawTextView textView) {
        ornamentContainer.removeView(textView);
        if (stickerLayers != null && stickerLayers.size() > 0) {
            int removeIndex = -1;
            int index = 0;
            for (StickerLayerBean bean : stickerLayers) {
                if (bean.getStickerType() == 2) {
                    if (bean.getLayerId() != null && bean.getLayerId().equals(textView.getLayerId())) {
                        removeIndex = index;
                        break;
                    }
                }
                index++;
            }
            // Removal happens after the loop, since changing the list inside the for-each would
            // make the iterator throw.
            if (removeIndex > -1) {
                stickerLayers.remove(removeIndex);
            }
        }
    }

    /**
     * Shows loading, paints the full edit onto a new bitmap and passes it to afterSave. A missing
     * shown bitmap reports failure. A bitmap under 500 px on either side either asks the listener
     * for a size (when b is true) or is enlarged to width x height.
     */
    public void saveImage(boolean b, int width, int height) {
        EditorListener editListener = this.editListener;
        if (editListener != null) {
            editListener.showLoading();
        }
        // Goes through afterSave(null), so the listener gets closeLoading and onSaveFail.
        if (getShowBitmap() == null) {
            afterSave(null);
            return;
        }

        boolean useSelD = false;
        int bw = getShowBitmap().getWidth();
        int bh = getShowBitmap().getHeight();

        float realRatio = 1f;
        // Example: a 400x300 bitmap with b false, width 800 and height 600 gives realRatio 2 and
        // an 800x600 canvas. With b true, the listener gets onNeedChangeSize(400, 300) and nothing
        // is saved.
        if (bw < 500 || bh < 500) {
            if (b) {
                if (editListener != null) {
                    editListener.onNeedChangeSize(bw, bh);
                }
                return;
            } else if (width > 0 && height > 0) {
                useSelD = true;
                realRatio = width * 1f / bw;
                bh = height;
                bw = width;
            }
        }

        // The output size is the shown bitmap's size, or the requested size from the small-image
        // branch.
        Bitmap bitmap = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = CollageUtils.createDitheredPaint(true, true);

        // The base image is scaled only when enlarging; otherwise it is drawn 1:1 at the origin,
        // and a requested size smaller than the bitmap crops it.
        if (useSelD && realRatio > 1f) {
            Matrix matrix = new Matrix();
            matrix.postScale(realRatio, realRatio, 0, 0);
            canvas.drawBitmap(cropImageView.getViewBitmap(), matrix, paint);
        } else {
            canvas.drawBitmap(cropImageView.getViewBitmap(), 0, 0, paint);
        }

        float showWidth;
        // Same fit as in saveTempImage, but with the output size, so the overlay scale matches the
        // final canvas.
        if ((areaImageWidth * bh / bw) > areaImageHeight) {
            showWidth = areaImageHeight * bw / bh;
        } else {
            showWidth = areaImageWidth;
        }
        float showRatio = showWidth * 1f / bw;

        Matrix matrix = new Matrix();
        matrix.reset();
        matrix.preScale(showRatio, showRatio);

        if (stickerLayers != null && stickerLayers.size() > 0) {
            // Sticker and text layers are painted into an offscreen layer the size of the output,
            // which restoreToCount composites back in one step.
            int saveId = canvas.saveLayer(new RectF(0, 0, bw, bh), null, Canvas.ALL_SAVE_FLAG);
            Matrix resultMatrix = new Matrix();
            matrix.invert(resultMatrix);
            // Scale from screen to output pixels; with a 2000 px wide output shown at 960 px it is
            // about 2.08, the same factor as the inverted matrix.
            float textRatio = bw * 1f / showWidth;
            for (StickerLayerBean layer : stickerLayers) {
                // Reset on every layer because the text branch replaces the canvas matrix with its
                // own.
                canvas.setMatrix(resultMatrix);
                if (layer.getStickerType() == 1) {//需要绘制的标签
                    StickerView stickerView = layer.getStickerView();
                    if (stickerView != null) {
                        // drawBitmap with a matrix combines the sticker's own transform with the
                        // canvas matrix, so screen placement is scaled to output pixels.
                        canvas.drawBitmap(stickerView.getmBitmap(), stickerView.getBitmapMatrix(), stickerView.getDrawPaint());
                    }
                } else if (layer.getStickerType() == 2) {
                    TextStyle data = layer.getTextData();
                    if (data == null) continue;
                    Matrix result = new Matrix();
                    // The copy keeps the layer's stored matrix unchanged; post-scaling by
                    // textRatio gives the same screen-to-output mapping as the inverted matrix
                    // used for stickers.
                    result.set(data.matrix);
                    result.postScale(textRatio, textRatio);
                    canvas.setMatrix(result);
                    // Draw text style and shape
                    float tempStyleX = data.textX - data.paddingX + 10;
                    // Box corners are derived from the text origin (textX, textY), the text
                    // bound height and the padding, each edge pulled in by 10.
                    float tempStyleY = data.textY - data.getTextBoundText().height() - data.paddingY + 10;
                    float tempStyleWidth = CollageUtils.computeLinearValue(data.paddingX, 1.1f, data.textX + data.getTextBoundText().width(), 10);
                    float tempStyleHeight = data.textY + data.paddingY - 10;

                    Paint tempPaint = null;
                    if (data.bgColor != 0) {
                        tempPaint = new Paint();
                        tempPaint.setColor(data.bgColor);
                        tempPaint.setAntiAlias(true);
                    }
                    // A gradient replaces the solid bgColor fill when both are set.
                    if (data.bgGradient != null && data.bgGradient.getGradientType() != 0) {
                        tempPaint = CollageUtils.createAntiAliasedPaint(true);
                        // The gradient gets the box's origin plus its width and height, truncated
                        // to whole pixels.
                        data.bgGradient.setRectDrawInfo(tempStyleX, tempStyleY, (int) (tempStyleWidth - tempStyleX), (int) (tempStyleHeight - tempStyleY));
                        tempPaint.setShader(data.bgGradient.getDrawGradientShader());
                    }
                    // The box is filled only when a solid color or gradient was set. A non-zero
                    // bgCorner rounds its corners with that radius.
                    if (tempPaint != null) {
                        if (data.bgCorner == 0) {
                            canvas.drawRect(tempStyleX, tempStyleY, tempStyleWidth, tempStyleHeight, tempPaint);
                        } else {
                            canvas.drawRoundRect(new RectF(tempStyleX, tempStyleY, tempStyleWidth, tempStyleHeight), data.bgCorner, data.bgCorner, tempPaint);
                        }
                    }
                    // borderColor is the outline color of the box at borderWidth.
                    int borderColor = data.borderColor;
                    Paint newPaint = CollageUtils.createAntiAliasedPaint(true);
                    newPaint.setStyle(Paint.Style.STROKE);
                    if (borderColor != 0) {
                        newPaint.setColor(borderColor);
                        newPaint.setStrokeWidth(data.borderWidth);
                        if (data.bgCorner == 0) {
                            canvas.drawRect(tempStyleX, tempStyleY, tempStyleWidth, tempStyleHeight, newPaint);
                        } else {
                            canvas.drawRoundRect(new RectF(tempStyleX, tempStyleY, tempStyleWidth, tempStyleHeight), data.bgCorner, data.bgCorner, newPaint);
                        }
                    }
                    // Reuses the stroke paint. The shader takes the place of the solid borderColor for
                    // this pass, which is drawn over the solid border.
                    if (data.borderGradient != null && data.borderGradient.getGradientType() != 0) {
                        data.borderGradient.setRectDrawInfo(tempStyleX, tempStyleY, (int) (tempStyleWidth - tempStyleX), (int) (tempStyleHeight - tempStyleY));
                        newPaint.setShader(data.borderGradient.getDrawGradientShader());
                        newPaint.setStrokeWidth(data.borderWidth);
                        if (data.bgCorner == 0) {
                            canvas.drawRect(tempStyleX, tempStyleY, tempStyleWidth, tempStyleHeight, newPaint);
                        } else {
                            canvas.drawRoundRect(new RectF(tempStyleX, tempStyleY, tempStyleWidth, tempStyleHeight), data.bgCorner, data.bgCorner, newPaint);
                        }
                    }
                    // An outline copy of the text in strokeColor is drawn before the main text,
                    // widened by the text's stroke width plus data.strokeWidth.
                    if (data.strokeColor != 0) {
                        // A new paint copied from the text paint, so changes for the outline pass
                        // never affect the main text drawn later.
                        Paint bgPaint = new Paint();
                        bgPaint.setTextSize(data.paint.getTextSize());
                        bgPaint.setTypeface(data.paint.getTypeface());
                        bgPaint.setFlags(data.paint.getFlags());
                        bgPaint.setAlpha(data.paint.getAlpha());
                        bgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                        CollageUtils.configurePaint(bgPaint, data.strokeColor, true, true);
                        bgPaint.setStrokeJoin(Paint.Join.ROUND);
                        // These are else-if branches, so only the first of skew, underline or
                        // strike-through found on the text paint is copied to the outline.
                        if (data.paint.getTextSkewX() != 0) {
                            bgPaint.setTextSkewX(data.paint.getTextSkewX());
                        } else if (data.paint.isUnderlineText()) {
                            bgPaint.setUnderlineText(true);
                        } else if (data.paint.isStrikeThruText()) {
                            bgPaint.setStrikeThruText(true);
                        }
                        // Replaces the alpha copied a few lines above with the layer's textAlpha.
                        bgPaint.setAlpha(data.textAlpha);
                        // Fake-bold text gets 1 dp extra outline width, so the outline still shows
                        // around the thicker glyphs.
                        if (data.paint.isFakeBoldText()) {
                            bgPaint.setStrokeWidth(data.paint.getStrokeWidth() + data.strokeWidth + AppUtils.dpToPx(1));
                        } else {
                            bgPaint.setStrokeWidth(data.paint.getStrokeWidth() + data.strokeWidth);
                        }
                        canvas.drawText(data.text, data.textX, data.textY, bgPaint);
                    }
                    // Drawn last with the layer's own paint, so the text sits above its box,
                    // border and outline.
                    canvas.drawText(data.text, data.textX, data.textY, data.paint);
                }
            }
            // Restoring here also drops the matrix set inside the loop, so the frame below is
            // drawn in plain output pixels.
            canvas.restoreToCount(saveId);
        }

        // A frame is painted only while its view is visible; a bitmap frame takes precedence over
        // an item-based one.
        if (photoFrameView.getVisibility() == View.VISIBLE) {
            if (photoFrameView.getFrameBitmap() != null) {
                Paint framePaint = new Paint();
                framePaint.setDither(true);
                RectF frameRect = new RectF();
                frameRect.set(0, 0, bw, bh);
                // A null source rectangle means the whole frame bitmap is stretched to cover the
                // output.
                canvas.drawBitmap(photoFrameView.getFrameBitmap(), null, frameRect, framePaint);
            } else if (photoFrameView.getFrameDrawItemBean() != null && photoFrameView.getFrameDrawItemBean().getFrameType() == 4) {
                FrameDrawItemBean frameDrawItemBean = photoFrameView.getFrameDrawItemBean();
                if (frameDrawItemBean.getDrawItemInfos() != null) {
                    Paint framePaint = CollageUtils.createDitheredPaint(true, true);
                    RectF frameRect = new RectF();
                    frameRect.set(0, 0, bw, bh);
                    float w = frameRect.width();
                    float h = frameRect.height();
                    float l = frameRect.left;
                    float t = frameRect.top;
                    for (FrameDrawItemBean.FrameDrawItemInfo info : frameDrawItemBean.getDrawItemInfos()) {
                        if (!TextUtils.isEmpty(info.getImagePath())) {
                            if (frameDrawItemBean.getFrameType() == 4) {
                                Bitmap frameItem = info.getImageBitmap();
                                // A piece whose cached bitmap is missing or recycled is loaded
                                // again from assets by its image path.
                                if (frameItem == null || frameItem.isRecycled()) {
                                    frameItem = AppUtils.getBitmapFromAsset(info.getImagePath());
                                }
                                RectF oldRect = new RectF();
                                // Example: on a 1000 px wide output, marginLeft 0.1 and widthRatio
                                // 0.2 place the piece from x = 100 to x = 300.
                                oldRect.left = info.getMarginLeft() * w + l;
                                oldRect.top = info.getMarginTop() * h + t;
                                // When a ratio is not positive, right or bottom stays at 0 from
                                // the new RectF.
                                if (info.getWidthRatio() > 0) {
                                    oldRect.right = oldRect.left + info.getWidthRatio() * w;
                                }
                                if (info.getHeightRatio() > 0) {
                                    oldRect.bottom = oldRect.top + info.getHeightRatio() * h;
                                }
                                canvas.drawBitmap(frameItem, null, oldRect, framePaint);
                            }
                        }
                    }
                }
            }
        }

        afterSave(bitmap);
    }

    public void setBrushType(int brashType) {
        paintDrawView.setBrushType(brashType);
    }

    public void setCurrentTextSelect(boolean wantSel) {
        if (currentTextView != null) {
            currentTextView.setEditSelected(wantSel);
        }
    }

    /**
     * Deselects the previous text view only when a different one becomes current, so reselecting
     * the same view keeps its state.
     */
    public void setCurrentTextView(DrawTextView currentView) {
        if (this.currentTextView != null && this.currentTextView != currentView) {
            this.currentTextView.setEditSelected(false);
        }
        this.currentTextView = currentView;
    }

    public void setEffectType(int effectType) {
        mosaicView.setEffectType(effectType);
    }

    public void setEnableGesture(boolean enableView) {
    }

    public void setExposureSrc(Bitmap exposureBitmap) {
        syvaVexView.setSrcBitmap(exposureBitmap);
    }

    /**
     * Swaps in an item-based frame placed on the current crop rectangle, recycling the old frame
     * bitmap and the old items' cached bitmaps first. A null bean clears the frame and hides the
     * view.
     */
    public void setFrame(FrameDrawItemBean frameDrawItemBean) {
        PhotoFrameView frameView = this.photoFrameView;
        frameView.frameRect = cropImageView.getCropRect();
        // Recycled and cleared here so a later save cannot draw the old bitmap frame.
        Bitmap oldFrameBitmap = frameView.frameBitmap;
        if (oldFrameBitmap != null && !oldFrameBitmap.isRecycled()) {
            frameView.frameBitmap.recycle();
            frameView.frameBitmap = null;
        }
        FrameDrawItemBean oldBean = frameView.frameDrawItemBean;
        if (oldBean != null) {
            try {
                // Release the item bitmaps of the previous frame
                if (oldBean.getDrawItemInfos() != null && frameView.frameDrawItemBean.getDrawItemInfos().size() > 0) {
                    for (FrameDrawItemBean.FrameDrawItemInfo info : frameView.frameDrawItemBean.getDrawItemInfos()) {
                        if (info.getImageBitmap() != null) {
                            info.getImageBitmap().recycle();
                            info.setImageBitmap(null);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // postInvalidate schedules a redraw of the frame view in both branches.
        if (frameDrawItemBean == null) {
            frameView.frameDrawItemBean = null;
            frameView.postInvalidate();
        } else {
            frameView.frameDrawItemBean = frameDrawItemBean;
            frameView.postInvalidate();
        }
        if (frameDrawItemBean != null) {
            photoFrameView.setVisibility(View.VISIBLE);
        } else {
            photoFrameView.setVisibility(View.GONE);
        }
    }

    /**
     * The frame view's visibility follows whether a frame bitmap was given.
     */
    public void setFrame(Bitmap frameBitmap) {
        photoFrameView.setFrame(frameBitmap, cropImageView.getCropRect());
        if (frameBitmap != null) {
            photoFrameView.setVisibility(View.VISIBLE);
        } else {
            photoFrameView.setVisibility(View.GONE);
        }
    }

    public void setImageShowBitmap(Bitmap bitmap) {
        cropImageView.setImageShowBitmap(bitmap);
    }

    public void setImageType(int imageType) {
        paintDrawView.setImageType(imageType);
    }

    /**
     * Starts loading the image into the crop view with a new temp output location and locks
     * rotation and scaling until crop mode enables them. A .png source sets saveFormat to PNG
     * unless a format is already set.
     */
    public void setImageUri(Uri imageUri) throws Exception {
        tempImageUri = StoragePaths.getNewTempPictureUri();
        AppApplication application = AppApplication.instance;
        cropImageView.setImageUri(AppApplication.appContext, imageUri, tempImageUri);
        cropImageView.setRotateEnabled(false);
        cropImageView.setScaleEnabled(false);
        this.imageUri = imageUri;
        if (saveFormat == null) {
            String originImagePath = AppUtils.getImageAbsolutePath(AppApplication.appContext, imageUri);
            if (!TextUtils.isEmpty(originImagePath) && originImagePath.toLowerCase().endsWith(".png")) {
                saveFormat = Bitmap.CompressFormat.PNG;
            }
        }
    }

    public void setLineType(int lineType) {
        paintDrawView.setLineType(lineType);
    }

    public void setOnEditViewListener(EditorListener onEditViewListener) {
        this.editListener = onEditViewListener;
    }

    /**
     * The original bitmap also becomes the shown bitmap; the filter, glitch and exposure modes
     * read the original.
     */
    public void setOriginalImageBitmap(Bitmap originalImageBitmap) {
        cropImageView.setOriginalBitmap(originalImageBitmap);
        setImageShowBitmap(originalImageBitmap);
    }

    public void setPaintColor(int paintColor) {
        paintDrawView.setPaintColor(paintColor);
    }

    public void setPaintSize(int paintSize) {
        paintDrawView.setPaintSize(paintSize);
    }

    public void setRestRatioOnLoad(boolean restRatio) {
        this.restRatioOnLoad = restRatio;
    }

    /**
     * Entering hides the crop image and ornaments and shows the GPU view with a fresh GpuFilter on
     * the original bitmap; leaving reverses that and resets the filter.
     */
    public void showAdjust(boolean isShow) {
        if (isShow) {
            cropImageView.setVisibility(View.GONE);
            ornamentContainer.setVisibility(GONE);
            // Only an item-based frame is hidden here; a bitmap-only frame keeps its visibility.
            if (photoFrameView.getVisibility() == View.VISIBLE && photoFrameView.getFrameDrawItemBean() != null) {
                photoFrameView.setVisibility(View.GONE);
            }

            gpuFilterLayout.setVisibility(View.VISIBLE);

            // The old filter is destroyed before replacement so its resources are released first.
            if (filterView.getFilter() != null) {
                filterView.getFilter().destroy();
            }
            filterView.setFilter(new GpuFilter());

            filterView.setImage(getOriginalImageBitmap(), true);
        } else {
            gpuFilterLayout.setVisibility(GONE);
            cropImageView.setVisibility(View.VISIBLE);
            ornamentContainer.setVisibility(View.VISIBLE);
            if (photoFrameView.getVisibility() != View.VISIBLE && photoFrameView.getFrameDrawItemBean() != null) {
                photoFrameView.setVisibility(View.VISIBLE);
            }

            filterView.setFilter(new GpuFilter());
        }
    }

    /**
     * The selection drawable frames the ornament layer while isShow is true.
     */
    public void showBorder(boolean isShow) {
        if (isShow) {
            ornamentContainer.setBackground(ResourceUtils.getDrawable(R.drawable.bg_rect2_select));
        } else {
            ornamentContainer.setBackground(null);
        }
    }

    /**
     * Entering crop mode shows the overlay, hides the ornaments and enables scale, rotate and
     * gestures on the crop view; leaving turns all three off again.
     */
    public void showCrop(boolean isShow) {
        if (isShow) {
            overlayView.setVisibility(View.VISIBLE);
            ornamentContainer.setVisibility(View.GONE);
            overlayView.setFreestyleCropMode(1);
            cropImageView.setScaleEnabled(true);
            cropImageView.setRotateEnabled(true);
            cropImageView.setGestureEnable(true);
            if (photoFrameView.getVisibility() == View.VISIBLE && photoFrameView.getFrameDrawItemBean() != null) {
                photoFrameView.setVisibility(View.GONE);
            }
        } else {
            overlayView.setVisibility(View.GONE);
            ornamentContainer.setVisibility(View.VISIBLE);

            cropImageView.setScaleEnabled(false);
            cropImageView.setRotateEnabled(false);
            cropImageView.setGestureEnable(false);
            if (photoFrameView.getVisibility() != View.VISIBLE && photoFrameView.getFrameDrawItemBean() != null) {
                photoFrameView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The exposure view gets the original bitmap as its destination; leaving clears both its
     * bitmaps and redraws it empty.
     */
    public void showSyvaVex(boolean isShow) {
        if (isShow) {
            ornamentContainer.setVisibility(GONE);
            cropImageView.setVisibility(GONE);
            syvaVexView.setDstBitmap(getOriginalImageBitmap());
            syvaVexView.setVisibility(View.VISIBLE);
        } else {
            ornamentContainer.setVisibility(View.VISIBLE);
            cropImageView.setVisibility(View.VISIBLE);
            syvaVexView.setVisibility(GONE);
            SyvaVexView view = syvaVexView;
            view.dstBitmap = null;
            view.srcBitmap = null;
            view.invalidate();
        }
    }

    /**
     * Shows the GPU filter view over the original bitmap with a GpuFilter, loading the image from
     * imageUri when the crop view has no original yet. Leaving installs an AdjustFilterGroup
     * instead of a GpuFilter.
     */
    public void showFilter(boolean b) {
        overlayView.setVisibility(GONE);
        if (b) {
            gpuFilterLayout.setVisibility(View.VISIBLE);
            cropImageView.setVisibility(View.GONE);
            ornamentContainer.setVisibility(GONE);
            if (photoFrameView.getVisibility() == View.VISIBLE && photoFrameView.getFrameDrawItemBean() != null) {
                photoFrameView.setVisibility(View.GONE);
            }

            if (cropImageView.getOriginalBitmap() != null) {
                filterView.setImage(cropImageView.getOriginalBitmap(), true);
            } else {
                try {
                    // Decoding runs on the IO scheduler and the result is set on the main thread.
                    new ObservableCreate<Bitmap>((ObservableEmitter<Bitmap> emitter) -> {
                        if (imageUri == null) return;

                        // Tries the file path resolved from the URI first, then the URI's raw
                        // path.
                        Bitmap bitmap = AppUtils.loadBitmap(AppUtils.getFilePathByUri(imageUri));
                        if (bitmap == null) {
                            bitmap = AppUtils.loadBitmap(imageUri.getPath());
                        }
                        // With a null URI or both loads failing, nothing is emitted and the filter
                        // view keeps its current image.
                        if (bitmap == null) return;
                        emitter.onNext(bitmap);
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(hitBitmap -> {
                                if (hitBitmap != null) {
                                    filterView.setImage(hitBitmap);
                                }
                            });
                } catch (Exception ignore) {
                }
            }

            filterView.setFilter(new GpuFilter());
        } else {
            gpuFilterLayout.setVisibility(View.GONE);
            cropImageView.setVisibility(View.VISIBLE);
            ornamentContainer.setVisibility(View.VISIBLE);

            if (photoFrameView.getVisibility() != View.VISIBLE && photoFrameView.getFrameDrawItemBean() != null) {
                photoFrameView.setVisibility(View.VISIBLE);
            }

            filterView.setFilter(new AdjustFilterGroup());
        }
    }

    /**
     * Entering loads and chains the two hint-hand animations, builds glitch effect 1 and shows the
     * glitch surface in place of the crop image. Leaving tears down the surface's scene and
     * restores the crop image with scaling and rotation locked.
     */
    public void showGlitch(boolean isShow) {
        if (isShow) {
            ornamentContainer.setVisibility(GONE);
            glitchHandAnim1 = AnimationUtils.loadAnimation(getContext(), R.anim.glitch_hand1);
            glitchHandAnim2 = AnimationUtils.loadAnimation(getContext(), R.anim.glitch_hand2);
            handGlitchLayout.setAnimation(glitchHandAnim1);
            // When the first hand animation ends, the second starts on the same layout.
            glitchHandAnim1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    handGlitchLayout.setAnimation(glitchHandAnim2);
                    glitchHandAnim2.start();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            glitchHandAnim2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // When the second animation ends both hand layouts are hidden, which closes
                    // the hint.
                    try {
                        handGlitchLayout.setVisibility(GONE);
                        glitchMoveHandLayout.setVisibility(GONE);
                    } catch (Exception ex) {
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            renderPipeline.clearEndPointRenders();//首先要清理之前的相关render
            // Falls back to this view's size when the original bitmap reports 0, which happens
            // before a bitmap is set.
            int width = getOriginBitmapWidth();
            if (width == 0) {
                width = getWidth();
            }
            int height = getOrginBitmapHeight();
            if (height == 0) {
                height = getHeight();
            }
            // Errors from building the effect are dropped, and the glitch layout and surface are
            // still shown below.
            try {
                filterRender = new EffectFactory().getEffect(1, width, height);
                Bitmap originalImageBitmap = getOriginalImageBitmap();
                RenderContext renderContext = RenderHub.renderContext;
                RenderHub.Builder builder = new BitmapBuilder(originalImageBitmap);
                TransitionRunner render = filterRender;
                if (render != null && !builder.renders.contains(render)) {
                    render.renderContext = RenderHub.renderContext;
                    builder.renders.add(render);
                }
                renderPipeline = builder.into(glitchSurfaceView);
                updateGlitchHand(1);
            } catch (Exception e) {
            }
            glitchLayout.setVisibility(View.VISIBLE);
            glitchSurfaceView.setVisibility(View.VISIBLE);
            glitchSurfaceView.setRenderMode(1);
            cropImageView.setVisibility(View.GONE);
        } else {
            // The scene is told its surface is gone before the surface is hidden.
            if (glitchSurfaceView.animationScene != null) {
                glitchSurfaceView.animationScene.onSurfaceDestroyed();
            }
            glitchSurfaceView.setVisibility(GONE);
            glitchLayout.setVisibility(GONE);

            ornamentContainer.setVisibility(View.VISIBLE);
            cropImageView.setVisibility(View.VISIBLE);
            cropImageView.setScaleEnabled(false);
            cropImageView.setRotateEnabled(false);

            if (photoFrameView.getVisibility() != View.VISIBLE && photoFrameView.getFrameDrawItemBean() != null) {
                photoFrameView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inflates the layout, looks up the child views and wires their listeners to editListener.
     * Crop and overlay attributes are read from the same styled attribute set, and the crop view
     * starts with scaling on, rotation and gestures off.
     */
    public EditorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.layout_editor_view, this, true);

        gpuFilterLayout = (RelativeLayout) findViewById(R.id.rlGpuFilterView);
        filterView = (GPUImageView) findViewById(R.id.givFilter);
        cropImageView = (GestureCropImageView) findViewById(R.id.ivGestureCrop);
        glitchLayout = (RelativeLayout) findViewById(R.id.rlGlitchEditor);
        glitchSurfaceView = (SurfaceFitView) findViewById(R.id.sfvGlitchPhoto);
        handGlitchLayout = (LinearLayout) findViewById(R.id.lnHandGlitch);
        glitchMoveHandLayout = (RelativeLayout) findViewById(R.id.rlGlitchMoveHand);
        syvaVexView = (SyvaVexView) findViewById(R.id.devExposure);
        cropImageView.setOnGestureCropImageViewListener(new GestureCropImageView.OnGestureCropImageViewListener() {
            @Override
            public void onTouchDown() {
                if (editListener != null) {
                    editListener.onTouchDownEvent();
                }
            }
        });
        cropImageView.setTransformImageListener(new TransformImageView.TransformImageListener() {
            @Override
            public void onLoadComplete() {
                // A picture loaded after a crop starts again at its own ratio.
                if (restRatioOnLoad) {
                    restRatioOnLoad = false;
                    changeCropRatio(currentRatio);
                }
            }

            @Override
            public void onLoadFailure(Exception e) {
                if (editListener != null) {
                    editListener.closeLoading();
                }
            }
        });
        overlayView = (OverlayView) findViewById(R.id.ovCrop);
        ornamentContainer = (OrnamentContainerLayout) findViewById(R.id.flEditorOrnament);
        paintDrawView = (PaintDrawView) findViewById(R.id.paintView);
        paintDrawView.setOnPaintDrawListener(new PaintDrawView.OnPaintDrawListener() {
            @Override
            public void onTouchUp() {
                if (editListener != null) {
                    editListener.onPaintTouchUp();
                }
            }

            @Override
            public void onHaveUndo(boolean haveUndo) {
                if (editListener != null) {
                    editListener.onHavePaintUndo(haveUndo);
                }
            }

            @Override
            public void onHaveRedo(boolean haveRedo) {
                if (editListener != null) {
                    editListener.onHavePaintRedo(haveRedo);
                }
            }
        });
        mosaicView = (MosaicView) findViewById(R.id.mosaicView);
        mosaicView.setOnMosaicListener(new MosaicView.UndoStateListener() {
            @Override
            public void onHaveMosaicUndo(boolean haveUndo) {
                if (editListener != null) {
                    editListener.onHaveMosaicUndo(haveUndo);
                }
            }
        });
        photoFrameView = (PhotoFrameView) findViewById(R.id.efEditorFrame);

        // Both views read the same TypedArray before it is recycled; it must not be read after
        // recycle.
        TypedArray a = context.obtainStyledAttributes(attrs, ResIds.thirteenIconIds);
        overlayView.processStyledAttributes(a);
        cropImageView.processStyledAttributes(a);
        a.recycle();
        cropImageView.setCropBoundsChangeListener(new EditorCropRatioCallback(this));
        overlayView.setOverlayViewChangeListener(new EditorCropRectCallback(this));
        // Gives changeCropRatio a non-null ratio to compare against on the first load.
        currentRatio = new AspectRatio("", 0, 0);

        glitchSurfaceView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent ev) {
                float startY = ev.getY();
                float startX = ev.getX();
                // Only MOVE and UP positions steer the effect; a DOWN alone changes nothing.
                if (ev.getAction() == MotionEvent.ACTION_MOVE || ev.getAction() == MotionEvent.ACTION_UP) {
                    if (filterRender != null) {
                        filterRender.change(startX, startY);
                    }
                }
                // Returning true on every event, DOWN included, keeps this listener receiving the
                // MOVE and UP events of the same gesture.
                return true;
            }
        });

        // Runs after each layout pass; when the exposure view's size changes, both bitmaps are
        // applied again with the new size.
        syvaVexView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                SyvaVexView view = syvaVexView;
                int newWidth = view.getWidth();
                int newHeight = view.getHeight();

                if (view.viewWidth != newWidth || view.viewHeight != newHeight) {
                    view.viewWidth = newWidth;
                    view.viewHeight = newHeight;
                    view.setDstBitmap(view.dstBitmap);
                    view.setSrcBitmap(view.srcBitmap);
                }
            }
        });

        // Crop gestures stay off until showCrop(true) turns them on.
        cropImageView.setScaleEnabled(true);
        cropImageView.setRotateEnabled(false);
        cropImageView.setGestureEnable(false);
    }

    /**
     * A null bitmap reports failure at once; otherwise the bitmap is written by
     * BitmapSaveSubscriber on the IO scheduler and EditorSaveConsumer handles the result on the
     * main thread.
     */
    private void afterSave(Bitmap bitmap) {
        if (bitmap == null) {
            if (editListener != null) {
                editListener.closeLoading();
                editListener.onSaveFail();
            }
        } else {
            new ObservableCreate<>(new BitmapSaveSubscriber(this, bitmap))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EditorSaveConsumer(this));
        }
    }

    /**
     * Callbacks for the editor's host; this class sends loading, size, save-failure, touch, paint
     * and mosaic undo/redo events through it.
     */
    public interface EditorListener {
        void closeLoading();

        void onNeedChangeSize(int sw, int sh);

        void onCropFail(Throwable throwable);

        void onCropSuccess(Uri imageUri);

        void onHaveMosaicUndo(boolean haveUndo);

        void onHavePaintRedo(boolean haveRedo);

        void onHavePaintUndo(boolean haveUndo);

        void onPaintTouchUp();

        void onSaveFail();

        void onSaveSuccess(String savePath, boolean needResetRatio);

        void onTouchDownEvent();

        void showLoading();
    }

    public class ImageOption {
        public String path;
        public boolean enabled;
    }

}
