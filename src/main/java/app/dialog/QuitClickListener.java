/*
 * Quit-area handler for PersuadeDialog: it dismisses the dialog without calling the
 * ContinueListener.
 */
package app.dialog;

public final class QuitClickListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(android.view.View v) {
        this.dialog.dismiss();
    }

    public QuitClickListener(PersuadeDialog dialog) {
        this.dialog = dialog;
    }

    public final PersuadeDialog dialog;
}
