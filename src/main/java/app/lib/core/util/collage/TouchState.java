package app.lib.core.util.collage;

/**
 * Tracks the two pointers of a rotation gesture: their ids (-1 when absent), where each went down
 * and the angle between the lines through them at the start and now.
 */
public class TouchState {

    public int firstPointerId = -1;
    public int secondPointerId = -1;
    public float firstDownX;
    public float firstDownY;
    public float secondDownX;
    public float secondDownY;
    /**
     * The last computed rotation in degrees, -180..180.
     */
    public float angle;
    /**
     * Rotation is applied only while a listener is set.
     */
    public Listener listener;

    public TouchState(Listener listener) {
        this.listener = listener;
    }

    /**
     * The owner that receives the tracked rotation.
     */
    public interface Listener {
    }
}
