/*
 * Bottom panel of crop controls: it inflates the crop layout and gives each button its own click
 * listener class, every one built with a reference to this layout. There is one confirm listener,
 * one rotate listener and nine aspect-ratio listeners, attached by view id to the original, 1:1,
 * 4:5, 2:1, 9:16, 16:9, 3:4, 4:3 and 2:3 buttons. setCropSelectListener stores the
 * OnCropSelectListener in the public cropListener field, which the interface defines as receiving
 * an int ratio through onChange and a confirmation through onConfirm.
 */
package photo.layout.collagemaker.module.crop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.crop.click.CropChangeFiveListener;
import app.crop.click.NoOpCropClickListener;
import app.crop.click.CropChangeTwoListener;
import app.crop.click.CropChangeEightListener;
import app.crop.click.CropChangeSevenListener;
import app.crop.click.CropChangeSixListener;
import app.crop.click.CropChangeFourListener;
import app.crop.click.CropConfirmClickListener;
import app.crop.click.CropChangeZeroListener;
import app.crop.click.CropChangeNineListener;
import app.crop.click.CropChangeOneListener;
import app.crop.click.CropChangeThreeListener;

import photo.layout.collagemaker.R;

public class CropSelectLayout extends LinearLayout {
    public Context context;
    public static final int DEFAULT_RATIO = 0;
    public OnCropSelectListener cropListener;

    public CropSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CropSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public final void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_crop_select, this);
        View confirmLayout = contentView.findViewById(R.id.rlConfirmCrop);
        // Confirm is the only button whose listener is not one of the numbered CropChange classes.
        confirmLayout.setOnClickListener(new CropConfirmClickListener(this));
        View rotateButton = contentView.findViewById(R.id.btnCropRotate90);
        // The numbered listeners run Zero to Nine in the same order as the buttons here: Zero on
        // the rotate button, then One to Nine on the ratios from original through 2x3. Keep that
        // pairing when adding or reordering buttons.
        rotateButton.setOnClickListener(new CropChangeZeroListener(this));
        View originalRatio = contentView.findViewById(R.id.btnCropRatioOriginal);
        originalRatio.setOnClickListener(new CropChangeOneListener(this));
        View ratio1x1 = contentView.findViewById(R.id.btnCropRatio1x1);
        ratio1x1.setOnClickListener(new CropChangeTwoListener(this));
        View ratio4x5 = contentView.findViewById(R.id.btnCropRatio4x5);
        ratio4x5.setOnClickListener(new CropChangeThreeListener(this));
        View ratio2x1 = contentView.findViewById(R.id.btnCropRatio2x1);
        ratio2x1.setOnClickListener(new CropChangeFourListener(this));
        View ratio9x16 = contentView.findViewById(R.id.btnCropRatio9x16);
        ratio9x16.setOnClickListener(new CropChangeFiveListener(this));
        View ratio16x9 = contentView.findViewById(R.id.btnCropRatio16x9);
        ratio16x9.setOnClickListener(new CropChangeSixListener(this));
        View ratio3x4 = contentView.findViewById(R.id.btnCropRatio3x4);
        ratio3x4.setOnClickListener(new CropChangeSevenListener(this));
        View ratio4x3 = contentView.findViewById(R.id.btnCropRatio4x3);
        ratio4x3.setOnClickListener(new CropChangeEightListener(this));
        View ratio2x3 = contentView.findViewById(R.id.btnCropRatio2x3);
        ratio2x3.setOnClickListener(new CropChangeNineListener(this));
        View cardView = contentView.findViewById(R.id.cvCropSelect);
        // The card gets one shared static listener instance; having a click listener makes it
        // clickable, so taps on the card are taken by that listener instead of falling through to
        // views behind the panel.
        cardView.setOnClickListener(NoOpCropClickListener.INSTANCE);
    }

    public void setCropSelectListener(OnCropSelectListener listener) {
        // Replaces any listener stored earlier; only one receiver is kept at a time.
        cropListener = listener;
    }

    public abstract interface OnCropSelectListener {
        public abstract void onChange(int ratio);

        public abstract void onConfirm();
    }
}
