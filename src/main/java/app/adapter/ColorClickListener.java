/*
 * Turns a tap on one color cell into a call on the owning ColorPickerAdapter's listener, and
 * parses the captured color string only when the cell is clicked.
 */
package app.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

public final class ColorClickListener implements View.OnClickListener {
    public final ColorPickerAdapter adapter;
    public final String colorValue;
    public final int position;

    public ColorClickListener(ColorPickerAdapter adapter, String colorValue, int position) {
        this.adapter = adapter;
        this.colorValue = colorValue;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // An empty color is the no-color cell, so it is reported as color 0 at position 0.
        if (TextUtils.isEmpty(colorValue)) {
            adapter.listener.onPick(0, 0);
        } else {
            adapter.listener.onPick(Color.parseColor(colorValue), position);
        }
    }
}
