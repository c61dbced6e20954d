/*
 * Shows one seek bar for the watermark rotation and passes its progress to one optional listener.
 * Only changes made by the user are passed on. The progress is raw; nothing here turns it into
 * degrees.
 */
package photo.layout.collagemaker.module.watermark;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import e.a.a.h.watermark.WatermarkRotateClick;

import photo.layout.collagemaker.R;

public class WatermarkRotateLayout extends LinearLayout {

    public AppCompatSeekBar rotateSeekBar;
    public OnWatermarkRotateListener listener;

    public static final int DEFAULT_ROTATE_STATE = 0;

    public WatermarkRotateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WatermarkRotateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_watermark_rotate, this);
        // The container's clicks go to a shared singleton handler.
        findViewById(R.id.llWatermarkRotateContainer).setOnClickListener(WatermarkRotateClick.INSTANCE);
        rotateSeekBar = findViewById(R.id.sbWatermarkRotate);
        rotateSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress set from code, for example when restoring a saved angle, is not
                // reported back to the listener.
                if (fromUser) {
                    if (listener != null) {
                        listener.onChangeProgress(progress);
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

    public void setOnWatermarkRotateListener(OnWatermarkRotateListener listener) {
        this.listener = listener;
    }

    /**
     * The progress is the bar's raw value within the range set in the layout XML.
     */
    public interface OnWatermarkRotateListener {
        void onChangeProgress(int progress);
    }
}
