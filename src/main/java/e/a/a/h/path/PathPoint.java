/*
 * A sampled path point: float position plus a long timestamp.
 */
package e.a.a.h.path;

public class PathPoint {
    public long timestamp;
    public float posX;
    public float posY;
}
