/*
 * Finishes the billing VIP activity whenever a dialog this listener is attached to is dismissed,
 * so the page closes together with the dialog.
 */
package app.listener;

import android.content.DialogInterface;

import photo.layout.collagemaker.activity.BillingVipActivity;

/**
 * However the dialog is dismissed, the VIP page is finished.
 */
public final class BillingVipDismissListener implements DialogInterface.OnDismissListener {
    /**
     * The activity to finish. It is set once in the constructor and never changed.
     */
    public final BillingVipActivity owner;

    public BillingVipDismissListener(BillingVipActivity billingVipActivity) {
        this.owner = billingVipActivity;
    }


    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        this.owner.finish();
    }

}
