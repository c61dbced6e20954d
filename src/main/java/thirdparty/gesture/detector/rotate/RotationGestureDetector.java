/*
 * Tracks the pointer index of the first finger and of the finger that went down second, keeping
 * their last positions in sX/sY and fX/fY. Each move event compares the line through the old
 * positions with the line through the new ones, stores the difference in rotation, then saves the
 * new positions. The first move after either down only seeds positions and reports 0. onTouchEvent
 * returns true for every event.
 */
package thirdparty.gesture.detector.rotate;

import android.view.MotionEvent;

/**
 * Two-finger twist detector. Between two move events it reports the change of the angle of the
 * line through the first two pointers in {@link #rotation} (degrees) and calls the listener.
 */
public class RotationGestureDetector {

    private static final int INVALID_POINTER_INDEX = -1;

    public float fX, fY, sX, sY;
    public int pointerIndex1, pointerIndex2;
    /** Angle change, in degrees, since the previous move event. */
    public float rotation;
    public boolean isFirstTouch;
    public OnRotationGestureListener listener;

    public RotationGestureDetector(OnRotationGestureListener listener) {
        this.listener = listener;
        pointerIndex1 = INVALID_POINTER_INDEX;
        pointerIndex2 = INVALID_POINTER_INDEX;
    }

    public float getAngle() {
        return rotation;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                sX = event.getX();
                sY = event.getY();
                // The pointer id at index 0 resolves back to index 0.
                pointerIndex1 = event.findPointerIndex(event.getPointerId(0));
                rotation = 0;
                isFirstTouch = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // These values are replaced at the first move before any angle uses them, because
                // isFirstTouch is set here.
                fX = event.getX();
                fY = event.getY();
                pointerIndex2 = event.findPointerIndex(event.getPointerId(event.getActionIndex()));
                rotation = 0;
                isFirstTouch = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pointerIndex1 != INVALID_POINTER_INDEX && pointerIndex2 != INVALID_POINTER_INDEX
                        && event.getPointerCount() > pointerIndex2 && event.getPointerCount() > pointerIndex1) {
                    float nsX = event.getX(pointerIndex1);
                    float nsY = event.getY(pointerIndex1);
                    float nfX = event.getX(pointerIndex2);
                    float nfY = event.getY(pointerIndex2);
                    // The listener is still called on this seeding move, with rotation 0.
                    if (isFirstTouch) {
                        rotation = 0;
                        isFirstTouch = false;
                    } else {
                        rotation = angleBetweenLines(fX, fY, sX, sY, nfX, nfY, nsX, nsY);
                    }
                    if (listener != null) {
                        listener.onRotation(this);
                    }
                    fX = nfX;
                    fY = nfY;
                    sX = nsX;
                    sY = nsY;
                }
                break;
            case MotionEvent.ACTION_UP:
                // ACTION_UP clears only the first index, and a pointer-up from any finger clears
                // only the second, so moves stop until both fingers are down again.
                pointerIndex1 = INVALID_POINTER_INDEX;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                pointerIndex2 = INVALID_POINTER_INDEX;
                break;
        }
        return true;
    }

    /** Signed angle in degrees from the first line to the second, folded into -180..180. */
    private float angleBetweenLines(float fx1, float fy1, float fx2, float fy2,
                                    float sx1, float sy1, float sx2, float sy2) {
        float angle1 = (float) Math.toDegrees((float) Math.atan2(fy1 - fy2, fx1 - fx2));
        float angle2 = (float) Math.toDegrees((float) Math.atan2(sy1 - sy2, sx1 - sx2));
        // Java's % keeps the sign, so the fold below is needed: with angle1 170 and angle2 -170
        // the raw -340 becomes +20.
        float angle = (angle2 - angle1) % 360;
        if (angle < -180f) {
            angle += 360.0f;
        } else if (angle > 180f) {
            angle -= 360.0f;
        }
        return angle;
    }

    public interface OnRotationGestureListener {
        boolean onRotation(RotationGestureDetector rotationDetector);
    }

    public static class SimpleOnRotationListener implements OnRotationGestureListener {
        @Override
        public boolean onRotation(RotationGestureDetector rotationDetector) {
            // Returns false and does nothing else, so a caller can override just the callback.
            return false;
        }
    }
}
