/*
 * Dialog for entering a custom poster width and height. onCreate sizes the window and keeps
 * references to the two edit fields, the unit row, its label and a popup anchor view. It then
 * hands each control to a listener that receives this dialog, and results leave through
 * OnDoneListener as two ints. convertUnit turns a value in a chosen unit into pixels using the
 * given DisplayMetrics.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.permission.AppUtils;
import photo.layout.collagemaker.R;

public class PosterSizeDialog extends Dialog {
    public EditText widthEdit;
    public EditText heightEdit;
    public RelativeLayout typeLayout;
    public int sizeType = 1;
    public TextView sizeTypeText;
    public View anchorView;
    public PopupWindow popupWindow;
    public OnDoneListener doneListener;

    public PosterSizeDialog(Context context, OnDoneListener doneListener) {
        super(context, R.style.custom_dialog);

        this.doneListener = doneListener;
    }

    // Converts a value in the given unit (0 px, 1 dp, 2 sp, 3 pt, 4 in, 5 mm) to pixels
    public final float convertUnit(int unit, float value, DisplayMetrics dm) {
        // A point is 1/72 inch and a millimetre is 1/25.4 inch, which gives the two factors
        // applied to xdpi. With xdpi 320, 72 pt → 320 px, 25.4 mm → 320 px and 2 in → 640 px. Any
        // unit code outside 0–5 yields 0.
        switch (unit) {
            case 0: {
                return value;
            }
            case 1: {
                return value * dm.density;
            }
            case 2: {
                return value * dm.scaledDensity;
            }
            case 3: {
                return value * dm.xdpi * 0.013888889f;
            }
            case 4: {
                return value * dm.xdpi;
            }
            case 5: {
                return value * dm.xdpi * 0.03937008f;
            }
        }
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_poster_size);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        int margin = AppUtils.dpToPx(60);
        params.width = AppUtils.getScreenWidth() - margin;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);

        widthEdit = findViewById(R.id.etSizeWidth);
        heightEdit = findViewById(R.id.etSizeHeight);
        typeLayout = findViewById(R.id.rlSelectSizeType);
        sizeTypeText = findViewById(R.id.tvSizeType);
        anchorView = findViewById(R.id.vPopAchor);

        findViewById(R.id.tvCancelSize).setOnClickListener(new SizeCancelListener(this));

        findViewById(R.id.tvDoneSize).setOnClickListener(new SizeConfirmListener(this));
        typeLayout.setOnClickListener(new UnitPopupClickListener(this));
        setOnDismissListener(new SizeDismissListener(this));

        // The width field gets focus first. ShowKeyboardTask is posted to this thread's looper,
        // which is the main thread during onCreate, and runs 300 ms later, after this onCreate has
        // returned and the dialog is showing.
        widthEdit.requestFocus();
        (new Handler()).postDelayed(new ShowKeyboardTask(this), 300);
    }

    public interface OnDoneListener {
        void onDone(int width, int height);
    }
}
