package lib.app.core.util.blend.view.touch;

import android.view.View;

/**
 * Told which blended photo view the user touched, so the blender screen can make it the current
 * one.
 */
public interface OnTouchCallback {
    void onTouch(View view);
}
