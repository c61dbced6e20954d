package app.blur.listener;

import android.view.View;

import photo.layout.collagemaker.module.blur.BlurSettingLayout;

public final class BlurNoOpClickListener implements View.OnClickListener {
    /**
     * Holds no state, so one shared instance serves every view that needs this click handler.
     */
    public static final BlurNoOpClickListener INSTANCE = new BlurNoOpClickListener();

    @Override
    public final void onClick(View view) {
        // Only touches the layout's static state; the click has no other effect.
        int initMarker = BlurSettingLayout.ZERO;
    }
}
