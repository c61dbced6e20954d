/*
 * Click handler that marks the yearly plan as chosen in its VipPurchaseDialog. The month row, ring
 * and price take the unselected look, the year row, ring and texts take the selected look, and
 * selectedSku becomes the yearly product id.
 */
package app.dialog;

import android.view.View;

import app.file.ResourceUtils;
import photo.layout.collagemaker.R;

public final class VipYearClickListener implements View.OnClickListener {
    public final VipPurchaseDialog dialog;

    public VipYearClickListener(VipPurchaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        VipPurchaseDialog dialog = this.dialog;
        dialog.monthLayout.setBackgroundColor(ResourceUtils.getColor(R.color.white));
        dialog.yearLinearLayout.setBackgroundResource(R.drawable.bg_vip_gradient33_alpha20);
        dialog.monthRing.setBackgroundResource(R.drawable.circle_unselect_ring);
        dialog.yearRing.setBackgroundResource(R.drawable.circle_purchase_select);
        dialog.monthPriceText.setTextColor(ResourceUtils.getColor(R.color.color30Black));
        dialog.yearText.setTextColor(ResourceUtils.getColor(R.color.text333));
        dialog.saveText.setTextColor(ResourceUtils.getColor(R.color.text333));
        // This is the only non-visual change; the dialog's views must already exist, since they
        // are used directly.
        dialog.selectedSku = "photocollage_vip_1_year";
    }
}
