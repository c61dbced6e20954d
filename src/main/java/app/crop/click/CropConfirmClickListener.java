/*
 * Turns a click into onConfirm on the crop layout's listener. Unlike the onChange listeners, it
 * passes no value.
 */
package app.crop.click;

import android.view.View;

import photo.layout.collagemaker.module.crop.CropSelectLayout;

public final class CropConfirmClickListener implements View.OnClickListener {
    public final CropSelectLayout cropLayout;

    public CropConfirmClickListener(CropSelectLayout layout) {
        cropLayout = layout;
    }

    @Override
    public void onClick(View v) {
        // The field is read on each click, and nothing happens while it is null.
        if (cropLayout.cropListener != null) {
            cropLayout.cropListener.onConfirm();
        }
    }
}
