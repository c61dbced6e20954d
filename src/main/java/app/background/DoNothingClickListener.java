package app.background;

import android.view.View;

import photo.layout.collagemaker.module.background.BackgroundSelectLayout;

public final class DoNothingClickListener implements View.OnClickListener {
    /**
     * Shared stateless instance; reuse it instead of creating new ones.
     */
    public static final DoNothingClickListener INSTANCE = new DoNothingClickListener();

    @Override
    public final void onClick(View v) {
        int stateCode = BackgroundSelectLayout.stateCode;
    }
}
