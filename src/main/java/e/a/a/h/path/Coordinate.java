/*
 * An integer point on a path, built either from a PathPoint by rounding its float position or from
 * two ints. Value equality and a matching hash let it serve as a set or map key. Its text form
 * "x,y" is what PathCommand writes into path data.
 */
package e.a.a.h.path;

public class Coordinate {
    public final Integer xValue;
    public final Integer yValue;

    public Coordinate(PathPoint point) {
        // Math.round on a float returns an int that rounds halves up, so 2.5 becomes 3 and -2.5
        // becomes -2.
        this.xValue = Math.round(point.posX);
        this.yValue = Math.round(point.posY);
    }

    public Coordinate(int x, int y) {
        this.xValue = x;
        this.yValue = y;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        // The class check is exact, so an instance of a subclass never equals a Coordinate.
        if(other == null || Coordinate.class != other.getClass()) {
            return false;
        }

        Coordinate coordinate = (Coordinate) other;

        return(
            xValue.equals(coordinate.xValue)
            && yValue.equals(coordinate.yValue)
        );
    }

    @Override
    public int hashCode() {
        int result = xValue.hashCode();
        result = 31 * result + yValue.hashCode();

        return result;
    }

    /**
     * Returns the offset from previous as "dx,dy". For example, (10,5) after (7,9) gives "3,-4".
     */
    public String toRelativeCoordinates(final Coordinate previous) {
        final Coordinate relativeCoordinates = new Coordinate(xValue - previous.xValue, yValue - previous.yValue);
        return relativeCoordinates.toString();
    }

    @Override
    public String toString() {
        return xValue + "," + yValue;
    }
}
