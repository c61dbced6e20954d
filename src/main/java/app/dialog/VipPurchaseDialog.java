/*
 * Subscription dialog offering a monthly and a yearly plan. onCreate wires the close, month, year
 * and continue listeners, shows cached local prices or fixed fallback prices, then creates a
 * BillingManager with billingListener. The SKU-detail callback replaces the labels with the
 * returned prices, caches them in ConfigRepository, and collects the SkuDetails that
 * PurchaseClickListener searches, while selectedSku decides which one is bought. A successful
 * purchase marks the user VIP, posts a VipChangeEvent, logs a Flurry event, notifies the caller
 * and dismisses the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.ConfigRepository;
import app.file.ResourceUtils;
import app.listener.BaseActivity;
import app.permission.AppUtils;
import app.billing.flow.BillingManager;
import app.util.event.VipChangeEvent;
import photo.layout.collagemaker.R;

public class VipPurchaseDialog extends Dialog {
    public ImageView closeButton;
    public TextView continueButton;
    public LinearLayout monthLayout;
    public LinearLayout yearLinearLayout;
    public RelativeLayout yearLayout;
    public View monthRing;
    public View yearRing;
    public TextView monthPriceText;
    public TextView yearText;
    public TextView saveText;
    /**
     * Stays null if BillingManager construction fails in onCreate; PurchaseClickListener checks
     * for null before starting a flow.
     */
    public BillingManager billingClient = null;
    /**
     * Defaults to the yearly SKU string and is set back to it in every onCreate.
     * MonthSelectListener switches it to the monthly string, and PurchaseClickListener reads it at
     * tap time.
     */
    public String selectedSku = "photocollage_vip_1_year";
    /**
     * Filled only by billingListener and appended on each SKU response, so repeated responses can
     * add duplicates. The first-match search in PurchaseClickListener tolerates them.
     */
    public List<SkuDetails> skuDetailsList = new ArrayList<>();
    public BaseActivity ownerActivity;
    public PurchaseSuccessListener successListener;
    /**
     * Copied into the dialog_from parameter of the purchase-success event.
     */
    public String fromSource;

    public VipPurchaseDialog(BaseActivity activity, PurchaseSuccessListener l, String fromSource) {
        super(activity, R.style.custom_dialog);
        ownerActivity = activity;
        successListener = l;
        this.fromSource = fromSource;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_purchase_vip);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        int margin = AppUtils.dpToPx(60);
        params.width = AppUtils.getScreenWidth() - margin;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);

        closeButton = findViewById(R.id.ivClosePurchaseDialog);
        continueButton = findViewById(R.id.tvContinuePurchase);
        monthLayout = findViewById(R.id.llBilling1Month);
        monthRing = findViewById(R.id.vRing1Month);
        monthPriceText = findViewById(R.id.tvBilling1Month);
        yearLayout = findViewById(R.id.rlBilling1Year);
        yearRing = findViewById(R.id.vRing1Year);
        yearText = findViewById(R.id.tvBilling1Year);
        saveText = findViewById(R.id.tvSaveForAnnual);
        yearLinearLayout = findViewById(R.id.llBilling1Year);

        closeButton.setOnClickListener(new DismissClickListener(this));

        monthLayout.setOnClickListener(new MonthSelectListener(this));

        yearLayout.setOnClickListener(new VipYearClickListener(this));

        continueButton.setOnClickListener(new PurchaseClickListener(this));

        // Cached prices from an earlier SKU response are shown first, so the labels need no
        // network. Both null and empty values fall back to the built-in price strings.
        ConfigRepository repo = ConfigRepository.getInstance();
        String localYearPrice = repo.getLocalYearPrice();
        String localMonthPrice = repo.getLocalMonthPrice();
        selectedSku = "photocollage_vip_1_year";

        if (localMonthPrice == null || TextUtils.isEmpty(localMonthPrice)) {
            monthPriceText.setText(String.format(ResourceUtils.getString(R.string.billing1Month), "$1.99"));
        } else {
            monthPriceText.setText(String.format(ResourceUtils.getString(R.string.billing1Month), localMonthPrice));
        }

        if (localYearPrice == null || TextUtils.isEmpty(localYearPrice)) {
            saveText.setText(String.format(ResourceUtils.getString(R.string.billing1YearContent), "$6.99"));
        } else {
            saveText.setText(String.format(ResourceUtils.getString(R.string.billing1YearContent), localYearPrice));
        }

        // Created after the price views are found, since the listener's SKU callback writes into
        // monthPriceText and saveText. A construction failure is only printed and leaves
        // billingClient null.
        try {
            billingClient = new BillingManager(ownerActivity, billingListener, true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Assigned in a field initializer, so it is already non-null when onCreate passes it to
     * BillingManager. Only the SKU-detail and purchase-success callbacks do anything; the other
     * callbacks are empty.
     */
    public BillingManager.BillingListener billingListener = new BillingManager.BillingListener() {
        @Override
        public void onSkuDetailQueryResponse(int requestCode, String message, List<SkuDetails> skuDetailList) {
            // A null list is ignored. Each non-empty SKU matching the yearly or monthly string
            // updates its label and its cached local price, and other SKUs are only logged. Every
            // entry, including skipped or unmatched ones, is still added to skuDetailsList.
            if (skuDetailList != null) {
                for (SkuDetails details : skuDetailList) {
                    String sku = details.getSku();
                    Log.d("Sku Query", "Sku Query sku " + sku);
                    if (TextUtils.isEmpty(sku)) {
                        continue;
                    }
                    if (sku.equals("photocollage_vip_1_year")) {
                        saveText.setText(String.format(ResourceUtils.getString(R.string.billing1YearContent), details.getPrice()));
                        ConfigRepository repo = ConfigRepository.getInstance();
                        repo.setLocalYearPrice(details.getPrice());
                    } else if (sku.equals("photocollage_vip_1_month")) {
                        monthPriceText.setText(String.format(ResourceUtils.getString(R.string.billing1Month), details.getPrice()));
                        ConfigRepository repo = ConfigRepository.getInstance();
                        repo.setLocalMonthPrice(details.getPrice());
                    }
                }
                VipPurchaseDialog.this.skuDetailsList.addAll(skuDetailList);
            }
        }

        @Override
        public void onQueryPurchase(int responseCode, int errorCode, boolean hasBugBilling, List<Purchase> purchaseList) {
        }

        @Override
        public void onAcknowledgeError(int responseCode, String responseString) {
        }

        @Override
        public void onPurchaseError(int responseCode, String responseString) {
        }

        @Override
        public void onPurchaseResponse(int responseCode, String responseString) {
        }

        @Override
        public void onPurchaseSuccess(Purchase purchase) {
            // A null purchase still counts as success; its SKU becomes empty, so the event name is
            // just purchase_success_. The VIP flag and the event are posted before the caller's
            // listener runs, and the dialog closes last.
            AppUtils.setVip();
            org.greenrobot.eventbus.EventBus.getDefault().post(new VipChangeEvent());
            String sku = purchase != null ? purchase.getSku() : "";
            Map<String, String> map = new HashMap<>();
            map.put("dialog_from", fromSource);
            FlurryAgent.logEvent("purchase_success_" + sku, map);
            if (successListener != null) {
                successListener.onPurchaseSuccess();
            }
            // 购买成功后关闭界面
            dismiss();
        }

        @Override
        public void onConnectError(int responseCode, String responseString) {
        }

        @Override
        public void onPurchaseRetryError(int responseCode, String responseString) {
        }
    };

    public interface PurchaseDoneListener {
        void onPurchaseSuccessDone();
    }

    public interface PurchaseSuccessListener {
        void onPurchaseSuccess();
    }
}
