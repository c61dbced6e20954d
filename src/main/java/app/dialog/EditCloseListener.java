package app.dialog;

import android.view.View;

/**
 * Close button of WatermarkDialog. It dismisses without calling editListener.
 */
public final class EditCloseListener implements View.OnClickListener
{
    public final WatermarkDialog dialog;

    @Override
    public final void onClick(View v)
    {
        dialog.dismiss();
    }

    public EditCloseListener(WatermarkDialog dialog)
    {
        this.dialog = dialog;
    }
}
