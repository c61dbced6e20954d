/*
 * Click handler that only dismisses its PersuadeDialog, without calling the dialog's
 * ContinueListener.
 */
package app.dialog;

public final class ContinueDismissListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(android.view.View v) {
        this.dialog.dismiss();
    }

    public ContinueDismissListener(PersuadeDialog dialog) {
        this.dialog = dialog;
    }

    public final PersuadeDialog dialog;
}
