/*
 * Stands a standard seek bar upright by swapping width and height for measuring and sizing and
 * rotating the canvas before the base draws, so the base still lays out a horizontal bar. Touches
 * are handled here instead: trackTouch maps the finger's height above the bottom padding to
 * progress and reports it through the listener kept in changeListener.
 */
package photo.layout.collagemaker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Seek bar standing upright: the minimum at the bottom, the maximum at the top (the landscape
 * panels).
 */
public class VerticalSeekbar extends AppCompatSeekBar {

    /**
     * The listener is kept here because onTouchEvent calls the start, change and stop callbacks
     * itself.
     */
    public OnSeekBarChangeListener changeListener;

    public VerticalSeekbar(Context context) {
        super(context);
    }

    public VerticalSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        this.changeListener = l;
        super.setOnSeekBarChangeListener(l);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The bar is measured as a horizontal one with the specs swapped, then the result is
        // swapped back.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // With the translate, a horizontal point (x, y) lands at (y, height - x), so the minimum
        // at x 0 is drawn at the bottom.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // The thumb is placed for the turned size
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (changeListener != null) changeListener.onStartTrackingTouch(this);
                setPressed(true);
                // This stops a scrolling parent from taking the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                trackTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event);
                break;
            case MotionEvent.ACTION_UP:
                trackTouch(event);
                setPressed(false);
                if (changeListener != null) changeListener.onStopTrackingTouch(this);
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (changeListener != null) changeListener.onStopTrackingTouch(this);
                break;
        }
        return true;
    }

    private void trackTouch(MotionEvent event) {
        int available = getHeight() - getPaddingTop() - getPaddingBottom();
        // There is nothing to map when the view is not laid out or padding fills its height; this
        // also avoids dividing by zero.
        if (available <= 0) return;
        float fromBottom = getHeight() - getPaddingBottom() - event.getY();
        // Example: height 220 with 10 padding top and bottom gives 200 available; a finger at y 60
        // is 150 above the bottom, which is 0.75 of max 100, so progress is 75.
        int progress = Math.round(getMax() * Math.max(0f, Math.min(1f, fromBottom / available)));
        if (progress != getProgress()) {
            super.setProgress(progress);
            onSizeChanged(getWidth(), getHeight(), 0, 0);
            if (changeListener != null) changeListener.onProgressChanged(this, progress, true);
        }
    }
}
