/*
 * Forwards a color chosen in the color picker to the background layout's listener; the picked
 * position is ignored, and nothing happens while no listener is set.
 */
package frame.ui.listener;

import app.adapter.ColorPickerAdapter;

import photo.layout.collagemaker.module.frame.FrameBackgroundLayout;

public class BackgroundColorPickListener implements ColorPickerAdapter.OnColorPickListener {
    public final FrameBackgroundLayout layout;

    public BackgroundColorPickListener(FrameBackgroundLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPick(int color, int position) {
        if (layout.listener != null) {
            layout.listener.onChangeColor(color);
        }
    }
}
