/*
 * Dismiss cleanup for PosterSizeDialog. It drops focus from both size fields, hides the soft
 * keyboard and closes the unit popup if it is still open.
 */
package app.dialog;

import android.content.DialogInterface;

import app.permission.AppUtils;

public class SizeDismissListener implements DialogInterface.OnDismissListener
{
    public final PosterSizeDialog dialog;

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        this.dialog.widthEdit.clearFocus();
        this.dialog.heightEdit.clearFocus();
        AppUtils.hideSoftKeyboard(this.dialog.widthEdit);
        // The popup reference is cleared only when it was showing; a popup that is already closed
        // keeps its reference.
        if (this.dialog.popupWindow != null && this.dialog.popupWindow.isShowing())
        {
            this.dialog.popupWindow.dismiss();
            this.dialog.popupWindow = null;
        }
    }

    public SizeDismissListener(PosterSizeDialog dialog)
    {
        this.dialog = dialog;
    }
}
