/*
 * Unit-list entry for millimetres. It labels PosterSizeDialog's unit text, sets sizeType to 4
 * (converted by SizeConfirmListener as millimetres) and closes the unit popup.
 */
package app.dialog;

import android.view.View;

import photo.layout.collagemaker.R;

public final class MillimetersClickListener implements View.OnClickListener
{
    public final PosterSizeDialog dialog;

    @Override
    public final void onClick(View v)
    {
        dialog.sizeTypeText.setText(R.string.millimeters);
        dialog.sizeType = 4;
        dialog.popupWindow.dismiss();
    }

    public MillimetersClickListener(PosterSizeDialog dialog)
    {
        this.dialog = dialog;
    }
}
