/*
 * Runnable that opens the soft keyboard on PosterSizeDialog's width field.
 */
package app.dialog;

import app.permission.AppUtils;

public final class ShowKeyboardTask implements Runnable
{
    public final PosterSizeDialog dialog;

    @Override
    public final void run()
    {
        AppUtils.showSoftKeyboard(dialog.widthEdit);
    }

    public ShowKeyboardTask(PosterSizeDialog dialog)
    {
        this.dialog = dialog;
    }
}
