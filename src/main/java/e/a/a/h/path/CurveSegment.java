/*
 * Holds a curve's start and end points, both null until assigned.
 */
package e.a.a.h.path;

public class CurveSegment {
    public PathPoint start;
    public PathPoint end;
}
