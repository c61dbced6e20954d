package app.ui.mosaic;

import android.graphics.Path;

public class MosaicPathState {
    public Path path;
    public int pathColor;
    public int pathSize;
    /** MosaicView.EFFECT_MOSAIC or EFFECT_BLUR, the effect the stroke uncovers. */
    public int effectType;
}
