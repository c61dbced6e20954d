/*
 * Starts a purchase for one product id in two steps. It first fetches subscription details for
 * every id in the manager's productIds, then hands the entry whose id matches to
 * manager.purchaseFlow, which connects if needed and launches the billing flow. If no entry
 * matches, the listener's onPurchaseRetryError receives the query's result.
 */
package app.billing.flow;

import com.android.billingclient.api.SkuDetails;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class PurchaseFlowTask implements Runnable {

    public final BillingManager manager;
    public final String sku;

    public PurchaseFlowTask(BillingManager manager, String sku) {
        this.manager = manager;
        this.sku = sku;
    }

    @Override
    public void run() {
        // The copy fixes the request to the ids present when run starts.
        List<String> skuList = new ArrayList<>(manager.productIds);

        SkuDetailsResponseListener skuDetailsResponseListener = new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {

                boolean isFound = false;
                if (skuDetailsList != null) {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        // The comparison is made from sku's side, so sku must be non-null; only
                        // the first match is purchased.
                        if (sku.equals(skuDetails.getSku())) {
                            isFound = true;
                            manager.purchaseFlow(skuDetails);
                            break;
                        }
                    }
                }

                // A miss is reported even when the query succeeded, e.g. code 0 with a list
                // lacking sku, and also when the list is null.
                if (!isFound) {
                    if (manager.listener != null) {
                        manager.listener.onPurchaseRetryError(billingResult.getResponseCode(), billingResult.getDebugMessage());
                    }
                }

            }
        };

        // Query the subscription details, then launch the purchase of the matching product
        manager.billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(skuList).setType("subs").build(), skuDetailsResponseListener);
    }
}
