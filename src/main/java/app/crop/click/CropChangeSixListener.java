/*
 * Reports a click as onChange(6) to the crop layout's listener.
 */
package app.crop.click;

import android.view.View;

import photo.layout.collagemaker.module.crop.CropSelectLayout;

public final class CropChangeSixListener implements View.OnClickListener {
    public final CropSelectLayout cropLayout;

    public CropChangeSixListener(CropSelectLayout layout) {
        cropLayout = layout;
    }

    @Override
    public void onClick(View v) {
        // Nothing is sent while no listener is set. The field is checked on every click.
        if (cropLayout.cropListener != null) {
            cropLayout.cropListener.onChange(6);
        }
    }
}
