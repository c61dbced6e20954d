package app.dialog;

import app.permission.AppUtils;

/**
 * Runnable that opens the soft keyboard on the first edit field.
 */
public final class ShowEditKeyboardTask implements Runnable
{
    public final EditDialog dialog;

    @Override
    public final void run()
    {
        AppUtils.showSoftKeyboard(dialog.firstEdit);
    }

    public ShowEditKeyboardTask(EditDialog dialog)
    {
        this.dialog = dialog;
    }
}
