/*
 * Interactive double-exposure canvas: setDstBitmap fits the background bitmap into the view and
 * centres it, and setSrcBitmap does the same for the overlay with a uniform scale and resets the
 * blend mode. onDraw paints the background, clips to its drawn area and paints the overlay through
 * the current xfermode, all on one offscreen layer. onTouchEvent feeds every event to scale,
 * scroll and rotation detectors whose listeners post-multiply srcMatrix, so pinch, drag and twist
 * move only the overlay. Both setters must run after layout; while the view has zero size they
 * store the bitmap but leave the geometry unchanged.
 */
package photo.layout.collagemaker.module.syvavex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.syvavex.listener.XfermodeTable;
import thirdparty.gesture.detector.rotate.RotationGestureDetector;

public class SyvaVexView extends View {

    /* 显示参数 */
    public int viewWidth = 0;
    public int viewHeight = 0;

    public Bitmap srcBitmap;
    public Bitmap dstBitmap;

    /**
     * Size of the background as drawn after fitting; also the size of the clip applied to the
     * overlay.
     */
    public int dstDrawWidth;
    public int dstDrawHeight;

    public int dstOffsetX;
    public int dstOffsetY;

    public int srcOffsetX;
    public int srcOffsetY;

    public Matrix dstMatrix = new Matrix();
    public Matrix srcMatrix = new Matrix();

    /**
     * Midpoint of the first two pointers in view coordinates; scaling and rotation pivot on it
     * minus the source offset.
     */
    public float focusX;
    public float focusY;

    /**
     * Uniform scale from the initial fit; later gestures change srcMatrix and leave this field as
     * it is.
     */
    public float srcScale = 1;
    /**
     * Null draws the overlay with no paint, which is plain source-over drawing.
     */
    public Xfermode xfermode = null;

    public Paint paint;
    public RectF clipRect;

    /* 手势操作 */
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    public RotationGestureDetector rotationDetector;

    public SyvaVexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        scaleDetector = new ScaleGestureDetector(this.getContext(), new ScaleGestureListener());
        gestureDetector = new GestureDetector(this.getContext(), new TranslateGestureListener(), null, true);
        rotationDetector = new RotationGestureDetector(new RotationGestureListener());
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Without a background nothing is drawn, even if an overlay has been set.
        if (dstBitmap == null) {
            return;
        }
        // The offscreen layer limits the xfermode blend to the background drawn here.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        /* 背景图 */
        canvas.translate(dstOffsetX, dstOffsetY);
        canvas.drawBitmap(dstBitmap, dstMatrix, null);

        // The clip is set while the canvas is shifted by the background offset, so it covers
        // exactly the drawn background; the later translates do not move it, and any part of the
        // overlay outside the background is hidden.
        clipRect = new RectF(0, 0, dstDrawWidth, dstDrawHeight);
        canvas.clipRect(clipRect);

        /* 选择图 */
        if (srcBitmap != null) {
            // Back to the view origin, then to the overlay's own offset, so the overlay is placed
            // independently of the background.
            canvas.translate(-dstOffsetX, -dstOffsetY);
            canvas.translate(srcOffsetX, srcOffsetY);

            if (null != xfermode) {
                paint.setXfermode(xfermode);
                canvas.drawBitmap(srcBitmap, srcMatrix, paint);
            } else {
                canvas.drawBitmap(srcBitmap, srcMatrix, null);
            }
        }

