/*
 * Sends onChange(0) to the crop layout's listener when clicked.
 */
package app.crop.click;

import android.view.View;

import photo.layout.collagemaker.module.crop.CropSelectLayout;

public final class CropChangeZeroListener implements View.OnClickListener {
    public final CropSelectLayout cropLayout;

    public CropChangeZeroListener(CropSelectLayout layout) {
        cropLayout = layout;
    }

    @Override
    public void onClick(View v) {

        // The listener is checked at click time, so a null field just swallows the click.
        if (cropLayout.cropListener != null) {
            cropLayout.cropListener.onChange(0);
        }
    }
}
