package app.billing.flow;

import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;

import app.permission.AppUtils;
import app.listener.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Owns the billing client, the subscription product ids and the listener. It is handed to the
 * client it creates, so purchase updates arrive in onPurchasesUpdated.
 */
public class BillingManager implements PurchasesUpdatedListener {
    public static String publicKey;
    public BillingClient billingClient;

    public boolean connected = false;
    // Subscription product ids
    public List<String> productIds = new ArrayList<String>();
    // Used to launch the billing flow
    public BaseActivity context;
    /**
     * Listener which receives the results of the billing operations
     */
    public BillingListener listener;

    /**
     * Constructor of the BillingManager class
     *
     * @param context                Context used by the billing client
     * @param listener               Listener for connection
     * @param shouldQuerySkuDetails  Use to indicate whether to query Sku details
     * @param shouldQueryPurchases   Use to indicate whether to query Purchases
     */
    public BillingManager(BaseActivity context, BillingListener listener, boolean shouldQuerySkuDetails, boolean shouldQueryPurchases) {
        // The key is static and PurchaseQueryTask reads it too, so every new instance overwrites
        // the key for all of them.
        publicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

        this.context = context;
        this.listener = listener;

        // The fields are assigned first, but a null context still throws before any client is
        // created.
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }

        billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
        // These ids are always queried with the type "subs", by SkuDetailsQueryTask and
        // PurchaseFlowTask.
        productIds.add("photocollage_vip_1_month");
        productIds.add("photocollage_vip_1_year");


