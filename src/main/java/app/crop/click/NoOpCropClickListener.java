package app.crop.click;

import android.view.View;

import photo.layout.collagemaker.module.crop.CropSelectLayout;

public final class NoOpCropClickListener implements View.OnClickListener {
    /**
     * One shared instance is enough because the listener keeps no per-view state.
     */
    public static final NoOpCropClickListener INSTANCE = new NoOpCropClickListener();

    @Override
    public void onClick(View v) {
        // Only reads the static state; the click has no effect.
        int state = CropSelectLayout.idleState;
    }
}
