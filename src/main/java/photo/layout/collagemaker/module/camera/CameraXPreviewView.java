/*
 * Wraps a CameraX PreviewView inflated from a layout and turns raw touches on it into
 * camera-screen gestures reported to an optional OnPreviewGestureListener. Pinch steps become zoom
 * or ZoomOut calls, horizontal single-finger flings become onLeftFling or onRightFling, and long
 * press, single tap and double tap are passed on with their coordinates. onTouchEvent marks
 * multi-touch gestures in isMultiTouch and then feeds every event to one GestureDetector that
 * holds both the gesture listener and the double-tap listener. A confirmed single tap also shows a
 * focus ring at the tap point and shrinks it over 500 ms before hiding it.
 */
package photo.layout.collagemaker.module.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import androidx.camera.view.PreviewView;

import app.permission.AppUtils;

import photo.layout.collagemaker.R;

public class CameraXPreviewView extends FrameLayout {
    public GestureDetector gestureDetector;
    /**
     * Subtracted from the tap point to give the focus view's left and top margins, and used as the
     * edge threshold for its right and bottom margins.
     */
    public final int focusOffset = AppUtils.dpToPx(32);
    public GestureDetector.OnGestureListener gestureListener;
    public GestureDetector.OnDoubleTapListener doubleTapListener;
    public View focusView;
    /**
     * Set by onTouchEvent as soon as any event carries two or more pointers, and cleared after the
     * ACTION_UP has passed through the detector, so a fling that ends a pinch is ignored.
     */
    public boolean isMultiTouch = false;
    /**
     * Distance between the first two pointers at the current scroll step and at the previous one;
     * a lastSpan of 0 means no baseline has been taken yet.
     */
    public float currentSpan = 0;
    public float lastSpan = 0;
    public OnPreviewGestureListener customTouchListener;
    public PreviewView previewView;

    //屏幕手势操作监听
    public interface OnPreviewGestureListener {
        void longClick(float x, float y);
        void click(float x, float y);
        void doubleClick(float x, float y);
        void zoom();
        void ZoomOut();
        void onLeftFling();
        void onRightFling();
    }

