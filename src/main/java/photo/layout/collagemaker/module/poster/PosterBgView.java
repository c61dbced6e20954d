/*
 * Draws a poster's background inside a centered, clipped rectangle that keeps the background's
 * aspect ratio, filled with a solid color, a gradient shader, a tiled bitmap or a scaled bitmap.
 * setLayerBg picks the fill from the bean's type and calls layoutBackground, which computes the
 * shown size, the centering offsets and the clip path that onDraw reads. Bitmaps are decoded on an
 * io thread and applied on the main thread. The view must already have a nonzero size when
 * setLayerBg runs, otherwise the bean is only stored. After each layout and on each touch down the
 * listener, which must be a PosterEditView.LayerBgAdapter, is notified.
 */
package photo.layout.collagemaker.module.poster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import app.file.ResourceUtils;

import app.permission.AppUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.GradientData;
import photo.layout.collagemaker.bean.PosterBgBean;

public class PosterBgView extends View {
    /**
     * Set only by the image type. onDraw draws it directly only when the bean is not flat; a flat
     * bitmap reaches the screen as a repeating shader on bgPaint instead.
     */
    public Bitmap bgBitmap; // Bitmap hình ảnh nền của poster
    public Paint bgPaint; // Paint vẽ bg cho poster
    public Paint bitmapPaint;
    public Shader gradientShader; // Shader sử dụng cho gradient
    public PaintFlagsDrawFilter drawFilter;
    public PosterBgBean bgBean;
    public Matrix scaleMatrix; // Scale ma trận hình ảnh nền cho poster
    /**
     * Scales a non-flat bitmap so its width matches showBgWidth; onDraw applies it after
     * translating by imagePaddingLeft/Top.
     */
    public Matrix bitmapMatrix; // Ma trận hình ảnh bitmap
    /**
     * Offsets of a non-flat bitmap from the view's top-left corner, computed the same way as
     * bgPaddingLeft/Top, so the bitmap starts at the corner of the clip.
     */
    public int imagePaddingLeft;
    public int imagePaddingTop;
    public int bgWidth;
    public int bgHeight; // kích thước gốc của nền trước khi vẽ lên view
    /**
     * On-screen size of the background after fitting; it differs from bgWidth/bgHeight by the
     * factors returned from getSaveScaleX/Y.
     */
    public int showBgWidth;
    public int showBgHeight;
    /**
     * Offsets that center the shown background in the view; onDraw translates by them before
     * clipping.
     */
    public int bgPaddingTop;
    public int bgPaddingLeft;
    /**
     * Shown background bounds in local coordinates with the origin at (0,0). It is null until
     * layoutBackground has run, and until then onDraw draws nothing.
     */
    public RectF clipRect;
    public Path clipPath;
    /**
     * Cast to PosterEditView.LayerBgAdapter wherever it is used, because the interface itself
     * declares no methods.
     */
    public LayerBgListener layerBgListener;

