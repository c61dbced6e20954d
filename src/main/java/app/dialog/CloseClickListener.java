/*
 * Click handler that dismisses the PurchaseSuccessDialog it was built with; that dialog attaches
 * it to its close button.
 */
package app.dialog;

public final class CloseClickListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(android.view.View v) {
        this.dialog.dismiss();
    }

    public CloseClickListener(PurchaseSuccessDialog dialog) {
        this.dialog = dialog;
    }

    public final PurchaseSuccessDialog dialog;
}
