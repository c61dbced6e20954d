/*
 * Applies a pick from the color picker in WriteActivity. The chosen color becomes the signature
 * pad's pen color, and the picked index becomes the adapter's selectedIndex.
 */
package app.listener;

import app.adapter.ColorPickerAdapter;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.WriteActivity;
import photo.layout.collagemaker.module.sign.SignaturePad;

public final class WriteColorPickListener implements ColorPickerAdapter.OnColorPickListener {
    public final WriteActivity activity;

    public WriteColorPickListener(WriteActivity writeActivity) {
        this.activity = writeActivity;
    }

    @Override
    public final void onPick(int color, int index) {
        ((SignaturePad) this.activity.findCachedViewById(R.id.signPad)).setPenColor(color);
        ColorPickerAdapter adapter = this.activity.adapter;
        if (adapter != null) {
            adapter.selectedIndex = index;
        }
        if (adapter != null) {
            // A full data refresh rebinds every item, so items drawn with the old selectedIndex
            // are redrawn with the new one.
            adapter.notifyDataSetChanged();
        }
    }
}
