package app.dialog;

import android.view.View;

/**
 * Close button of EditDialog. It dismisses without calling editListener.
 */
public final class EditCloseListener implements View.OnClickListener
{
    public final EditDialog dialog;

    @Override
    public final void onClick(View v)
    {
        dialog.dismiss();
    }

    public EditCloseListener(EditDialog dialog)
    {
        this.dialog = dialog;
    }
}
