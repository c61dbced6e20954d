/*
 * Shows a bitmap scaled to fit and centered in the view, and lets touches either draw clear-mode
 * strokes that erase pixels or start an asynchronous cut at the touched bitmap pixel. Strokes are
 * kept in view coordinates and drawn over the bitmap in onDraw; getCutBitmap replays them onto a
 * full-resolution copy. The paths and redoPaths stacks hold the undo and redo history, and each
 * touch-down empties redo. undoButton, redoButton and loadingView are used in touch handling
 * without null checks, so they must be set before the user touches the view.
 */
package photo.layout.collagemaker.widget.cutout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import java.util.Stack;

public class DrawView extends View {
    public Bitmap bitmap;
    public Matrix matrix = new Matrix();
    public Paint clearPaint;
    public float lastX, lastY;
    public int action;

    public Button undoButton;
    public Button redoButton;

    public View loadingView;
    public int fitWidth;
    public int fitHeight;
    public int offsetX;
    public int offsetY;
    /**
     * Each entry is either a committed stroke (path and paint set, bitmap null) or a bitmap
     * snapshot taken before a cut (pair null, bitmap set); undo and redo move entries between the
     * two stacks.
     */
    public final Stack<Pair<Pair<Path, Paint>, Bitmap>> paths = new Stack<>();
    public final Stack<Pair<Pair<Path, Paint>, Bitmap>> redoPaths = new Stack<>();

    public Path currentPath = new Path();

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setDither(true);
        clearPaint.setColor(Color.TRANSPARENT);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setStyle(Paint.Style.STROKE);
        clearPaint.setStrokeJoin(Paint.Join.ROUND);
        clearPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Fits to the width first and falls back to the height if that is too tall, keeping the aspect
     * ratio with integer math; e.g. a 2000x1000 bitmap in a 1080x1920 view gives 1080x540, offsetY
     * 690, offsetX 0 and scale 0.54.
     */
    public final void fitToSize(int width, int height) {
        if (bitmap == null)
            return;
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();

        int w = width;
        int h = height;
        int fh = w * bh / bw;
        if (fh > h) {
            fh = h;
            w = h * bw / bh;
        }
        // fitWidth/fitHeight are the bitmap's displayed size and offsetX/offsetY the margins that
        // center it; the other methods use them to map between view and bitmap coordinates.
        fitWidth = w;
        fitHeight = fh;
        offsetY = (height - fitHeight) / 2;
        offsetX = (width - fitWidth) / 2;

        float scale = w / (float) bw;
        matrix.reset();
        matrix.setScale(scale, scale);
    }

    public Bitmap getCurrentBitmap() {
        return bitmap;
    }

    /**
     * Copies the bitmap at full resolution and replays every stroke through the inverse of the fit
     * scale, so the erased areas line up with bitmap pixels.
     */
    public Bitmap getCutBitmap() {
        if (bitmap == null)
            return null;

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        Bitmap result = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.save();

        if (bitmap != null) {
            Matrix renderMatrix = new Matrix();
            float scaleX = bitmapWidth / (float) fitWidth;
            float scaleY = bitmapHeight / (float) fitHeight;
            renderMatrix.setScale(scaleX, scaleY);
            canvas.drawBitmap(bitmap, 0, 0, null);

            if (!paths.empty()) {
                // Setup matrix
                renderMatrix = new Matrix();
                renderMatrix.reset();
                renderMatrix.preScale(fitWidth / (float) bitmapWidth, fitHeight / (float) bitmapHeight);
                Matrix invertMatrix = new Matrix();
                renderMatrix.invert(invertMatrix);
                canvas.setMatrix(invertMatrix);
                // Together with the inverse matrix, this maps view point (x, y) to
                // ((x-offsetX)*bw/fitWidth, (y-offsetY)*bh/fitHeight); with the fit example above,
                // (540, 960) lands on bitmap pixel (1000, 500).
                canvas.translate(-offsetX, -offsetY);
                // Draw current cut
                for (Pair<Pair<Path, Paint>, Bitmap> action : paths) {
                    // Snapshot entries have no path and are skipped.
                    if (action.first != null) {
                        canvas.drawPath(action.first.first, action.first.second);
                    }
                }
                canvas.translate(offsetX, offsetY);
            }
        }

        canvas.restore();
        return result;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        if (bitmap != null) {
            // Draw bitmap and path
            canvas.translate(offsetX, offsetY);
            canvas.drawBitmap(bitmap, matrix, null);
            canvas.translate(-offsetX, -offsetY);

            // Strokes were recorded from raw touch coordinates, so they are drawn after the offset
            // is undone; the in-progress path is drawn only while action is 102.
            for (Pair<Pair<Path, Paint>, Bitmap> action : paths) {
                if (action.first != null) {
                    canvas.drawPath(action.first.first, action.first.second);
                }
            }

            // Draw current cut
            if (action == 102)
                canvas.drawPath(currentPath, clearPaint);
        }

        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitToSize(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || action == 103)
            return super.onTouchEvent(event);

        int eventAction = event.getAction();
        if (eventAction == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();

            lastX = x;
            lastY = y;

            // On down record cut before mark
            redoPaths.clear();
            // Any new gesture makes the redo history invalid, so the redo button is disabled to
            // match.
            redoButton.setEnabled(false);

            if (action == 101) {
                // Maps the touch into bitmap pixels as (x - offsetX) * bitmapWidth / fitWidth, the
                // same mapping getCutBitmap uses.
                int dx = (int) ((bitmap.getWidth() / (float) fitWidth) * x
                        - (bitmap.getWidth() / (float) fitWidth) * offsetX);
                int dy = (int) ((bitmap.getHeight() / (float) fitHeight) * y
                        - (bitmap.getHeight() / (float) fitHeight) * offsetY);
                // The current bitmap is pushed before the task starts, so undo can restore it;
                // CutTask runs on an io thread and its result reaches CutResultConsumer on the
                // main thread.
                loadingView.setVisibility(VISIBLE);
                // Save current bitmap to undo
                paths.push(new Pair<Pair<Path, Paint>, Bitmap>(null, bitmap));
                CutTask cutTask = new CutTask(this, dx, dy);
                new ObservableCreate<>(cutTask).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CutResultConsumer(this));
            } else {
                currentPath.moveTo(x, y);
            }
            invalidate();
            return true;
        }

