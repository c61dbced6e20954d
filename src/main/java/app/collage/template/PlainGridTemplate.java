/*
 * Turns tables of fractional cells into corner paths for a target size and wraps each layout in a
 * ShapeGroup. The constructor picks the table entry for the photo count, or builds a single layout
 * from autoGrid for counts outside 3 to 9. toPaths then scales each fraction by the target width
 * or height. autoGrid and toPaths are static and hold no state, so ScrapbookTemplate reuses them
 * for its one grid.
 */
package app.collage.template;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid layouts for 3 to 9 photos, one group per entry of CELLS. Every cell is a rectangle given
 * as fractions {left, top, right, bottom} of the target, so a cell {0, 0, 0.5, 1} of a 400x300
 * target has the corners (0,0), (200,0), (200,300) and (0,300). Other photo counts get one
 * near-square grid.
 */
public class PlainGridTemplate extends CollageIconRepository {

    /**
     * Indexed as CELLS[count - 3][layout][photo]: each layout holds exactly count cells, and each
     * layout count per photo count matches the icons row of CollageIconRepository (6, 6, 5, 4, 4,
     * 4, 4 for 3 to 9 photos), so a layout added here needs an icon added there in the same
     * position.
     */
    public static final float[][][][] CELLS = {
            // 3 photos
            {
                {{0f, 0f, 0.3333333f, 1f}, {0.3333333f, 0f, 0.6666667f, 1f}, {0.6666667f, 0f, 1f, 1f}},
                {{0f, 0f, 1f, 0.3333333f}, {0f, 0.3333333f, 1f, 0.6666667f}, {0f, 0.6666667f, 1f, 1f}},
                {{0f, 0f, 0.5f, 1f}, {0.5f, 0f, 1f, 0.5f}, {0.5f, 0.5f, 1f, 1f}},
                {{0f, 0f, 1f, 0.5f}, {0f, 0.5f, 0.5f, 1f}, {0.5f, 0.5f, 1f, 1f}},
                {{0f, 0f, 0.5f, 0.5f}, {0f, 0.5f, 0.5f, 1f}, {0.5f, 0f, 1f, 1f}},
                {{0f, 0f, 0.5f, 0.5f}, {0.5f, 0f, 1f, 0.5f}, {0f, 0.5f, 1f, 1f}}
            },
            // 4 photos
            {
                {{0f, 0f, 0.5f, 0.5f}, {0.5f, 0f, 1f, 0.5f}, {0f, 0.5f, 0.5f, 1f}, {0.5f, 0.5f, 1f, 1f}},
                {{0f, 0f, 0.25f, 1f}, {0.25f, 0f, 0.5f, 1f}, {0.5f, 0f, 0.75f, 1f}, {0.75f, 0f, 1f, 1f}},
                {{0f, 0f, 1f, 0.25f}, {0f, 0.25f, 1f, 0.5f}, {0f, 0.5f, 1f, 0.75f}, {0f, 0.75f, 1f, 1f}},
                {{0f, 0f, 0.5f, 1f}, {0.5f, 0f, 1f, 0.3333333f}, {0.5f, 0.3333333f, 1f, 0.6666667f}, {0.5f, 0.6666667f, 1f, 1f}},
                {{0f, 0f, 1f, 0.5f}, {0f, 0.5f, 0.3333333f, 1f}, {0.3333333f, 0.5f, 0.6666667f, 1f}, {0.6666667f, 0.5f, 1f, 1f}},
                {{0f, 0f, 0.3333333f, 0.5f}, {0.3333333f, 0f, 0.6666667f, 0.5f}, {0.6666667f, 0f, 1f, 0.5f}, {0f, 0.5f, 1f, 1f}}
            },
            // 5 photos
            {
                {{0f, 0f, 0.5f, 0.5f}, {0.5f, 0f, 1f, 0.5f}, {0f, 0.5f, 0.3333333f, 1f}, {0.3333333f, 0.5f, 0.6666667f, 1f}, {0.6666667f, 0.5f, 1f, 1f}},
                {{0f, 0f, 0.3333333f, 0.5f}, {0.3333333f, 0f, 0.6666667f, 0.5f}, {0.6666667f, 0f, 1f, 0.5f}, {0f, 0.5f, 0.5f, 1f}, {0.5f, 0.5f, 1f, 1f}},
                {{0f, 0f, 0.5f, 0.5f}, {0f, 0.5f, 0.5f, 1f}, {0.5f, 0f, 1f, 0.3333333f}, {0.5f, 0.3333333f, 1f, 0.6666667f}, {0.5f, 0.6666667f, 1f, 1f}},
                {{0f, 0f, 0.5f, 1f}, {0.5f, 0f, 0.75f, 0.5f}, {0.75f, 0f, 1f, 0.5f}, {0.5f, 0.5f, 0.75f, 1f}, {0.75f, 0.5f, 1f, 1f}},
                {{0f, 0f, 1f, 0.5f}, {0f, 0.5f, 0.25f, 1f}, {0.25f, 0.5f, 0.5f, 1f}, {0.5f, 0.5f, 0.75f, 1f}, {0.75f, 0.5f, 1f, 1f}}
            },
            // 6 photos
            {
                {{0f, 0f, 0.5f, 0.3333333f}, {0f, 0.3333333f, 0.5f, 0.6666667f}, {0f, 0.6666667f, 0.5f, 1f}, {0.5f, 0f, 1f, 0.3333333f}, {0.5f, 0.3333333f, 1f, 0.6666667f}, {0.5f, 0.6666667f, 1f, 1f}},
                {{0f, 0f, 0.3333333f, 0.5f}, {0.3333333f, 0f, 0.6666667f, 0.5f}, {0.6666667f, 0f, 1f, 0.5f}, {0f, 0.5f, 0.3333333f, 1f}, {0.3333333f, 0.5f, 0.6666667f, 1f}, {0.6666667f, 0.5f, 1f, 1f}},
                {{0f, 0f, 0.6666667f, 0.6666667f}, {0.6666667f, 0f, 1f, 0.3333333f}, {0.6666667f, 0.3333333f, 1f, 0.6666667f}, {0f, 0.6666667f, 0.3333333f, 1f}, {0.3333333f, 0.6666667f, 0.6666667f, 1f}, {0.6666667f, 0.6666667f, 1f, 1f}},
                {{0f, 0f, 1f, 0.3333333f}, {0f, 0.3333333f, 0.5f, 0.6666667f}, {0.5f, 0.3333333f, 1f, 0.6666667f}, {0f, 0.6666667f, 0.3333333f, 1f}, {0.3333333f, 0.6666667f, 0.6666667f, 1f}, {0.6666667f, 0.6666667f, 1f, 1f}}
            },
            // 7 photos
            {
                {{0f, 0f, 0.3333333f, 0.5f}, {0.3333333f, 0f, 0.6666667f, 0.5f}, {0.6666667f, 0f, 1f, 0.5f}, {0f, 0.5f, 0.25f, 1f}, {0.25f, 0.5f, 0.5f, 1f}, {0.5f, 0.5f, 0.75f, 1f}, {0.75f, 0.5f, 1f, 1f}},
                {{0f, 0f, 0.25f, 0.5f}, {0.25f, 0f, 0.5f, 0.5f}, {0.5f, 0f, 0.75f, 0.5f}, {0.75f, 0f, 1f, 0.5f}, {0f, 0.5f, 0.3333333f, 1f}, {0.3333333f, 0.5f, 0.6666667f, 1f}, {0.6666667f, 0.5f, 1f, 1f}},
                {{0f, 0f, 0.5f, 1f}, {0.5f, 0f, 0.75f, 0.3333333f}, {0.75f, 0f, 1f, 0.3333333f}, {0.5f, 0.3333333f, 0.75f, 0.6666667f}, {0.75f, 0.3333333f, 1f, 0.6666667f}, {0.5f, 0.6666667f, 0.75f, 1f}, {0.75f, 0.6666667f, 1f, 1f}},
                {{0f, 0f, 0.5f, 0.3333333f}, {0.5f, 0f, 1f, 0.3333333f}, {0f, 0.3333333f, 0.3333333f, 0.6666667f}, {0.3333333f, 0.3333333f, 0.6666667f, 0.6666667f}, {0.6666667f, 0.3333333f, 1f, 0.6666667f}, {0f, 0.6666667f, 0.5f, 1f}, {0.5f, 0.6666667f, 1f, 1f}}
            },
            // 8 photos
            {
                {{0f, 0f, 0.5f, 0.25f}, {0f, 0.25f, 0.5f, 0.5f}, {0f, 0.5f, 0.5f, 0.75f}, {0f, 0.75f, 0.5f, 1f}, {0.5f, 0f, 1f, 0.25f}, {0.5f, 0.25f, 1f, 0.5f}, {0.5f, 0.5f, 1f, 0.75f}, {0.5f, 0.75f, 1f, 1f}},
                {{0f, 0f, 0.25f, 0.5f}, {0.25f, 0f, 0.5f, 0.5f}, {0.5f, 0f, 0.75f, 0.5f}, {0.75f, 0f, 1f, 0.5f}, {0f, 0.5f, 0.25f, 1f}, {0.25f, 0.5f, 0.5f, 1f}, {0.5f, 0.5f, 0.75f, 1f}, {0.75f, 0.5f, 1f, 1f}},
                {{0f, 0f, 0.3333333f, 0.3333333f}, {0.3333333f, 0f, 0.6666667f, 0.3333333f}, {0.6666667f, 0f, 1f, 0.3333333f}, {0f, 0.3333333f, 0.5f, 0.6666667f}, {0.5f, 0.3333333f, 1f, 0.6666667f}, {0f, 0.6666667f, 0.3333333f, 1f}, {0.3333333f, 0.6666667f, 0.6666667f, 1f}, {0.6666667f, 0.6666667f, 1f, 1f}},
                {{0f, 0f, 0.3333333f, 0.3333333f}, {0.3333333f, 0f, 0.6666667f, 0.3333333f}, {0.6666667f, 0f, 1f, 0.3333333f}, {0f, 0.3333333f, 0.3333333f, 0.6666667f}, {0.3333333f, 0.3333333f, 0.6666667f, 0.6666667f}, {0.6666667f, 0.3333333f, 1f, 0.6666667f}, {0f, 0.6666667f, 0.5f, 1f}, {0.5f, 0.6666667f, 1f, 1f}}
            },
            // 9 photos
            {
                {{0f, 0f, 0.3333333f, 0.3333333f}, {0.3333333f, 0f, 0.6666667f, 0.3333333f}, {0.6666667f, 0f, 1f, 0.3333333f}, {0f, 0.3333333f, 0.3333333f, 0.6666667f}, {0.3333333f, 0.3333333f, 0.6666667f, 0.6666667f}, {0.6666667f, 0.3333333f, 1f, 0.6666667f}, {0f, 0.6666667f, 0.3333333f, 1f}, {0.3333333f, 0.6666667f, 0.6666667f, 1f}, {0.6666667f, 0.6666667f, 1f, 1f}},
                {{0f, 0f, 0.5f, 0.3333333f}, {0.5f, 0f, 1f, 0.3333333f}, {0f, 0.3333333f, 0.3333333f, 0.6666667f}, {0.3333333f, 0.3333333f, 0.6666667f, 0.6666667f}, {0.6666667f, 0.3333333f, 1f, 0.6666667f}, {0f, 0.6666667f, 0.25f, 1f}, {0.25f, 0.6666667f, 0.5f, 1f}, {0.5f, 0.6666667f, 0.75f, 1f}, {0.75f, 0.6666667f, 1f, 1f}},
                {{0f, 0f, 0.25f, 0.3333333f}, {0.25f, 0f, 0.5f, 0.3333333f}, {0.5f, 0f, 0.75f, 0.3333333f}, {0.75f, 0f, 1f, 0.3333333f}, {0f, 0.3333333f, 1f, 0.6666667f}, {0f, 0.6666667f, 0.25f, 1f}, {0.25f, 0.6666667f, 0.5f, 1f}, {0.5f, 0.6666667f, 0.75f, 1f}, {0.75f, 0.6666667f, 1f, 1f}},
                {{0f, 0f, 0.25f, 0.3333333f}, {0.25f, 0f, 0.5f, 0.3333333f}, {0.5f, 0f, 0.75f, 0.3333333f}, {0.75f, 0f, 1f, 0.3333333f}, {0f, 0.3333333f, 0.3333333f, 0.6666667f}, {0.3333333f, 0.3333333f, 0.6666667f, 0.6666667f}, {0.6666667f, 0.3333333f, 1f, 0.6666667f}, {0f, 0.6666667f, 0.5f, 1f}, {0.5f, 0.6666667f, 1f, 1f}}
            }
    };

