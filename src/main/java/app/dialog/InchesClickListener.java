/*
 * Unit-list entry for inches. It labels PosterSizeDialog's unit text, sets sizeType to 3 (read by
 * SizeConfirmListener as inches) and closes the unit popup.
 */
package app.dialog;

import android.view.View;

import photo.layout.collagemaker.R;

public final class InchesClickListener implements View.OnClickListener
{
    public final PosterSizeDialog dialog;

    @Override
    public final void onClick(View v)
    {
        dialog.sizeTypeText.setText(R.string.inches);
        dialog.sizeType = 3;
        dialog.popupWindow.dismiss();
    }

    public InchesClickListener(PosterSizeDialog dialog)
    {
        this.dialog = dialog;
    }
}
