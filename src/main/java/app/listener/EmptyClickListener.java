/*
 * A stateless click listener whose onClick ignores the event; the single INSTANCE can be shared.
 */
package app.listener;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public final void onClick(View view) {
    }
}
