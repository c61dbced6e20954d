/*
 * A card view with six image adjustments (brightness, hue, saturation, contrast, exposure and
 * shadow) that all share one seek bar. Tapping a row takes the highlight off the previous row and
 * loads the bar with that adjustment's saved progress. It then highlights the row. Tapping the
 * selected row again clears the selection and sets the bar to 0. While a row is selected, each
 * drag is turned into a float for that adjustment and sent to the listener, and the raw progress
 * is kept so it can be restored later. currentPos is the state that links the click handler to the
 * seek bar callback.
 */
package photo.layout.collagemaker.module.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;

import app.file.ResourceUtils;

import photo.layout.collagemaker.R;

/**
 * The class is its own click listener, so all six rows and the confirm button go through onClick,
 * which branches on the view id.
 */
public class AdjustSettingLayout extends CardView implements View.OnClickListener {

    public AppCompatSeekBar seekBar;

    public ImageView brightIcon, hueIcon, saturationIcon, constrastIcon, exposureIcon, shadowIcon;
    public TextView brightText, hueText, saturationText, constrastText, exposureText, shadowText;
    /**
     * -1 means no adjustment is selected, and then seek bar changes are ignored. Values 0 to 5
     * stand for brightness, hue, saturation, contrast, exposure and shadow, in the same order as
     * the branches in both callbacks.
     */
    public int currentPos = -1;
    /**
     * Raw progress last set for each adjustment, written back into the bar when its row is
     * selected. Each starting value maps to the output shown on first selection: brightness 35
     * gives -0.3, hue 100 gives 360, saturation 50 gives 1.0, contrast 25 gives 1.0, exposure 55
     * gives 1.0 and shadow 0 gives 0.
     */
    public int saveBright = 35,
            saveHue = 100,
            saveSaturation = 50,
            saveContrast = 25,
            saveExposure = 55,
            saveShadown = 0;
    public ImageView selectedIcon;
    public TextView selectedText;

    /**
     * mContext is set before initView because inflation reads it.
     */
    public AdjustSettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public AdjustSettingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    public Context mContext;
    /**
     * May be null, and both callbacks check for that before calling it.
     */
    public AdjustSettingListener listener;

