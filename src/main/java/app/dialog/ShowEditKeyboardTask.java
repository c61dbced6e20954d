/*
 * Runnable that opens the soft keyboard on WatermarkDialog's first edit field.
 */
package app.dialog;

import app.permission.AppUtils;

public final class ShowEditKeyboardTask implements Runnable
{
    public final WatermarkDialog dialog;

    @Override
    public final void run()
    {
        AppUtils.showSoftKeyboard(dialog.firstEdit);
    }

    public ShowEditKeyboardTask(WatermarkDialog dialog)
    {
        this.dialog = dialog;
    }
}
