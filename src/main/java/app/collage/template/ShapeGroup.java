/*
 * Holds one layout's polygon paths and mask shapes. clearIndex starts at -1, and setClearIndex
 * accepts only the index of an existing path, silently ignoring any other value.
 */
package app.collage.template;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class ShapeGroup {

    public List<PointF[]> paths;
    public List<MaskShape> shapes;
    public int clearIndex;

    public ShapeGroup(List<PointF[]> paths) {
        this.clearIndex = -1;
        this.shapes = new ArrayList();
        this.paths = paths;
    }

    public void setClearIndex(int clearIndex) {
        if (clearIndex >= 0 && clearIndex < this.paths.size()) {
            this.clearIndex = clearIndex;
        }
    }

}
