package lib.app.core.util.blend.view.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the fingers move, pinch-scale and twist a blended photo layer. One finger drags the layer;
 * two fingers scale it by the change of their distance and turn it by the change of their angle.
 * Every touch-down tells the callback which layer was touched.
 */
public class BlendTouchListener implements View.OnTouchListener {
    public final OnTouchCallback callback;

    private float lastRawX;
    private float lastRawY;
    // Two-finger gesture state, taken when the second finger goes down.
    private float startDistance;
    private float startScale;
    private float startAngle;
    private float startRotation;
    // After a finger leaves, the next move only re-anchors the drag so the layer does not jump.
    private boolean reanchor;

    public BlendTouchListener(OnTouchCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                reanchor = false;
                if (callback != null) {
                    callback.onTouch(view);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    startDistance = screenDistance(view, event);
                    startScale = view.getScaleX();
                    startAngle = screenAngle(view, event);
                    startRotation = view.getRotation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2 && startDistance > 0) {
                    float scale = startScale * screenDistance(view, event) / startDistance;
                    if (scale > 0) {
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    view.setRotation(startRotation + screenAngle(view, event) - startAngle);
                } else if (reanchor) {
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    reanchor = false;
                } else {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastRawX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastRawY);
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                startDistance = 0;
                reanchor = true;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Distance of the first two fingers on screen: the event gives view coordinates, which the
     * view's own scale shrinks or grows.
     */
    private static float screenDistance(View view, MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy) * view.getScaleX();
    }

    /**
     * Angle in degrees of the line through the first two fingers on screen (view angle plus the
     * view's own rotation).
     */
    private static float screenAngle(View view, MotionEvent event) {
        double radians = Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1));
        return (float) Math.toDegrees(radians) + view.getRotation();
    }
}
