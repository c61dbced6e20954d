/*
 * Converts a click into onChange(3) on the crop layout's listener.
 */
package app.crop.click;

import android.view.View;

import photo.layout.collagemaker.module.crop.CropSelectLayout;

public final class CropChangeThreeListener implements View.OnClickListener {
    public final CropSelectLayout cropLayout;

    public CropChangeThreeListener(CropSelectLayout layout) {
        cropLayout = layout;
    }

    @Override
    public void onClick(View v) {
        // The field is read per click, so attaching or removing a listener later is honoured
        // without rebuilding this object.
        if (cropLayout.cropListener != null) {
            cropLayout.cropListener.onChange(3);
        }
    }
}
