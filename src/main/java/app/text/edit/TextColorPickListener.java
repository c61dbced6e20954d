/*
 * Forwards a picked color to onChangeColor; the adapter position is ignored, and nothing happens
 * without a listener.
 */
package app.text.edit;

import app.adapter.ColorPickerAdapter;

import photo.layout.collagemaker.module.text.TextSettingLayout;

public class TextColorPickListener implements ColorPickerAdapter.OnColorPickListener {

    public final TextSettingLayout layout;

    public TextColorPickListener(TextSettingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPick(int color, int position) {
        if (layout.listener != null) {
            layout.listener.onChangeColor(color);
        }
    }
}
