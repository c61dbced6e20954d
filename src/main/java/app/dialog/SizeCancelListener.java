/*
 * Cancel button of PosterSizeDialog. It closes the dialog without calling doneListener.
 */
package app.dialog;

import android.view.View;

public final class SizeCancelListener implements View.OnClickListener
{
    public final PosterSizeDialog dialog;

    @Override
    public final void onClick(View v)
    {
        dialog.dismiss();
    }

    public SizeCancelListener(PosterSizeDialog dialog)
    {
        this.dialog = dialog;
    }
}
