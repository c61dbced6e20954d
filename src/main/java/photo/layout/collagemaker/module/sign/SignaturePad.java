package photo.layout.collagemaker.module.sign;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A pad to sign on with a finger. Each stroke keeps the pen colour it was drawn with; the
 * background stays transparent, so signBitmap holds only the ink.
 */
public class SignaturePad extends View {

    /**
     * True until something is drawn, and again after the pad is cleared.
     */
    public Boolean blank = Boolean.TRUE;
    /**
     * The drawing on a transparent bitmap of the pad's size, made by prepareSignBitmap.
     */
    public Bitmap signBitmap;

    private final List<Path> paths = new ArrayList<Path>();
    private final List<Integer> colors = new ArrayList<Integer>();
    private final Paint penPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private int penColor = Color.BLACK;
    private Path currentPath;
    private float lastX;
    private float lastY;

    public SignaturePad(Context context) {
        this(context, null);
    }

    public SignaturePad(Context context, AttributeSet attrs) {
        super(context, attrs);
        penPaint.setStyle(Paint.Style.STROKE);
        penPaint.setStrokeJoin(Paint.Join.ROUND);
        penPaint.setStrokeCap(Paint.Cap.ROUND);
        penPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density * 3);
    }

    /**
     * The colour of the strokes drawn from now on.
     */
    public void setPenColor(int color) {
        penColor = color;
    }

    /**
     * Removes every stroke and the prepared bitmap.
     */
    public void clearView() {
        paths.clear();
        colors.clear();
        currentPath = null;
        if (signBitmap != null && !signBitmap.isRecycled()) {
            signBitmap.recycle();
        }
        signBitmap = null;
        blank = Boolean.TRUE;
        invalidate();
    }

    /**
     * Draws the strokes into a new transparent signBitmap of the pad's size.
     */
    public void prepareSignBitmap() {
        int width = Math.max(1, getWidth());
        int height = Math.max(1, getHeight());
        signBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawPaths(new Canvas(signBitmap));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPaths(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                currentPath = new Path();
                currentPath.moveTo(x, y);
                // A dot for a plain tap.
                currentPath.lineTo(x + 0.1f, y + 0.1f);
                paths.add(currentPath);
                colors.add(penColor);
                blank = Boolean.FALSE;
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath != null) {
                    // A curve through the midpoints keeps the line smooth.
                    currentPath.quadTo(lastX, lastY, (x + lastX) / 2f, (y + lastY) / 2f);
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentPath != null) {
                    currentPath.lineTo(x, y);
                    currentPath = null;
                }
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    private void drawPaths(Canvas canvas) {
        for (int i = 0; i < paths.size(); i++) {
            penPaint.setColor(colors.get(i));
            canvas.drawPath(paths.get(i), penPaint);
        }
    }
}
