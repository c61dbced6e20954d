/*
 * Marks the monthly plan as chosen in a VipPurchaseDialog by restyling the month and year rows so
 * only the month row looks selected. It reads the dialog's view fields, so it only works after the
 * dialog's onCreate has found them, which is also where it is attached.
 */
package app.dialog;

import app.file.ResourceUtils;
import photo.layout.collagemaker.R;

public final class MonthSelectListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(android.view.View v) {
        VipPurchaseDialog vipDialog = this.dialog;
        vipDialog.monthLayout.setBackgroundResource(R.drawable.bg_vip_gradient33_alpha20);
        vipDialog.yearLinearLayout.setBackgroundColor(ResourceUtils.getColor(R.color.white));
        vipDialog.monthRing.setBackgroundResource(R.drawable.circle_purchase_select);
        vipDialog.yearRing.setBackgroundResource(R.drawable.circle_unselect_ring);
        vipDialog.monthPriceText.setTextColor(ResourceUtils.getColor(R.color.text333));
        vipDialog.yearText.setTextColor(ResourceUtils.getColor(R.color.color30Black));
        vipDialog.saveText.setTextColor(ResourceUtils.getColor(R.color.color30Black));
        // Set after the styling. PurchaseClickListener reads selectedSku at tap time and matches
        // it against the loaded SKU details, so no other state needs updating.
        vipDialog.selectedSku = "photocollage_vip_1_month";
    }

    public MonthSelectListener(VipPurchaseDialog dialog) {
        this.dialog = dialog;
    }

    public final VipPurchaseDialog dialog;
}
