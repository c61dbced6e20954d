/*
 * Forwards a click to the crop layout's listener as onChange(1).
 */
package app.crop.click;

import android.view.View;

import photo.layout.collagemaker.module.crop.CropSelectLayout;

public final class CropChangeOneListener implements View.OnClickListener {
    public final CropSelectLayout cropLayout;

    public CropChangeOneListener(CropSelectLayout layout) {
        cropLayout = layout;
    }

    @Override
    public void onClick(View v) {
        // A null listener makes the click a no-op. The field is re-read every time.
        if (cropLayout.cropListener != null) {
            cropLayout.cropListener.onChange(1);
        }
    }
}
