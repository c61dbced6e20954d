/*
 * Draws a fitted background, made of a fill colour with optional rounded corners and an optional
 * bitmap, and lets the user pan, pinch-scale and rotate that bitmap. BannerEditView.setSize fills
 * in the geometry fields (shown size, padding, bgRect, clipPath, baseMatrix), and onDraw reads
 * them on every frame. Touch events feed three gesture detectors, which change only drawMatrix and
 * then invalidate. The midpoint of the first two fingers is kept in focusX/focusY and used as the
 * pivot for scaling and rotation.
 */
package photo.layout.collagemaker.module.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.file.ResourceUtils;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.GradientData;

import thirdparty.gesture.detector.rotate.RotationGestureDetector;

/**
 * 支持缩放和平移的背景图片
 */
public class BannerBgView extends View {

    //图片原始的高宽
    public int originalWidth, originalHeight;
    // 背景位图的实际高宽
    public int showBgWidth, showBgHeight;
    // 背景位图的实际左间距和上间距
    public int bgPaddingLeft, bgPaddingTop;

    // 背景位图与这个View的偏移量
    public int offsetX, offsetY;

    // 背景颜色
    public Paint bgPaint;
    public int bgColor = ResourceUtils.getColor(R.color.white);
    public float cornerRadius = 0f;

    public int getBgPaddingLeft() {
        return bgPaddingLeft;
    }

    public int getBgPaddingTop() {
        return bgPaddingTop;
    }

    /**
     * Background rectangle in view coordinates; e.g. padding (20,0) with a shown size of 1040x585
     * gives (20,0,1060,585).
     */
    public RectF getRectClip() {
        return new RectF(bgPaddingLeft, bgPaddingTop, bgPaddingLeft + showBgWidth, bgPaddingTop + showBgHeight);
    }


    public int getShowBgWidth() {
        return showBgWidth;
    }

    /**
     * Factor from displayed pixels back to original pixels; e.g. original 1920 shown at 960 gives
     * 2.0. Before a size has been computed showBgWidth is 0, and float division then yields
     * Infinity or NaN rather than throwing.
     */
    public float getSaveScaleX() {
        return (float) originalWidth / showBgWidth;
    }

    public int getShowBgHeight() {
        return showBgHeight;
    }

    public float getSaveScaleY() {
        return (float) originalHeight / showBgHeight;
    }

    // 画背景位图的画笔
    public Paint bitmapPaint;
    public PaintFlagsDrawFilter drawFilter;

    public Bitmap bgBitmap;

    // 背景位图在控件展示时的矩阵变换
    public Matrix baseMatrix, drawMatrix;

    public GradientData gradientData = null;
    // 背景在View中的展示区域
    public RectF bgRect;

    public Shader shader;

    public Path clipPath;

    public BannerBgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        baseMatrix = new Matrix();
        drawMatrix = new Matrix();
        bgPaint = new Paint();
        bgPaint.setColor(bgColor);
        bgPaint.setAntiAlias(true);
        bgPaint.setDither(true);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);
        // When set on a canvas, clears no paint flags and forces anti-aliasing and bitmap
        // filtering on.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        clipPath = new Path();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 保存图层状态
        int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(),
                null, Canvas.ALL_SAVE_FLAG);

        // clipPath and bgRect are in background-local coordinates (origin at the background's
        // top-left), so the padding translation must come before the clip.
        canvas.translate(bgPaddingLeft, bgPaddingTop);
         canvas.clipPath(clipPath);
        // Until setSize has computed geometry, bgRect is null and nothing is drawn, but the saved
        // layer must still be restored.
        if (bgRect == null) {
            canvas.restoreToCount(sc);
            return;
        }
        if (cornerRadius > 0f) {
            canvas.drawRoundRect(bgRect, cornerRadius, cornerRadius, bgPaint);
        } else {
            canvas.drawRect(bgRect, bgPaint);
        }
        if (bgBitmap != null) {
            // The bitmap is drawn in view coordinates shifted by offsetX/offsetY. The clip set
            // above stays active, so the bitmap is cut to the background shape; drawMatrix alone
            // positions it, without baseMatrix.
            canvas.translate(-bgPaddingLeft, -bgPaddingTop);
            canvas.translate(offsetX, offsetY);
            canvas.drawBitmap(bgBitmap, drawMatrix, bitmapPaint);
        }
        canvas.restoreToCount(sc);
    }

    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    public RotationGestureDetector rotateDetector;

    {
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
        gestureDetector = new GestureDetector(getContext(), new GestureListener(), null, true);
        rotateDetector = new RotationGestureDetector(new RotationListener());
    }

    public float focusX, focusY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the first two pointers form the pivot; single-finger events leave the last pivot
        // unchanged.
        if (event.getPointerCount() > 1) {
            focusX = (event.getX(0) + event.getX(1)) / 2;
            focusY = (event.getY(0) + event.getY(1)) / 2;
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        rotateDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (layerBgListener != null) {
                layerBgListener.onTouchDown();
            }
        }
        // Always consuming the event keeps the full gesture stream coming to this view, including
        // moves after the first down.
        return true;
    }

    public class RotationListener extends RotationGestureDetector.SimpleOnRotationListener {
        @Override
        public boolean onRotation(RotationGestureDetector rotationDetector) {
            if (bgBitmap != null) {
                // postRotate composes after the earlier pans and scales, so each rotation step
                // turns the current picture around the finger midpoint.
                drawMatrix.postRotate(rotationDetector.rotation, focusX, focusY);
                invalidate();
            }
            return true;
        }
    }

    /**
     * 手势事件监听类
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (bgBitmap != null) {
                // The scroll distance is previous position minus current, so it is negated to make
                // the bitmap follow the finger.
                drawMatrix.postTranslate(-distanceX, -distanceY);
                invalidate();
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }
    }

    /**
     * 缩放事件监听类
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (bgBitmap != null) {
                // The scale factor is relative to the previous scale event, so steps compound;
                // e.g. 1.1 twice gives 1.21.
                drawMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), focusX, focusY);
                invalidate();
            }
            return true;
        }
    }

    public LayerBgListener layerBgListener;

    public void setOnLayerBgListener(LayerBgListener layerBgListener) {
        this.layerBgListener = layerBgListener;
    }

    /**
     * Notified on every ACTION_DOWN, after the detectors have seen the event.
     */
    public interface LayerBgListener {

        void onTouchDown();
    }
}
