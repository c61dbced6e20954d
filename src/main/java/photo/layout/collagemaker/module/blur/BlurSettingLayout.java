/*
 * A LinearLayout that inflates the blur settings panel into itself and keeps its seek bar. It
 * wires the confirm button to a handler that receives this layout, which lets that handler reach
 * the seek bar, the changed flag and the registered listener.
 */
package photo.layout.collagemaker.module.blur;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.blur.listener.BlurConfirmClickListener;
import app.blur.listener.BlurNoOpClickListener;

import photo.layout.collagemaker.R;

public class BlurSettingLayout extends LinearLayout {
	public Context context;
	public static final int ZERO = 0;
	public AppCompatSeekBar blurSeekBar;
	public boolean changed = false;
	/**
	 * This stays null until setOnBorderChangeListener is called, so any code reading it must allow
	 * for null.
	 */
	public OnBlurChangeListener blurListener = null;

	public BlurSettingLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
		super(context, attributeSet, defStyleAttr);
		this.context = context;
		initView();
	}

	public BlurSettingLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;
		initView();
	}

	/**
	 * Inflating with this as the root attaches the panel as children, so v is this layout. Both
	 * constructors run this step, so the seek bar is set before the view is used.
	 */
	public final void initView() {
		View v = LayoutInflater.from(context).inflate(R.layout.layout_blur_setting, this);
		blurSeekBar = v.findViewById(R.id.sbBlur);
		v.findViewById(R.id.rlConfirmBlur).setOnClickListener(new BlurConfirmClickListener(this));
		v.findViewById(R.id.cvBlurSelect).setOnClickListener(BlurNoOpClickListener.INSTANCE);
	}


	public void setOnBorderChangeListener(OnBlurChangeListener i) {
		this.blurListener = i;
	}


	public interface OnBlurChangeListener {
		void onBlurRateChange(int param1);

		void onConfirm();
	}

}
