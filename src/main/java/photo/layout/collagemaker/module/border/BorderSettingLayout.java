/*
 * A LinearLayout that inflates the border settings panel into itself and keeps its padding and
 * corner seek bars. The confirm button gets a handler built with this layout, so that handler can
 * read both seek bars, the changed flag and the listener. The card's click goes to a shared
 * singleton instance.
 */
package photo.layout.collagemaker.module.border;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.border.listener.BorderConfirmClickListener;
import app.border.listener.BorderNoOpClickListener;

import photo.layout.collagemaker.R;

public class BorderSettingLayout extends LinearLayout {
	public Context context;
	public static final int ZERO = 0;
	public AppCompatSeekBar cornerSeekBar, paddingSeekBar;
	public boolean changed = false;
	/**
	 * This stays null until setOnBorderChangeListener is called, so any code reading it must allow
	 * for null.
	 */
	public OnBorderChangeListener borderListener = null;

	public BorderSettingLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
		super(context, attributeSet, defStyleAttr);
		this.context = context;
		initView();
	}

	public BorderSettingLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;
		initView();
	}

	/**
	 * The panel is attached to this layout, so v is the layout itself, and both seek bars are
	 * looked up among its new children.
	 */
	public final void initView() {
		View v = LayoutInflater.from(context).inflate(R.layout.layout_border_setting, this);
		paddingSeekBar = v.findViewById(R.id.sbBorderPadding);
		cornerSeekBar = v.findViewById(R.id.sbBorderCorner);
		v.findViewById(R.id.rlConfirmBorder).setOnClickListener(new BorderConfirmClickListener(this));
		v.findViewById(R.id.cvBorderSetting).setOnClickListener(BorderNoOpClickListener.INSTANCE);
	}


	public void setOnBorderChangeListener(OnBorderChangeListener i) {
		this.borderListener = i;
	}


	/**
	 * Corner and padding rates are reported as floats, while confirmation carries no value.
	 */
	public interface OnBorderChangeListener {
		void onCornerRateChange(float param1);

		void onPaddingRateChange(float param1);

		void onConfirm();
	}

}
