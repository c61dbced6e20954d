/*
 * Static table of resource ids, looked up by position; some entries repeat.
 */
package app.mirror.ui;

public class ShapeIconIds {
    public static int[] shapeResIds = {2131099833, 2131099833, 2131099831, 2131099839, 2131099839, 2131099839};
}
