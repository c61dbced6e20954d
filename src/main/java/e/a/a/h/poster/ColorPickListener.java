/*
 * Forwards a picked colour from the colour picker adapter to a ColorGradientListener and drops the
 * chosen index; with a null listener a pick does nothing.
 */
package e.a.a.h.poster;

import app.adapter.ColorPickerAdapter;
import app.ui.listener.ColorGradientListener;

public class ColorPickListener implements ColorPickerAdapter.OnColorPickListener {

    public final ColorGradientListener listener;

    public ColorPickListener(ColorGradientListener inputListener) {
        this.listener = inputListener;
    }

    @Override
    public void onPick(int pickerResult, int chooseIndex) {
        if (listener != null) {
            listener.onChangeColor(pickerResult);
        }
    }

}
