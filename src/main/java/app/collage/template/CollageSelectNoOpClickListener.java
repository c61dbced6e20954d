package app.collage.template;

import android.view.View;

import photo.layout.collagemaker.module.collage.CollageSelectLayout;

public final class CollageSelectNoOpClickListener implements View.OnClickListener {
    /**
     * Holds no state, so one shared instance serves every view that needs this click handler.
     */
    public static final CollageSelectNoOpClickListener INSTANCE
            = new CollageSelectNoOpClickListener();

    @Override
    public final void onClick(View view) {
        // Only touches the layout's static state; the click has no other effect.
        int initMarker = CollageSelectLayout.DEFAULT_SELECTION;
    }
}
