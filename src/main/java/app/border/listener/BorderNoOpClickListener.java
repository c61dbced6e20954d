package app.border.listener;

import android.view.View;

import photo.layout.collagemaker.module.border.BorderSettingLayout;

public final class BorderNoOpClickListener implements View.OnClickListener {
    /**
     * Holds no state, so one shared instance serves every view that needs this click handler.
     */
    public static final BorderNoOpClickListener INSTANCE = new BorderNoOpClickListener();

    @Override
    public final void onClick(View view) {
        // Only touches the layout's static state; the click has no other effect.
        int initMarker = BorderSettingLayout.ZERO;
    }
}
