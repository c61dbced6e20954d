package app.collage.template;

import java.util.ArrayList;

/**
 * The scrapbook start layout: one group whose cells form a near-square grid, one cell per photo.
 */
public class ScrapbookTemplate extends CollageIconRepository {
    public ScrapbookTemplate(int count, int targetWidth, int targetHeight) {
        this.groups = new ArrayList<ShapeGroup>();
        this.groups.add(new ShapeGroup(PlainGridTemplate.toPaths(PlainGridTemplate.autoGrid(count), targetWidth, targetHeight)));
    }
}
