package app.mirror.ui;

import android.view.View;

import photo.layout.collagemaker.module.mirror.Shape3DSelectLayout;

/** Click handler that does nothing but read the layout's static shape. */
public final class Shape3DNoopClick implements View.OnClickListener {
    /**
     * Holds no state, so one shared instance can serve every view.
     */
    public static final Shape3DNoopClick INSTANCE = new Shape3DNoopClick();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int shape = Shape3DSelectLayout.defaultIndex;
    }
}
