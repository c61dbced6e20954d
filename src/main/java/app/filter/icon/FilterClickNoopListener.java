package app.filter.icon;

import android.view.View;


/**
 * 空点击
 *
 */
public final class FilterClickNoopListener implements View.OnClickListener {

    /**
     * One shared instance; the listener keeps no state.
     */
    public static final FilterClickNoopListener INSTANCE = new FilterClickNoopListener();

    @Override
    public final void onClick(View ignored) {
        // Consumes the click, so it does not reach the views behind the panel.
    }
}
