/*
 * Keeps one sticker's placement in a single Matrix from bitmap pixels to view coordinates.
 * Drawing, corner and centre lookups, hit tests and the flip all read or change that matrix.
 * setBitmap places the bitmap straight away when the area size is positive; otherwise
 * onSizeChanged places it once the view is laid out. A press picks one mode (a handle action, a
 * drag or a resize). Later move events then change the matrix, drags from a snapshot taken at the
 * press and resizes step by step from the last applied position.
 */
package photo.layout.collagemaker.module.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import app.file.ResourceUtils;
import photo.layout.collagemaker.R;

/**
 * One bitmap sticker laid over an editor area of the given size. The sticker is moved by dragging
 * it, turned and scaled with the handle at its bottom-right corner, mirrored with the handle at
 * its bottom-left, deleted with the top-left handle and brought to the front with the top-right
 * one. Handles and a dashed frame show only while the sticker is in edit mode. Editors draw the
 * sticker into their output with getmBitmap, getBitmapMatrix and getDrawPaint.
 */
public class StickerView extends View {

    /**
     * The stickers' shortest side starts at this share of the shorter side of the area.
     */
    private static final float START_SIZE = 0.4f;
    /**
     * Least length in view pixels of the shorter side when shrinking with the resize handle;
     * growing is never limited.
     */
    private static final float MIN_SCALE_SIDE = 30f;

    /**
     * The bitmap shown; a filter may replace it while originBitmap stays as added.
     */
    public Bitmap mBitmap;
    /**
     * The bitmap given to setBitmap; destroySticker recycles mBitmap only when it is a different
     * object from this one.
     */
    public Bitmap originBitmap;
    /**
     * Set when the shown bitmap went through a VIP filter.
     */
    public boolean needVip;
    public String layerId;
    public int stickerType;
    /**
     * When true, onDraw adds the frame and handles and a press checks the handles before the body;
     * when false only the body can be dragged.
     */
    public boolean inEdit;
    /**
     * Kept in step with drawPaint's alpha by changeAlpha; 50 gives alpha 127 through integer
     * division.
     */
    public int alphaProgress = 100;
    public OnStickerOperationListener operationListener;

    /**
     * Size used for the first placement; a value of 0 or less makes onSizeChanged use the view's
     * own size instead.
     */
    public int areaWidth;
    public int areaHeight;
    public Matrix matrix = new Matrix();
    public Paint drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public Bitmap deleteBitmap;
    public Bitmap resizeBitmap;
    public Bitmap topBitmap;
    /**
     * Used both as the drawn side of a handle and as the touch radius in isNear, so the touch
     * circle reaches twice as far as the drawn half-width.
     */
    public float handleSize;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint flipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The matrix at the press; each drag step rebuilds from it.
     */
    private final Matrix savedMatrix = new Matrix();
    private final Matrix invertMatrix = new Matrix();
    private final PointF downPoint = new PointF();
    /**
     * Finger position of the last applied scale step; a blocked shrink leaves it unchanged, so the
     * next ratio is taken against the older point.
     */
    private final PointF lastPoint = new PointF();
    /**
     * Shared buffer returned by getCenter, so every call overwrites what an earlier call returned.
     */
    private final float[] center = new float[2];
    /**
     * Set once placeInArea succeeds; onSizeChanged places the bitmap only while this is still
     * false.
     */
    private boolean placed;
    private boolean moving;
    private boolean resizing;
    /**
     * Direction in degrees from the centre to the finger at the last move.
     */
    private float lastAngle;

