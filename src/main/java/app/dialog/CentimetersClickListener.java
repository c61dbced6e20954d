/*
 * Unit-list entry for centimetres. It labels PosterSizeDialog's unit text, sets sizeType to 2
 * (which SizeConfirmListener turns into a millimetre conversion times ten) and closes the unit
 * popup.
 */
package app.dialog;

import android.view.View;

import photo.layout.collagemaker.R;

public final class CentimetersClickListener implements View.OnClickListener
{
    public final PosterSizeDialog dialog;

    @Override
    public final void onClick(View v)
    {
        dialog.sizeTypeText.setText(R.string.centimeters);
        dialog.sizeType = 2;
        dialog.popupWindow.dismiss();
    }

    public CentimetersClickListener(PosterSizeDialog dialog)
    {
        this.dialog = dialog;
    }
}