    /**
     * Groups are added in table order, so group k is layout k of CELLS[count - 3].
     */
    public PlainGridTemplate(int count, int targetWidth, int targetHeight) {
        this.groups = new ArrayList<ShapeGroup>();
        // Accepts only counts 3 to 9 (CELLS has 7 entries); this keeps CELLS[count - 3] in range.
        if (count >= 3 && count - 3 < CELLS.length) {
            for (float[][] cells : CELLS[count - 3]) {
                this.groups.add(new ShapeGroup(toPaths(cells, targetWidth, targetHeight)));
            }
        } else {
            // Any other count, including 1, 2 or more than 9, falls back to a single near-square
            // grid, so groups then has exactly one entry.
            this.groups.add(new ShapeGroup(toPaths(autoGrid(count), targetWidth, targetHeight)));
        }
    }

    /**
     * Rows of equal cells, as many columns as the rounded-up square root of count; the last row
     * holds what is left and its cells are wider.
     */
    public static float[][] autoGrid(int count) {
        // Example for count 5: sqrt(5) is about 2.236, so columns = 3.
        int columns = (int) Math.ceil(Math.sqrt(count));
        // The float division lets ceil round up; with integer division, 5 / 3 would give 1 row and
        // two photos would get no cell. For 5 photos this gives ceil(1.667) = 2 rows, and every
        // row before the last is full, so the last row is never empty.
        int rows = (int) Math.ceil(count / (float) columns);
        // A negative count makes this throw NegativeArraySizeException. For count 0, columns is 0,
        // the division gives NaN, the cast makes rows 0, and an empty array comes back.
        float[][] cells = new float[count][];
        int index = 0;
        for (int row = 0; row < rows; row++) {
            // Only the last row can hold fewer than columns cells. For 5 photos, row 0 holds 3 and
            // row 1 holds min(3, 2) = 2.
            int inRow = Math.min(columns, count - index);
            for (int column = 0; column < inRow; column++) {
                // Widths divide by inRow rather than columns, so a short last row still spans the
                // full width. For 5 photos, row 1 gets {0, 0.5, 0.5, 1} and {0.5, 0.5, 1, 1},
                // while row 0 cells are one third wide.
                cells[index++] = new float[]{column / (float) inRow, row / (float) rows,
                        (column + 1) / (float) inRow, (row + 1) / (float) rows};
            }
        }
        // Cells are filled row by row, left to right, so photo i lands in reading order.
        return cells;
    }

    /**
     * Each cell becomes four corners in screen coordinates with y growing downward: top-left,
     * top-right, bottom-right, bottom-left. The output has one path per cell, in the same order as
     * cells.
     */
    public static List<PointF[]> toPaths(float[][] cells, int targetWidth, int targetHeight) {
        List<PointF[]> paths = new ArrayList<PointF[]>();
        for (float[] cell : cells) {
            // Example: on a 600x400 target, the cell {0.5, 0, 1, 0.5} gives left 300, top 0, right
            // 600 and bottom 200, so its corners are (300,0), (600,0), (600,200) and (300,200).
            float left = targetWidth * cell[0];
            float top = targetHeight * cell[1];
            float right = targetWidth * cell[2];
            float bottom = targetHeight * cell[3];
            // Fractions are scaled without rounding, so neighbouring cells share exact edges such
            // as 133.33333 for one third of 400.
            paths.add(new PointF[]{new PointF(left, top), new PointF(right, top), new PointF(right, bottom), new PointF(left, bottom)});
        }
        // An empty cells array gives an empty list, so the group then has no paths.
        return paths;
    }
}
