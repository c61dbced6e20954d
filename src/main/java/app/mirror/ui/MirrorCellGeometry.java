/*
 * Holds one mirror cell's rectangles, matrices, index and rotation. The constructors store the
 * given objects without copying, so the cell shares them with the caller. The shorter constructor
 * leaves previewRect, targetRect, scaleMatrix and inverseMatrix null. originRect must be non-null
 * because both constructors round it at once.
 */
package app.mirror.ui;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

public class MirrorCellGeometry {
    public RectF boundsRect;
    public RectF clipRect;
    public Matrix inverseMatrix;
    public Matrix matrix;
    public RectF originRect;
    public RectF pageRect;
    public RectF previewRect;
    public Matrix scaleMatrix;
    public RectF targetRect;
    public int index;
    public int rotation;
    /**
     * Integer copy of originRect, filled only by the constructors; code that changes originRect
     * must round it again.
     */
    public Rect roundedRect = new Rect();

    public MirrorCellGeometry(int index, RectF originRect, RectF pageRect, RectF clipRect, Matrix matrix, int rotation, RectF boundsRect) {
        this.index = index;
        this.originRect = originRect;
        // Each edge is rounded to the nearest integer, e.g. a left of 10.6 becomes 11 and a bottom
        // of 200.2 becomes 200.
        this.originRect.round(this.roundedRect);
        this.pageRect = pageRect;
        this.clipRect = clipRect;
        this.matrix = matrix;
        this.rotation = rotation;
        this.boundsRect = boundsRect;
    }

    public MirrorCellGeometry(int index, RectF originRect, RectF pageRect, RectF clipRect, RectF previewRect, RectF targetRect, Matrix matrix, Matrix scaleMatrix, Matrix inverseMatrix, int rotation, RectF boundsRect) {
        this.index = index;
        this.originRect = originRect;
        this.originRect.round(this.roundedRect);
        this.pageRect = pageRect;
        this.clipRect = clipRect;
        this.previewRect = previewRect;
        this.targetRect = targetRect;
        this.matrix = matrix;
        this.scaleMatrix = scaleMatrix;
        this.inverseMatrix = inverseMatrix;
        this.rotation = rotation;
        this.boundsRect = boundsRect;
    }
}
