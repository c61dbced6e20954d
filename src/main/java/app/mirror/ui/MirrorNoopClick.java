package app.mirror.ui;

import android.view.View;

import photo.layout.collagemaker.module.mirror.MirrorSelectLayout;

/** Click handler that does nothing but read the layout's static mode. */
public final class MirrorNoopClick implements View.OnClickListener {
    /**
     * Holds no state, so one shared instance can serve every view.
     */
    public static final MirrorNoopClick INSTANCE = new MirrorNoopClick();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = MirrorSelectLayout.defaultIndex;
    }
}
