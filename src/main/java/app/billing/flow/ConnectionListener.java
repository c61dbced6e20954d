/*
 * Reacts to the billing client's connection state on behalf of a BillingManager. On a successful
 * setup it marks the manager connected and then, as the two flags fixed at construction direct,
 * starts the subscription detail query and the owned-purchase query. On disconnect it clears the
 * flag, so later calls through runWhenConnected start a new connection.
 */
package app.billing.flow;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public class ConnectionListener implements BillingClientStateListener {
    public final BillingManager manager;
    public final boolean querySkuDetails;
    public final boolean queryPurchases;

    public ConnectionListener(BillingManager manager, boolean querySkuDetails, boolean queryPurchases) {
        this.manager = manager;
        this.querySkuDetails = querySkuDetails;
        this.queryPurchases = queryPurchases;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Only response code 0 (OK) counts as ready; any other setup result is dropped here
        // without notifying the listener.
        if (billingResult.getResponseCode() == 0) {
            // The billing client is ready, you can query purchases here
            manager.connected = true;
            if (querySkuDetails) {
                SkuDetailsQueryTask skuDetailsQueryTask = new SkuDetailsQueryTask(manager);
                boolean isGoPlayServiceConnectSuccess = (1 != 0);
                if (isGoPlayServiceConnectSuccess) {
                    skuDetailsQueryTask.run();
                } else {
                    manager.runWhenConnected(skuDetailsQueryTask);
                }
            }

            // The detail query above is asynchronous, so the purchase query starts without waiting
            // for its results.
            if (queryPurchases) {
                PurchaseQueryTask purchaseQueryTask = new PurchaseQueryTask(manager);
                if (manager.connected) {
                    purchaseQueryTask.run();
                } else {
                    manager.runWhenConnected(purchaseQueryTask);
                }

            }

        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        manager.connected = false;

    }
}
