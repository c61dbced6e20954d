/*
 * Builds eight layouts, each using a single full-frame rectangle. The first has no mask; every
 * later group carries one MaskShape made from a mipmap resource. Groups are chained as in the grid
 * template: after each group is built, CollageUtils.addAndNewList receives this.groups and the
 * group, and its return value holds the next group's path. The last group is added with groups.add
 * directly, so the list order matches construction order.
 */
package app.collage.template;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import app.collage.util.CollageUtils;
import photo.layout.collagemaker.R;

public class MaskShapeTemplate extends CollageIconRepository {
    public MaskShapeTemplate(int targetWidth, int targetHeight) {
        this.groups = new ArrayList();
        List paths = new ArrayList();
        // The rectangle's corners run (0,0), (0,height), (width,height), (width,0), and every
        // group below repeats these same four corners.
        paths.add(new PointF[]{new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 0.0f), new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 1.0f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 1.0f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 0.0f)});
        // The first group gets no MaskShape, so its shapes list stays the empty list that
        // ShapeGroup's constructor creates.
        ShapeGroup group = new ShapeGroup(paths);
        paths = CollageUtils.addAndNewList(this.groups, group);
        paths.add(new PointF[]{new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 0.0f), new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 1.0f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 1.0f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 0.0f)});
        group = new ShapeGroup(paths);
        // The MaskShape is appended to the group's shapes list after construction. Each following
        // group repeats this with a different mipmap resource and the same first argument, 0.
        group.shapes.add(new MaskShape(0, R.mipmap.mask_heart));
        paths = CollageUtils.addAndNewList(this.groups, group);
        paths.add(new PointF[]{new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 0.0f), new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 1.0f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 1.0f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 0.0f)});
        group = new ShapeGroup(paths);
        group.shapes.add(new MaskShape(0, R.mipmap.mask_cloud));
        paths = CollageUtils.addAndNewList(this.groups, group);
        paths.add(new PointF[]{new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 0.0f), new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 1.0f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 1.0f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 0.0f)});
        group = new ShapeGroup(paths);
        group.shapes.add(new MaskShape(0, R.mipmap.mask_clover));
        paths = CollageUtils.addAndNewList(this.groups, group);
        paths.add(new PointF[]{new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 0.0f), new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 1.0f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 1.0f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 0.0f)});
        group = new ShapeGroup(paths);
        group.shapes.add(new MaskShape(0, R.mipmap.mask_diamond));
        paths = CollageUtils.addAndNewList(this.groups, group);
        paths.add(new PointF[]{new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 0.0f), new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 1.0f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 1.0f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 0.0f)});
        group = new ShapeGroup(paths);
        group.shapes.add(new MaskShape(0, R.mipmap.mask_hexagon));
        paths = CollageUtils.addAndNewList(this.groups, group);
        paths.add(new PointF[]{new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 0.0f), new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 1.0f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 1.0f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 0.0f)});
        group = new ShapeGroup(paths);
        group.shapes.add(new MaskShape(0, R.mipmap.mask_butterfly));
        paths = CollageUtils.addAndNewList(this.groups, group);
        paths.add(new PointF[]{new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 0.0f), new PointF(((float) targetWidth) * 0.0f, ((float) targetHeight) * 1.0f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 1.0f), new PointF(((float) targetWidth) * 1.0f, ((float) targetHeight) * 0.0f)});
        group = new ShapeGroup(paths);
        group.shapes.add(new MaskShape(0, R.mipmap.mask_circle));
        // Adding the circle group directly ends the chain. A new mask layout would need another
        // path, ShapeGroup and MaskShape inserted before this line, with the current group routed
        // through addAndNewList.
        this.groups.add(group);
    }
}
