package app.billing.flow;

import android.text.TextUtils;

import com.android.billingclient.api.SkuDetails;

import d0.a.a.a.g;
import d0.a.a.a.i;
import d0.a.a.a.t;
import d0.a.a.a.x;
import d0.a.a.a.y;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up the details of sku among the manager's product ids and starts the purchase for it. It
 * expects a client that is already connected.
 */
public class PurchaseFlowTask implements Runnable {

    public final BillingManager manager;
    public final String sku;

    public PurchaseFlowTask(BillingManager manager, String sku) {
        this.manager = manager;
        this.sku = sku;
    }

    @Override
    public void run() {
        // The query gets its own copy, so later changes to manager.productIds don't affect a query
        // that is already running.
        List<String> skuList = new ArrayList<>(manager.productIds);

        i skuDetailsResponseListener = new i() {
            @Override
            public void onSkuDetailsResponse(g billingResult, List<SkuDetails> skuDetailsList) {

                // The listener hears only when sku is missing from the details, a null list
                // included. billingResult then carries the reason.
                boolean isFound = false;
                if (skuDetailsList != null) {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        if (sku.equals(skuDetails.getSku())) {
                            isFound = true;
                            manager.purchaseFlow(skuDetails);
                            break;
                        }
                    }
                }

                if (!isFound) {
                    if (manager.listener != null) {
                        manager.listener.onPurchaseRetryError(billingResult.a, billingResult.b);
                    }
                }

            }
        };

        // Query the subscription details, then launch the purchase of the matching product
        d0.a.a.a.d client = (d0.a.a.a.d) manager.billingClient;
        // If the client is not ready, or the query can't be submitted, the callback runs at once
        // with a null list, so a retry error is reported.
        if (!client.isReady()) {
            skuDetailsResponseListener.onSkuDetailsResponse(t.m, null);
        } else if (TextUtils.isEmpty("subs")) {
            d0.c.b.a.e.e.b.zzb("BillingClient", "Please fix the input params. SKU type can't be empty.");
            skuDetailsResponseListener.onSkuDetailsResponse(t.g_2, null);
        } else if (client.b(new x(client, "subs", skuList, null, skuDetailsResponseListener), 30000L, new y(skuDetailsResponseListener)) == null) {
            skuDetailsResponseListener.onSkuDetailsResponse(client.d(), null);
        }
    }
}
