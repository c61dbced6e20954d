/*
 * Sends onChange(9) to the crop layout's listener when the bound view is clicked.
 */
package app.crop.click;

import android.view.View;

import photo.layout.collagemaker.module.crop.CropSelectLayout;

public final class CropChangeNineListener implements View.OnClickListener {
    public final CropSelectLayout cropLayout;

    public CropChangeNineListener(CropSelectLayout layout) {
        cropLayout = layout;
    }

    @Override
    public void onClick(View v) {
        // The field is read on each click, and the click is ignored while it is null.
        if (cropLayout.cropListener != null) {
            cropLayout.cropListener.onChange(9);
        }
    }
}