        canvas.restoreToCount(layer);
    }

    public boolean onTouchEvent(MotionEvent event) {

        // The midpoint is updated before the detectors run, so this same event's scale or rotation
        // pivots on it; with a single pointer the last midpoint is kept.
        if (event.getPointerCount() > 1) {
            focusX = (event.getX(0) + event.getX(1)) / 2;
            focusY = (event.getY(0) + event.getY(1)) / 2;
        }

        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        rotationDetector.onTouchEvent(event);

        // Always consumes the event so the view keeps receiving the rest of the gesture.
        return true;
    }

    public void setDstBitmap(Bitmap dstBitmap) {
        if (dstBitmap == null) {
            return;
        }

        this.dstBitmap = dstBitmap;
        viewWidth = getWidth();
        viewHeight = getHeight();
        // Not laid out yet: the bitmap is stored but the offsets and matrix keep their old values,
        // so the call must be repeated after layout to fit it.
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }

        int bitmapWidth = this.dstBitmap.getWidth();
        int bitmapHeight = this.dstBitmap.getHeight();

        // Fit to the width first, then to the height if too tall. Example: a 1080x1500 view and a
        // 3000x4000 bitmap give 1440, which fits, so the draw size is 1080x1440 with dstOffsetY 30
        // and dstOffsetX 0.
        dstDrawHeight = viewWidth * bitmapHeight / bitmapWidth;
        dstDrawWidth = viewWidth;
        if (dstDrawHeight > viewHeight) {
            dstDrawWidth = viewHeight * bitmapWidth / bitmapHeight;
            dstDrawHeight = viewHeight;
        }

        dstOffsetY = (viewHeight - dstDrawHeight) / 2;
        dstOffsetX = (viewWidth - dstDrawWidth) / 2;

        dstMatrix.reset();
        // The scales are taken from the rounded integer draw size, so the two axes can differ
        // slightly.
        dstMatrix.setScale((float) dstDrawWidth / bitmapWidth, (float) dstDrawHeight / bitmapHeight);

        invalidate();
    }

    public void setSrcBitmap(Bitmap srcBitmap) {
        if (srcBitmap == null) {
            return;
        }

        this.srcBitmap = srcBitmap;
        // Each new overlay restarts with the first blend mode in the table.
        xfermode = XfermodeTable.modes[0];
        viewWidth = getWidth();
        viewHeight = getHeight();
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }

        // Example: a 1080x1500 view and a 2000x1000 overlay give newHeight 540, so srcOffsetY is
        // 480, srcOffsetX 0 and srcScale 0.54.
        int bitmapWidth = srcBitmap.getWidth();
        int bitmapHeight = srcBitmap.getHeight();

        int newWidth = viewWidth;
        int newHeight = bitmapHeight * newWidth / bitmapWidth;

        if (newHeight > viewHeight) {
            newHeight = viewHeight;
            newWidth = bitmapWidth * newHeight / bitmapHeight;
        }

        srcOffsetY = (viewHeight - newHeight) / 2;
        srcOffsetX = (viewWidth - newWidth) / 2;
        srcScale = (float) newWidth / bitmapWidth;
        // Resetting drops any earlier pinch, drag or rotation applied to the overlay.
        srcMatrix.reset();
        srcMatrix.setScale(srcScale, srcScale);
        invalidate();
    }

    /**
     * 缩放手势监听
     */
    public class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Post-multiplying applies each step before the source offset, so the pointer midpoint
            // is shifted by that offset to serve as the pivot.
            srcMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                    focusX - srcOffsetX, focusY - srcOffsetY);
            invalidate();
            return true;
        }
    }

    /**
     * 移动手势监听
     */
    public class TranslateGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // distanceX and distanceY are the previous position minus the current one, so they are
            // negated to make the overlay follow the finger.
            srcMatrix.postTranslate(-distanceX, -distanceY);
            invalidate();

            return true;
        }


        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }
    }

    /**
     * 旋转手势监听
     */
    public class RotationGestureListener extends RotationGestureDetector.SimpleOnRotationListener {

        @Override
        public boolean onRotation(RotationGestureDetector rotationDetector) {
            // rotationDetector.rotation is passed to postRotate as degrees, pivoting on the same
            // offset-adjusted midpoint used for scaling.
            srcMatrix.postRotate(rotationDetector.rotation, focusX - srcOffsetX, focusY - srcOffsetY);
            invalidate();
            return true;
        }

    }
}
