/*
 * Shows two seek bars, one for horizontal and one for vertical watermark spacing. Each bar's
 * progress is passed to the matching callback of one optional listener, but only when the user
 * moved the bar. The values are raw seek bar progress; nothing here scales them.
 */
package photo.layout.collagemaker.module.watermark;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import e.a.a.h.watermark.WatermarkPaddingClick;

import photo.layout.collagemaker.R;

public class WatermarkPaddingLayout extends LinearLayout {
    public OnWatermarkSizeListener listener;
    public AppCompatSeekBar horizontalSeekBar;
    public AppCompatSeekBar verticalSeekBar;
    public static final int DEFAULT_PADDING_STATE = 0;


    public WatermarkPaddingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WatermarkPaddingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_watermark_padding, this);
        // The container's clicks go to a shared singleton handler.
        findViewById(R.id.llWatermarkPaddingContainer).setOnClickListener(WatermarkPaddingClick.INSTANCE);
        horizontalSeekBar = findViewById(R.id.sbPaddingHorizontal);
        verticalSeekBar = findViewById(R.id.sbPaddingVertical);

        horizontalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser filter keeps progress set from code, such as restoring saved
                // spacing, from being reported back as a user change.
                if (fromUser) {
                    if (listener != null) {
                        listener.onChangeHorizontalProgress(progress);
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

        // The vertical bar works the same way but independently, reporting only through
        // onChangeVerticalProgress.
        verticalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (listener != null) {
                        listener.onChangeVerticalProgress(progress);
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
    }

    public void setOnWatermarkSizeListener(OnWatermarkSizeListener listener) {
        this.listener = listener;
    }

    /**
     * Both values are the bars' progress within whatever range the layout XML gives them.
     */
    public interface OnWatermarkSizeListener {
        void onChangeHorizontalProgress(int progress);

        void onChangeVerticalProgress(int progress);
    }
}