        // Start the setup for the billing client
        if (!connected && billingClient != null) {
            // Both checks hold for a freshly built instance, so construction always starts a
            // connection.
            billingClient.startConnection(new ConnectionListener(this, shouldQuerySkuDetails, shouldQueryPurchases));
        }
    }

    /**
     * Runs the given task once the billing client is connected, starting the connection if needed
     *
     * @param runnable A callback that will be called when the billing client is setup
     */
    public final void runWhenConnected(final Runnable runnable) {
        // Code 901 means there is no client. A failed setup reports its own code through
        // onConnectError, and a disconnect only clears connected.
        if (connected) {
            runnable.run();
        } else if (billingClient == null) {
            if (listener != null) {
                listener.onConnectError(901, "Client null");
            }
        } else {
            // Each call made while connected is false starts another connection. Two calls made
            // before setup finishes each start one.
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    int response = billingResult.getResponseCode();
                    if (response == 0) {
                        // connected is set before the task runs, so a task that calls purchaseFlow
                        // runs its request directly.
                        connected = true;
                        if (runnable != null) {
                            runnable.run();
                        }
                    } else {
                        if (listener != null) {
                            listener.onConnectError(response, billingResult.getDebugMessage());
                        }
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    connected = false;

                }
            });
        }
    }

    /**
     * Called by onPurchasesUpdated() to acknowledge the purchase if it is not acknowledged yet
     *
     * @param purchase The purchase to acknowledge
     */
    public void handlePurchase(final Purchase purchase) {
        if (purchase == null) return;
        // Only a purchase whose JSON has acknowledged set to false is acknowledged. A missing flag
        // counts as already acknowledged.
        if (!purchase.isAcknowledged()) {
            // The token field wins over purchaseToken. If both are empty this throws instead of
            // sending a request.
            final String purchaseToken = purchase.getPurchaseToken();
            if (TextUtils.isEmpty(purchaseToken)) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
            AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    int response = billingResult.getResponseCode();
                    // Only failures reach the listener. A successful acknowledgement is silent.
                    if (response != 0) {
                        if (listener != null) {
                            listener.onAcknowledgeError(response, billingResult.getDebugMessage());
                        }
                    }
                }
            };
            billingClient.acknowledgePurchase(acknowledgeParams, acknowledgePurchaseResponseListener);
        }
    }

    /**
     * Handles the purchase
     * <p>Note: Notice that for each purchase, we check if signature is valid on the client.</p>
     *
     * @param result The result of the purchase update
     * @param purchases The updated purchases
     */
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Codes reported here: 802 for a null result, 804 for an IOException, 803 for a failed
        // check, 800 for any unhandled code, and 1 for a cancel.
        if (result == null) {
            if (listener != null) {
                listener.onPurchaseError(802, "Result null");
            }
        } else {
            int responseCode = result.getResponseCode();
            switch (responseCode) {
                case 0:
                    // Code 0 with a null list reports nothing at all.
                    if (purchases != null) {
                        Purchase temp = null;
                        boolean isSubscribe = false;
                        // Every purchase is checked on its own. A failing one is reported but does
                        // not stop the loop.
                        for (Purchase purchase : purchases) {
                            boolean validVerify;
                            // Check validity of the purchase
                            String signedData = purchase.getOriginalJson();
                            String signature = purchase.getSignature();
                            if (publicKey.contains("CONSTRUCT_YOUR")) {
                                throw new RuntimeException("Please update your app's public key at: "
                                        + "BASE_64_ENCODED_PUBLIC_KEY");
                            }
                            try {
                                // An IOException leaves validVerify false, so the same purchase is
                                // reported as 804 and then as 803.
                                validVerify = AppUtils.verifyPurchase(publicKey, signedData, signature);
                            } catch (IOException e) {
                                validVerify = false;
                                if (listener != null) {
                                    listener.onPurchaseError(804, e.getMessage());
                                }
                            }

                            if (!validVerify) {
                                if (listener != null) {
                                    listener.onPurchaseError(803, "Verify Fail");
                                }
                            }
                            if (validVerify) {
                                // Handle the purchase
                                this.handlePurchase(purchase);
                                // Only the last verified purchase reaches onPurchaseSuccess.
                                // Earlier ones are acknowledged but not reported.
                                temp = purchase;
                                isSubscribe = true;
                            }

                        }
                        if (isSubscribe) {
                            if (listener != null) {
                                listener.onPurchaseSuccess(temp);
                            }
                        }
                    }
                    break;
                case 1:
                    if (listener != null) {
                        listener.onPurchaseError(1, "User Cancel");
                    }
                    break;
                default:
                    if (listener != null) {
                        // For example, code 7 with message m gives the text "7,m".
                        listener.onPurchaseError(800, result.getResponseCode() + "," + result.getDebugMessage());
                    }
            }
        }
    }

    /**
     * Launches the billing flow for the given product, connecting first if needed
     *
     * @param selectedSkuDetails Holds all the information about the product that we want to purchase
     */
    public void purchaseFlow(final SkuDetails selectedSkuDetails) {
        // Exceptions thrown while building or launching are reported as 801, not rethrown.
        final Runnable purchaseFlowRequest = new Runnable() {
            @Override
            public void run() {
                try {
                    // Build the purchase parameters
                    BillingFlowParams purchaseParams = BillingFlowParams.newBuilder().setSkuDetails(selectedSkuDetails).build();
                    // Launch the billing flow
                    BillingResult responseCode = billingClient.launchBillingFlow(context, purchaseParams);
                    // A null result from launchBillingFlow is not reported.
                    if (responseCode != null) {
                        if (listener != null) {
                            listener.onPurchaseResponse(responseCode.getResponseCode(), responseCode.getDebugMessage());
                        }
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onPurchaseError(801, e.getMessage());
                    }
                    e.printStackTrace();
                }
            }
        };

        // When not connected, the request runs only after a connection succeeds with code 0.
        if (connected) {
            purchaseFlowRequest.run();
        } else {
            runWhenConnected(purchaseFlowRequest);
        }
    }

    /**
     * Interface to implement responses for the BillingManager class
     */
    public interface BillingListener {
        /**
         * Called when the connection to the billing client fails
         */
        void onConnectError(int responseCode, String responseMessage);

        /**
         * Called after the owned in-app products and subscriptions are queried
         */
        void onQueryPurchase(int responseCodeInApp, int responseCodeSubs, boolean isSubSupport, List<Purchase> purchases);

        /**
         * Called after the sku details are queried
         */
        void onSkuDetailQueryResponse(int responseCode, String responseMessage, List<SkuDetails> skuDetailsList);

        /**
         * Called when a retried purchase can not be started
         */
        void onPurchaseRetryError(int responseCode, String responseMessage);

        /**
         * Called after acknowledge purchase fail
         */
        void onAcknowledgeError(int responseCode, String responseMessage);

        /**
         * Called with the result of launching the billing flow
         */
        void onPurchaseResponse(int responseCode, String responseMessage);

        /**
         * Called with the last verified purchase
         */
        void onPurchaseSuccess(Purchase purchase);

        /**
         * Called after purchase flow fail
         */
        void onPurchaseError(int responseCode, String responseMessage);
    }
}
