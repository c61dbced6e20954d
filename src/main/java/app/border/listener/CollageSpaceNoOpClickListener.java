package app.border.listener;

import android.view.View;

import photo.layout.collagemaker.module.border.CollageSpaceSettingLayout;

public final class CollageSpaceNoOpClickListener implements View.OnClickListener {
    /**
     * Holds no state, so one shared instance serves every view that needs this click handler.
     */
    public static final CollageSpaceNoOpClickListener INSTANCE
            = new CollageSpaceNoOpClickListener();

    @Override
    public final void onClick(View view) {
        // Only touches the layout's static state; the click has no other effect.
        int initMarker = CollageSpaceSettingLayout.ZERO;
    }
}
