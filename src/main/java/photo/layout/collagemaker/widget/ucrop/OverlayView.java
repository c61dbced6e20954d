/*
 * The crop rectangle comes from setupCropBounds, run by setTargetAspectRatio or by onLayout, and
 * is deferred through shouldSetupCropBounds while the view has no size. onDraw only reads
 * cropViewRect and circularPath. onTouchEvent picks a corner on down with getCurrentTouchIndex,
 * reshapes the rectangle through updateCropViewRect on each single-finger move, and on up or
 * cancel hands the listener a copy. getCropViewRect returns the live object that drawing and touch
 * handling both change.
 */
package photo.layout.collagemaker.widget.ucrop;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import photo.layout.collagemaker.widget.ucrop.callback.OverlayViewChangeListener;

/**
 * Draws the crop frame over the image: the dimmed area outside it, its border and a grid. In a
 * freestyle mode its corners can be dragged; the new frame is reported when the finger lifts.
 */
public class OverlayView extends View {

    public static final int FREESTYLE_CROP_MODE_DISABLE = 0;
    public static final int FREESTYLE_CROP_MODE_ENABLE = 1;
    public static final int FREESTYLE_CROP_MODE_ENABLE_WITH_PASS_THROUGH = 2;

    /**
     * Stays empty until setupCropBounds succeeds; while it is empty, onDraw draws nothing and
     * onTouchEvent declines every touch.
     */
    public final RectF cropViewRect = new RectF();
    /**
     * Width over height; a value of 0 or below makes setupCropBounds return without touching the
     * rectangle.
     */
    public float targetAspectRatio;
    public int freestyleCropMode = FREESTYLE_CROP_MODE_DISABLE;
    public boolean circleDimmedLayer, showCropFrame = true, showCropGrid = true;
    public int dimmedColor = 0x8c000000;
    public int cropGridRowCount = 2, cropGridColumnCount = 2;
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Rebuilt whenever the rectangle changes, in setupCropBounds and updateCropViewRect, so the
     * round dimmed cut-out follows the frame.
     */
    public final Path circularPath = new Path();
    public OverlayViewChangeListener overlayViewChangeListener;

