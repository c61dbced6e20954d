/*
 * Continue-button handler for VipPurchaseDialog. It starts billing for the SKU the dialog
 * currently has selected, looking that SKU up among the SkuDetails the dialog has collected so
 * far.
 */
package app.dialog;

import com.android.billingclient.api.SkuDetails;

import java.util.Iterator;

import app.billing.flow.BillingManager;

public final class PurchaseClickListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(android.view.View p1) {
        VipPurchaseDialog vipDialog = this.dialog;
        try {
            // Start the purchase flow for the first loaded SKU matching the selection
            final Iterator<SkuDetails> iterator = vipDialog.skuDetailsList.iterator();
            SkuDetails details;
            // An empty list or no match returns without doing anything, for example on a tap
            // before the SKU query has answered. The first match wins, so duplicate entries do no
            // harm. Runtime failures are only printed.
            do {
                if (!iterator.hasNext()) {
                    return;
                }
                details = iterator.next();
            } while (!details.getSku().equals(vipDialog.selectedSku));
            BillingManager billingManager = vipDialog.billingClient;
            if (billingManager != null) {
                billingManager.purchaseFlow(details);
            }
        } catch (java.lang.Exception e2) {
            e2.printStackTrace();
        }
    }

    public PurchaseClickListener(VipPurchaseDialog dialog) {
        this.dialog = dialog;
    }

    public final VipPurchaseDialog dialog;
}
