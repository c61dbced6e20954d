/*
 * Asks the billing client for subscription details of every id in the manager's productIds and
 * passes the outcome straight to the listener's onSkuDetailQueryResponse. It does no filtering and
 * no connection check of its own.
 */
package app.billing.flow;

import com.android.billingclient.api.SkuDetails;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsQueryTask implements Runnable {
    public final BillingManager manager;

    public SkuDetailsQueryTask(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        List<String> skuList = new ArrayList<>(manager.productIds);

        SkuDetailsResponseListener skuDetailsResponseListener = new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if (manager.listener != null) {
                    // A null result is reported as code 0 with an empty message, the same code as
                    // success, and the details list is forwarded as given, possibly null.
                    manager.listener.onSkuDetailQueryResponse(billingResult != null ? billingResult.getResponseCode() : 0, billingResult != null ? billingResult.getDebugMessage() : "", skuDetailsList);
                }
            }
        };

        // Query the subscription details
        manager.billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(skuList).setType("subs").build(), skuDetailsResponseListener);
    }
}
