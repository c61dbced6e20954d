package photo.layout.collagemaker.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.collage.common.widget.ScrollSettleUpdateListener;

/**
 * Bottom sheet: the panel slides up from its bottom edge. progress runs from 0 (closed, only the
 * top peekHeight pixels show) to 1 (open). It can be dragged; on release it settles to the nearer
 * end with an animation that takes duration ms for the whole way.
 */
public class BottomScroolLayout extends FrameLayout {

    public float progress = 0f;
    public ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    public long duration = 300;
    public int peekHeight;
    public OnProgressListener onProgressListener;
    public float lastTouchY;
    public boolean dragging;

    public BottomScroolLayout(Context context) {
        this(context, null);
    }

    public BottomScroolLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        peekHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    /** How far the panel can slide: its height above the peek. */
    public int getScrollRange() {
        return Math.max(0, getHeight() - peekHeight);
    }

    /** Moves the panel to progress (clamped to 0..1) and tells the listener. */
    public void setProgress(float newProgress) {
        float old = progress;
        progress = Math.max(0f, Math.min(1f, newProgress));
        setTranslationY((1f - progress) * getScrollRange());
        if (onProgressListener != null) {
            if (old == 0f && progress > 0f) {
                onProgressListener.onOpenStart();
            }
            onProgressListener.onProgress(progress);
            if (progress == 0f && old != 0f) {
                onProgressListener.onClosed();
            } else if (progress == 1f && old != 1f) {
                onProgressListener.onOpened();
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setTranslationY((1f - progress) * getScrollRange());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (animator.isRunning()) {
                    animator.cancel();
                }
                lastTouchY = event.getRawY();
                dragging = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging && getScrollRange() > 0) {
                    float dy = event.getRawY() - lastTouchY;
                    lastTouchY = event.getRawY();
                    setProgress(progress - dy / getScrollRange());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                settle();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** Animates to the nearer end, for the part of duration that the distance left takes. */
    public void settle() {
        float target = progress > 0.5f ? 1f : 0f;
        if (progress == target) return;
        animator = ValueAnimator.ofFloat(progress, target);
        animator.addUpdateListener(new ScrollSettleUpdateListener(this));
        animator.setDuration((long) (Math.abs(target - progress) * duration));
        animator.start();
    }

    public interface OnProgressListener {
        void onProgress(float progress);

        void onClosed();

        void onOpenStart();

        void onOpened();
    }
}