    public CameraXPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CameraXPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化预览控件
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_camerax_preview, this, true);
        previewView = findViewById(R.id.pvView);

        gestureListener = new GestureDetector.OnGestureListener() {

            @Override
            public boolean onDown(MotionEvent motionEvent) {
                // A new gesture starts, so no pinch baseline carries over from the previous one.
                currentSpan = 0;
                lastSpan = 0;
                return true;
            }

            @Override
            public void onShowPress(MotionEvent motionEvent) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
                // The first two-finger scroll only records the baseline. After that, a growth of
                // more than 10 px since the previous step calls zoom and a shrink of more than 10
                // px calls ZoomOut; for example, 200 to 215 zooms in, while 200 to 208 does
                // nothing.
                if (motionEvent1.getPointerCount() >= 2) {
                    float x = motionEvent1.getX(0) - motionEvent1.getX(1);
                    float y = motionEvent1.getY(0) - motionEvent1.getY(1);
                    currentSpan = (float) Math.sqrt(x * x + y * y);
                    if (lastSpan == 0) {
                        lastSpan = currentSpan;
                    } else {
                        if (currentSpan - lastSpan > 10) {
                            if (customTouchListener != null) customTouchListener.zoom();
                        } else if (lastSpan - currentSpan > 10) {
                            if (customTouchListener != null) customTouchListener.ZoomOut();
                        }
                    }
                    // The baseline moves on every step, so the 10 px threshold applies per step; a
                    // slow pinch whose steps never exceed 10 px fires no zoom at all.
                    lastSpan = currentSpan;
                }

                return false;
            }

            @Override
            public void onLongPress(MotionEvent motionEvent) {
                if (customTouchListener != null) customTouchListener.longClick(motionEvent.getX(), motionEvent.getY());
            }

            @Override
            public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
                // A fling also ends any pinch tracking, so the next two-finger scroll takes a
                // fresh baseline.
                currentSpan = 0;
                lastSpan = 0;
                if (isMultiTouch) return false;
                // Horizontal movement is tested before vertical, so a diagonal swipe of more than
                // 50 px across counts as left or right. Example: down at x=300, up at x=200 gives
                // 100 > 50, so onLeftFling. Vertical swipes over 50 px are consumed without a
                // callback.
                if (motionEvent.getPointerCount() < 2 && motionEvent1.getPointerCount() < 2) {
                    if (motionEvent.getX() - motionEvent1.getX() > 50) {
                        //来自右侧的滑动
                        if (customTouchListener != null) customTouchListener.onLeftFling();
                        return true;
                    } else if (motionEvent1.getX() - motionEvent.getX() > 50) {
                        //来自左侧滑动
                        if (customTouchListener != null) customTouchListener.onRightFling();
                        return true;
                    } else if (motionEvent.getY() - motionEvent1.getY() > 50) {
                        //来自底部滑动
                        return true;
                    } else if (motionEvent1.getY() - motionEvent.getY() > 50) {
                        //来自顶部滑动
                        return true;
                    }
                }

                return false;
            }
        };

        //手势检测对象
        gestureDetector = new GestureDetector(context, gestureListener);

        doubleTapListener = new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                if (customTouchListener != null) customTouchListener.click(motionEvent.getX(), motionEvent.getY());

                // The focus view is inflated and added once, on the first single-finger tap, and
                // reused afterwards.
                if (motionEvent.getPointerCount() == 1) {
                    if (focusView == null) {
                        focusView = LayoutInflater.from(getContext()).inflate(R.layout.view_touch_focus, null);
                        addView(focusView);
                    }
                    int x = (int) motionEvent.getX();
                    int y = (int) motionEvent.getY();
                    // Right margin stays 0 unless the tap is near the right edge. With a 1080 px
                    // screen and a focusOffset of 96, a tap at x=1000 gives -16, which is below 96
                    // and becomes -112; a tap at x=500 gives 484 and becomes 0. The bottom margin
                    // below follows the same rule with the screen height.
                    int right = AppUtils.getScreenWidth() - x - focusOffset;
                    right = right < focusOffset ? right - focusOffset : 0;

                    int bottom = AppUtils.getScreenHeight() - y - focusOffset;
                    bottom = bottom < focusOffset ? bottom - focusOffset : 0;

                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) focusView.getLayoutParams();
                    // If the focus view has no layout params, no ring is shown for this tap.
                    if (layoutParams != null) {
                        layoutParams.setMargins(x - focusOffset, y - focusOffset, right, bottom);
                        focusView.setLayoutParams(layoutParams);
                        focusView.setVisibility(VISIBLE);
                        //对焦动画
                        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.75f, 1, 0.75f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {}

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // INVISIBLE rather than GONE keeps the added view in place for the
                                // next tap.
                                focusView.setVisibility(INVISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {}
                        });

                        scaleAnimation.setDuration(500);
                        // The animation runs on the inner camera_foucs_op child, while the margins
                        // are set on the inflated container.
                        focusView.findViewById(R.id.camera_foucs_op).startAnimation(scaleAnimation);
                    }
                }

                return true;
            }
            @Override
            public boolean onDoubleTap(MotionEvent motionEvent) {
                // GestureDetector calls onSingleTapConfirmed only when no second tap follows, so a
                // double tap reaches doubleClick and not click.
                if (customTouchListener != null) customTouchListener.doubleClick(motionEvent.getX(), motionEvent.getY());

                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent motionEvent) {
                return true;
            }
        };
        gestureDetector.setOnDoubleTapListener(doubleTapListener);
    }

    public PreviewView getViewFinder() {
        return previewView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Set before the detector runs, so a fling detected on this same event already sees the
        // flag.
        if (ev.getPointerCount() >= 2) {
            isMultiTouch = true;
        }
        boolean handled = gestureDetector.onTouchEvent(ev);
        // Cleared only after the detector has handled the ACTION_UP, so the fling raised by that
        // last lift is still suppressed.
        if (isMultiTouch && ev.getAction() == MotionEvent.ACTION_UP) {
            isMultiTouch = false;
        }
        return handled;
    }

    public void setCustomTouchListener(OnPreviewGestureListener customTouchListener) {
        this.customTouchListener = customTouchListener;
    }
}
