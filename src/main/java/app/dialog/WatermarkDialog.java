/*
 * Dialog for entering two lines of watermark text, optionally pre-filled. onCreate sizes the
 * window to the screen width less AppUtils.dpToPx(60) and centres it on a transparent background.
 * It then attaches Cancel and Done handlers built on this dialog, fills the fields and focuses the
 * first one. The WatermarkEditListener is kept in editListener; its onEdit takes both texts.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import app.file.MaxByteLengthWatcher;
import app.permission.AppUtils;
import photo.layout.collagemaker.R;

public class WatermarkDialog extends android.app.Dialog {

    public String presetText1;
    public String presetText2;
    
    public EditText firstEdit;
    public EditText secondEdit;

    public WatermarkDialog.WatermarkEditListener editListener;

    public WatermarkDialog(Context context, String text1, String text2, WatermarkEditListener watermarkEditListener) {
        super(context,R.style.custom_dialog);
        presetText1 = text1;
        presetText2 = text2;
        editListener = watermarkEditListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_watermark_text);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = AppUtils.getScreenWidth()-AppUtils.dpToPx(60);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);

        firstEdit=findViewById(R.id.etWatermark1);
        secondEdit=findViewById(R.id.etWatermark2);

        // Each field needs its own watcher, because the watcher's constructor takes the EditText
        // it serves.
        MaxByteLengthWatcher watcher = new MaxByteLengthWatcher(firstEdit, null, 100);
        firstEdit.addTextChangedListener(watcher);
        watcher = new MaxByteLengthWatcher(secondEdit, null, 100);
        secondEdit.addTextChangedListener(watcher);

        findViewById(R.id.tvCancelWatermark).setOnClickListener(new EditCloseListener(this));
        findViewById(R.id.tvDoneWatermark).setOnClickListener(new EditConfirmListener(this));
        // Presets are set after the watchers are attached, so they pass through the watchers just
        // like typed text; an empty or null preset leaves the field as laid out.
        if (!TextUtils.isEmpty(presetText1))
            firstEdit.setText(presetText1);
        if (!TextUtils.isEmpty(presetText2))
            secondEdit.setText(presetText2);
        setOnDismissListener(new WatermarkDismissListener(this));
        firstEdit.requestFocus();
        // new Handler() uses this thread's Looper, which is the main thread during onCreate, so
        // ShowEditKeyboardTask runs there 300 ms later, after the focus request above.
        new Handler().postDelayed(new ShowEditKeyboardTask(this),300);

    }

    public interface WatermarkEditListener {
        void onEdit(String firstText,String secondText);
    }
}
