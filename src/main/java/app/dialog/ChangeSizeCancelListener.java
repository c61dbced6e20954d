/*
 * Cancel button of ChangeSizeDialog. It dismisses the dialog without calling ChangeSizeListener,
 * so neither onSaveOrigin nor onChangeSize runs.
 */
package app.dialog;

import android.view.View;

public final class ChangeSizeCancelListener implements View.OnClickListener
{
    public final ChangeSizeDialog dialog;

    @Override
    public final void onClick(View v)
    {
        dialog.dismiss();
    }

    public ChangeSizeCancelListener(ChangeSizeDialog dialog)
    {
        this.dialog = dialog;
    }
}
