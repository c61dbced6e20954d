/*
 * Forwards a click to the crop layout's listener as onChange(8). The listener field is read on
 * every click, so one attached after construction still receives it.
 */
package app.crop.click;

import android.view.View;

import photo.layout.collagemaker.module.crop.CropSelectLayout;

public final class CropChangeEightListener implements View.OnClickListener {
    public final CropSelectLayout cropLayout;

    public CropChangeEightListener(CropSelectLayout layout) {
        cropLayout = layout;
    }

    @Override
    public void onClick(View v) {
        // With no listener attached the click is simply dropped.
        if (cropLayout.cropListener != null) {
            cropLayout.cropListener.onChange(8);
        }
    }
}
