/*
 * Passes a colour picked from the adapter to the layout's listener as the new shadow colour. The
 * position is ignored, and nothing happens while no listener is set.
 */
package app.text.edit;

import app.adapter.ColorPickerAdapter;
import photo.layout.collagemaker.module.text.TextSettingLayout;

public class TextShadowColorListener implements ColorPickerAdapter.OnColorPickListener {
    public final TextSettingLayout layout;

    @Override
    public void onPick(int color, int position) {
        if (layout.listener != null) {
            layout.listener.onChangeShadowColor(color);
        }
    }

    public TextShadowColorListener(TextSettingLayout layout) {
        this.layout = layout;
    }
}
