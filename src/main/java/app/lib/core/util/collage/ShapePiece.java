package app.lib.core.util.collage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.NinePatchDrawable;

/**
 * One photo of a collage layout. In grid mode the photo is clipped to a polygon cell (or to a mask
 * image fitted into the cell), shrunk by the padding, and can be panned and zoomed inside it. In
 * scrapbook mode the photo is a free card that is moved, rotated and scaled through its matrix,
 * with a delete handle at its top-left corner and a scale/rotate handle at its bottom-right.
 */
public class ShapePiece {

    /**
     * The piece is drawn through its path.
     */
    public static final int TYPE_PATH = 0;
    /**
     * The piece is drawn through a mask image.
     */
    public static final int TYPE_MASK = 3;

    private static final float ZOOM_STEP = 1.1f;
    private static final float MAX_ZOOM = 5f;
    private static final float MIN_CARD_SCALE = 0.1f;

    public Bitmap image;
    public int width;
    public int height;
    /**
     * Maps the photo into view coordinates.
     */
    public Matrix matrix = new Matrix();
    public Matrix inverseMatrix = new Matrix();
    /**
     * Places maskBitmap in view coordinates.
     */
    public Matrix maskMatrix = new Matrix();
    public int shapeType;
    public int index;
    public boolean scrapBookMode;
    /**
     * A fixed piece may leave its cell; the others are pulled back after a drag.
     */
    public boolean fixed;

    /**
     * Fills the cell; the photo is drawn over it with imagePaint (SRC_IN).
     */
    public Paint outlinePaint;
    /**
     * Clears the area of this piece out of what was drawn before it.
     */
    public Paint selectPaint;
    public Paint imagePaint;
    public Path outlinePath = new Path();
    public Path selectPath = new Path();
    /**
     * The cell after padding, in view coordinates.
     */
    public RectF bounds = new RectF();
    /**
     * Scratch rect for the photo mapped by matrix.
     */
    public RectF mappedBounds = new RectF();
    /**
     * The photo's own rect (0, 0, width, height); its corners carry the scrapbook handles.
     */
    public RectF contentRect = new RectF();
    public Region hitRegion = new Region();
    /**
     * Scratch point for mapping a touch into photo space.
     */
    public float[] touchPoint = new float[2];

    /**
     * The mask image scaled to the cell, and where it is drawn.
     */
    public Bitmap maskBitmap;
    public float maskX;
    public float maskY;
    public NinePatchDrawable shadowDrawable;
    /**
     * Touch radius of the scrapbook handles in view pixels.
     */
    public float handleRadius;

    private PointF[] points;
    private Bitmap maskSource;
    private int offsetX;
    private int offsetY;
    private int targetWidth;
    private int targetHeight;
    private float padding;
    private Bitmap removeBitmap;
    private Bitmap scaleBitmap;
    private final Paint scrapPaint;
    private final Paint framePaint;
    private final Paint borderPaint;
    private final RectF placedBounds = new RectF();

    public ShapePiece(PointF[] points, Bitmap image, Matrix initialMatrix, int offsetX, int offsetY,
                      Bitmap mask, boolean scrapBookMode, int index, Bitmap removeBitmap,
                      Bitmap scaleBitmap, int viewSize) {
        this(points, image, initialMatrix, offsetX, offsetY, scrapBookMode, index, removeBitmap,
                scaleBitmap, viewSize, mask);
    }

    public ShapePiece(PointF[] points, Bitmap image, Matrix initialMatrix, int offsetX, int offsetY,
                      boolean scrapBookMode, int index, Bitmap removeBitmap, Bitmap scaleBitmap,
                      int viewSize) {
        this(points, image, initialMatrix, offsetX, offsetY, scrapBookMode, index, removeBitmap,
                scaleBitmap, viewSize, null);
    }

