/*
 * A LinearLayout that inflates the collage spacing panel into itself and keeps its single seek
 * bar. The confirm button's handler is built with this layout, so it can reach the seek bar, the
 * changed flag and spaceListener. Both constructors take an AttributeSet, so the view is built
 * from attributes such as XML.
 */
package photo.layout.collagemaker.module.border;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.border.listener.CollageSpaceConfirmClickListener;
import app.border.listener.CollageSpaceNoOpClickListener;

import photo.layout.collagemaker.R;

public class CollageSpaceSettingLayout extends LinearLayout {

	public Context context;
	public static final int ZERO = 0;
	public AppCompatSeekBar spaceSeekBar;
	public boolean changed = false;
	/**
	 * This stays null until setOnSpaceChangeListener is called, so any code reading it must allow
	 * for null.
	 */
	public OnSpaceChangeListener spaceListener = null;

	public CollageSpaceSettingLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
		super(context, attributeSet, defStyleAttr);
		this.context = context;
		initView();
	}

	public CollageSpaceSettingLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;
		initView();
	}

	/**
	 * The panel is attached to this layout, so v is the layout itself. The card reuses the shared
	 * singleton listener instance.
	 */
	public final void initView() {
		View v = LayoutInflater.from(context).inflate(R.layout.layout_collage_space_setting, this);
		spaceSeekBar = v.findViewById(R.id.sbSpacePadding);
		v.findViewById(R.id.rlConfirmSpace).setOnClickListener(new CollageSpaceConfirmClickListener(this));
		v.findViewById(R.id.cvBorderSetting).setOnClickListener(CollageSpaceNoOpClickListener.INSTANCE);
	}


	public void setOnSpaceChangeListener(OnSpaceChangeListener i) {
		this.spaceListener = i;
	}


	/**
	 * Padding is reported as an int here, unlike the float rates of the border panel.
	 */
	public interface OnSpaceChangeListener {
		void onPaddingRateChange(int param1);

		void onConfirm();
	}

}
