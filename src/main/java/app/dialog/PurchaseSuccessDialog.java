/*
 * Full-screen dialog with two actions: the rate button goes to the shared MarketClickListener, and
 * the close button goes to a CloseClickListener that dismisses this dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import photo.layout.collagemaker.R;

public class PurchaseSuccessDialog extends Dialog {

    public PurchaseSuccessDialog(Context context) {
        super(context, R.style.custom_dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_purchase_success);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // MATCH_PARENT on both sides plus a transparent background lets the layout cover the whole
        // window. Outside touches are disabled below, so the close button is the in-layout way to
        // end it.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tvRate).setOnClickListener(MarketClickListener.INSTANCE);
        findViewById(R.id.tvClose).setOnClickListener(new CloseClickListener(this));
    }
}
