/*
 * Inflates a panel of shape buttons plus a confirm control and a card, and attaches a separate
 * click handler object to each button. Every handler is built with this layout, so it can reach
 * the public listener field, which exposes onSelectShape and onConfirm to the host. This class
 * keeps no selection state of its own, so what a click means is decided inside those handler
 * classes.
 */
package photo.layout.collagemaker.module.mirror;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.mirror.ui.Shape3DItem15Click;
import app.mirror.ui.Shape3DItem10Click;
import app.mirror.ui.Shape3DItem11Click;
import app.mirror.ui.Shape3DItem16Click;
import app.mirror.ui.Shape3DItem3Click;
import app.mirror.ui.Shape3DConfirmClick;
import app.mirror.ui.Shape3DItem4Click;
import app.mirror.ui.Shape3DItem0Click;
import app.mirror.ui.Shape3DItem9Click;
import app.mirror.ui.Shape3DItem7Click;
import app.mirror.ui.Shape3DItem24Click;
import app.mirror.ui.Shape3DItem17Click;
import app.mirror.ui.Shape3DItem1Click;
import app.mirror.ui.Shape3DNoopClick;
import app.mirror.ui.Shape3DItem20Click;
import app.mirror.ui.Shape3DItem2Click;
import app.mirror.ui.Shape3DItem12Click;
import app.mirror.ui.Shape3DItem22Click;
import app.mirror.ui.Shape3DItem21Click;
import app.mirror.ui.Shape3DItem6Click;
import app.mirror.ui.Shape3DItem13Click;
import app.mirror.ui.ShapeSelect14Listener;
import app.mirror.ui.ShapeSelect5Listener;
import app.mirror.ui.ShapeSelect23Listener;
import app.mirror.ui.ShapeSelect8Listener;
import app.mirror.ui.ShapeSelect19Listener;

import photo.layout.collagemaker.R;

public class Shape3DSelectLayout extends LinearLayout {
    public Context context;
    public static final int defaultIndex = 0;

    /**
     * Public so that the handler objects, which receive this layout, can read it. Replaced by
     * setMirrorSelectListener.
     */
    public ShapeSelectListener listener;

    /**
     * Both constructors inflate and wire the panel straight away, so the buttons have their
     * handlers before the view is attached.
     */
    public Shape3DSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public Shape3DSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        // Inflated with this layout as root. If an id below were missing from
        // layout_shape_3d_select, findViewById would return null and setOnClickListener would
        // throw a NullPointerException.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_shape_3d_select, this);
        view.findViewById(R.id.rlConfirm3DShape).setOnClickListener(new Shape3DConfirmClick(this));
        // Buttons are wired in one fixed order. The number in each handler class name rises from 0
        // to 24 down this list, skipping 18, so changing a button means finding its handler by
        // that number.
        view.findViewById(R.id.btn3DType1).setOnClickListener(new Shape3DItem0Click(this));
        view.findViewById(R.id.btn3DType2).setOnClickListener(new Shape3DItem1Click(this));
        view.findViewById(R.id.btn3DDoubleHeartLeft).setOnClickListener(new Shape3DItem2Click(this));
        view.findViewById(R.id.btn3DShieldLeft).setOnClickListener(new Shape3DItem3Click(this));
        view.findViewById(R.id.btn3DShieldRight).setOnClickListener(new Shape3DItem4Click(this));
        view.findViewById(R.id.btn3DSpadeLeft).setOnClickListener(new ShapeSelect5Listener(this));
        view.findViewById(R.id.btn3DSpadeRight).setOnClickListener(new Shape3DItem6Click(this));
        view.findViewById(R.id.btn3DLeafLeft).setOnClickListener(new Shape3DItem7Click(this));
        view.findViewById(R.id.btn3DLeafRight).setOnClickListener(new ShapeSelect8Listener(this));
        view.findViewById(R.id.btn3DFootLeft).setOnClickListener(new Shape3DItem9Click(this));
        view.findViewById(R.id.btn3DFootRight).setOnClickListener(new Shape3DItem10Click(this));
        view.findViewById(R.id.btn3DSnowLeft).setOnClickListener(new Shape3DItem11Click(this));
        view.findViewById(R.id.btn3DSnowRight).setOnClickListener(new Shape3DItem12Click(this));
        view.findViewById(R.id.btn3DSqureCircleLeft).setOnClickListener(new Shape3DItem13Click(this));
        view.findViewById(R.id.btn3DSqureCircleRight).setOnClickListener(new ShapeSelect14Listener(this));
        view.findViewById(R.id.btn3DWindow2Left).setOnClickListener(new Shape3DItem15Click(this));
        view.findViewById(R.id.btn3DWindow2UpR).setOnClickListener(new Shape3DItem16Click(this));
        view.findViewById(R.id.btn3DWindow2UpL).setOnClickListener(new Shape3DItem17Click(this));
        view.findViewById(R.id.btn3DWindowUp2Right).setOnClickListener(new ShapeSelect19Listener(this));
        view.findViewById(R.id.btn3DWindowUp2Left).setOnClickListener(new Shape3DItem20Click(this));
        view.findViewById(R.id.btn3DType3).setOnClickListener(new Shape3DItem21Click(this));
        view.findViewById(R.id.btn3DType4).setOnClickListener(new Shape3DItem22Click(this));
        view.findViewById(R.id.btn3DType5).setOnClickListener(new ShapeSelect23Listener(this));
        view.findViewById(R.id.btn3DType6).setOnClickListener(new Shape3DItem24Click(this));
        // A click listener on the card makes it clickable, so taps on its empty area are handled
        // there and do not fall through to views behind the panel.
        view.findViewById(R.id.cvShape3dSelect).setOnClickListener(Shape3DNoopClick.INSTANCE);
    }

    /**
     * Replaces any earlier listener; null clears it.
     */
    public void setMirrorSelectListener(ShapeSelectListener mirrorSelectListener) {
        this.listener = mirrorSelectListener;
    }

    /**
     * Contract for the host: onSelectShape carries an int shape id and onConfirm the confirm
     * action. Which handler class calls which method is decided in those classes.
     */
    public interface ShapeSelectListener {
        void onSelectShape(int shapeId);

        void onConfirm();
    }
}
