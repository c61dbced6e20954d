/*
 * Turns a click into onChange(4) on the crop layout's listener.
 */
package app.crop.click;

import android.view.View;

import photo.layout.collagemaker.module.crop.CropSelectLayout;

public final class CropChangeFourListener implements View.OnClickListener {
    public final CropSelectLayout cropLayout;

    public CropChangeFourListener(CropSelectLayout layout) {
        cropLayout = layout;
    }

    @Override
    public void onClick(View v) {
        // The listener is looked up at click time. If it is null, nothing happens.
        if (cropLayout.cropListener != null) {
            cropLayout.cropListener.onChange(4);
        }
    }
}
