package app.listener;

import android.content.DialogInterface;

import photo.layout.collagemaker.activity.BillingVipActivity$BillingCallback$DialogTask;

/**
 * However the dialog is dismissed, the activity reached through the dialog task's enclosing
 * instances is finished.
 */
public final class BillingDismissListener implements DialogInterface.OnDismissListener {
    public final BillingVipActivity$BillingCallback$DialogTask host;

    public BillingDismissListener(BillingVipActivity$BillingCallback$DialogTask dialogTask) {
        this.host = dialogTask;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.host.this$1.this$0.finish();
    }
}
