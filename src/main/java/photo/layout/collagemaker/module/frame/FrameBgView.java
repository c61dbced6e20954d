/*
 * Draws the frame's background as a solid colour rectangle plus an optional bitmap, and lets the
 * user pan, pinch-zoom and rotate that bitmap with gestures. setBgBitmap fits a new bitmap inside
 * the view and resets bgBitmapMatrix; the three gesture listeners then append translations, scales
 * and rotations to that same matrix and redraw. onDraw clips to clipPath and draws the colour,
 * then the bitmap, offset by bitmapPaddingLeft and bitmapPaddingTop. A touch-down is reported to
 * the owning FrameEditView through layerBgListener.
 */
package photo.layout.collagemaker.module.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.file.ResourceUtils;
import thirdparty.gesture.detector.rotate.RotationGestureDetector;

import photo.layout.collagemaker.R;

public class FrameBgView extends View {

    /**
     * Output size used with showBgWidth and showBgHeight to derive the save scale factors.
     */
    public int saveWidth, saveHeight;
    public int showBgWidth, showBgHeight;
    public int bgPaddingLeft, bgPaddingTop;
    public Paint bgPaint, bitmapPaint;

    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    public RotationGestureDetector rotateDetector;
    /**
     * Midpoint of the first two pointers, refreshed on every multi-touch event and used as the
     * centre for scaling and rotation.
     */
    public float pivotX;
    public float pivotY;

    public int frameWidth;
    public int frameHeight;

    /**
     * bgColor is what is painted, while changedBgColor stays 0 until FrameEditView.changeBgColor
     * is called with changeBg true.
     */
    public int bgColor, changedBgColor = 0;
    public Bitmap bgBitmap;
    public Matrix bgDrawMatrix, bgBitmapMatrix;
    /**
     * Offsets that centre the fitted bitmap in the view, computed in setBgBitmap.
     */
    public int bitmapPaddingLeft, bitmapPaddingTop;

    public Path clipPath;
    public RectF clipRect;

    public FrameBgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
        gestureDetector = new GestureDetector(this.getContext(), new GestureListener(), null, true);
        rotateDetector = new RotationGestureDetector(new RotateListener());

        bgColor = ResourceUtils.getColor(R.color.white);
        bgDrawMatrix = new Matrix();
        bgBitmapMatrix = new Matrix();

