/*
 * Draws a horizontal bar whose gradient runs through the stops of COLORS, with a round thumb at
 * colorBarPosition filled with the colour under it. onSizeChanged builds the bar rectangle and its
 * shader, onDraw paints from that state, and onTouchEvent turns the finger's x into a position,
 * redraws and tells the listener. pickColor spaces the stops evenly, as the shader does, so the
 * reported colour matches the drawn one.
 */
package photo.layout.collagemaker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal colour bar: black, the rainbow, then white. Dragging the thumb picks the colour under
 * it and reports its position on the bar (0 to 100) with the colour.
 */
public class ColorSeekBar extends View {

    /**
     * These stops feed both the drawn gradient and pickColor; nine stops make eight equal segments
     * of 12.5 percent each.
     */
    public static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED, Color.WHITE};
    public static final int MAX_POSITION = 100;

    public int colorBarPosition = 0;
    public int alphaBarPosition = 255;
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF barRect = new RectF();
    public OnColorChangeListener onColorChangeListener;

    public ColorSeekBar(Context context) {
        super(context);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.onColorChangeListener = listener;
    }

    public int getColor() {
        return pickColor(colorBarPosition / (float) MAX_POSITION);
    }

    /** Colour at fraction (0 to 1) along the bar. */
    public static int pickColor(float fraction) {
        // The ends return the first and last stop directly; at fraction 1 the index below would be
        // 8, and COLORS[9] would be out of range.
        if (fraction <= 0) return COLORS[0];
        if (fraction >= 1) return COLORS[COLORS.length - 1];
        // Example: fraction 0.3 gives p 2.4, so i is 2 (yellow) and t is 0.4 toward green, and red
        // becomes 255 - 255 * 0.4 = 153, giving the colour (153, 255, 0).
        float p = fraction * (COLORS.length - 1);
        int i = (int) p;
        float t = p - i;
        int c0 = COLORS[i];
        int c1 = COLORS[i + 1];
        return Color.argb(255,
                Math.round(Color.red(c0) + (Color.red(c1) - Color.red(c0)) * t),
                Math.round(Color.green(c0) + (Color.green(c1) - Color.green(c0)) * t),
                Math.round(Color.blue(c0) + (Color.blue(c1) - Color.blue(c0)) * t));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bar is inset by half the view height at each end so the thumb, of about that radius,
        // stays inside the view at 0 and 100; for example, h 60 gives a 20 pixel bar from y 20 to
        // 40.
        float radius = h / 2f;
        float barHeight = Math.max(2, h / 3f);
        barRect.set(getPaddingLeft() + radius, (h - barHeight) / 2f, w - getPaddingRight() - radius, (h + barHeight) / 2f);
        barPaint.setShader(new LinearGradient(barRect.left, 0, barRect.right, 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (barRect.isEmpty()) return;
        float corner = barRect.height() / 2f;
        canvas.drawRoundRect(barRect, corner, corner, barPaint);
        // Position maps linearly onto the bar, so 0 puts the thumb centre on barRect.left and 100
        // on barRect.right.
        float x = barRect.left + barRect.width() * colorBarPosition / MAX_POSITION;
        float r = getHeight() / 2f - 1;
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(getColor());
        canvas.drawCircle(x, getHeight() / 2f, r, thumbPaint);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(Math.max(1, r / 6));
        thumbPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, getHeight() / 2f, r - thumbPaint.getStrokeWidth(), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || barRect.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // This keeps a scrolling parent from taking over the drag once it starts.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Example: with bar left 30 and width 300, a finger at x 105 gives fraction 0.25
                // and position 25; a finger past either end clamps to 0 or 100.
                float fraction = (event.getX() - barRect.left) / barRect.width();
                int position = Math.round(Math.max(0, Math.min(1, fraction)) * MAX_POSITION);
                // Only a changed position redraws and notifies, so movement within one step sends
                // nothing.
                if (position != colorBarPosition) {
                    colorBarPosition = position;
                    invalidate();
                    notifyColor();
                }
                return true;
            default:
                return true;
        }
    }

    private void notifyColor() {
        if (onColorChangeListener != null) {
            onColorChangeListener.onColorChangeListener(colorBarPosition, alphaBarPosition, getColor());
        }
    }

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }
}
