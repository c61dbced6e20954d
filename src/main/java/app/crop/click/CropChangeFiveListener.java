/*
 * Reports a click to the crop layout's listener as onChange(5).
 */
package app.crop.click;

import android.view.View;

import photo.layout.collagemaker.module.crop.CropSelectLayout;

public final class CropChangeFiveListener implements View.OnClickListener {
    public final CropSelectLayout cropLayout;

    public CropChangeFiveListener(CropSelectLayout layout) {
        cropLayout = layout;
    }

    @Override
    public void onClick(View v) {
        // The field is checked on every click, so a listener set or cleared later takes effect at
        // once.
        if (cropLayout.cropListener != null) {
            cropLayout.cropListener.onChange(5);
        }
    }
}
