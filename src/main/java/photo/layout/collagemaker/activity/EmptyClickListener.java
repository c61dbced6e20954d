/*
 * Click listener whose onClick does nothing, shared through the single EMPTY instance.
 */
package photo.layout.collagemaker.activity;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener EMPTY = new EmptyClickListener();

    @Override
    public final void onClick(View view) {
    }
}
