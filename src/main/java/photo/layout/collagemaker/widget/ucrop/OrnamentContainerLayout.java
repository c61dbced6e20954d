package photo.layout.collagemaker.widget.ucrop;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the stickers and texts laid over a picture. setContainerRect moves and sizes the layout
 * onto the picture's rectangle (in its parent's coordinates), so the ornaments are placed, and
 * clipped, relative to the picture.
 */
public class OrnamentContainerLayout extends FrameLayout {

    /** The picture's rectangle; null until setContainerRect is called. */
    public RectF containerRect;

    public OrnamentContainerLayout(Context context) {
        super(context);
    }

    public OrnamentContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrnamentContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RectF getContainerRect() {
        return containerRect;
    }

    public void setContainerRect(RectF rect) {
        if (rect == null) return;
        containerRect = new RectF(rect);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(0, 0);
        }
        params.width = Math.round(rect.width());
        params.height = Math.round(rect.height());
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = Gravity.TOP | Gravity.START;
        }
        if (params instanceof MarginLayoutParams) {
            MarginLayoutParams margins = (MarginLayoutParams) params;
            margins.leftMargin = Math.round(rect.left);
            margins.topMargin = Math.round(rect.top);
            margins.rightMargin = 0;
            margins.bottomMargin = 0;
        }
        setClipChildren(true);
        setLayoutParams(params);
    }
}
