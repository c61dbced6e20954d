/*
 * One stroke of an SVG path. It starts at an origin, collects data after a relative cubic curve
 * command, and renders as a path element carrying its stroke width.
 */
package e.a.a.h.path;

public class PathCommand {
    public static final Character COMMAND_MOVE = 'M';
    public static final Character COMMAND_RELATIVE_CURVE = 'c';

    public final Integer strokeWidth;
    public final Coordinate origin;
    public Coordinate current;
    public final StringBuilder data;

    public PathCommand(Coordinate origin, Integer strokeWidth) {
        this.strokeWidth = strokeWidth;
        this.origin = origin;
        this.current = origin;

        this.data = new StringBuilder();
        data.append(COMMAND_RELATIVE_CURVE);
    }

    @Override
    public String toString() {
        final StringBuilder _data = new StringBuilder();
        _data.append("<path ");
        _data.append("stroke-width=\"").append(strokeWidth).append("\" ");
        // For example, origin (3,4) and width 2 with no curve data yet give <path stroke-width="2"
        // d="M3,4c"/>.
        _data.append("d=\"").append(COMMAND_MOVE).append(origin).append(data).append("\"");
        _data.append("/>");

        return _data.toString();
    }
}
