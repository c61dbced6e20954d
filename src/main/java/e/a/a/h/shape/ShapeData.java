/*
 * Holds one shape: its mode and path, its left, right, top and bottom edges, its first, last and
 * full list of points, and separate stroke and fill paints.
 */
package e.a.a.h.shape;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import java.util.List;

public class ShapeData {

    public int mode;
    public Path path;
    public int left;
    public int right;
    public int top;
    public int bottom;

    public Point lastPoint;
    public Point firstPoint;
    public List<Point> points;

    public Paint strokePaint;
    public Paint fillPaint;
}
