/*
 * Lets the user either keep the original size or scale width and height by a factor picked on a
 * seek bar. The constructor fixes the factor span from the original size. onCreate wires the radio
 * buttons, the seek bar and the two buttons. updateSizeText turns the stored progress into a
 * one-decimal factor and writes it into newWidth and newHeight, which ChangeSizeConfirmListener
 * later hands to ChangeSizeListener. The views are looked up in onCreate, so updateSizeText and
 * the listeners only work after the dialog has been created.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import app.collage.util.CollageUtils;
import app.file.ResourceUtils;
import app.permission.AppUtils;
import photo.layout.collagemaker.R;

public class ChangeSizeDialog extends Dialog
{
    public RadioButton originalRadio;
    public RadioButton changeSizeRadio;
    public TextView ratioTitle;
    public TextView currentRatio;
    public TextView maxRatioView;
    public AppCompatSeekBar ratioSeekBar;
    public TextView cancelSaveView;
    public TextView changeToSaveView;
    /**
     * Span added on top of 1 at full progress. The factor is progress/100 * ratio + 1, so it runs
     * from 1 at progress 0 to ratio + 1 at progress 100.
     */
    public float ratio;
    public int originalWidth;
    public int originalHeight;
    public int newWidth;
    public int newHeight;
    /**
     * May be null; ChangeSizeConfirmListener then only dismisses.
     */
    public ChangeSizeListener listener;
    // 滑动进度条的刻度
    public int progress = 10;

    public ChangeSizeDialog(Context context, int originalWidth, int originalHeight,
        ChangeSizeListener listener)
    {
        super(context, R.style.custom_dialog);
        this.originalWidth = originalWidth;
        this.originalHeight = originalHeight;
        this.newWidth = originalWidth;
        this.newHeight = originalHeight;
        this.listener = listener;

        // Example: a 200x300 image gets span 5 (factor up to 6), while 80x300 gets span 10 (factor
        // up to 11), because one side is under 100.
        if (originalWidth >= 100 && originalHeight >= 100)
        {
            ratio = 5;
        }
        else
        {
            ratio = 10;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_size);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog spans the screen width minus 60dp and is as tall as its content.
        lp.width = AppUtils.getScreenWidth() - AppUtils.dpToPx(60);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        originalRadio = findViewById(R.id.rdbOriginal);
        changeSizeRadio = findViewById(R.id.rdbChangeSize);
        ratioTitle = findViewById(R.id.tvChangeRatioTitle);
        currentRatio = findViewById(R.id.tvCurrentRatio);
        maxRatioView = findViewById(R.id.tvMaxRatio);
        ratioSeekBar = findViewById(R.id.sbChangeRatio);
        cancelSaveView = findViewById(R.id.tvCancelSave);
        changeToSaveView = findViewById(R.id.tvChangeToSave);

        // The scaling option starts checked, so the seek bar is live as soon as the dialog opens.
        changeSizeRadio.setChecked(true);
        // The original size shown here is replaced right away by updateSizeText, which writes the
        // scaled size for the default progress.
        changeSizeRadio.setText(String.format(ResourceUtils.getString(R.string.changeSize),
            CollageUtils.appendIntAndString(new StringBuilder(), originalWidth, ""),
            CollageUtils.appendIntAndString(new StringBuilder(), originalHeight, "")));

        // ratio is a float, so ratio + 1 prints with a decimal: a span of 5 shows as "6.0".
        maxRatioView.setText(ratio + 1 + "");

        updateSizeText();

        // Checking the original option dims the scaling texts to the 50% colour and highlights its
        // own label with the 80% colour; the next listener does the reverse.
        originalRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    originalRadio.setTextColor(ResourceUtils.getColor(R.color.color80Black));
                    changeSizeRadio.setTextColor(ResourceUtils.getColor(R.color.color50Black));
                    currentRatio.setTextColor(ResourceUtils.getColor(R.color.color50Black));
                    maxRatioView.setTextColor(ResourceUtils.getColor(R.color.color50Black));
                    currentRatio.setTextColor(ResourceUtils.getColor(R.color.color50Black));
                    ratioTitle.setTextColor(ResourceUtils.getColor(R.color.color50Black));
                }
            }
        });

        changeSizeRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    originalRadio.setTextColor(ResourceUtils.getColor(R.color.color50Black));
                    changeSizeRadio.setTextColor(ResourceUtils.getColor(R.color.color80Black));
                    currentRatio.setTextColor(ResourceUtils.getColor(R.color.color80Black));
                    maxRatioView.setTextColor(ResourceUtils.getColor(R.color.color80Black));
                    currentRatio.setTextColor(ResourceUtils.getColor(R.color.color80Black));
                    ratioTitle.setTextColor(ResourceUtils.getColor(R.color.color80Black));
                }
            }
        });

        // Progress is kept in the field rather than read from the bar, so updateSizeText always
        // uses the last value the user chose in scaling mode.
        ratioSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                if (changeSizeRadio.isChecked())
                {
                    if (fromUser)
                    {
                        // Only user moves are stored, so changes made by code in scaling mode do
                        // not alter the factor.
                        ChangeSizeDialog.this.progress = progress;
                    }
                }
                else
                {
                    // In original mode the bar is pulled back to the stored progress, which
                    // freezes it at the last scaling value.
                    ratioSeekBar.setProgress(ChangeSizeDialog.this.progress);
                }
                updateSizeText();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });

        cancelSaveView.setOnClickListener(new ChangeSizeCancelListener(this));

        changeToSaveView.setOnClickListener(new ChangeSizeConfirmListener(this));
    }

    public final void updateSizeText()
    {
        // Maps progress to 0..1: the default 10 gives 0.1.
        float realRatio = progress * 1.0f / 100;

        String str = "1.5";
        float f;

        try
        {
            // Fixed symbols so the formatted ratio can be parsed back in every locale
            str = new DecimalFormat(".0", DecimalFormatSymbols.getInstance(Locale.US))
                .format(realRatio * ratio + 1);
            f = Float.parseFloat(str);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // On failure the factor falls back to 1.5, while str keeps its initial "1.5", so the
            // label and the size stay in step.
            f = 1.5f;
        }

        // The cast truncates: 200x300 at 1.5 gives 300x450, and 201 at 1.5 (301.5) gives 301.
        newWidth = (int)(originalWidth * f);
        newHeight = (int)(originalHeight * f);
        changeSizeRadio.setText(String.format(ResourceUtils.getString(R.string.changeSize),
            CollageUtils.appendIntAndString(new StringBuilder(), newWidth, ""),
            CollageUtils.appendIntAndString(new StringBuilder(), newHeight, "")));
        // The label shows the same rounded text that the size was computed from.
        currentRatio.setText(str);
    }

    public interface ChangeSizeListener
    {
        public void onChangeSize(int newWidth, int newHeight);
        public void onSaveOrigin();
    }
}
