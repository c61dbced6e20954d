package app.listener;

import android.content.DialogInterface;

import photo.layout.collagemaker.activity.BillingVipDismissHolder;

/**
 * However the dialog is dismissed, the screen reached through owner.inner.outer is finished.
 */
public final class BillingVipDismissListener implements DialogInterface.OnDismissListener {
    public final BillingVipDismissHolder owner;

    public BillingVipDismissListener(BillingVipDismissHolder billingVipDismissHolder) {
        this.owner = billingVipDismissHolder;
    }


    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        this.owner.inner.outer.finish();
    }

}
