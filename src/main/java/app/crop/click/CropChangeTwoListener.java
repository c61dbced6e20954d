/*
 * Forwards a click to the crop layout's listener as onChange(2).
 */
package app.crop.click;

import android.view.View;

import photo.layout.collagemaker.module.crop.CropSelectLayout;

public final class CropChangeTwoListener implements View.OnClickListener {
    public final CropSelectLayout cropLayout;

    public CropChangeTwoListener(CropSelectLayout layout) {
        cropLayout = layout;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the click is ignored. The field is read fresh each time.
        if (cropLayout.cropListener != null) {
            cropLayout.cropListener.onChange(2);
        }
    }
}
