/*
 * Inflates the watermark color panel into this layout and relays its controls to one optional
 * listener: the color bar's picked color and the opacity bar's progress. Each event also carries
 * the icon-color switch's checked state at that moment, so the receiver can tell whether the value
 * is meant for the icon or the text. Events that arrive before a listener is set are dropped.
 */
package photo.layout.collagemaker.module.watermark;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.appcompat.widget.AppCompatSeekBar;

import e.a.a.h.watermark.WatermarkColorClick;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.widget.ColorSeekBar;

public class WatermarkColorLayout extends LinearLayout {
    public ColorSeekBar colorSeekBar;
    public AppCompatSeekBar alphaSeekBar;
    public Switch iconColorSwitch;

    public OnWatermarkColorListener listener;

    public static final int DEFAULT_COLOR_STATE = 0;

    public WatermarkColorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WatermarkColorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_watermark_color, this);

        colorSeekBar = findViewById(R.id.watermarkColorSeek);
        alphaSeekBar = findViewById(R.id.sbWatermarkOpacity);
        iconColorSwitch = findViewById(R.id.switchIconColor);

        // The container's clicks go to a shared singleton handler instead of a new instance per
        // panel.
        findViewById(R.id.llWatermarkColorContainer).setOnClickListener(WatermarkColorClick.INSTANCE);

        colorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                // There is no fromUser check here, unlike the opacity bar. Every color change the
                // bar reports is forwarded, including any that code triggers.
                if (listener != null) {
                    listener.onColorChanged(color, iconColorSwitch.isChecked());
                }
            }
        });

        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user are forwarded. Setting the progress from code, for
                // example when restoring a saved opacity, does not echo back to the listener.
                if (fromUser) {
                    if (listener != null) {
                        listener.onChangeAlphaProgress(progress, iconColorSwitch.isChecked());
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

    public void setOnWatermarkColorListener(OnWatermarkColorListener listener) {
        this.listener = listener;
    }

    /**
     * In both callbacks the boolean is the switch state read when the event fires, not a value
     * cached earlier.
     */
    public interface OnWatermarkColorListener {
        void onColorChanged(int color, boolean iconColor);

        void onChangeAlphaProgress(int alpha, boolean iconColor);
    }
}
