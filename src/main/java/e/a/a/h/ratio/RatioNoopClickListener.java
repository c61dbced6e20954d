/*
 * Shared click handler that only reads RatioSelectLayout.DEFAULT_INDEX into a local and discards
 * it, so a click changes nothing.
 */
package e.a.a.h.ratio;

import android.view.View;

import photo.layout.collagemaker.module.ratio.RatioSelectLayout;

public final class RatioNoopClickListener implements View.OnClickListener {
    public static final RatioNoopClickListener INSTANCE = new RatioNoopClickListener();

    @Override
    public final void onClick(View view) {
        int index = RatioSelectLayout.DEFAULT_INDEX;
    }
}
