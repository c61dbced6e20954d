/*
 * Records finger strokes and redraws them all on every frame. Each touch-down copies the view's
 * current brush settings into a new DrawPath, so changing settings later never alters strokes
 * already started. Finished strokes go to paths. undo and redo move the last stroke between paths
 * and redoPaths, and any new stroke empties redoPaths. Both onDraw and getDrawBitmap render
 * through drawPath: shapeOf turns a stroke into the outline to paint, which is then either stroked
 * in its line style or stamped with pictures. Touches are ignored until show has set showing.
 */
package photo.layout.collagemaker.module.paint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawing layer over a picture. While showing, a finger draws with the chosen brush: a free curve,
 * a straight line, a rectangle or a circle (brush types 20 to 23) in one of five line styles
 * (30 normal, 31 dashed, 32 outlined, 33 white glow, 34 outer blur), or a trail of small pictures
 * (image types 40 heart, 41 bubbles, 42 little hearts, 43 star river, 44 yellow stars). Strokes
 * can be undone and redone; getDrawBitmap renders them for saving.
 */
public class PaintDrawView extends View {

    /**
     * In shapeOf, any brush other than 20 to 22 falls to the oval branch. Brush types matter only
     * when a stroke is not in image mode.
     */
    public static final int BRUSH_CURVE = 20, BRUSH_STRAIGHT = 21, BRUSH_RECTANGLE = 22, BRUSH_CIRCLE = 23;
    /**
     * Any value other than 31 to 34 draws like LINE_NORMAL.
     */
    public static final int LINE_NORMAL = 30, LINE_DASH = 31, LINE_STROKE = 32, LINE_WHITE_LIGHT = 33, LINE_OUT_BLUR = 34;
    /**
     * Any value other than 41 to 44, IMAGE_HEART included, stamps the large heart.
     */
    public static final int IMAGE_HEART = 40, IMAGE_XIHA = 41, IMAGE_LITTLE_HEART = 42, IMAGE_STAR_RIVER = 43, IMAGE_YELLOW_STAR = 44;

    /** One finished (or running) stroke with the settings it was drawn with. */
    public static class DrawPath {
        /**
         * Holds the finger's smoothed track and is drawn only for curves and image trails;
         * straight, rectangle and circle strokes are rebuilt from the start and end points.
         */
        public Path path = new Path();
        /**
         * size is the stroke width in view pixels, and also sets the stamp spacing and stamp size
         * in image mode.
         */
        public int brushType, lineType, imageType, color, size;
        public boolean imageMode;
        /**
         * The start point is fixed at touch-down; the end point follows the finger until it lifts.
         */
        public float startX, startY, endX, endY;
    }

    /**
     * Kept oldest first, so later strokes paint over earlier ones.
     */
    public final List<DrawPath> paths = new ArrayList<>();
    /**
     * Used as a stack: the most recently undone stroke is the last element.
     */
    public final List<DrawPath> redoPaths = new ArrayList<>();
    /**
     * Null between strokes; it joins paths only when the finger lifts, and onDraw paints it on top
     * in the meantime.
     */
    public DrawPath currentPath;
    /** True while the layer takes touches (paint mode is open). */
    public boolean showing = false;

    public int brushType = BRUSH_CURVE;
    public int lineType = LINE_NORMAL;
    public int imageType = IMAGE_HEART;
    /**
     * setBrushType and setLineType clear it and setImageType sets it, so the kind of setting
     * chosen last decides the mode.
     */
    public boolean imageMode = false;
    public int paintColor = Color.RED;
    public int paintSize = 20;
    public final RectF containerRect = new RectF();
    public OnPaintDrawListener paintDrawListener;
    /**
     * Previous touch point, used as the control point when the curve is smoothed.
     */
    public float lastX, lastY;

    public PaintDrawView(Context context) {
        super(context);
        // BlurMaskFilter, which the glow and outer-blur styles use, is not drawn by
        // hardware-accelerated canvases, so the view uses a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public PaintDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setOnPaintDrawListener(OnPaintDrawListener listener) {
        this.paintDrawListener = listener;
    }

    public void setBrushType(int brushType) {
        this.brushType = brushType;
        this.imageMode = false;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
        this.imageMode = false;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
        this.imageMode = true;
    }

