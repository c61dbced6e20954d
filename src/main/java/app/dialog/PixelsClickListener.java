/*
 * Unit-list entry for pixels. It labels PosterSizeDialog's unit text, sets sizeType to 1 (the
 * typed values are then used as-is) and closes the unit popup.
 */
package app.dialog;

import android.view.View;

import photo.layout.collagemaker.R;

public final class PixelsClickListener implements View.OnClickListener
{
    public final PosterSizeDialog dialog;

    @Override
    public final void onClick(View v)
    {
        dialog.sizeTypeText.setText(R.string.pixels);
        dialog.sizeType = 1;
        dialog.popupWindow.dismiss();
    }

    public PixelsClickListener(PosterSizeDialog dialog)
    {
        this.dialog = dialog;
    }
}