        bgPaint = new Paint();
        bgPaint.setColor(bgColor);
        bgPaint.setAntiAlias(true);
        bgPaint.setDither(true);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);

        clipPath = new Path();
    }

    public Bitmap getBgBitmap() {
        return bgBitmap;
    }

    public Matrix getBgBitmapMatrix() {
        return bgBitmapMatrix;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getBgPaddingLeft() {
        return bgPaddingLeft;
    }

    public int getBgPaddingTop() {
        return bgPaddingTop;
    }

    public Paint getBgPaint() {
        return bgPaint;
    }

    public int getBitmapPaddingLeft() {
        return bitmapPaddingLeft;
    }

    public int getBitmapPaddingTop() {
        return bitmapPaddingTop;
    }

    public int getChangedBgColor() {
        return changedBgColor;
    }

    /**
     * Builds a new rectangle on each call: the shown background area placed at its padding offset.
     */
    public RectF getRectClip() {
        return new RectF(bgPaddingLeft, bgPaddingTop, bgPaddingLeft + showBgWidth, bgPaddingTop + showBgHeight);
    }

    /**
     * Ratio of saved to shown width, for example 2160 / 1080 gives 2.0; a zero showBgWidth yields
     * an infinite or NaN float rather than an exception.
     */
    public float getSaveScaleX() {
        return (float) saveWidth / (float) showBgWidth;
    }

    public float getSaveScaleY() {
        return (float) saveHeight / (float) showBgHeight;
    }

    public int getShowBgHeight() {
        return showBgHeight;
    }

    public int getShowBgWidth() {
        return showBgWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Everything drawn below goes into an offscreen layer, and restoreToCount on every exit
        // path pops it so the canvas state stays balanced.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.translate(bgPaddingLeft, bgPaddingTop);
        canvas.clipPath(clipPath);
        // Without clipRect nothing is drawn, not even the bitmap, and the layer is simply
        // restored.
        if (clipRect == null) {
            canvas.restoreToCount(saveCount);
            return;
        }

        canvas.drawRect(clipRect, bgPaint);
        if (bgBitmap != null) {
            // Undoes the background padding so the bitmap is positioned from the view's origin by
            // its own centring offsets.
            canvas.translate(-bgPaddingLeft, -bgPaddingTop);
            canvas.translate(bitmapPaddingLeft, bitmapPaddingTop);
            canvas.drawBitmap(bgBitmap, bgBitmapMatrix, bitmapPaint);
        }
        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The pivot is updated only while two or more fingers are down, so single-finger scrolls
        // keep the last pivot.
        if (event.getPointerCount() > 1) {
            pivotX = (event.getX(0) + event.getX(1)) / 2;
            pivotY = (event.getY(0) + event.getY(1)) / 2;
        }

        // Every event is passed to all three detectors, so a two-finger gesture can scale, rotate
        // and pan at once.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        rotateDetector.onTouchEvent(event);

        // The listener is cast to FrameEditView's own listener class, so any other LayerBgListener
        // implementation would throw a ClassCastException here.
        if (event.getAction() == MotionEvent.ACTION_DOWN && layerBgListener != null)
            ((FrameEditView.LayerBgTouchListener) layerBgListener).onTouchDown();

        // Returning true claims the whole gesture so the view keeps receiving move and up events.
        return true;
    }

    /**
     * Fits the bitmap inside the current view size keeping its aspect ratio, centres it, and
     * discards any earlier pan, zoom or rotation. Example: a 1080x1920 view with a 2000x1000
     * bitmap gives a height of 1080*1000/2000 = 540, which fits, so the width is 1080, the top
     * offset (1920-540)/2 = 690, the left offset 0, and the scale 1080/2000 = 0.54. It reads
     * getWidth and getHeight, which are 0 before layout.
     */
    public void setBgBitmap(Bitmap bitmap) {
        this.bgBitmap = bitmap;
        // A null or recycled bitmap clears the background image instead of being drawn.
        if (bitmap == null || bitmap.isRecycled()) {
            this.bgBitmap = null;
            invalidate();
        } else {
            int horizontalPadding, verticalPadding;
            int showWidth = getWidth(), showHeight = getHeight();
            int drawBitmapWidth, drawBitmapHeight;
            drawBitmapHeight = showWidth * this.bgBitmap.getHeight() / this.bgBitmap.getWidth();
            if (drawBitmapHeight > showHeight) {
                // The fitted height was too tall, so the view height limits the size and the width
                // is scaled down to match.
                drawBitmapWidth = showHeight * this.bgBitmap.getWidth() / this.bgBitmap.getHeight();
                drawBitmapHeight = showHeight;
            } else {
                drawBitmapWidth = showWidth;
            }

            verticalPadding = (showHeight - drawBitmapHeight) / 2;
            horizontalPadding = (showWidth - drawBitmapWidth) / 2;
            bitmapPaddingTop = verticalPadding;
            bitmapPaddingLeft = horizontalPadding;

            float scale = (float) drawBitmapWidth / this.bgBitmap.getWidth();
            bgBitmapMatrix.reset();
            bgBitmapMatrix.setScale(scale, scale);
            invalidate();
        }
    }

    public void setOnLayerBgListener(LayerBgListener listener) {
        this.layerBgListener = listener;
    }

    public LayerBgListener layerBgListener;

    public interface LayerBgListener {
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (bgBitmap != null) {
                // Scales about the two-finger midpoint taken in onTouchEvent, shifted by the bitmap
                // padding that onDraw translates by before the matrix.
                bgBitmapMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        pivotX - bitmapPaddingLeft, pivotY - bitmapPaddingTop);
                invalidate();
            }

            return true;
        }
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (bgBitmap != null) {
                // The scroll distance is negated so the bitmap follows the finger.
                bgBitmapMatrix.postTranslate(-distanceX, -distanceY);
                invalidate();
            }

            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }
    }

    public class RotateListener extends RotationGestureDetector.SimpleOnRotationListener {

        @Override
        public boolean onRotation(RotationGestureDetector rotateDetector) {
            if (bgBitmap != null) {
                // Rotation uses the same padding-shifted pivot as scaling so both turn about the
                // point between the fingers.
                bgBitmapMatrix.postRotate(rotateDetector.rotation, pivotX - bitmapPaddingLeft, pivotY - bitmapPaddingTop);
                invalidate();
            }
            return true;
        }
    }
}
