package app.collage.template;

/**
 * Names the piece of a shape group that is drawn through a mask image instead of its path.
 */
public class MaskShape {

    /**
     * Index of the path (and piece) in the group that gets the mask.
     */
    public int index;
    /**
     * Resource id of the mask image; its alpha channel is the visible area.
     */
    public int resId;

    public MaskShape(int index, int resId) {
        this.index = index;
        this.resId = resId;
    }

}
