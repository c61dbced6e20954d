package app.billing.flow;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import app.permission.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects signature-checked "inapp" purchases, adds "subs" purchases when the support check gives
 * 0, and reports both response codes.
 */
public class PurchaseQueryTask implements Runnable {
    public final BillingManager manager;

    public PurchaseQueryTask(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        boolean isSubscribe = false;
        int responseCodeSubs = 0;

        List<Purchase> purList = null;
        Purchase.PurchasesResult querySubsRs = manager.billingClient.queryPurchases("inapp");


        // In-app purchases are kept whatever their response code, as long as a list came back.
        // Subscriptions need code 0.
        if (querySubsRs != null && querySubsRs.getPurchasesList() != null) {
            purList = new ArrayList<>();
            addVerified(purList, querySubsRs.getPurchasesList());
        }
        int responseCodeInApp = querySubsRs.getResponseCode();
        // Whether the client supports subscriptions
        // A client that isn't ready yields SERVICE_DISCONNECTED; only 0 leads to the subscription
        // query.
        int billingResult = manager.billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode();

        // check subscriptions.
        if (billingResult == 0) {
            // This records that the check passed, not that any subscription was found.
            isSubscribe = true;

            Purchase.PurchasesResult purchaseResult = manager.billingClient.queryPurchases("subs");
            // If the subscription query succeeded, we add it to the result
            if (purchaseResult.getResponseCode() == 0 && purchaseResult.getPurchasesList() != null) {
                if (purList == null) {
                    purList = new ArrayList<>();
                }
                addVerified(purList, purchaseResult.getPurchasesList());
            }
            responseCodeSubs = purchaseResult.getResponseCode();
        }

        // Interface to responds the result from querying user purchase Purchase history
        if (manager.listener != null) {
            // purList is null when neither query returned a list. It can be empty when every
            // purchase failed the check.
            manager.listener.onQueryPurchase(responseCodeInApp, responseCodeSubs, isSubscribe, purList);
        }
    }

    /**
     * Null entries and purchases that fail or can't be checked are left out without being
     * reported.
     */
    private static void addVerified(List<Purchase> target, List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (purchase == null) continue;
            try {
                if (AppUtils.verifyPurchase(BillingManager.publicKey, purchase.getOriginalJson(), purchase.getSignature())) {
                    target.add(purchase);
                }
            } catch (IOException e) {
                // Purchases whose signature can not be checked are left out
            }
        }
    }
}
