package photo.layout.collagemaker.module.mirror;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.mirror.ui.Shape3DWindow2LeftClick;
import app.mirror.ui.Shape3DFootRightClick;
import app.mirror.ui.Shape3DSnowLeftClick;
import app.mirror.ui.Shape3DWindow2UpRightClick;
import app.mirror.ui.Shape3DShieldLeftClick;
import app.mirror.ui.Shape3DConfirmClick;
import app.mirror.ui.Shape3DShieldRightClick;
import app.mirror.ui.Shape3DType1Click;
import app.mirror.ui.Shape3DFootLeftClick;
import app.mirror.ui.Shape3DLeafLeftClick;
import app.mirror.ui.Shape3DType6Click;
import app.mirror.ui.Shape3DWindow2UpLeftClick;
import app.mirror.ui.Shape3DType2Click;
import app.mirror.ui.Shape3DNoopClick;
import app.mirror.ui.Shape3DWindowUp2LeftClick;
import app.mirror.ui.Shape3DDoubleHeartLeftClick;
import app.mirror.ui.Shape3DSnowRightClick;
import app.mirror.ui.Shape3DType4Click;
import app.mirror.ui.Shape3DType3Click;
import app.mirror.ui.Shape3DSpadeRightClick;
import app.mirror.ui.Shape3DSquareCircleLeftClick;
import app.mirror.ui.Shape3DSquareCircleRightClick;
import app.mirror.ui.Shape3DSpadeLeftClick;
import app.mirror.ui.Shape3DType5Click;
import app.mirror.ui.Shape3DLeafRightClick;
import app.mirror.ui.Shape3DWindowUp2RightClick;

import photo.layout.collagemaker.R;

/**
 * Panel of 3D shape buttons, each with its own click handler built with this layout, plus a
 * confirm button. One ShapeSelectListener reports the chosen shape id and the confirm tap.
 */
public class Shape3DSelectLayout extends LinearLayout {
    public Context context;
    public static final int defaultIndex = 0;

    public ShapeSelectListener listener;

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
        // Inflated into this view. Every id looked up below must exist in layout_shape_3d_select,
        // including the "Squre" spellings as written; a missing id makes findViewById return null
        // and construction throw.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_shape_3d_select, this);
        view.findViewById(R.id.rlConfirm3DShape).setOnClickListener(new Shape3DConfirmClick(this));
        view.findViewById(R.id.btn3DType1).setOnClickListener(new Shape3DType1Click(this));
        view.findViewById(R.id.btn3DType2).setOnClickListener(new Shape3DType2Click(this));
        view.findViewById(R.id.btn3DDoubleHeartLeft).setOnClickListener(new Shape3DDoubleHeartLeftClick(this));
        view.findViewById(R.id.btn3DShieldLeft).setOnClickListener(new Shape3DShieldLeftClick(this));
        view.findViewById(R.id.btn3DShieldRight).setOnClickListener(new Shape3DShieldRightClick(this));
        view.findViewById(R.id.btn3DSpadeLeft).setOnClickListener(new Shape3DSpadeLeftClick(this));
        view.findViewById(R.id.btn3DSpadeRight).setOnClickListener(new Shape3DSpadeRightClick(this));
        view.findViewById(R.id.btn3DLeafLeft).setOnClickListener(new Shape3DLeafLeftClick(this));
        view.findViewById(R.id.btn3DLeafRight).setOnClickListener(new Shape3DLeafRightClick(this));
        view.findViewById(R.id.btn3DFootLeft).setOnClickListener(new Shape3DFootLeftClick(this));
        view.findViewById(R.id.btn3DFootRight).setOnClickListener(new Shape3DFootRightClick(this));
        view.findViewById(R.id.btn3DSnowLeft).setOnClickListener(new Shape3DSnowLeftClick(this));
        view.findViewById(R.id.btn3DSnowRight).setOnClickListener(new Shape3DSnowRightClick(this));
        view.findViewById(R.id.btn3DSqureCircleLeft).setOnClickListener(new Shape3DSquareCircleLeftClick(this));
        view.findViewById(R.id.btn3DSqureCircleRight).setOnClickListener(new Shape3DSquareCircleRightClick(this));
        view.findViewById(R.id.btn3DWindow2Left).setOnClickListener(new Shape3DWindow2LeftClick(this));
        view.findViewById(R.id.btn3DWindow2UpR).setOnClickListener(new Shape3DWindow2UpRightClick(this));
        view.findViewById(R.id.btn3DWindow2UpL).setOnClickListener(new Shape3DWindow2UpLeftClick(this));
        view.findViewById(R.id.btn3DWindowUp2Right).setOnClickListener(new Shape3DWindowUp2RightClick(this));
        view.findViewById(R.id.btn3DWindowUp2Left).setOnClickListener(new Shape3DWindowUp2LeftClick(this));
        view.findViewById(R.id.btn3DType3).setOnClickListener(new Shape3DType3Click(this));
        view.findViewById(R.id.btn3DType4).setOnClickListener(new Shape3DType4Click(this));
        view.findViewById(R.id.btn3DType5).setOnClickListener(new Shape3DType5Click(this));
        view.findViewById(R.id.btn3DType6).setOnClickListener(new Shape3DType6Click(this));
        // A listener on the card makes it clickable, so taps on the card are consumed rather than
        // passed to views behind the panel.
        view.findViewById(R.id.cvShape3dSelect).setOnClickListener(Shape3DNoopClick.INSTANCE);
    }

    /**
     * Only one listener is held; calling again replaces it, and passing null clears it.
     */
    public void setMirrorSelectListener(ShapeSelectListener mirrorSelectListener) {
        this.listener = mirrorSelectListener;
    }

    /**
     * The selected shape arrives as an int id; confirm is reported separately through onConfirm.
     */
    public interface ShapeSelectListener {
        void onSelectShape(int shapeId);

        void onConfirm();
    }
}
