/*
 * Confirm button of WatermarkDialog. It passes the current text of both edit fields to
 * editListener when one is set, and it does not dismiss the dialog itself.
 */
package app.dialog;

import android.view.View;

public final class EditConfirmListener implements View.OnClickListener
{
    public final WatermarkDialog dialog;

    @Override
    public final void onClick(View v)
    {
        if (dialog.editListener != null)
        {
            dialog.editListener.onEdit(dialog.firstEdit.getText().toString(),
                dialog.secondEdit.getText().toString());
        }
    }

    public EditConfirmListener(WatermarkDialog dialog)
    {
        this.dialog = dialog;
    }
}
