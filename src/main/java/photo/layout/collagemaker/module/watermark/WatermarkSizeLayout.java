package photo.layout.collagemaker.module.watermark;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import e.a.a.h.watermark.WatermarkSizeClick;

import photo.layout.collagemaker.R;

/**
 * Panel with two seek bars, one for the size of the watermark icon and one for the size of its
 * text. Both report through one listener, which may be unset. They start where the watermark
 * starts: icon progress 10 (scale 1) and text progress 25 (size 50).
 */
public class WatermarkSizeLayout extends LinearLayout {
    public static final int DEFAULT_SIZE_STATE = 0;
    public static final int DEFAULT_ICON_PROGRESS = 10;
    public static final int DEFAULT_TEXT_PROGRESS = 25;

    public OnWatermarkSizeChangeListener listener;
    public AppCompatSeekBar iconSizeSeekBar;
    public AppCompatSeekBar textSizeSeekBar;

    public WatermarkSizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WatermarkSizeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Taps on the panel itself are taken here so they do not reach the photo below.
        setOnClickListener(WatermarkSizeClick.INSTANCE);
        iconSizeSeekBar = addSizeRow(context, R.string.watermarkIconSize, DEFAULT_ICON_PROGRESS, true);
        textSizeSeekBar = addSizeRow(context, R.string.watermarkTextSize, DEFAULT_TEXT_PROGRESS, false);
    }

    /**
     * Adds a row with a label and a 0..100 seek bar. Only user drags are forwarded, so setting
     * progress from code does not call the listener.
     */
    private AppCompatSeekBar addSizeRow(Context context, int labelRes, int progress, final boolean icon) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView label = new TextView(context);
        label.setText(labelRes);
        row.addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        AppCompatSeekBar seekBar = new AppCompatSeekBar(context);
        seekBar.setMax(100);
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && listener != null) {
                    if (icon) {
                        listener.onChangeIconSizeProgress(progress);
                    } else {
                        listener.onChangeTextSizeProgress(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        row.addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return seekBar;
    }

    public void setOnWatermarkSizeListener(OnWatermarkSizeChangeListener listener) {
        this.listener = listener;
    }

    public interface OnWatermarkSizeChangeListener {
        void onChangeIconSizeProgress(int progress);

        void onChangeTextSizeProgress(int progress);
    }
}
