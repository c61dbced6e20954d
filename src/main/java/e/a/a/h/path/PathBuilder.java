/*
 * Holds path text being built and the command in progress, initially none.
 */
package e.a.a.h.path;

public class PathBuilder {
    public final StringBuilder data = new StringBuilder();

    public PathCommand currentCommand = null;


}
