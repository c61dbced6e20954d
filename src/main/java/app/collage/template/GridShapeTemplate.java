/*
 * Builds twelve two-polygon layouts. Each layout is a ShapeGroup whose corner points are fixed
 * fractions of targetWidth and targetHeight, so the same layouts scale to any target size. The
 * constructor fills the inherited groups list in a set order. After each group is built,
 * CollageUtils.addAndNewList receives this.groups and that group, and its return value becomes the
 * path list for the next group. Only the last group is appended with groups.add directly, and one
 * group also marks a path through setClearIndex.
 */
package app.collage.template;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import app.collage.util.CollageUtils;

public class GridShapeTemplate extends CollageIconRepository {
    public GridShapeTemplate(int targetWidth, int targetHeight) {
        // groups is replaced with a new list, so each construction holds exactly the groups built
        // below and no others.
        this.groups = new ArrayList();
        List paths = new ArrayList();
        // First group: two rectangles share the edge at x = 0.5 × targetWidth, and each spans the
        // full height. For a 200×300 target, the pieces cover x 0–100 and 100–200.
        paths.add(new PointF[]{new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 1.0f), new PointF(((float) targetWidth) * 0.5f, ((float) targetHeight) * 1.0f), new PointF(((float) targetWidth) * 0.5f, ((float) targetHeight) * 0.0f), new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 0.0f)});
        paths.add(new PointF[]{new PointF(((float) targetWidth) * 0.5f, ((float) targetHeight) * 0.0f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 0.0f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 1.0f), new PointF(((float) targetWidth) * 0.5f, ((float) targetHeight) * 1.0f)});
        ShapeGroup group = new ShapeGroup(paths);
        paths = CollageUtils.addAndNewList(this.groups, group);
        // Second group: the same halving turned the other way, with the shared edge at y = 0.5 ×
        // targetHeight running across the full width.
        paths.add(new PointF[]{new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 1.0f), new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 0.5f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 0.5f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 1.0f)});
        paths.add(new PointF[]{new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 0.5f), new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 0.0f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 0.0f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 0.5f)});
        group = new ShapeGroup(paths);
        paths = CollageUtils.addAndNewList(this.groups, group);
        // Third group: the shared edge sits at one third of the height, giving one piece from y
        // 0.333 to 1 and a narrower piece from 0 to 0.333. At height 300, the edge is at about
        // 100.
        paths.add(new PointF[]{new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 1.0f), new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 0.3333333f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 0.3333333f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 1.0f)});
        paths.add(new PointF[]{new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 0.3333333f), new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 0.0f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 0.0f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 0.3333333f)});
        group = new ShapeGroup(paths);
        paths = CollageUtils.addAndNewList(this.groups, group);
        // Fourth group: the shared edge zigzags across the width, alternating between y 0.5833 and
        // 0.41667 at each sixth of the width. The second polygon lists the same zigzag points in
        // reverse order, so both pieces border exactly the same edge. Changing a point in one
        // array but not the other opens a gap or an overlap.
        paths.add(new PointF[]{new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 1.0f), new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 0.5833f), new PointF(((float) targetWidth) * 0.1667f, ((float) targetHeight) * 0.41667f), new PointF(((float) targetWidth) * 0.333f, ((float) targetHeight) * 0.5833f), new PointF(((float) targetWidth) * 0.5f, ((float) targetHeight) * 0.41667f), new PointF(((float) targetWidth) * 0.6667f, ((float) targetHeight) * 0.5833f), new PointF(((float) targetWidth) * 0.8333f, ((float) targetHeight) * 0.41667f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 0.5833f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 1.0f)});
        paths.add(new PointF[]{new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 0.5833f), new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 0.0f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 0.0f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 0.5833f), new PointF(((float) targetWidth) * 0.8333f, ((float) targetHeight) * 0.41667f), new PointF(((float) targetWidth) * 0.6667f, ((float) targetHeight) * 0.5833f), new PointF(((float) targetWidth) * 0.5f, ((float) targetHeight) * 0.41667f), new PointF(((float) targetWidth) * 0.333f, ((float) targetHeight) * 0.5833f), new PointF(((float) targetWidth) * 0.1667f, ((float) targetHeight) * 0.41667f)});
        group = new ShapeGroup(paths);
        paths = CollageUtils.addAndNewList(this.groups, group);
        // Fifth group: a slanted edge runs from y 0.5 on the x = 0 side to y 0.333 on the x = 1
        // side, and the edge's end points appear in both polygons.
        paths.add(new PointF[]{new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 1.0f), new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 0.5f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 0.3333333f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 1.0f)});
        paths.add(new PointF[]{new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 0.5f), new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 0.0f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 0.0f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 0.3333333f)});
        group = new ShapeGroup(paths);
        paths = CollageUtils.addAndNewList(this.groups, group);
        // Sixth group: a straight edge at two thirds of the height, so the piece sizes are swapped
        // relative to the third group.
        paths.add(new PointF[]{new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 1.0f), new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 0.6666667f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 0.6666667f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 1.0f)});
        paths.add(new PointF[]{new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 0.6666667f), new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 0.0f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 0.0f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 0.6666667f)});
        group = new ShapeGroup(paths);
        paths = CollageUtils.addAndNewList(this.groups, group);
        // Seventh group: a slant opposite to the fifth, running from y 0.333 at x = 0 to y 0.6667
        // at x = 1.
        paths.add(new PointF[]{new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 1.0f), new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 0.3333333f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 0.6666667f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 1.0f)});
        paths.add(new PointF[]{new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 0.3333333f), new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 0.0f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 0.0f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 0.6666667f)});
        group = new ShapeGroup(paths);
        paths = CollageUtils.addAndNewList(this.groups, group);
        // Eighth group: a full-frame rectangle plus a square inset from 0.6 to 0.9333 on both
        // axes. On a 300×300 target, the inset covers 180 to 280 on each axis.
        paths.add(new PointF[]{new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 1.0f), new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 0.0f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 0.0f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 1.0f)});
        paths.add(new PointF[]{new PointF(((float) targetWidth) * 0.6f, ((float) targetHeight) * 0.6f), new PointF(((float) targetWidth) * 0.6f, ((float) targetHeight) * 0.9333333f), new PointF(((float) targetWidth) * 0.9333333f, ((float) targetHeight) * 0.9333333f), new PointF(((float) targetWidth) * 0.9333333f, ((float) targetHeight) * 0.6f)});
        group = new ShapeGroup(paths);
        // Index 1 is the inset square. setClearIndex accepts it because this group holds two
        // paths; an index of 2 would be ignored and leave clearIndex at -1.
        group.setClearIndex(1);
        paths = CollageUtils.addAndNewList(this.groups, group);
        // Ninth group: the shared edge is vertical at one third of the width, splitting the frame
        // into a one-third piece and a two-thirds piece.
        paths.add(new PointF[]{new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 1.0f), new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 0.0f), new PointF(((float) targetWidth) * 0.3333333f, ((float) targetHeight) * 0.0f), new PointF(((float) targetWidth) * 0.3333333f, ((float) targetHeight) * 1.0f)});
        paths.add(new PointF[]{new PointF(((float) targetWidth) * 0.3333333f, ((float) targetHeight) * 0.0f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 0.0f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 1.0f), new PointF(((float) targetWidth) * 0.3333333f, ((float) targetHeight) * 1.0f)});
        group = new ShapeGroup(paths);
        paths = CollageUtils.addAndNewList(this.groups, group);
        // Tenth group: a slanted vertical edge runs from x 0.333 at y 0 to x 0.6667 at y 1, so
        // both pieces are trapezoids.
        paths.add(new PointF[]{new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 1.0f), new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 0.0f), new PointF(((float) targetWidth) * 0.3333333f, ((float) targetHeight) * 0.0f), new PointF(((float) targetWidth) * 0.6666667f, ((float) targetHeight) * 1.0f)});
        paths.add(new PointF[]{new PointF(((float) targetWidth) * 0.3333333f, ((float) targetHeight) * 0.0f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 0.0f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 1.0f), new PointF(((float) targetWidth) * 0.6666667f, ((float) targetHeight) * 1.0f)});
        group = new ShapeGroup(paths);
        paths = CollageUtils.addAndNewList(this.groups, group);
        // Eleventh group: a vertical edge at two thirds of the width, so the piece sizes are
        // swapped relative to the ninth group.
        paths.add(new PointF[]{new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 1.0f), new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 0.0f), new PointF(((float) targetWidth) * 0.6666667f, ((float) targetHeight) * 0.0f), new PointF(((float) targetWidth) * 0.6666667f, ((float) targetHeight) * 1.0f)});
        paths.add(new PointF[]{new PointF(((float) targetWidth) * 0.6666667f, ((float) targetHeight) * 0.0f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 0.0f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 1.0f), new PointF(((float) targetWidth) * 0.6666667f, ((float) targetHeight) * 1.0f)});
        group = new ShapeGroup(paths);
        paths = CollageUtils.addAndNewList(this.groups, group);
        // Twelfth group: the slant of the tenth group reversed, running from x 0.6667 at y 0 to x
        // 0.3333 at y 1.
        paths.add(new PointF[]{new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 1.0f), new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 0.0f), new PointF(((float) targetWidth) * 0.6666667f, ((float) targetHeight) * 0.0f), new PointF(((float) targetWidth) * 0.3333333f, ((float) targetHeight) * 1.0f)});
        paths.add(new PointF[]{new PointF(((float) targetWidth) * 0.6666667f, ((float) targetHeight) * 0.0f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 0.0f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 1.0f), new PointF(((float) targetWidth) * 0.3333333f, ((float) targetHeight) * 1.0f)});
        group = new ShapeGroup(paths);
        // The last group is appended directly because no further path list is needed. The order of
        // construction here is the order of entries in groups.
        this.groups.add(group);
    }
}
