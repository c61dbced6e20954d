package app.lib.core.util.collage;

/**
 * One collage layout: the pieces built from one shape group, in path order.
 */
public class ShapeLayer {

    public ShapePiece[] pieces;
    /**
     * Index of the piece whose area is cleared out of the pieces drawn before it (an inset cell),
     * or -1 for none.
     */
    public int clearIndex = -1;

    public ShapeLayer(ShapePiece[] pieces) {
        this.pieces = pieces;
    }

}
