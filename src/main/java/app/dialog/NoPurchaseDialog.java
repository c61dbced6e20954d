/*
 * Centered dialog that shows a caller-supplied message with a cancel button and a try-again
 * button. The constructor only stores the message and the TryAgainListener. onCreate inflates the
 * layout, sizes the window, writes the message into its text view and hands the two buttons to
 * RetryCloseListener and TryAgainClickListener, each of which receives the dialog itself.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.permission.AppUtils;
import photo.layout.collagemaker.R;

public class NoPurchaseDialog extends Dialog {
    public TryAgainListener tryAgainListener;
    public TextView messageText;
    public String message;

    public NoPurchaseDialog(Context context, String message, TryAgainListener tryAgainListener) {
        super(context, R.style.custom_dialog);
        this.tryAgainListener = tryAgainListener;
        this.message = message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_no_purchase);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is the screen width minus 60 dp. For example, a 1080 px screen at density 3
        // gives 1080 − 180 = 900 px. The height follows the content.
        int margin = AppUtils.dpToPx(60);
        params.width = AppUtils.getScreenWidth() - margin;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);

        messageText = findViewById(R.id.tvNoPurchase);
        messageText.setText(message);

        findViewById(R.id.tvCancelNoPurchase).setOnClickListener(new RetryCloseListener(this));

        findViewById(R.id.tvOkNoPurchase).setOnClickListener(new TryAgainClickListener(this));
    }

    public interface TryAgainListener {
        void onTryAgain();
    }
}
