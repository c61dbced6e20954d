package app.flare;

import android.view.View;


public final class FlareNoopClickListener implements View.OnClickListener {

    /**
     * Single shared instance; this listener holds no state.
     */
    public static final FlareNoopClickListener INSTANCE = new FlareNoopClickListener();

    // Consumes the click without acting on it.
    @Override
    public final void onClick(View view) {
    }

}
