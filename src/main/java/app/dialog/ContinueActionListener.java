/*
 * Click handler for the PersuadeDialog continue area: it notifies the dialog's optional
 * ContinueListener, then dismisses the dialog.
 */
package app.dialog;

public final class ContinueActionListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(android.view.View v) {
        // The callback runs before dismiss, so the listener sees the dialog still showing; with no
        // listener set, the tap only dismisses.
        PersuadeDialog persuadeDialog = this.dialog;
        PersuadeDialog.ContinueListener continueListener = persuadeDialog.continueListener;
        if (continueListener != null) {
            continueListener.onContinue();
        }
        persuadeDialog.dismiss();
    }

    public ContinueActionListener(PersuadeDialog dialog) {
        this.dialog = dialog;
    }

    public final PersuadeDialog dialog;
}
