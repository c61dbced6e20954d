/*
 * Connection callback that, once setup succeeds, marks the manager connected and runs the given
 * task, and on disconnect clears the flag.
 */
package app.billing.flow;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public class SetupCallback implements BillingClientStateListener {
    public final BillingManager manager;
    public final Runnable runnable;

    public SetupCallback(BillingManager manager, Runnable runnable) {
        this.manager = manager;
        this.runnable = runnable;
    }

    // Called when the billing client finish setup
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int response = billingResult.getResponseCode();
        // Only code 0 (OK) runs the task, which is called without a null check and so must be
        // non-null; any other code goes to onPurchaseRetryError and the task is dropped.
        if (response == 0) {
            manager.connected = true;
            runnable.run();
        } else if (manager.listener != null) {
            manager.listener.onPurchaseRetryError(response, billingResult.getDebugMessage());
        }
    }

    // Called when the billing client is disconnected
    @Override
    public void onBillingServiceDisconnected() {
        manager.connected = false;
    }
}