    public final void initView() {
        // Inflating with this card as root attaches the layout's children to it, so the
        // findViewById calls below can find them.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_adjust_setting, this);

        seekBar = (AppCompatSeekBar) findViewById(R.id.sbAdjustImage);

        brightIcon = (ImageView) findViewById(R.id.ivAdjustBright);
        brightText = (TextView) findViewById(R.id.tvAdjustBright);

        constrastIcon = (ImageView) findViewById(R.id.ivAdjustContrast);
        constrastText = (TextView) findViewById(R.id.tvAdjustContrast);

        hueIcon = (ImageView) findViewById(R.id.ivAdjustHue);
        hueText = (TextView) findViewById(R.id.tvAdjustHue);

        saturationIcon = (ImageView) findViewById(R.id.ivAdjustSaturation);
        saturationText = (TextView) findViewById(R.id.tvAdjustSaturation);

        exposureIcon = (ImageView) findViewById(R.id.ivAdjustExposure);
        exposureText = (TextView) findViewById(R.id.tvAdjustExposure);

        shadowIcon = (ImageView) findViewById(R.id.ivAdjustShadow);
        shadowText = (TextView) findViewById(R.id.tvAdjustShadow);

        view.findViewById(R.id.llAdjustBright).setOnClickListener(this);
        view.findViewById(R.id.llAdjustHue).setOnClickListener(this);
        view.findViewById(R.id.llAdjustSaturation).setOnClickListener(this);
        view.findViewById(R.id.llAdjustConstrast).setOnClickListener(this);
        view.findViewById(R.id.llAdjustExposure).setOnClickListener(this);
        view.findViewById(R.id.llAdjustShadow).setOnClickListener(this);

        view.findViewById(R.id.rlConfirmAdjust).setOnClickListener(this);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check keeps the setProgress calls in onClick from sending restored
                // values back to the listener.
                if (fromUser && listener != null) {
                    if (currentPos == 0) {
                        // This is progress - 50 scaled to steps of 1/50. The default 35 gives -15 / 50 =
                        // -0.3, 50 gives 0 and 100 gives 1.0.
                        float tmp = progress > 50 ? progress - 50 : -(50 - progress);
                        tmp /= 50f;
                        listener.onChangeBrightness(tmp);
                        // The raw progress is stored only after the listener call, so reselecting
                        // the row puts the bar back exactly where the user left it.
                        saveBright = progress;
                    } else if (currentPos == 1) {
                        // Hue is progress scaled to degrees, so 25 gives 90.
                        float tmp = progress / 100f * 360f;
                        listener.onChangeHue(tmp);
                        saveHue = progress;
                    } else if (currentPos == 2) {
                        // Saturation grows linearly from 0 at progress 0, reaching 1.0 at 50 and
                        // 2.0 at 100.
                        float tmp = progress / 100f * 2f;
                        listener.onChangeSaturation(tmp);
                        saveSaturation = progress;
                    } else if (currentPos == 3) {
                        // Contrast grows linearly from 0 at progress 0, reaching 1.0 at 25 and 4.0
                        // at 100.
                        float tmp = progress / 100f * 4f;
                        listener.onChangeContrast(tmp);
                        saveContrast = progress;
                    } else if (currentPos == 4) {
                        // This uses the same centred mapping as brightness and then multiplies by
                        // 10, so 55 gives 0.1 × 10 = 1.0 and 0 gives -10.
                        float tmp = progress > 50 ? progress - 50 : -(50 - progress);
                        tmp /= 50f;
                        tmp *= 10;
                        listener.onChangeExposure(tmp);
                        saveExposure = progress;
                    } else if (currentPos == 5) {
                        // Shadow is a plain fraction of 100, so 40 gives 0.4.
                        float tmp = progress / 100f;
                        listener.onChangeShadow(tmp);
                        saveShadown = progress;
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

    @Override
    public void onClick(View view) {
        // Returns early when ResourceUtils.isFastClick reports true, so such taps change nothing.
        if (ResourceUtils.isFastClick()) {
            return;
        }
        int id = view.getId();
        // Confirm only notifies the listener and leaves the current selection and bar as they are.
        if (id == R.id.rlConfirmAdjust) {
            if (listener != null) {
                listener.onApply();
            }
        } else if (id == R.id.llAdjustBright) {
            // Each row branch first resets the tint of the previously highlighted icon with colour
            // 0 and its label to the dark text colour. This means only one row looks selected at a
            // time.
            if (selectedIcon != null) {
                selectedIcon.setColorFilter(0);
            }
            if (selectedText != null) {
                selectedText.setTextColor(ResourceUtils.getColor(R.color.darkTextColor));
            }
            // A second tap on the selected row deselects it. selectedIcon and selectedText keep
            // pointing at its views, which have already been reset above.
            if (currentPos == 0) {
                currentPos = -1;
                seekBar.setProgress(0);
                return;
            }
            currentPos = 0;
            // setProgress runs onProgressChanged with fromUser false, so restoring the saved value
            // does not re-send it.
            seekBar.setProgress(saveBright);
            selectedIcon = brightIcon;
            selectedText = brightText;
            brightIcon.setColorFilter(ResourceUtils.getColor(R.color.selectColor));
            brightText.setTextColor(ResourceUtils.getColor(R.color.selectColor));
        } else if (id == R.id.llAdjustHue) {
            if (selectedIcon != null) {
                selectedIcon.setColorFilter(0);
            }
            if (selectedText != null) {
                selectedText.setTextColor(ResourceUtils.getColor(R.color.darkTextColor));
            }
            if (currentPos == 1) {
                currentPos = -1;
                seekBar.setProgress(0);
                return;
            }
            currentPos = 1;
            seekBar.setProgress(saveHue);
            selectedIcon = hueIcon;
            selectedText = hueText;
            hueIcon.setColorFilter(ResourceUtils.getColor(R.color.selectColor));
            hueText.setTextColor(ResourceUtils.getColor(R.color.selectColor));
        } else if (id == R.id.llAdjustSaturation) {
            if (selectedIcon != null) {
                selectedIcon.setColorFilter(0);
            }
            if (selectedText != null) {
                selectedText.setTextColor(ResourceUtils.getColor(R.color.darkTextColor));
            }
            if (currentPos == 2) {
                currentPos = -1;
                seekBar.setProgress(0);
                return;
            }
            currentPos = 2;
            seekBar.setProgress(saveSaturation);
            selectedIcon = saturationIcon;
            selectedText = saturationText;
            saturationIcon.setColorFilter(ResourceUtils.getColor(R.color.selectColor));
            saturationText.setTextColor(ResourceUtils.getColor(R.color.selectColor));
        } else if (id == R.id.llAdjustConstrast) {
            if (selectedIcon != null) {
                selectedIcon.setColorFilter(0);
            }
            if (selectedText != null) {
                selectedText.setTextColor(ResourceUtils.getColor(R.color.darkTextColor));
            }
            if (currentPos == 3) {
                currentPos = -1;
                seekBar.setProgress(0);
                return;
            }
            currentPos = 3;
            seekBar.setProgress(saveContrast);
            selectedIcon = constrastIcon;
            selectedText = constrastText;
            constrastIcon.setColorFilter(ResourceUtils.getColor(R.color.selectColor));
            constrastText.setTextColor(ResourceUtils.getColor(R.color.selectColor));
        } else if (id == R.id.llAdjustExposure) {
            if (selectedIcon != null) {
                selectedIcon.setColorFilter(0);
            }
            if (selectedText != null) {
                selectedText.setTextColor(ResourceUtils.getColor(R.color.darkTextColor));
            }
            if (currentPos == 4) {
                currentPos = -1;
                seekBar.setProgress(0);
                return;
            }
            currentPos = 4;
            seekBar.setProgress(saveExposure);
            selectedIcon = exposureIcon;
            selectedText = exposureText;
            exposureIcon.setColorFilter(ResourceUtils.getColor(R.color.selectColor));
            exposureText.setTextColor(ResourceUtils.getColor(R.color.selectColor));
        } else if (id == R.id.llAdjustShadow) {
            if (selectedIcon != null) {
                selectedIcon.setColorFilter(0);
            }
            if (selectedText != null) {
                selectedText.setTextColor(ResourceUtils.getColor(R.color.darkTextColor));
            }
            if (currentPos == 5) {
                currentPos = -1;
                seekBar.setProgress(0);
                return;
            }
            currentPos = 5;
            seekBar.setProgress(saveShadown);
            selectedIcon = shadowIcon;
            selectedText = shadowText;
            shadowIcon.setColorFilter(ResourceUtils.getColor(R.color.selectColor));
            shadowText.setTextColor(ResourceUtils.getColor(R.color.selectColor));
        }
    }

    /**
     * Replaces any earlier listener. Passing null stops all callbacks, because both handlers check
     * for null.
     */
    public void setOnAdjustSettingListener(AdjustSettingListener listener) {
        this.listener = listener;
    }

    /**
     * Receives converted values only after a user drag, each on the scale shown in
     * onProgressChanged, and onApply when the confirm view is tapped.
     */
    public interface AdjustSettingListener {
        void onChangeBrightness(float brightness);

        void onChangeHue(float hue);

        void onChangeSaturation(float sat);

        void onChangeContrast(float contract);

        void onChangeExposure(float exposure);

        void onChangeShadow(float shadown);

        void onApply();
    }
}
