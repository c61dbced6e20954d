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
 * Queries details for all manager product ids as "subs" and passes the result unchanged to
 * onSkuDetailQueryResponse.
 */
public class SkuDetailsQueryTask implements Runnable {
    public final BillingManager manager;

    public SkuDetailsQueryTask(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        List<String> skuList = new ArrayList<>(manager.productIds);

        i skuDetailsResponseListener = new i() {
            @Override
            public void onSkuDetailsResponse(g billingResult, List<SkuDetails> skuDetailsList) {
                if (manager.listener != null) {
                    // A null billingResult is forwarded as code 0 with an empty message, the same
                    // as success. Only the list tells them apart.
                    manager.listener.onSkuDetailQueryResponse(billingResult != null ? billingResult.a : 0, billingResult != null ? billingResult.b : "", skuDetailsList);
                }
            }
        };

        // Query the subscription details
        d0.a.a.a.d client = (d0.a.a.a.d) manager.billingClient;
        // A failure before submission calls the listener immediately with a null list.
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
