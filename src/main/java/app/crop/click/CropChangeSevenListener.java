/*
 * Passes a click on to the crop layout's listener as onChange(7).
 */
package app.crop.click;

import android.view.View;

import photo.layout.collagemaker.module.crop.CropSelectLayout;

public final class CropChangeSevenListener implements View.OnClickListener {
    public final CropSelectLayout cropLayout;

    public CropChangeSevenListener(CropSelectLayout layout) {
        cropLayout = layout;
    }

    @Override
    public void onClick(View v) {
        // The listener is read when the click happens, so it can be attached after this object is
        // built.
        if (cropLayout.cropListener != null) {
            cropLayout.cropListener.onChange(7);
        }
    }
}
