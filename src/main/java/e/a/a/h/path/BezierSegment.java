package e.a.a.h.path;

public class BezierSegment {
    public PathPoint startPoint;
    public PathPoint controlPoint1;
    public PathPoint controlPoint2;
    public PathPoint endPoint;

    // Value of a cubic Bezier curve at t for start s, controls c1, c2 and end e
    public double point(float t, float s, float c1, float c2, float e) {
        double time = t;
        double rest = 1.0 - time;
        // At t = 0.5 the weights are 0.125, 0.375, 0.375, 0.125; t outside 0..1 extrapolates.
        return(
                 3.0 * c2 * rest * time * time
                + (3.0 * c1 * rest * rest * time + s * rest * rest * rest)
                + e * t * t * t);
    }
}