        if (eventAction == MotionEvent.ACTION_UP) {
            // On up mark
            if (action == 102) {
                // Closes the path at the last point that passed the move threshold.
                currentPath.lineTo(lastX, lastY);

                paths.push(new Pair<Pair<Path, Paint>, Bitmap>(
                        new Pair<Path, Paint>(currentPath, clearPaint), null));

                // The committed path is replaced rather than reset, because the stack entry keeps
                // a reference to it.
                currentPath = new Path();
                undoButton.setEnabled(true);
            }

            invalidate();
            return true;
        }

        if (eventAction == MotionEvent.ACTION_MOVE) {
            float x = event.getX();
            float y = event.getY();

            if (action == 102 || action == 104) {
                float dx = Math.abs(x - lastX);
                float dy = Math.abs(y - lastY);
                // Moves under 4 px on both axes are ignored; otherwise a quadratic curve to the
                // midpoint smooths the stroke, e.g. from (0,0) to (10,0) ends at (5,0).
                if (dx >= 4 || dy >= 4) {
                    currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                }
            }
            invalidate();
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setLoadingModal(View loadingView) {
        this.loadingView = loadingView;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setStrokeWidth(int strokeWidth) {
        // The paint is copied first, so strokes already on the stacks keep their own width.
        clearPaint = new Paint(clearPaint);
        clearPaint.setStrokeWidth(strokeWidth);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap == null)
            return;
        // Before layout the sizes are 0; onSizeChanged refits once real sizes are known.
        fitToSize(getWidth(), getHeight());
    }

    public void undo() {
        if (paths.size() <= 0)
            return;
        Pair<Pair<Path, Paint>, Bitmap> action = paths.pop();
        // Undoing a snapshot swaps bitmaps, and the current bitmap goes onto redo so redo can
        // bring it back.
        if (action.second != null) { // Push current to redo stack
            redoPaths.push(new Pair<Pair<Path, Paint>, Bitmap>(null, bitmap));
            bitmap = action.second;
        } else {
            redoPaths.push(action);
        }
        if (paths.isEmpty()) {
            // Disable button
            this.undoButton.setEnabled(false);
        }
        this.redoButton.setEnabled(true);
        invalidate();
    }

    public void redo() {
        if (redoPaths.size() <= 0)
            return;
        Pair<Pair<Path, Paint>, Bitmap> action = redoPaths.pop();
        // Mirrors undo: the bitmap being replaced is saved so it can be undone again.
        if (action.second != null) { // Push current to undo stack
            paths.push(new Pair<Pair<Path, Paint>, Bitmap>(null, bitmap));
            bitmap = action.second;
        } else {
            paths.push(action);
        }

        if (redoPaths.isEmpty()) {
            // Disable button
            this.redoButton.setEnabled(false);
        }
        this.undoButton.setEnabled(true);

        invalidate();
    }
}
