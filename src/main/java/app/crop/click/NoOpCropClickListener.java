package app.crop.click;

import android.view.View;


public final class NoOpCropClickListener implements View.OnClickListener {
    /**
     * One shared instance is enough because the listener keeps no per-view state.
     */
    public static final NoOpCropClickListener INSTANCE = new NoOpCropClickListener();

    @Override
    public void onClick(View v) {
        // Consumes the click, so it does not reach the views behind the panel.
    }
}
