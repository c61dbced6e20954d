/*
 * Ties a dialog's dismiss event to the BillingVipActivity passed at construction, so the
 * activity's lifetime ends with the dialog's no matter which action closed it.
 */
package app.listener;

import android.content.DialogInterface;

import photo.layout.collagemaker.activity.BillingVipActivity;

/**
 * However the dialog is dismissed, the owning activity is finished.
 */
public final class BillingDismissListener implements DialogInterface.OnDismissListener {
    public final BillingVipActivity host;

    public BillingDismissListener(BillingVipActivity billingVipActivity) {
        this.host = billingVipActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.host.finish();
    }
}