    public void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
    }

    public void setPaintSize(int paintSize) {
        this.paintSize = paintSize;
    }

    /** Opens paint mode: the layer is shown and takes touches. */
    public void show() {
        showing = true;
        setVisibility(VISIBLE);
    }

    /**
     * Counts strokes currently shown; undone strokes are not included.
     */
    public int getBrushCount() {
        return paths.size();
    }

    /** Lays the view over rect (in its parent's coordinates), so strokes are kept relative to it. */
    public void setContainerRect(RectF rect) {
        if (rect == null) return;
        containerRect.set(rect);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            // With no layout params yet, FrameLayout params are created; the 0 x 0 size is
            // replaced just below.
            params = new FrameLayout.LayoutParams(0, 0);
        }
        params.width = Math.round(rect.width());
        params.height = Math.round(rect.height());
        // Top-start gravity makes the margins count from the parent's top-left corner.
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = Gravity.TOP | Gravity.START;
        }
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.leftMargin = Math.round(rect.left);
            // Margins are rounded, so a rect starting at 10.6 places the view at 11.
            margins.topMargin = Math.round(rect.top);
        }
        setLayoutParams(params);
    }

    /**
     * Moves the newest stroke onto the redo stack. With nothing to undo it returns before
     * redrawing or notifying.
     */
    public void undo() {
        if (paths.isEmpty()) return;
        redoPaths.add(paths.remove(paths.size() - 1));
        invalidate();
        notifyUndoRedo();
    }

    /**
     * Last undone comes back first. After drawing A, B and C and undoing twice, paths is [A] and
     * redoPaths is [C, B]; one redo gives [A, B].
     */
    public void redo() {
        if (redoPaths.isEmpty()) return;
        paths.add(redoPaths.remove(redoPaths.size() - 1));
        invalidate();
        notifyUndoRedo();
    }

    private void notifyUndoRedo() {
        if (paintDrawListener != null) {
            paintDrawListener.onHaveUndo(!paths.isEmpty());
            paintDrawListener.onHaveRedo(!redoPaths.isEmpty());
        }
    }

    /** The strokes at the view's size, on a transparent bitmap. */
    public Bitmap getDrawBitmap() {
        // Bitmap.createBitmap throws for a zero width or height, so a view not yet laid out still
        // gets a 1 x 1 bitmap.
        return getDrawBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()));
    }

    /** The strokes scaled to width x height, on a transparent bitmap. */
    public Bitmap getDrawBitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (getWidth() > 0 && getHeight() > 0) {
            // Strokes are kept in view pixels and scaled here. A 540 x 720 view saved at 1080 x
            // 1440 scales by 2 on both axes, so a 20 px line becomes 40 px. Differing aspect
            // ratios stretch the strokes unevenly.
            canvas.scale(width / (float) getWidth(), height / (float) getHeight());
        }
        for (DrawPath drawPath : paths) {
            drawPath(canvas, drawPath);
        }
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (DrawPath drawPath : paths) {
            drawPath(canvas, drawPath);
        }
        if (currentPath != null) {
            drawPath(canvas, currentPath);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches reach the views below while paint mode is closed.
        if (!showing) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Snapshot of every brush setting, so the stroke keeps its look whatever is chosen
                // afterwards.
                currentPath = new DrawPath();
                currentPath.brushType = brushType;
                currentPath.lineType = lineType;
                currentPath.imageType = imageType;
                currentPath.imageMode = imageMode;
                currentPath.color = paintColor;
                currentPath.size = paintSize;
                // Start equals end, so a tap without movement leaves a zero-length shape.
                currentPath.startX = currentPath.endX = x;
                currentPath.startY = currentPath.endY = y;
                currentPath.path.moveTo(x, y);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentPath == null) return false;
                currentPath.endX = x;
                currentPath.endY = y;
                if (currentPath.imageMode || currentPath.brushType == BRUSH_CURVE) {
                    // Each segment bends through the previous touch and ends halfway to the new
                    // one. From (10,10) to (20,30), the control point is (10,10) and the end is
                    // (15,20), which smooths the track.
                    currentPath.path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currentPath == null) return false;
                currentPath.endX = x;
                currentPath.endY = y;
                if (currentPath.imageMode || currentPath.brushType == BRUSH_CURVE) {
                    // The quadratic segments stop at midpoints, so this closes the last half-gap
                    // to where the finger lifted.
                    currentPath.path.lineTo(x, y);
                }
                paths.add(currentPath);
                // A new stroke ends the redo history.
                redoPaths.clear();
                currentPath = null;
                invalidate();
                notifyUndoRedo();
                if (paintDrawListener != null) {
                    paintDrawListener.onTouchUp();
                }
                return true;
        }
        return false;
    }

    /** The outline a stroke covers: its free path, or the shape between its start and end. */
    public Path shapeOf(DrawPath drawPath) {
        // Image mode is tested first, so a picture trail always follows the free track, whatever
        // brush type is set.
        if (drawPath.imageMode || drawPath.brushType == BRUSH_CURVE) {
            return drawPath.path;
        }
        Path shape = new Path();
        // Min and max make the box valid whichever way the finger dragged.
        float l = Math.min(drawPath.startX, drawPath.endX), r = Math.max(drawPath.startX, drawPath.endX);
        float t = Math.min(drawPath.startY, drawPath.endY), b = Math.max(drawPath.startY, drawPath.endY);
        if (drawPath.brushType == BRUSH_STRAIGHT) {
            shape.moveTo(drawPath.startX, drawPath.startY);
            shape.lineTo(drawPath.endX, drawPath.endY);
        } else if (drawPath.brushType == BRUSH_RECTANGLE) {
            shape.addRect(l, t, r, b, Path.Direction.CW);
        } else {
            // The oval fills the bounding box, so the circle brush gives a true circle only when
            // the drag is square.
            shape.addOval(new RectF(l, t, r, b), Path.Direction.CW);
        }
        return shape;
    }

    public void drawPath(Canvas canvas, DrawPath drawPath) {
        Path shape = shapeOf(drawPath);
        if (drawPath.imageMode) {
            drawImageTrail(canvas, drawPath, shape);
            return;
        }
        // A fresh paint for each stroke keeps the dash, mask and width changes below from carrying
        // over to the next stroke.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(drawPath.size);
        paint.setColor(drawPath.color);
        switch (drawPath.lineType) {
            case LINE_DASH:
                // Dashes are 2 sizes on and 1.5 sizes off, so size 20 gives 40 px on and 30 px
                // off. Round caps would add half a width to each dash end and close most of each
                // gap, so butt caps are used.
                paint.setPathEffect(new DashPathEffect(new float[]{drawPath.size * 2f, drawPath.size * 1.5f}, 0));
                paint.setStrokeCap(Paint.Cap.BUTT);
                canvas.drawPath(shape, paint);
                break;
            case LINE_STROKE:
                // Coloured rim with a white core
                canvas.drawPath(shape, paint);
                paint.setColor(Color.WHITE);
                // A 20 px stroke gets a 9 px white core, leaving 5.5 px of colour on each side.
                paint.setStrokeWidth(drawPath.size * 0.45f);
                canvas.drawPath(shape, paint);
                break;
            case LINE_WHITE_LIGHT:
                // Coloured glow around a white core
                paint.setMaskFilter(new BlurMaskFilter(Math.max(1, drawPath.size * 0.8f), BlurMaskFilter.Blur.NORMAL));
                paint.setStrokeWidth(drawPath.size * 1.4f);
                canvas.drawPath(shape, paint);
                // The mask is cleared so the white core drawn next stays sharp.
                paint.setMaskFilter(null);
                paint.setColor(Color.WHITE);
                paint.setStrokeWidth(drawPath.size * 0.5f);
                canvas.drawPath(shape, paint);
                break;
            case LINE_OUT_BLUR:
                // OUTER blur paints only the blur outside the shape, leaving a soft halo with no
                // solid line.
                paint.setMaskFilter(new BlurMaskFilter(Math.max(1, drawPath.size * 0.6f), BlurMaskFilter.Blur.OUTER));
                canvas.drawPath(shape, paint);
                break;
            default:
                canvas.drawPath(shape, paint);
                break;
        }
    }

    /** Stamps the stroke's picture along the path, one every 1.5 sizes. */
    public void drawImageTrail(Canvas canvas, DrawPath drawPath, Path shape) {
        PathMeasure measure = new PathMeasure(shape, false);
        float length = measure.getLength();
        // Stamps are 1.5 sizes apart, so size 20 gives one every 30 px; the floor of 4 px applies
        // only when size is 2 or less.
        float step = Math.max(4, drawPath.size * 1.5f);
        float[] pos = new float[2];
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int index = 0;
        // A tap gives a zero-length path, which gets a single stamp at the touch-down point.
        if (length == 0) {
            drawStamp(canvas, drawPath, new PointF(drawPath.startX, drawPath.startY), 0, paint);
            return;
        }
        // Stamps start at distance 0 and stop at or before the end. A 100 px path with a 30 px
        // step gets stamps at 0, 30, 60 and 90.
        for (float d = 0; d <= length; d += step) {
            measure.getPosTan(d, pos, null);
            // index counts stamps along the trail and drives the alternating colours, sizes and
            // rotations in drawStamp.
            drawStamp(canvas, drawPath, new PointF(pos[0], pos[1]), index++, paint);
        }
    }

    public void drawStamp(Canvas canvas, DrawPath drawPath, PointF at, int index, Paint paint) {
        float size = drawPath.size;
        // The paint is shared by a trail's stamps, so each case sets its colour again for every
        // stamp.
        paint.setStyle(Paint.Style.FILL);
        switch (drawPath.imageType) {
            case IMAGE_XIHA:
                // Bubbles of changing size and colour
                paint.setColor(index % 2 == 0 ? drawPath.color : Color.WHITE);
                paint.setAlpha(200);
                // Radius cycles through 0.3, 0.45 and 0.6 times size. Even stamps use the stroke
                // colour, the only image type that does.
                canvas.drawCircle(at.x, at.y, size * (0.3f + (index % 3) * 0.15f), paint);
                break;
            case IMAGE_LITTLE_HEART:
                paint.setColor(index % 2 == 0 ? Color.rgb(255, 105, 180) : Color.rgb(255, 20, 60));
                canvas.drawPath(heart(at.x, at.y, size * 0.5f), paint);
                break;
            case IMAGE_STAR_RIVER:
                paint.setColor(index % 3 == 0 ? Color.WHITE : Color.rgb(160, 200, 255));
                // Every third stamp is white; the radius alternates between 0.3 and 0.55 sizes,
                // and each stamp turns 17 degrees more than the previous one.
                canvas.drawPath(star(at.x, at.y, size * (0.3f + (index % 2) * 0.25f), index * 17f), paint);
                break;
            case IMAGE_YELLOW_STAR:
                paint.setColor(Color.rgb(255, 214, 0));
                // Each stamp is rotated 23 degrees past the previous one.
                canvas.drawPath(star(at.x, at.y, size * 0.6f, index * 23f), paint);
                break;
            default:
                paint.setColor(Color.rgb(255, 40, 80));
                canvas.drawPath(heart(at.x, at.y, size * 0.8f), paint);
                break;
        }
    }

    /**
     * Two mirrored cubic halves run from the bottom point (cx, cy + r) up around the lobes and
     * meet at the dip (cx, cy - 0.45 r).
     */
    public static Path heart(float cx, float cy, float r) {
        Path p = new Path();
        p.moveTo(cx, cy + r);
        p.cubicTo(cx - r * 1.6f, cy - r * 0.2f, cx - r * 0.6f, cy - r * 1.4f, cx, cy - r * 0.45f);
        p.cubicTo(cx + r * 0.6f, cy - r * 1.4f, cx + r * 1.6f, cy - r * 0.2f, cx, cy + r);
        p.close();
        return p;
    }

    /**
     * Ten vertices 36 degrees apart, starting straight up, alternate between the outer radius and
     * 0.45 of it; with r = 10 the tips sit 10 px out and the notches 4.5 px. The finished star is
     * rotated by degrees about its centre.
     */
    public static Path star(float cx, float cy, float r, float degrees) {
        Path p = new Path();
        for (int i = 0; i < 10; i++) {
            double a = Math.toRadians(-90 + i * 36);
            float rr = i % 2 == 0 ? r : r * 0.45f;
            float x = cx + (float) (Math.cos(a) * rr);
            float y = cy + (float) (Math.sin(a) * rr);
            if (i == 0) p.moveTo(x, y);
            else p.lineTo(x, y);
        }
        p.close();
        Matrix m = new Matrix();
        m.postRotate(degrees, cx, cy);
        p.transform(m);
        return p;
    }

    /**
     * Told when a stroke ends and when undo or redo become (un)available.
     */
    public interface OnPaintDrawListener {
        void onTouchUp();

        void onHaveUndo(boolean haveUndo);

        void onHaveRedo(boolean haveRedo);
    }
}
