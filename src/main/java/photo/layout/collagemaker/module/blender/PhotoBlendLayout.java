/*
 * Draws the child views into an offscreen layer, then masks that layer with linear alpha ramps
 * along chosen edges, so the photo turns transparent toward those edges. Edge flags and edge sizes
 * are set separately, and each setter requests a redraw. An edge fades only when its flag is on
 * and its size is above zero. photoPath is stored but plays no part in drawing.
 */
package photo.layout.collagemaker.module.blender;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * One photo layer of the blender: a frame holding the photo's image view, drawn with its edges
 * faded out to transparent so it melts into the layers below. Each edge fades (or not) over its
 * own size in pixels; the layer's alpha (View.setAlpha) sets its overall opacity.
 */
public class PhotoBlendLayout extends FrameLayout {

    public String photoPath;
    public boolean fadeLeft, fadeTop, fadeRight, fadeBottom;
    public int fadeLeftSize, fadeTopSize, fadeRightSize, fadeBottomSize;
    /**
     * The fadePaint is shared by all four edges, and each fading edge gives it a new shader.
     */
    public final Paint fadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PhotoBlendLayout(Context context) {
        this(context, null);
    }

    public PhotoBlendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With DST_IN, the existing pixels are kept in proportion to the paint's alpha and the
        // paint's color is ignored. BLACK keeps a pixel fully and TRANSPARENT removes it.
        fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setFadeEdges(boolean left, boolean top, boolean right, boolean bottom) {
        fadeLeft = left;
        fadeTop = top;
        fadeRight = right;
        fadeBottom = bottom;
        invalidate();
    }

    /**
     * No range check is made; zero or negative sizes simply disable that edge.
     */
    public void setFadeSizes(int left, int top, int right, int bottom) {
        fadeLeftSize = left;
        fadeTopSize = top;
        fadeRightSize = right;
        fadeBottomSize = bottom;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        boolean anyFade = (fadeLeft && fadeLeftSize > 0) || (fadeTop && fadeTopSize > 0)
                || (fadeRight && fadeRightSize > 0) || (fadeBottom && fadeBottomSize > 0);
        // No layer is allocated when nothing would be masked or when the view has no area.
        if (!anyFade || w == 0 || h == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // The offscreen layer confines DST_IN to this view's pixels; without it the mask would
        // also erase what lies beneath on the canvas.
        int layer = canvas.saveLayer(0, 0, w, h, null);
        super.dispatchDraw(canvas);
        // Each fading edge keeps the drawn pixels by an alpha ramp from 0 at the edge to 1 inside.
        if (fadeLeft && fadeLeftSize > 0) {
            // The size is clamped to the view: fadeLeftSize 300 on a 200-wide view ramps over all
            // 200 pixels.
            int size = Math.min(fadeLeftSize, w);
            fadePaint.setShader(new LinearGradient(0, 0, size, 0, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, size, h, fadePaint);
        }
        if (fadeRight && fadeRightSize > 0) {
            int size = Math.min(fadeRightSize, w);
            // The ramp runs from transparent at x = w to opaque at x = w − size. With w 1000 and
            // size 100, that is x 1000 to 900.
            fadePaint.setShader(new LinearGradient(w, 0, w - size, 0, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
            canvas.drawRect(w - size, 0, w, h, fadePaint);
        }
        if (fadeTop && fadeTopSize > 0) {
            int size = Math.min(fadeTopSize, h);
            fadePaint.setShader(new LinearGradient(0, 0, 0, size, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
            // Where two edges overlap at a corner, the masks multiply: 0.5 × 0.5 leaves 0.25
            // alpha.
            canvas.drawRect(0, 0, w, size, fadePaint);
        }
        if (fadeBottom && fadeBottomSize > 0) {
            int size = Math.min(fadeBottomSize, h);
            fadePaint.setShader(new LinearGradient(0, h, 0, h - size, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
            canvas.drawRect(0, h - size, w, h, fadePaint);
        }
        // Composites the masked layer back onto the canvas.
        canvas.restoreToCount(layer);
    }
}
