/*
 * Dialog built around the reallyQuit string, with a continue area and a quit area. onCreate sizes
 * the window, hides the system bars, colors the freeTrail string wherever it appears inside
 * reallyQuit, and wires the two areas. Continue notifies the optional continueListener and then
 * closes; quit only closes. continueListener is a public field read at tap time, so it can be set
 * any time before the tap.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.file.ResourceUtils;
import app.permission.AppUtils;
import photo.layout.collagemaker.R;

public class PersuadeDialog extends Dialog {
    public ContinueListener continueListener;

    public PersuadeDialog(Context context) {
        super(context, R.style.custom_dialog);
        int margin = AppUtils.dpToPx(60);
        int iconSize = AppUtils.dpToPx(48);
        int padding = AppUtils.dpToPx(24);
        int itemWidth = (AppUtils.getScreenWidth() - margin - iconSize - padding) / 3;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_persuade_purchase);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        int margin = AppUtils.dpToPx(60);
        params.width = AppUtils.getScreenWidth() - margin;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        // These are immersive-sticky full-screen flags on the dialog's own decor view. They keep
        // the status and navigation bars hidden while the dialog shows; a swipe brings the bars
        // back only briefly.
        int flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        window.getDecorView().setSystemUiVisibility(flag);

        TextView reallyWantQuitText = findViewById(R.id.tvReallyWantQuit);
        String reallyQuit = ResourceUtils.getString(R.string.reallyQuit);
        String freeTrial = ResourceUtils.getString(R.string.freeTrail);
        SpannableString spannableString = new SpannableString(reallyQuit);
        // start is -1 when the phrase is missing, and the text is then set without a span. end is
        // computed either way but is only used in the span branch. For example, a phrase at index
        // 10 with length 9 colors characters 10 to 18.
        int start = reallyQuit.indexOf(freeTrial);
        int end = start + freeTrial.length();
        if (start < 0) {
            reallyWantQuitText.setText(reallyQuit);
        } else {
            spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.selectLightColor)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            reallyWantQuitText.setText(spannableString);
        }

        findViewById(R.id.rlPersuadeContinue).setOnClickListener(new ContinueDismissListener(this));

        findViewById(R.id.rlPersuadeQuit).setOnClickListener(new QuitClickListener(this));

        // A view keeps a single click listener, so this call replaces the ContinueDismissListener
        // set above. Continue taps therefore go through ContinueActionListener.
        findViewById(R.id.rlPersuadeContinue).setOnClickListener(new ContinueActionListener(this));

        setCanceledOnTouchOutside(false);
    }

    public interface ContinueListener {
        void onContinue();
    }
}
