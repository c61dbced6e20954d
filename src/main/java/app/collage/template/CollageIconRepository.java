package app.collage.template;

import java.util.List;

import photo.layout.collagemaker.R;

/**
 * The collage layouts for each photo count: createCollage builds the shape groups for a target
 * size, and icons lists one icon per group, in the same order, with its VIP flag.
 */
public class CollageIconRepository {

    /**
     * icons[count - 1][k] is the icon of group k of createCollage(count, ...); enabled marks a
     * layout that needs VIP to be saved.
     */
    public static final ShapeOption[][] icons = {
            // 1 photo: 8 layouts
            {
                new ShapeOption(R.drawable.collage_1_0, false),
                new ShapeOption(R.mipmap.mask_heart, false),
                new ShapeOption(R.mipmap.mask_cloud, false),
                new ShapeOption(R.mipmap.mask_clover, false),
                new ShapeOption(R.mipmap.mask_diamond, false),
                new ShapeOption(R.mipmap.mask_hexagon, false),
                new ShapeOption(R.mipmap.mask_butterfly, true),
                new ShapeOption(R.mipmap.mask_circle, true)
            },
            // 2 photos: 12 layouts
            {
                new ShapeOption(R.drawable.collage_2_0, false),
                new ShapeOption(R.drawable.collage_2_1, false),
                new ShapeOption(R.drawable.collage_2_2, false),
                new ShapeOption(R.drawable.collage_2_3, false),
                new ShapeOption(R.drawable.collage_2_4, false),
                new ShapeOption(R.drawable.collage_2_5, false),
                new ShapeOption(R.drawable.collage_2_6, false),
                new ShapeOption(R.drawable.collage_2_7, false),
                new ShapeOption(R.drawable.collage_2_8, true),
                new ShapeOption(R.drawable.collage_2_9, true),
                new ShapeOption(R.drawable.collage_2_10, true),
                new ShapeOption(R.drawable.collage_2_11, true)
            },
            // 3 photos: 6 layouts
            {
                new ShapeOption(R.drawable.collage_3_0, false),
                new ShapeOption(R.drawable.collage_3_1, false),
                new ShapeOption(R.drawable.collage_3_2, false),
                new ShapeOption(R.drawable.collage_3_3, false),
                new ShapeOption(R.drawable.collage_3_4, true),
                new ShapeOption(R.drawable.collage_3_5, true)
            },
            // 4 photos: 6 layouts
            {
                new ShapeOption(R.drawable.collage_4_0, false),
                new ShapeOption(R.drawable.collage_4_1, false),
                new ShapeOption(R.drawable.collage_4_2, false),
                new ShapeOption(R.drawable.collage_4_3, false),
                new ShapeOption(R.drawable.collage_4_4, true),
                new ShapeOption(R.drawable.collage_4_5, true)
            },
            // 5 photos: 5 layouts
            {
                new ShapeOption(R.drawable.collage_5_0, false),
                new ShapeOption(R.drawable.collage_5_1, false),
                new ShapeOption(R.drawable.collage_5_2, false),
                new ShapeOption(R.drawable.collage_5_3, false),
                new ShapeOption(R.drawable.collage_5_4, true)
            },
            // 6 photos: 4 layouts
            {
                new ShapeOption(R.drawable.collage_6_0, false),
                new ShapeOption(R.drawable.collage_6_1, false),
                new ShapeOption(R.drawable.collage_6_2, false),
                new ShapeOption(R.drawable.collage_6_3, true)
            },
            // 7 photos: 4 layouts
            {
                new ShapeOption(R.drawable.collage_7_0, false),
                new ShapeOption(R.drawable.collage_7_1, false),
                new ShapeOption(R.drawable.collage_7_2, false),
                new ShapeOption(R.drawable.collage_7_3, true)
            },
            // 8 photos: 4 layouts
            {
                new ShapeOption(R.drawable.collage_8_0, false),
                new ShapeOption(R.drawable.collage_8_1, false),
                new ShapeOption(R.drawable.collage_8_2, false),
                new ShapeOption(R.drawable.collage_8_3, true)
            },
            // 9 photos: 4 layouts
            {
                new ShapeOption(R.drawable.collage_9_0, false),
                new ShapeOption(R.drawable.collage_9_1, false),
                new ShapeOption(R.drawable.collage_9_2, false),
                new ShapeOption(R.drawable.collage_9_3, true)
            }
    };

    /**
     * One group per layout, each holding one path per photo.
     */
    public List<ShapeGroup> groups;

    /**
     * The layouts for count photos on a targetWidth x targetHeight area. A scrapbook gets a single
     * loose grid, since its photos are placed freely afterwards.
     */
    public static CollageIconRepository createCollage(int count, int targetWidth, int targetHeight, boolean scrapBookMode) {
        if (scrapBookMode) {
            return new ScrapbookTemplate(count, targetWidth, targetHeight);
        }
        switch (count) {
            case 1:
                return new MaskShapeTemplate(targetWidth, targetHeight);
            case 2:
                return new GridShapeTemplate(targetWidth, targetHeight);
            default:
                return new PlainGridTemplate(count, targetWidth, targetHeight);
        }
    }
}