    private ShapePiece(PointF[] points, Bitmap image, Matrix initialMatrix, int offsetX, int offsetY,
                       boolean scrapBookMode, int index, Bitmap removeBitmap, Bitmap scaleBitmap,
                       int viewSize, Bitmap mask) {
        this.image = image;
        this.width = image.getWidth();
        this.height = image.getHeight();
        this.maskSource = mask;
        this.shapeType = mask != null ? TYPE_MASK : TYPE_PATH;
        this.removeBitmap = removeBitmap;
        this.scaleBitmap = scaleBitmap;
        this.handleRadius = viewSize / 20f;

        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setColor(Color.BLACK);
        outlinePaint.setStyle(Paint.Style.FILL);
        selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectPaint.setStyle(Paint.Style.FILL);
        selectPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        scrapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint.setColor(Color.WHITE);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);

        changeRatio(points, initialMatrix, offsetX, offsetY, scrapBookMode, index, viewSize, viewSize);
    }

    /**
     * Moves the piece onto a new cell (template points for a target of w x h, placed at the
     * offset) and places the photo again: initialMatrix when given, otherwise filling the cell
     * (grid) or standing as a card inside it (scrapbook).
     */
    public void changeRatio(PointF[] points, Matrix initialMatrix, int offsetX, int offsetY,
                            boolean scrapBookMode, int index, int w, int h) {
        this.points = points;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.scrapBookMode = scrapBookMode;
        this.fixed = scrapBookMode;
        this.index = index;
        this.targetWidth = w;
        this.targetHeight = h;
        contentRect.set(0, 0, width, height);
        updateGeometry();
        if (initialMatrix != null) {
            matrix.set(initialMatrix);
        } else if (scrapBookMode) {
            placeCard(cellBounds());
        } else {
            setScaleMatrix(1);
        }
    }

    /**
     * Shrinks the cell by padding pixels on each side (at most a quarter of the smaller side of
     * the w x h area) and rebuilds the outline, the clear path, the mask and the hit region.
     */
    public void scalePath(float padding, float w, float h) {
        this.padding = Math.max(0f, Math.min(padding, Math.min(w, h) / 4f));
        updateGeometry();
    }

    /**
     * The smallest distance from the centre of the cell to one of its edges.
     */
    public float smallestDistance() {
        PointF[] cell = offsetPoints();
        float cx = 0;
        float cy = 0;
        for (PointF p : cell) {
            cx += p.x;
            cy += p.y;
        }
        cx /= cell.length;
        cy /= cell.length;
        float min = Float.MAX_VALUE;
        for (int i = 0; i < cell.length; i++) {
            PointF a = cell[i];
            PointF b = cell[(i + 1) % cell.length];
            float dx = b.x - a.x;
            float dy = b.y - a.y;
            float lengthSq = dx * dx + dy * dy;
            if (lengthSq == 0f) continue;
            float t = Math.max(0f, Math.min(1f, ((cx - a.x) * dx + (cy - a.y) * dy) / lengthSq));
            float px = a.x + t * dx - cx;
            float py = a.y + t * dy - cy;
            min = Math.min(min, (float) Math.sqrt(px * px + py * py));
        }
        return min == Float.MAX_VALUE ? 0f : min;
    }

    /**
     * 0 fits the whole photo inside the cell, 1 fills the cell with it, 2 and 3 turn it by 90
     * degrees right or left, 8 and 9 zoom in or out one step. Returns 1 when a zoom in is refused
     * at the largest scale, 2 when a zoom out is refused at the smallest, otherwise 0.
     */
    public int setScaleMatrix(int mode) {
        RectF cell = scrapBookMode ? currentCardBounds() : bounds;
        float[] center = scrapBookMode ? getCenterPoint() : new float[]{cell.centerX(), cell.centerY()};
        switch (mode) {
            case 0:
                fitInto(cell, Math.min(cell.width() / width, cell.height() / height));
                break;
            case 1:
                fitInto(cell, Math.max(cell.width() / width, cell.height() / height));
                break;
            case 2:
                matrix.postRotate(90, center[0], center[1]);
                break;
            case 3:
                matrix.postRotate(-90, center[0], center[1]);
                break;
            case 8:
                if (getScale() * ZOOM_STEP > maxScale()) return 1;
                matrix.postScale(ZOOM_STEP, ZOOM_STEP, center[0], center[1]);
                break;
            case 9:
                if (getScale() / ZOOM_STEP < minScale()) return 2;
                matrix.postScale(1 / ZOOM_STEP, 1 / ZOOM_STEP, center[0], center[1]);
                break;
            default:
                return 0;
        }
        if (!scrapBookMode && mode != 0 && mode != 1) {
            refreshMatrix();
        }
        return 0;
    }

    /**
     * Keeps the photo's scale between fitting inside the cell and five times filling it.
     */
    public void checkScaleBounds() {
        float scale = getScale();
        if (scale <= 0f) return;
        float target = Math.max(minScale(), Math.min(scale, maxScale()));
        if (target != scale) {
            matrix.postScale(target / scale, target / scale, bounds.centerX(), bounds.centerY());
        }
    }

    /**
     * Moves the photo back so that it covers the cell along each side it is larger than the cell,
     * and stays inside the cell along each side it is smaller.
     */
    public void checkBoundries() {
        mappedBounds.set(0, 0, width, height);
        matrix.mapRect(mappedBounds);
        float dx = 0;
        float dy = 0;
        if (mappedBounds.width() >= bounds.width()) {
            if (mappedBounds.left > bounds.left) dx = bounds.left - mappedBounds.left;
            else if (mappedBounds.right < bounds.right) dx = bounds.right - mappedBounds.right;
        } else {
            if (mappedBounds.left < bounds.left) dx = bounds.left - mappedBounds.left;
            else if (mappedBounds.right > bounds.right) dx = bounds.right - mappedBounds.right;
        }
        if (mappedBounds.height() >= bounds.height()) {
            if (mappedBounds.top > bounds.top) dy = bounds.top - mappedBounds.top;
            else if (mappedBounds.bottom < bounds.bottom) dy = bounds.bottom - mappedBounds.bottom;
        } else {
            if (mappedBounds.top < bounds.top) dy = bounds.top - mappedBounds.top;
            else if (mappedBounds.bottom > bounds.bottom) dy = bounds.bottom - mappedBounds.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    /**
     * Applies the scale and position limits after the matrix was changed from outside.
     */
    public void refreshMatrix() {
        checkScaleBounds();
        checkBoundries();
    }

    /**
     * Places the photo again after image, width and height were replaced.
     */
    public void refreshBitmap() {
        if (scrapBookMode) {
            // bounds still holds the card of the previous photo; the new one takes its place.
            RectF card = new RectF(bounds);
            contentRect.set(0, 0, width, height);
            fitInto(card, Math.min(card.width() / width, card.height() / height));
            bounds.set(currentCardBounds());
            placedBounds.set(bounds);
        } else {
            contentRect.set(0, 0, width, height);
            setScaleMatrix(1);
        }
    }

    public float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    /**
     * The centre of the photo in view coordinates.
     */
    public float[] getCenterPoint() {
        float[] center = new float[]{width / 2f, height / 2f};
        matrix.mapPoints(center);
        return center;
    }

    public void rotate(float degrees) {
        float[] center = getCenterPoint();
        matrix.postRotate(degrees, center[0], center[1]);
    }

    public void scale(float scaleX, float scaleY) {
        float[] center = getCenterPoint();
        matrix.postScale(scaleX, scaleY, center[0], center[1]);
    }

    /**
     * Draws the piece as a card: shadow, white frame of the padding's width, the photo, and when
     * selected an outline (accent colour while snapped to a right angle) and both handles.
     */
    public void drawShapeForScrapBook(Canvas canvas, boolean selected, boolean snapped) {
        syncCardBounds();
        float scale = getScale();
        if (scale <= 0f) return;
        float frame = padding / scale;
        canvas.save();
        canvas.concat(matrix);
        if (shadowDrawable != null) {
            float shadow = handleRadius / 2f / scale;
            Rect shadowRect = new Rect();
            new RectF(-frame - shadow, -frame - shadow, width + frame + shadow, height + frame + shadow).round(shadowRect);
            shadowDrawable.setBounds(shadowRect);
            shadowDrawable.draw(canvas);
        }
        if (frame > 0f) {
            canvas.drawRect(-frame, -frame, width + frame, height + frame, framePaint);
        }
        canvas.drawBitmap(image, 0, 0, scrapPaint);
        if (selected) {
            borderPaint.setStrokeWidth(3f / scale);
            borderPaint.setColor(snapped ? Color.rgb(0xFF, 0x98, 0x00) : Color.WHITE);
            canvas.drawRect(contentRect, borderPaint);
        }
        canvas.restore();
        if (selected) {
            float[] corners = new float[]{contentRect.left, contentRect.top, contentRect.right, contentRect.bottom};
            matrix.mapPoints(corners);
            float size = handleRadius * 0.8f;
            if (removeBitmap != null) {
                canvas.drawBitmap(removeBitmap, null, new RectF(corners[0] - size, corners[1] - size, corners[0] + size, corners[1] + size), scrapPaint);
            }
            if (scaleBitmap != null) {
                canvas.drawBitmap(scaleBitmap, null, new RectF(corners[2] - size, corners[3] - size, corners[2] + size, corners[3] + size), scrapPaint);
            }
        }
    }

    /**
     * A grid photo may shrink until it just fits inside its cell; a card down to a tenth.
     */
    private float minScale() {
        if (scrapBookMode) {
            return MIN_CARD_SCALE;
        }
        return Math.min(bounds.width() / width, bounds.height() / height);
    }

    /**
     * A grid photo may grow to five times filling its cell; a card until its shorter side is
     * twice the longer side of the area.
     */
    private float maxScale() {
        if (scrapBookMode) {
            return Math.max(targetWidth, targetHeight) * 2f / Math.min(width, height);
        }
        return Math.max(bounds.width() / width, bounds.height() / height) * MAX_ZOOM;
    }

    /**
     * Scales the photo by scale and centres it in rect, keeping neither turn nor offset.
     */
    private void fitInto(RectF rect, float scale) {
        matrix.reset();
        matrix.setScale(scale, scale);
        matrix.postTranslate(rect.centerX() - width * scale / 2f, rect.centerY() - height * scale / 2f);
    }

    /**
     * Stands the photo inside rect at 85 % of the fitting size, turned a little by its index.
     */
    private void placeCard(RectF rect) {
        fitInto(rect, Math.min(rect.width() / width, rect.height() / height) * 0.85f);
        matrix.postRotate(((index % 3) - 1) * 6f, rect.centerX(), rect.centerY());
        bounds.set(currentCardBounds());
        placedBounds.set(bounds);
    }

    /**
     * The card's unturned rect: its scaled size around its centre.
     */
    private RectF currentCardBounds() {
        float[] center = getCenterPoint();
        float scale = getScale();
        float halfW = width * scale / 2f;
        float halfH = height * scale / 2f;
        return new RectF(center[0] - halfW, center[1] - halfH, center[0] + halfW, center[1] + halfH);
    }

    /**
     * bounds follows the card; when bounds was set from outside, the card is placed into it.
     */
    private void syncCardBounds() {
        if (!bounds.equals(placedBounds) && bounds.width() > 0 && bounds.height() > 0) {
            fitInto(bounds, Math.min(bounds.width() / width, bounds.height() / height));
        }
        bounds.set(currentCardBounds());
        placedBounds.set(bounds);
    }

    /**
     * The template cell in view coordinates, clipped to the target area.
     */
    private RectF cellBounds() {
        RectF cell = polygonBounds(offsetPoints());
        if (!cell.intersect(offsetX, offsetY, offsetX + targetWidth, offsetY + targetHeight)) {
            cell.set(offsetX, offsetY, offsetX + targetWidth, offsetY + targetHeight);
        }
        return cell;
    }

    private PointF[] offsetPoints() {
        PointF[] result = new PointF[points.length];
        for (int i = 0; i < points.length; i++) {
            result[i] = new PointF(points[i].x + offsetX, points[i].y + offsetY);
        }
        return result;
    }

    private void updateGeometry() {
        if (scrapBookMode) {
            return;
        }
        PointF[] cell = offsetPoints();
        PointF[] inner = insetPolygon(cell, padding);
        PointF[] outer = insetPolygon(cell, -padding);
        if (shapeType == TYPE_MASK) {
            bounds.set(polygonBounds(cell));
            bounds.inset(padding, padding);
            fitMask();
            outlinePath.reset();
            outlinePath.addRect(maskX, maskY, maskX + (maskBitmap != null ? maskBitmap.getWidth() : 0),
                    maskY + (maskBitmap != null ? maskBitmap.getHeight() : 0), Path.Direction.CW);
            selectPath.set(outlinePath);
        } else {
            setPolygon(outlinePath, inner);
            setPolygon(selectPath, outer);
            bounds.set(polygonBounds(inner));
        }
        Rect clip = new Rect();
        bounds.roundOut(clip);
        hitRegion.setPath(outlinePath, new Region(clip));
    }

    /**
     * Scales the mask image to fit the cell, keeping its proportion, and centres it.
     */
    private void fitMask() {
        if (maskBitmap != null && maskBitmap != maskSource && !maskBitmap.isRecycled()) {
            maskBitmap.recycle();
        }
        maskBitmap = null;
        if (maskSource == null || maskSource.isRecycled() || bounds.width() < 1 || bounds.height() < 1) {
            maskX = bounds.left;
            maskY = bounds.top;
            maskMatrix.setTranslate(maskX, maskY);
            return;
        }
        float scale = Math.min(bounds.width() / maskSource.getWidth(), bounds.height() / maskSource.getHeight());
        int maskWidth = Math.max(1, Math.round(maskSource.getWidth() * scale));
        int maskHeight = Math.max(1, Math.round(maskSource.getHeight() * scale));
        maskBitmap = Bitmap.createScaledBitmap(maskSource, maskWidth, maskHeight, true);
        maskX = bounds.centerX() - maskWidth / 2f;
        maskY = bounds.centerY() - maskHeight / 2f;
        maskMatrix.setTranslate(maskX, maskY);
    }

    private static void setPolygon(Path path, PointF[] polygon) {
        path.reset();
        path.moveTo(polygon[0].x, polygon[0].y);
        for (int i = 1; i < polygon.length; i++) {
            path.lineTo(polygon[i].x, polygon[i].y);
        }
        path.close();
    }

    private static RectF polygonBounds(PointF[] polygon) {
        RectF rect = new RectF(polygon[0].x, polygon[0].y, polygon[0].x, polygon[0].y);
        for (PointF p : polygon) {
            rect.union(p.x, p.y);
        }
        return rect;
    }

    /**
     * Moves every edge of the polygon inwards by distance (outwards when negative) and joins the
     * moved edges where they meet.
     */
    private static PointF[] insetPolygon(PointF[] polygon, float distance) {
        int n = polygon.length;
        if (distance == 0f || n < 3) {
            PointF[] copy = new PointF[n];
            for (int i = 0; i < n; i++) copy[i] = new PointF(polygon[i].x, polygon[i].y);
            return copy;
        }
        float area = 0;
        for (int i = 0; i < n; i++) {
            PointF a = polygon[i];
            PointF b = polygon[(i + 1) % n];
            area += a.x * b.y - b.x * a.y;
        }
        float sign = area >= 0 ? 1f : -1f;
        // Each moved edge i runs from polygon[i] to polygon[i + 1], shifted along its inner normal.
        float[][] edges = new float[n][4];
        for (int i = 0; i < n; i++) {
            PointF a = polygon[i];
            PointF b = polygon[(i + 1) % n];
            float dx = b.x - a.x;
            float dy = b.y - a.y;
            float length = (float) Math.hypot(dx, dy);
            float nx = length == 0f ? 0f : sign * -dy / length;
            float ny = length == 0f ? 0f : sign * dx / length;
            edges[i][0] = a.x + nx * distance;
            edges[i][1] = a.y + ny * distance;
            edges[i][2] = dx;
            edges[i][3] = dy;
        }
        PointF[] result = new PointF[n];
        for (int i = 0; i < n; i++) {
            float[] prev = edges[(i + n - 1) % n];
            float[] next = edges[i];
            float cross = prev[2] * next[3] - prev[3] * next[2];
            if (Math.abs(cross) < 1e-6f) {
                result[i] = new PointF(next[0], next[1]);
            } else {
                float t = ((next[0] - prev[0]) * next[3] - (next[1] - prev[1]) * next[2]) / cross;
                result[i] = new PointF(prev[0] + t * prev[2], prev[1] + t * prev[3]);
            }
        }
        return result;
    }
}
