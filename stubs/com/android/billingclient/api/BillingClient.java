// Stand-in for Play Billing 3.0 (com.android.billingclient.api.BillingClient). It answers unpaid:
// it connects, sku details carry a plain price, nobody owns a purchase, and a purchase flow ends
// with USER_CANCELED, so VIP stays off.
// paidForTests is for test code only (app code never sets it): when true, a purchase flow ends
// with OK and a purchase of the product, signed with signingKeyForTests when a test supplies one,
// and queryPurchases returns the purchases made so in this process.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONObject;

import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;

public final class BillingClient {

    public static boolean paidForTests = false;
    public static PrivateKey signingKeyForTests = null;

    private static final List<Purchase> ownedPurchases = new ArrayList<>();
    private static final List<String> ownedTypes = new ArrayList<>();

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    public static final class FeatureType {
        public static final String SUBSCRIPTIONS = "subscriptions";

        private FeatureType() {
        }
    }

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchasesEnabled = true;
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled. Enable this by calling 'enablePendingPurchases()' on BillingClientBuilder.");
            }
            return new BillingClient(context, listener);
        }
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        post(new Runnable() {
            @Override
            public void run() {
                // Setup always succeeds here, and onBillingServiceDisconnected is never called,
                // unlike the library, which reports a lost connection to the Play service.
                ready = true;
                stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
            }
        });
    }

    public void endConnection() {
        ready = false;
    }

    public BillingResult isFeatureSupported(String feature) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
        }
        // Any feature counts as supported once connected; the library answers per device, so
        // subscriptions can be reported unsupported.
        return result(BillingResponseCode.OK, "");
    }

    /**
     * Every requested product is known, at a plain price.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        if (!ready) {
            responseListener.onSkuDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected."), null);
            return;
        }
        final List<SkuDetails> details = new ArrayList<>();
        try {
            for (String sku : params.getSkusList()) {
                JSONObject json = new JSONObject();
                json.put("productId", sku);
                json.put("type", params.getSkuType());
                json.put("price", "$0.99");
                json.put("price_amount_micros", 990000L);
                json.put("price_currency_code", "USD");
                json.put("title", sku);
                json.put("description", sku);
                details.add(new SkuDetails(json.toString()));
            }
        } catch (Exception e) {
            responseListener.onSkuDetailsResponse(result(BillingResponseCode.ERROR, e.toString()), null);
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details);
            }
        });
    }

    /**
     * The flow "opens" and ends unpaid: the listener hears USER_CANCELED with no purchases.
     */
    public BillingResult launchBillingFlow(Activity activity, final BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (!paidForTests) {
                    listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "The purchase was not paid."), null);
                    return;
                }
                try {
                    Purchase purchase = testPurchase(params.getSkuDetails());
                    // Buying a product already owned here adds a second purchase; the library
                    // answers ITEM_ALREADY_OWNED for a product that is still owned.
                    ownedPurchases.add(purchase);
                    ownedTypes.add(params.getSkuDetails().getType());
                    List<Purchase> purchases = new ArrayList<>();
                    purchases.add(purchase);
                    listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), purchases);
                } catch (Exception e) {
                    listener.onPurchasesUpdated(result(BillingResponseCode.ERROR, e.toString()), null);
                }
            }
        });
        return result(BillingResponseCode.OK, "");
    }

    private static Purchase testPurchase(SkuDetails details) throws Exception {
        JSONObject json = new JSONObject();
        json.put("orderId", "TEST." + System.currentTimeMillis());
        json.put("productId", details.getSku());
        json.put("purchaseTime", System.currentTimeMillis());
        json.put("purchaseState", 0);
        json.put("purchaseToken", "test-token-" + details.getSku());
        json.put("acknowledged", false);
        String originalJson = json.toString();
        String signature = "";
        if (signingKeyForTests != null) {
            Signature signer = Signature.getInstance("SHA1withRSA");
            signer.initSign(signingKeyForTests);
            signer.update(originalJson.getBytes());
            signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
        }
        return new Purchase(originalJson, signature);
    }

    /**
     * The purchases owned of that type: none, unless paidForTests is on and a test paid for one in
     * this process.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected."), null);
        }
        List<Purchase> owned = new ArrayList<>();
        for (int i = 0; paidForTests && i < ownedPurchases.size(); i++) {
            if (ownedTypes.get(i).equals(skuType)) {
                owned.add(ownedPurchases.get(i));
            }
        }
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), owned);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener responseListener) {
        if (!ready) {
            responseListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected."));
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                // The answer is always OK, but the stored purchase keeps acknowledged false, so a
                // later queryPurchases still reports it unacknowledged; the library records the
                // acknowledgement.
                responseListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, ""));
            }
        });
    }
}
