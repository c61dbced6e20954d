package app.mirror.ui;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Geometry of one mirror cell: its index, rectangles, matrices and rotation. The rectangles and
 * matrices are kept by reference, not copied.
 */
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
    public Rect roundedRect = new Rect();

    /**
     * Short form: previewRect, targetRect, scaleMatrix and inverseMatrix stay null.
     */
    public MirrorCellGeometry(int i, RectF rectF, RectF rectF2, RectF rectF3, Matrix matrix, int i2, RectF rectF4) {
        this.index = i;
        this.originRect = rectF;
        // roundedRect comes from originRect. Whenever originRect changes, it must be rounded
        // again.
        this.originRect.round(this.roundedRect);
        this.pageRect = rectF2;
        this.clipRect = rectF3;
        this.matrix = matrix;
        this.rotation = i2;
        this.boundsRect = rectF4;
    }

    public MirrorCellGeometry(int i, RectF rectF, RectF rectF2, RectF rectF3, RectF rectF4, RectF rectF5, Matrix matrix, Matrix matrix2, Matrix matrix3, int i2, RectF rectF6) {
        this.index = i;
        this.originRect = rectF;
        this.originRect.round(this.roundedRect);
        this.pageRect = rectF2;
        this.clipRect = rectF3;
        this.previewRect = rectF4;
        this.targetRect = rectF5;
        this.matrix = matrix;
        this.scaleMatrix = matrix2;
        this.inverseMatrix = matrix3;
        this.rotation = i2;
        this.boundsRect = rectF6;
    }
}
