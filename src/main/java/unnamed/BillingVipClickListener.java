/*
 * Reacts to taps on the VIP purchase page, with each instance bound by its type to one button.
 * Types 0 and 1 switch the plan choice between month and year. Each swaps the highlight
 * background, the ring drawable and the text shades of the two rows, and stores the matching
 * product id in the activity's vipSku. The other types close the page or show a dialog, create a
 * fresh BillingManager on the activity, or call the activity's purchaseFlow.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.file.ResourceUtils;
import app.permission.AppUtils;
import app.billing.flow.BillingManager;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.BillingVipActivity;

/**
 * Handles the VIP billing page buttons, and owner must be a BillingVipActivity. Types other than 0
 * to 4 are ignored.
 */
public final class BillingVipClickListener implements View.OnClickListener {

    /**
     * Chooses which branch onClick runs; it is fixed at construction, so one instance serves one
     * button.
     */
    public final int type;
    /**
     * Held as Object and cast on every click, so a wrong owner class fails with ClassCastException
     * only when the button is tapped.
     */
    public final Object owner;

    @Override
    public final void onClick(View view) {
        switch(this.type) {
            // Month selected: the month row gets the gradient and the selected ring, the year row
            // turns white with the unselected ring, and both year texts dim to the 30-black shade.
            case 0:
                ((LinearLayout)((BillingVipActivity)this.owner)._$_findCachedViewById(R.id.llBilling1Month)).setBackgroundResource(R.drawable.bg_vip_gradient33_alpha20);
                ((LinearLayout)((BillingVipActivity)this.owner)._$_findCachedViewById(R.id.llBilling1Year)).setBackgroundColor(ResourceUtils.getColor(R.color.white));
                ((BillingVipActivity)this.owner)._$_findCachedViewById(R.id.vRing1Month).setBackgroundResource(R.drawable.circle_purchase_select);
                ((BillingVipActivity)this.owner)._$_findCachedViewById(R.id.vRing1Year).setBackgroundResource(R.drawable.circle_unselect_ring);
                ((TextView)((BillingVipActivity)this.owner)._$_findCachedViewById(R.id.tvBilling1Month)).setTextColor(ResourceUtils.getColor(R.color.color80Black));
                ((TextView)((BillingVipActivity)this.owner)._$_findCachedViewById(R.id.tvBilling1Year)).setTextColor(ResourceUtils.getColor(R.color.color30Black));
                ((TextView)((BillingVipActivity)this.owner)._$_findCachedViewById(R.id.tvBillingYearContent)).setTextColor(ResourceUtils.getColor(R.color.color30Black));
                ((BillingVipActivity)this.owner).vipSku = "photocollage_vip_1_month";
                return;
            // Mirror of case 0, and the two must stay symmetric or both rows can look selected
            // with vipSku naming only one.
            case 1:
                ((LinearLayout)((BillingVipActivity)this.owner)._$_findCachedViewById(R.id.llBilling1Month)).setBackgroundColor(ResourceUtils.getColor(R.color.white));
                ((LinearLayout)((BillingVipActivity)this.owner)._$_findCachedViewById(R.id.llBilling1Year)).setBackgroundResource(R.drawable.bg_vip_gradient33_alpha20);
                ((BillingVipActivity)this.owner)._$_findCachedViewById(R.id.vRing1Month).setBackgroundResource(R.drawable.circle_unselect_ring);
                ((BillingVipActivity)this.owner)._$_findCachedViewById(R.id.vRing1Year).setBackgroundResource(R.drawable.circle_purchase_select);
                ((TextView)((BillingVipActivity)this.owner)._$_findCachedViewById(R.id.tvBilling1Month)).setTextColor(ResourceUtils.getColor(R.color.color30Black));
                ((TextView)((BillingVipActivity)this.owner)._$_findCachedViewById(R.id.tvBilling1Year)).setTextColor(ResourceUtils.getColor(R.color.color80Black));
                ((TextView)((BillingVipActivity)this.owner)._$_findCachedViewById(R.id.tvBillingYearContent)).setTextColor(ResourceUtils.getColor(R.color.color80Black));
                ((BillingVipActivity)this.owner).vipSku = "photocollage_vip_1_year";
                return;
            case 2:
                // When persuasion is not allowed the page simply closes with no dialog.
                if (AppUtils.isAllowPersuade()) {
                    ((BillingVipActivity)this.owner).showPersuadeDialog();
                } else {
                    ((BillingVipActivity)this.owner).finish();
                }
                return;

            // Overwrites the activity's billingManager field with a new instance built from the
            // activity and its billingListener; the previous instance is not touched here.
            case 3:
                ((BillingVipActivity)this.owner).billingManager = new BillingManager((BillingVipActivity)this.owner, ((BillingVipActivity)this.owner).billingListener, false, true);
                return;
            // Passes the fixed string "purchase_continue" to purchaseFlow; the purchase work
            // itself happens in the activity.
            case 4:
                ((BillingVipActivity)this.owner).purchaseFlow("purchase_continue");
                return;
            default:
                return;
        }
    }

    /**
     * Stores both values without checking them; a bad type is only noticed as a silent no-op on
     * click.
     */
    public BillingVipClickListener(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }
}
