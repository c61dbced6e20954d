/*
 * Confirm button of ChangeSizeDialog. With the original option checked it calls onSaveOrigin;
 * otherwise it calls onChangeSize with the newWidth and newHeight that updateSizeText last
 * computed.
 */
package app.dialog;

import android.view.View;

public final class ChangeSizeConfirmListener implements View.OnClickListener
{
    public final ChangeSizeDialog dialog;

    @Override
    public final void onClick(View v)
    {
        if (dialog.listener != null)
        {
            if (dialog.originalRadio.isChecked())
            {
                dialog.listener.onSaveOrigin();
            }
            else
            {
                dialog.listener.onChangeSize(dialog.newWidth, dialog.newHeight);
            }
        }
        // Runs even when no listener is set, so confirming always closes the dialog.
        dialog.dismiss();
    }

    public ChangeSizeConfirmListener(ChangeSizeDialog dialog)
    {
        this.dialog = dialog;
    }
}
