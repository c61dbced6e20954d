/*
 * Settings screen that shows the installed version and routes each row's click to a
 * SettingClickListener code or the shared MarketClickListener. onCreate sets the layout, wires the
 * listeners, fills the version label and logs a page_setting analytics event. PurchaseListener
 * takes purchase-query results from BillingManager and sets or ends VIP status from them. Views
 * come from a lazily built id-to-view cache.
 */
package photo.layout.collagemaker.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.flurry.android.FlurryAgent;

import app.listener.BaseActivity;
import app.listener.MarketClickListener;
import app.permission.AppUtils;
import app.billing.flow.BillingManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import photo.layout.collagemaker.AppApplication;
import photo.layout.collagemaker.R;

import unnamed.SettingClickListener;

public final class SettingActivity extends BaseActivity {
    public static final int DEFAULT_TAG;
    /**
     * Read by PurchaseListener only when non-null, to hand each queried purchase to
     * handlePurchase.
     */
    public BillingManager billingHelper;
    /**
     * One listener per activity; as an inner class it reads billingHelper from the enclosing
     * activity.
     */
    public PurchaseListener purchaseListener = new PurchaseListener();
    public HashMap cachedViews;

    static {
        DEFAULT_TAG = 0;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting);
        ((AppCompatImageView) this.findCachedViewById(R.id.ivSettingBack)).setOnClickListener(((View.OnClickListener) (new SettingClickListener(0, (Object) this))));
        // The label reads "V " plus the package's versionName; if the package lookup throws, it
        // falls back to "V 1.0".
        TextView versionView = (TextView) this.findCachedViewById(R.id.tvVersion);
        StringBuilder versionText = new StringBuilder("V ");
        PackageManager packageManager = AppApplication.instance.getPackageManager();
        String versionName;
        try {
            String installedVersion = packageManager.getPackageInfo(AppApplication.instance.getPackageName(), 0).versionName;

            versionName = installedVersion;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "1.0";
        }

        versionView.setText(versionText.append(versionName).toString());
        ((RelativeLayout) this.findCachedViewById(R.id.btnLanguage)).setOnClickListener(((View.OnClickListener) (new SettingClickListener(1, (Object) this))));
        ((RelativeLayout) this.findCachedViewById(R.id.btnRestore)).setOnClickListener((View.OnClickListener) (new SettingClickListener(2, (Object) this)));
        ((LinearLayout) this.findCachedViewById(R.id.btnAbout)).setOnClickListener(((View.OnClickListener) MarketClickListener.INSTANCE));
        ((RelativeLayout) this.findCachedViewById(R.id.btnRateus)).setOnClickListener(((View.OnClickListener) (new SettingClickListener(3, (Object) this))));
        ((RelativeLayout) this.findCachedViewById(R.id.btnFeedback)).setOnClickListener(((View.OnClickListener) (new SettingClickListener(4, (Object) this))));
        ((RelativeLayout) this.findCachedViewById(R.id.btnShare)).setOnClickListener(((View.OnClickListener) (new SettingClickListener(5, (Object) this))));
        FlurryAgent.logEvent("page_setting");
    }

    /**
     * Caches views by id on first lookup; a null result is stored but not trusted, since get
     * returns null and triggers a fresh search.
     */
    public View findCachedViewById(int id) {

        View result;

        if (cachedViews == null) {
            cachedViews = new HashMap();
        }
        View view = (View) cachedViews.get(id);

        if (view == null) {
            view = findViewById(id);
            cachedViews.put(id, view);
        }
        result = view;
        return result;
    }

    public final class PurchaseListener implements BillingManager.BillingListener {
        // Restores the VIP state from the queried purchases
        @Override
        public void onQueryPurchase(int code, int formCode, boolean isError, List<Purchase> purchases) {
            // Only the list decides the outcome; code, formCode and isError are not read. A null
            // list means no VIP, so endVip runs and the restore message still shows.
            List purchases1 = purchases;
            boolean isVip = false;
            if (purchases != null) {
                Iterator iterator = purchases1.iterator();

                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    String sku = ((Purchase) item).getSku();

                    // A purchase counts as VIP only with a non-empty SKU, PURCHASED state and one
                    // of the two subscription SKUs; each match calls setVip, so holding both calls
                    // it twice.
                    if (!TextUtils.isEmpty(sku) && ((Purchase) item).getPurchaseState() == Purchase.PurchaseState.PURCHASED && (Intrinsics.areEqual(sku, "photocollage_vip_1_month") || Intrinsics.areEqual(sku, "photocollage_vip_1_year"))) {
                        isVip = true;

                        AppUtils.setVip();
                    }
                    // Every purchase, VIP or not, goes to handlePurchase when a billing helper is
                    // present.
                    if (SettingActivity.this.billingHelper != null) {
                        BillingManager billingManager = SettingActivity.this.billingHelper;
                        billingManager.handlePurchase(((Purchase) item));
                    }
                }
            }

            // Example: a list holding only a pending monthly purchase never sets isVip, so endVip
            // runs; a single purchased yearly entry skips it.
            if (!isVip) {
                AppUtils.endVip();
            }
            // The success message shows after every query callback, whatever the result.
            AppUtils.show(R.string.restoreSuccess);
        }

        /**
         * The other callbacks have empty bodies, so connection, SKU, purchase and acknowledge
         * events change nothing on this screen.
         */
        @Override
        public void onConnectError(int code, String message) {
        }

        @Override
        public void onSkuDetailQueryResponse(int code, String message, List<SkuDetails> skuDetails) {
        }

        @Override
        public void onPurchaseResponse(int code, String message) {
        }

        @Override
        public void onPurchaseSuccess(Purchase purchase) {
        }

        @Override
        public void onPurchaseError(int code, String message) {
        }

        @Override
        public void onPurchaseRetryError(int code, String message) {
        }

        @Override
        public void onAcknowledgeError(int code, String message) {
        }
    }
}