    public StickerView(Context context, int width, int height) {
        super(context);
        this.areaWidth = width;
        this.areaHeight = height;
        // These handle images belong to this view and are recycled by destroySticker.
        deleteBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_sticker_delete);
        resizeBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_sticker_resize);
        topBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_sticker_top);
        // 24 dp, so 48 px at density 2.
        handleSize = context.getResources().getDisplayMetrics().density * 24;
        framePaint.setColor(ResourceUtils.getColor(R.color.selectColor));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
        // Dashes of 8 px with gaps of 8 px.
        framePaint.setPathEffect(new DashPathEffect(new float[]{8, 8}, 0));
        flipPaint.setStrokeWidth(3);
        flipPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setBitmap(Bitmap bitmap) {
        this.originBitmap = bitmap;
        this.mBitmap = bitmap;
        // placeInArea resets the matrix, so an earlier move, turn or flip is dropped for the new
        // bitmap.
        placed = false;
        placeInArea(areaWidth, areaHeight);
        invalidate();
    }

    public Bitmap getmBitmap() {
        return mBitmap;
    }

    public Bitmap getOriginBitmap() {
        return originBitmap;
    }

    /**
     * Maps the bitmap into this view's coordinates.
     */
    public Matrix getBitmapMatrix() {
        return matrix;
    }

    /**
     * The paint that carries the sticker's opacity.
     */
    public Paint getDrawPaint() {
        return drawPaint;
    }

    public String getLayerId() {
        return layerId;
    }

    public void setLayerId(String layerId) {
        this.layerId = layerId;
    }

    public int getStickerType() {
        return stickerType;
    }

    public void setStickerType(int stickerType) {
        this.stickerType = stickerType;
    }

    public boolean getIsInEdit() {
        return inEdit;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setNeedVipFilter(boolean needVip) {
        this.needVip = needVip;
    }

    public void setOperationListener(OnStickerOperationListener listener) {
        this.operationListener = listener;
    }

    /**
     * Opacity in percent, 0 to 100.
     */
    public int getAlphaProgress() {
        return alphaProgress;
    }

    public void changeAlpha(int progress) {
        // Clamps to 0..100, so -5 becomes 0 and 150 becomes 100.
        alphaProgress = Math.max(0, Math.min(100, progress));
        drawPaint.setAlpha(alphaProgress * 255 / 100);
        invalidate();
    }

    /**
     * Mirrors the sticker left to right about its centre.
     */
    public void flip() {
        float[] c = getCenter();
        // The mirror is applied after the current transform, so it is about the screen's vertical
        // line through the centre. The handles follow the bitmap's corners, so after a flip of an
        // unturned sticker the delete and top handles change sides.
        matrix.postScale(-1, 1, c[0], c[1]);
        invalidate();
    }

    /**
     * Drops the listener, a filtered copy of the bitmap and the handle images; the sticker is gone
     * after this. The bitmap it was given belongs to the caller and is left alone.
     */
    public void destroySticker() {
        operationListener = null;
        if (mBitmap != null && mBitmap != originBitmap && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
        mBitmap = null;
        originBitmap = null;
        recycleHandle(deleteBitmap);
        recycleHandle(resizeBitmap);
        recycleHandle(topBitmap);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!placed) {
            placeInArea(areaWidth > 0 ? areaWidth : w, areaHeight > 0 ? areaHeight : h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before setBitmap or after destroySticker.
        if (mBitmap == null || mBitmap.isRecycled()) {
            return;
        }
        canvas.drawBitmap(mBitmap, matrix, drawPaint);
        if (!inEdit) {
            return;
        }
        // The frame joins the mapped corners, so it follows turns and mirroring.
        float[] corners = getCorners();
        Path frame = new Path();
        frame.moveTo(corners[0], corners[1]);
        frame.lineTo(corners[2], corners[3]);
        frame.lineTo(corners[4], corners[5]);
        frame.lineTo(corners[6], corners[7]);
        frame.close();
        canvas.drawPath(frame, framePaint);
        drawHandle(canvas, deleteBitmap, corners[0], corners[1]);
        drawHandle(canvas, topBitmap, corners[2], corners[3]);
        drawHandle(canvas, resizeBitmap, corners[4], corners[5]);
        drawFlipHandle(canvas, corners[6], corners[7]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null || mBitmap.isRecycled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                moving = false;
                resizing = false;
                if (inEdit) {
                    float[] corners = getCorners();
                    // Checks run in the order delete, top, flip, resize; when handles overlap on a
                    // small sticker, the first match wins.
                    if (isNear(x, y, corners[0], corners[1])) {
                        if (operationListener != null) {
                            operationListener.onDeleteClick();
                        }
                        // Only the listener is told; this view does not remove itself.
                        return true;
                    }
                    if (isNear(x, y, corners[2], corners[3])) {
                        bringToFront();
                        if (operationListener != null) {
                            operationListener.onTop(this);
                        }
                        return true;
                    }
                    if (isNear(x, y, corners[6], corners[7])) {
                        flip();
                        return true;
                    }
                    resizing = isNear(x, y, corners[4], corners[5]);
                }
                // Returning false here means this view gets no further events of the gesture.
                if (!resizing && !isInBitmap(x, y)) {
                    // Touches beside the sticker go to the views underneath.
                    return false;
                }
                moving = !resizing;
                downPoint.set(x, y);
                lastPoint.set(x, y);
                savedMatrix.set(matrix);
                float[] c = getCenter();
                // Saved so the first resize move turns by the change from the press direction.
                lastAngle = angle(x, y, c[0], c[1]);
                if (operationListener != null) {
                    operationListener.onEdit(this);
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (moving) {
                    // Each move starts again from the matrix of the press, so offsets do not drift.
                    matrix.set(savedMatrix);
                    matrix.postTranslate(x - downPoint.x, y - downPoint.y);
                    invalidate();
                } else if (resizing) {
                    float[] c = getCenter();
                    float angle = angle(x, y, c[0], c[1]);
                    // Turns by the change in direction, e.g. from 10 to 25 degrees gives 15. A
                    // jump from 179 to -179 gives -358, which looks the same as +2.
                    matrix.postRotate(angle - lastAngle, c[0], c[1]);
                    lastAngle = angle;
                    float distance = (float) Math.hypot(x - c[0], y - c[1]);
                    float lastDistance = (float) Math.hypot(lastPoint.x - c[0], lastPoint.y - c[1]);
                    if (lastDistance > 0) {
                        // A finger going from 100 to 120 px from the centre gives 1.2.
                        float scale = distance / lastDistance;
                        // Shrinking stops when the shorter side would drop below 30 px.
                        if (scale >= 1 || getShortSide() * scale >= MIN_SCALE_SIDE) {
                            matrix.postScale(scale, scale, c[0], c[1]);
                            lastPoint.set(x, y);
                        }
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moving = false;
                resizing = false;
                return true;
            default:
                // Other actions, such as an extra finger, are claimed only while a gesture is
                // running.
                return moving || resizing;
        }
    }

    /**
     * Centres the bitmap in a width x height area, its shorter side 40 % of the area's.
     */
    private void placeInArea(int width, int height) {
        if (mBitmap == null || width <= 0 || height <= 0) {
            return;
        }
        // An area of 1000x600 and a bitmap of 200x400 give 600*0.4/200 = 1.2, a 240x480 sticker
        // shifted by 380 and 60.
        float scale = Math.min(width, height) * START_SIZE / Math.min(mBitmap.getWidth(), mBitmap.getHeight());
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate((width - mBitmap.getWidth() * scale) / 2f, (height - mBitmap.getHeight() * scale) / 2f);
        placed = true;
    }

    /**
     * The corners of the shown bitmap in view coordinates: top-left, top-right, bottom-right,
     * bottom-left.
     */
    private float[] getCorners() {
        float w = mBitmap.getWidth();
        float h = mBitmap.getHeight();
        // Bitmap corners in the order top-left, top-right, bottom-right, bottom-left, which onDraw
        // and onTouchEvent rely on.
        float[] corners = new float[]{0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(corners);
        return corners;
    }

    private float[] getCenter() {
        center[0] = mBitmap.getWidth() / 2f;
        center[1] = mBitmap.getHeight() / 2f;
        matrix.mapPoints(center);
        return center;
    }

    private float getShortSide() {
        float[] corners = getCorners();
        // Side lengths are measured between mapped corners, so they include the scale but not the
        // turn.
        float top = (float) Math.hypot(corners[2] - corners[0], corners[3] - corners[1]);
        float left = (float) Math.hypot(corners[6] - corners[0], corners[7] - corners[1]);
        return Math.min(top, left);
    }

    private boolean isInBitmap(float x, float y) {
        float[] point = new float[]{x, y};
        // Maps the touch back into bitmap pixels, so a turned sticker is hit-tested on its own
        // shape rather than on its bounding box.
        matrix.invert(invertMatrix);
        invertMatrix.mapPoints(point);
        return new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()).contains(point[0], point[1]);
    }

    private boolean isNear(float x, float y, float px, float py) {
        return Math.hypot(x - px, y - py) <= handleSize;
    }

    private static float angle(float x, float y, float px, float py) {
        // Result runs from -180 to 180; since screen y grows downwards, a positive change is a
        // clockwise turn.
        return (float) Math.toDegrees(Math.atan2(y - py, x - px));
    }

    private void drawHandle(Canvas canvas, Bitmap handle, float x, float y) {
        if (handle == null || handle.isRecycled()) {
            return;
        }
        // A square of side handleSize centred on the corner.
        RectF dst = new RectF(x - handleSize / 2f, y - handleSize / 2f, x + handleSize / 2f, y + handleSize / 2f);
        canvas.drawBitmap(handle, null, dst, handlePaint);
    }

    /**
     * A round handle with a two-headed horizontal arrow.
     */
    private void drawFlipHandle(Canvas canvas, float x, float y) {
        float r = handleSize / 2f;
        flipPaint.setStyle(Paint.Style.FILL);
        flipPaint.setColor(ResourceUtils.getColor(R.color.selectColor));
        canvas.drawCircle(x, y, r, flipPaint);
        flipPaint.setColor(Color.WHITE);
        flipPaint.setStyle(Paint.Style.STROKE);
        // The arrow runs 55 % of the radius each way from the centre, with heads 30 % of the
        // radius long.
        float a = r * 0.55f;
        float head = r * 0.3f;
        canvas.drawLine(x - a, y, x + a, y, flipPaint);
        canvas.drawLine(x - a, y, x - a + head, y - head, flipPaint);
        canvas.drawLine(x - a, y, x - a + head, y + head, flipPaint);
        canvas.drawLine(x + a, y, x + a - head, y - head, flipPaint);
        canvas.drawLine(x + a, y, x + a - head, y + head, flipPaint);
    }

    private static void recycleHandle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public interface OnStickerOperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }
}
