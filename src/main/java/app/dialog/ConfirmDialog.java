/*
 * Yes/no notice dialog. Builder holds the context and listener, creates the dialog through
 * buildDeleteDialog and shows it. onCreate fills the texts and attaches the close, cancel and
 * confirm listeners. Only the confirm path reaches ConfirmListener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import app.file.ResourceUtils;
import photo.layout.collagemaker.R;

public class ConfirmDialog extends Dialog
{
    public String contentText;
    public String confirmText;
    public ConfirmListener listener;
    public TextView contentView;
    public TextView confirmButton;

    /**
     * Reads context and listener from the builder, so both must be set on it before the dialog is
     * built.
     */
    public ConfirmDialog(ConfirmDialog.Builder builder, String confirmText, String contentText)
    {
        super(builder.context, R.style.custom_dialog);
        this.listener = builder.listener;
        this.confirmText = confirmText;
        this.contentText = contentText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_confirm_notice);
        // A tap outside closes the dialog just like the close icon, with no callback.
        setCanceledOnTouchOutside(true);
        TextView tips = findViewById(R.id.tvTips);
        contentView = findViewById(R.id.tvNoticeContent);
        TextView cancelButton = findViewById(R.id.tvCancelButton);
        confirmButton = findViewById(R.id.tvConfirmButton);
        // Empty or null texts leave the layout's default wording in place.
        if (!TextUtils.isEmpty(confirmText))
        {
            confirmButton.setText(confirmText);
        }
        if (!TextUtils.isEmpty(contentText))
        {
            contentView.setText(contentText);
        }
        findViewById(R.id.ivCloseNotice).setOnClickListener(new ConfirmCloseListener(this));
        findViewById(R.id.tvCancelButton).setOnClickListener(new ConfirmCancelListener(this));
        findViewById(R.id.tvConfirmButton).setOnClickListener(new ConfirmClickListener(this));
    }

    public interface ConfirmListener
    {
        public void onConfirm();
    }

    public static class Builder
    {
        public ConfirmDialog dialog;
        public Context context;
        public ConfirmListener listener;

        /**
         * Must be called before show; until then dialog is null and show does nothing.
         */
        public Builder buildDeleteDialog()
        {
            dialog = new ConfirmDialog(this, ResourceUtils.getString(R.string.confirm),
                ResourceUtils.getString(R.string.deleteTips));
            return this;
        }

        public void show()
        {
            if (dialog != null)
            {
                dialog.show();
                // Runs after show, once the window exists; clearing this flag undoes the inverted
                // input-method focus handling so the window works normally with the soft keyboard.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.
                    FLAG_ALT_FOCUSABLE_IM);
            }
        }
    }
}
