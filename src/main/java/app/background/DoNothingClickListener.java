package app.background;

import android.view.View;

public final class DoNothingClickListener implements View.OnClickListener {
    /**
     * Shared stateless instance; reuse it instead of creating new ones.
     */
    public static final DoNothingClickListener INSTANCE = new DoNothingClickListener();

    @Override
    public final void onClick(View v) {
        // Consumes the click, so it does not reach the views below the card.
    }
}
