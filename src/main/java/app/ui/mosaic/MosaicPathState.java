package app.ui.mosaic;

import android.graphics.Path;

public class MosaicPathState {
    public Path path;
    public int pathColor;
    public int pathSize;
}
