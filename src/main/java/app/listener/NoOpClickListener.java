/*
 * Shared click listener that does nothing. Setting it makes a view clickable while the click has
 * no effect; use INSTANCE rather than new instances.
 */
package app.listener;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
    }
}