    /**
     * Pixel sizes derived from 30, 100 and 10 dp in the constructor; at density 2 they are 60 px
     * touch radius, 200 px minimum side and corner marks 40 px long (twice the stored length).
     */
    public int touchPointThreshold, cropRectMinSize, cropRectCornerTouchAreaLineLength;
    /**
     * -1 while no corner is held, otherwise the 0..3 index from getCurrentTouchIndex.
     */
    public int currentTouchCornerIndex = -1;
    /**
     * Last accepted finger position, reset to -1 whenever no corner drag is in progress.
     */
    public float previousTouchX = -1, previousTouchY = -1;
    /**
     * Set when a ratio arrives before measurement; onLayout then runs setupCropBounds even if the
     * layout itself did not change.
     */
    public boolean shouldSetupCropBounds;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Scales dp to pixels so touch areas and strokes keep their physical size on any screen.
        float density = getResources().getDisplayMetrics().density;
        touchPointThreshold = (int) (30 * density);
        cropRectMinSize = (int) (100 * density);
        cropRectCornerTouchAreaLineLength = (int) (10 * density);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(1 * density);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(0x80ffffff);
        gridPaint.setStrokeWidth(1 * density);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStrokeWidth(3 * density);
    }

    /**
     * Reads the crop attributes in name order: 2 circle dimmed layer, 3 dimmed colour, 4 frame
     * colour, 5 frame stroke, 6 grid colour, 7 grid columns, 8 grid rows, 9 grid stroke, 10 show
     * frame, 11 show grid (0 and 1 are the ratio, read by the image view).
     */
    public void processStyledAttributes(TypedArray a) {
        // Unlike the other attributes, this one defaults to false rather than the current value,
        // so reading attributes resets an earlier setting.
        circleDimmedLayer = a.getBoolean(2, false);
        dimmedColor = a.getColor(3, dimmedColor);
        framePaint.setColor(a.getColor(4, framePaint.getColor()));
        // Must follow the frame colour line so the corner marks take the styled frame colour.
        cornerPaint.setColor(framePaint.getColor());
        // The current stroke is cast to int as the default, so at density 1.5 an absent attribute
        // turns the 1.5 px stroke into 1 px.
        framePaint.setStrokeWidth(a.getDimensionPixelSize(5, (int) framePaint.getStrokeWidth()));
        gridPaint.setColor(a.getColor(6, gridPaint.getColor()));
        // These count lines drawn, not cells: 2 rows gives three bands.
        cropGridColumnCount = a.getInt(7, cropGridColumnCount);
        cropGridRowCount = a.getInt(8, cropGridRowCount);
        gridPaint.setStrokeWidth(a.getDimensionPixelSize(9, (int) gridPaint.getStrokeWidth()));
        showCropFrame = a.getBoolean(10, showCropFrame);
        showCropGrid = a.getBoolean(11, showCropGrid);
    }

    public RectF getCropViewRect() {
        return cropViewRect;
    }

    public void setOverlayViewChangeListener(OverlayViewChangeListener listener) {
        this.overlayViewChangeListener = listener;
    }

    /** 0 fixed frame, 1 corners can be dragged, 2 as 1 but touches off the corners pass through. */
    public void setFreestyleCropMode(int mode) {
        this.freestyleCropMode = mode;
        postInvalidate();
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        // Before measurement the size is 0 and the bounds cannot be computed, so the work waits
        // for onLayout.
        if (getWidth() > 0 && getHeight() > 0) {
            setupCropBounds();
            postInvalidate();
        } else {
            shouldSetupCropBounds = true;
        }
    }

    /** The largest frame of the target ratio that fits the padded view, centred in it. */
    public void setupCropBounds() {
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (contentWidth <= 0 || contentHeight <= 0 || targetAspectRatio <= 0) return;
        // Example: content 1000x800 at 16:9 gives height 562, which fits, so halfDiff 119 centres
        // it vertically; at 1:1 height 1000 exceeds 800, so width 800 and halfDiff 100 centre it
        // horizontally.
        int height = (int) (contentWidth / targetAspectRatio);
        if (height > contentHeight) {
            int width = (int) (contentHeight * targetAspectRatio);
            int halfDiff = (contentWidth - width) / 2;
            cropViewRect.set(getPaddingLeft() + halfDiff, getPaddingTop(),
                    getPaddingLeft() + width + halfDiff, getPaddingTop() + contentHeight);
        } else {
            int halfDiff = (contentHeight - height) / 2;
            cropViewRect.set(getPaddingLeft(), getPaddingTop() + halfDiff,
                    getPaddingLeft() + contentWidth, getPaddingTop() + height + halfDiff);
        }
        // The circle's radius is half the shorter side, so it touches the frame on that side.
        circularPath.reset();
        circularPath.addCircle(cropViewRect.centerX(), cropViewRect.centerY(),
                Math.min(cropViewRect.width(), cropViewRect.height()) / 2f, Path.Direction.CW);
        // Cleared only after a successful computation; an early return leaves the flag set so the
        // next layout retries.
        shouldSetupCropBounds = false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed || shouldSetupCropBounds) {
            setupCropBounds();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropViewRect.isEmpty()) return;
        // Dimmed layer outside the frame
        canvas.save();
        if (circleDimmedLayer) {
            // DIFFERENCE clipping lets drawColor darken only the area outside the frame; save and
            // restore keep the grid and frame unclipped.
            canvas.clipPath(circularPath, Region.Op.DIFFERENCE);
        } else {
            canvas.clipRect(cropViewRect, Region.Op.DIFFERENCE);
        }
        canvas.drawColor(dimmedColor);
        canvas.restore();
        if (showCropGrid) {
            for (int i = 1; i <= cropGridRowCount; i++) {
                // Lines sit at i/(n+1) of the height: with 2 rows and a 300 px frame they fall 100
                // and 200 px below the top.
                float y = cropViewRect.top + cropViewRect.height() * i / (cropGridRowCount + 1);
                canvas.drawLine(cropViewRect.left, y, cropViewRect.right, y, gridPaint);
            }
            for (int i = 1; i <= cropGridColumnCount; i++) {
                float x = cropViewRect.left + cropViewRect.width() * i / (cropGridColumnCount + 1);
                canvas.drawLine(x, cropViewRect.top, x, cropViewRect.bottom, gridPaint);
            }
        }
        if (showCropFrame) {
            canvas.drawRect(cropViewRect, framePaint);
        }
        if (freestyleCropMode != FREESTYLE_CROP_MODE_DISABLE) {
            // Corner marks show that the frame can be dragged
            float l = cropRectCornerTouchAreaLineLength;
            RectF r = cropViewRect;
            canvas.drawLine(r.left, r.top, r.left + l * 2, r.top, cornerPaint);
            canvas.drawLine(r.left, r.top, r.left, r.top + l * 2, cornerPaint);
            canvas.drawLine(r.right, r.top, r.right - l * 2, r.top, cornerPaint);
            canvas.drawLine(r.right, r.top, r.right, r.top + l * 2, cornerPaint);
            canvas.drawLine(r.right, r.bottom, r.right - l * 2, r.bottom, cornerPaint);
            canvas.drawLine(r.right, r.bottom, r.right, r.bottom - l * 2, cornerPaint);
            canvas.drawLine(r.left, r.bottom, r.left + l * 2, r.bottom, cornerPaint);
            canvas.drawLine(r.left, r.bottom, r.left, r.bottom - l * 2, cornerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false to the down event means this view gets no later events of that gesture.
        if (cropViewRect.isEmpty() || freestyleCropMode == FREESTYLE_CROP_MODE_DISABLE) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentTouchCornerIndex = getCurrentTouchIndex(x, y);
                if (currentTouchCornerIndex == -1) {
                    // Off the corners the touch goes on to the image below.
                    previousTouchX = -1;
                    previousTouchY = -1;
                    // In both freestyle modes a touch off the corners is declined, so the views
                    // below handle the whole gesture.
                    return false;
                }
                previousTouchX = x;
                previousTouchY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once a second finger is down, moves are not consumed and the frame stops
                // changing.
                if (event.getPointerCount() == 1 && currentTouchCornerIndex != -1) {
                    // Clamping to the padded content area keeps the dragged corner inside the
                    // view.
                    x = Math.min(Math.max(x, getPaddingLeft()), getWidth() - getPaddingRight());
                    y = Math.min(Math.max(y, getPaddingTop()), getHeight() - getPaddingBottom());
                    updateCropViewRect(x, y);
                    previousTouchX = x;
                    previousTouchY = y;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                previousTouchX = -1;
                previousTouchY = -1;
                // The listener hears only about drags that held a corner, and it gets a copy so it
                // cannot alter the live rectangle.
                if (currentTouchCornerIndex != -1) {
                    currentTouchCornerIndex = -1;
                    if (overlayViewChangeListener != null) {
                        overlayViewChangeListener.onCropRectUpdated(new RectF(cropViewRect));
                    }
                }
                break;
        }
        return false;
    }

    /** Moves the dragged corner; a frame below the minimum size keeps its old side. */
    public void updateCropViewRect(float touchX, float touchY) {
        // Each case keeps the corner opposite the dragged one fixed and moves the other corner to
        // the touch.
        RectF temp = new RectF(cropViewRect);
        switch (currentTouchCornerIndex) {
            case 0:
                temp.set(touchX, touchY, cropViewRect.right, cropViewRect.bottom);
                break;
            case 1:
                temp.set(cropViewRect.left, touchY, touchX, cropViewRect.bottom);
                break;
            case 2:
                temp.set(cropViewRect.left, cropViewRect.top, touchX, touchY);
                break;
            case 3:
                temp.set(touchX, cropViewRect.top, cropViewRect.right, touchY);
                break;
            default:
                return;
        }
        // Each axis is checked separately. With a 200 px minimum, dragging corner 0 of
        // (0,0,400,400) to (250,50) gives width 150, so left stays 0, and height 350, so top
        // becomes 50. A corner dragged past its opposite gives a negative size, which also fails
        // the check.
        boolean changeHeight = temp.height() >= cropRectMinSize;
        boolean changeWidth = temp.width() >= cropRectMinSize;
        cropViewRect.set(changeWidth ? temp.left : cropViewRect.left,
                changeHeight ? temp.top : cropViewRect.top,
                changeWidth ? temp.right : cropViewRect.right,
                changeHeight ? temp.bottom : cropViewRect.bottom);
        if (changeHeight || changeWidth) {
            circularPath.reset();
            circularPath.addCircle(cropViewRect.centerX(), cropViewRect.centerY(),
                    Math.min(cropViewRect.width(), cropViewRect.height()) / 2f, Path.Direction.CW);
            postInvalidate();
        }
    }

    /** Corner under the touch: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left, or -1. */
    public int getCurrentTouchIndex(float touchX, float touchY) {
        float[] corners = {cropViewRect.left, cropViewRect.top, cropViewRect.right, cropViewRect.top,
                cropViewRect.right, cropViewRect.bottom, cropViewRect.left, cropViewRect.bottom};
        int closest = -1;
        // Starting at the threshold means only corners strictly inside it count; on a small frame
        // with several in reach, the nearest wins.
        double closestDistance = touchPointThreshold;
        for (int i = 0; i < 8; i += 2) {
            double distance = Math.hypot(touchX - corners[i], touchY - corners[i + 1]);
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = i / 2;
            }
        }
        return closest;
    }
}