    public PosterBgView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * bgPaint starts white and keeps the last color set by a color background, which is what shows
     * whenever no shader is set on it.
     */
    public PosterBgView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        scaleMatrix = new Matrix();
        bitmapMatrix = new Matrix();
        bgPaint = new Paint();
        bgPaint.setColor(ResourceUtils.getColor(R.color.white));
        bgPaint.setAntiAlias(true);
        bgPaint.setDither(true);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);
        drawFilter = new PaintFlagsDrawFilter(0, 3);
        clipPath = new Path();
    }

    /**
     * A zero layer size falls back to the view's size, and when both end up zero nothing is
     * recomputed. Example on a 1080x1920 view with an 800x600 layer: showBgWidth starts at 800 and
     * is raised to 945 (7/8 of 1080); showBgHeight = 945*600/800 = 708; bgPaddingTop =
     * (1920-708)/2 = 606; bgPaddingLeft = (1080-945)/2 = 67.
     */
    public final void layoutBackground(int layerWidth, int layerHeight) {
        bgWidth = layerWidth; // kích thước gốc của nền trước khi vẽ lên view
        bgHeight = layerHeight;
        int width = getWidth();
        int height = getHeight();
        if (bgWidth == 0) {
            bgWidth = width;
        }
        if (bgHeight == 0) {
            bgHeight = height;
        }

        if (bgWidth == 0 && bgHeight == 0) {
            return;
        }
        // Shown width is at most the view width and at least 7/8 of it
        showBgWidth = width > layerWidth ? layerWidth : width;
        int temp = (int)((7f / 8) * width);
        if (showBgWidth < temp) {
            showBgWidth = temp;
        }
        // Keep the ratio and fit the height within the view
        showBgHeight = showBgWidth * bgHeight / bgWidth;
        // When the fitted height overflows the view, the height wins and the width is recomputed
        // from the ratio, so the shown width can end up below 7/8 of the view.
        if (showBgHeight > height) {
            showBgHeight = height;
            showBgWidth = bgWidth * height / bgHeight;
        }
        Log.d("Layer Bg", "Layer Bg w: " + layerWidth + ", h:" + layerHeight + ", showW: " + showBgWidth + ", showH: " + showBgHeight);
        // Integer division rounds the centering offsets down.
        bgPaddingTop = (height - showBgHeight) / 2;
        bgPaddingLeft = (width - showBgWidth) / 2;
        float sx = showBgWidth / (float) bgWidth;
        float sy = showBgHeight / (float) bgHeight;
        scaleMatrix.reset();
        scaleMatrix.setScale(sx, sy);
        // The clip is in local coordinates because onDraw translates by the padding before
        // clipping.
        clipRect = new RectF(0, 0, showBgWidth, showBgHeight);
        if (clipPath == null) {
            clipPath = new Path();
        }
        clipPath.reset();
        clipPath.addRect(clipRect, Path.Direction.CW);

        // Notify adaptor
        if (layerBgListener != null) {
            ((PosterEditView.LayerBgAdapter)layerBgListener).notifyLayerBounds();
        }
    }

    /**
     * Inverse of the display scale: multiplying a shown coordinate by it gives the coordinate at
     * the background's original size, e.g. 800/945 ≈ 0.847 for an 800-wide background shown 945
     * wide.
     */
    public float getSaveScaleX() {
        return bgWidth / (float) showBgWidth;
    }

    public float getSaveScaleY() {
        return bgHeight / (float) showBgHeight;
    }

    public int getBgPaddingLeft() {
        return bgPaddingLeft;
    }

    public int getBgPaddingTop() {
        return bgPaddingTop;
    }

    public int getShowBgWidth() {
        return showBgWidth;
    }

    public int getShowBgHeight() {
        return showBgHeight;
    }

    public int getBgWidth() {
        return bgWidth;
    }

    public int getBgHeight() {
        return bgHeight;
    }

    /**
     * Shown bounds in view coordinates, as a new RectF on each call; it is used for the ornament
     * and paint containers and for sizing the gradient.
     */
    public RectF getRectClip() {
        return new RectF(bgPaddingLeft, bgPaddingTop
                , bgPaddingLeft + showBgWidth, bgPaddingTop + showBgHeight);
    }


    @Override public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing goes into an offscreen layer, so the clip and both translations are undone by
        // the single restoreToCount at the end.
        int clipBounds = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.translate(bgPaddingLeft, bgPaddingTop);
        canvas.clipPath(clipPath);
        // Before the first layout the clip path is empty and clipRect is null, so the layer is
        // restored with nothing drawn.
        if (clipRect == null) {
            canvas.restoreToCount(clipBounds);
            return;
        }
        // Fills the shown rectangle with bgPaint, which holds a color, a gradient shader, or the
        // repeating shader of a flat bitmap.
        canvas.drawRect(clipRect, bgPaint);
        if (bgBean != null) {
            if (bgBitmap != null && !bgBean.isFlat()) {
                // The clip set earlier stays in force after these translations, so any part of the
                // bitmap outside the shown rectangle is cut off.
                canvas.translate(-bgPaddingLeft, -bgPaddingTop); // Khôi phục vẽ lại tại vị trí ban đầu để vẽ Bitmap
                canvas.translate(imagePaddingLeft, imagePaddingTop);
                canvas.drawBitmap(bgBitmap, bitmapMatrix, bitmapPaint);
            }
        }
        canvas.restoreToCount(clipBounds);
    }

    /**
     * Returning true keeps the later events of the gesture coming to this view. Only a plain
     * ACTION_DOWN matches, because getAction() is compared unmasked and secondary pointer downs
     * carry a different value.
     */
    @Override public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() > 1) {
            float x1 = event.getX(0);
            float x2 = event.getX(1);
            float y1 = event.getY(0);
            float y2 = event.getY(1);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Khi chạm xuống: báo cho listener và bỏ trạng thái chọn của sticker hiện tại
            if (layerBgListener != null) {
                ((PosterEditView.LayerBgAdapter)layerBgListener).notifyTouchDown();
            }
        }
        return true;
    }

    /**
     * Fit background to view bounds
     */
    public void setLayerBg(final PosterBgBean bean) {
        // The bean is stored even when the view has no size yet, so the layout-change listener in
        // PosterEditView can apply it once bounds exist.
        this.bgBean = bean;
        if (bean == null) {
            return;
        }
        final int width = getWidth();
        final int height = getHeight();
        // Must layout before set bg resource
        // If layout have been called before, just layout now, else wait for layout called
        if (width != 0 || height != 0) {
            // Type 1 is an image, 2 a solid color and 3 a gradient; any other value stores the
            // bean and changes nothing else.
            if (bean.getBgType() == 1) {
                // Bitmap
                ObservableOnSubscribe<Bitmap> observableOnSubscribe = new ObservableOnSubscribe<Bitmap>() {
                    @Override public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                        if (TextUtils.isEmpty(bean.getBgPath())) {
                            return;
                        }
                        // Runs on the io scheduler. An empty path or a failed decode emits
                        // nothing, so the previous bitmap stays.
                        Bitmap bitmapImage = bean.isUriBg() ? AppUtils.getBitmapFromUri(Uri.parse(bean.getBgPath())) : AppUtils.decodeBitmapFromFile(bean.getBgPath());
                        if (bitmapImage != null) {
                            emitter.onNext(bitmapImage);
                        }
                    }
                };
                Observable.create(observableOnSubscribe).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
                    @Override public void accept(Bitmap bitmap) throws Exception {
                        // The bean == bgBean check drops a decode that finished after another
                        // background was set, so a slow load cannot overwrite a newer choice.
                        if (bitmap != null && bean == bgBean) {
                            boolean isFlat = bean.isFlat();
                            int flatWidth = bean.getBgWidth();
                            int flatHeight = bean.getBgHeight();
                            bgBitmap = bitmap;
                            bitmapMatrix.reset();
                            if (bgBitmap == null || bgBitmap.isRecycled()) {
                                bgBitmap = null;
                                invalidate();
                                return;
                            }
                            int resHeight = bitmap.getHeight();
                            int resWidth = bitmap.getWidth();
                            // A flat bitmap is laid out at the bean's own size and tiled through
                            // bgPaint; a non-flat bitmap is laid out at its pixel size.
                            if (isFlat) {
                                layoutBackground(flatWidth, flatHeight);
                                BitmapShader brush = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT); // Tạo Brush của ảnh khi vẽ
                                bgPaint.setShader(brush);
                            } else {
                                layoutBackground(resWidth, resHeight);
                                // Translate image to center
                                int vw = getWidth();
                                int vh = getHeight();
                                imagePaddingTop = (vh - showBgHeight) / 2;
                                imagePaddingLeft = (vw - showBgWidth) / 2;

                                // Uniform scale from the width ratio. Because layoutBackground
                                // kept the bitmap's aspect ratio, this also fits the height up to
                                // integer rounding. E.g. a 2000x1500 image on a 1080x1920 view is
                                // shown at 1080x810, with sx = 0.54.
                                float sx = showBgWidth / (float) resWidth;
                                bitmapMatrix.reset();
                                bitmapMatrix.setScale(sx, sx);
                                if (layerBgListener != null) {
                                    ((PosterEditView.LayerBgAdapter)layerBgListener).notifyBgImageResource(resWidth, resHeight);
                                }
                            }

                            invalidate();
                        }
                    }
                });
            } else if (bean.getBgType() == 2) {
                // Color
                layoutBackground(bean.getBgWidth(), bean.getBgHeight());
                bgPaint.setColor(bean.getBgColor());
                // Clearing the bitmap means onDraw paints only the filled rectangle.
                bgBitmap = null;
                // A paint with a shader ignores its color, so any shader on the paint is
                // removed.
                if (gradientShader != null) {
                    gradientShader = null;
                    bgPaint.setShader(gradientShader);
                }
                bgPaint.setShader(null);
                invalidate();
            } else if (bean.getBgType() == 3) {
                // Gradient
                layoutBackground(bean.getBgWidth(), bean.getBgHeight());
                bgBitmap = null;
                GradientData gradientData = bean.getGradientData();
                // Gradient type 0 or a missing gradient leaves no shader, so the paint's current
                // color shows.
                if (gradientData == null || gradientData.getGradientType() == 0) {
                    gradientShader = null;
                    bgPaint.setShader(gradientShader);
                } else {
                    // Bind gradient to layer bounds
                    RectF rectF = getRectClip();
                    // The shader is sized to the shown rectangle at origin (0,0), matching the
                    // translated canvas in onDraw. This relies on layoutBackground having run just
                    // above, so getRectClip is current.
                    gradientData.setRectInfo(0, 0, (int)rectF.width(), (int)rectF.height());
                    if (gradientData.getGradientShader() != null) {
                        gradientShader = gradientData.getGradientShader();
                        bgPaint.setShader(gradientShader);
                    }
                }
                postInvalidate();
            }
        }
    }

    public void setOnLayerBgListener(LayerBgListener layerBgListener) {
        this.layerBgListener = layerBgListener;
    }

    public interface LayerBgListener {

    }
}
