/*
 * Sizes a crop frame to a fixed or image-derived aspect ratio and passes it to an attached
 * GestureImageView as a fit rectangle in its GestureSettings. Attaching the image view switches
 * those settings to outside pivot, restricted rotation and no over-zoom, then applies the frame.
 * Size changes recompute the frame and reset the controller's state, while the colour, width and
 * radius setters only store values and request a redraw.
 */
package photo.layout.collagemaker.widget.gestures.commons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import app.base.core.widget.gestures.GestureSettings;

import photo.layout.collagemaker.widget.gestures.views.GestureImageView;

public class CropAreaView extends View {
    public static final RectF tempRectF = new RectF();
    public static final Rect tempRect = new Rect();

    /**
     * Width/height ratio of the frame; -1 uses the image's own ratio, and any other value of 0 or
     * below leaves the settings untouched in update.
     */
    public float aspect;
    public float borderWidth;
    public float rulesWidth;
    public int borderColor;
    public int backColor;
    public GestureImageView imageView;
    public float roundedRadius;


    static {
        Color.argb(160, 0, 0, 0);
    }

    public CropAreaView(Context context) {
        super(context);
    }

    public void setImageView(GestureImageView imageView) {
        this.imageView = imageView;
        GestureSettings settings = imageView.getController().settings;
        settings.pivot = GestureSettings.Pivot.OUTSIDE;
        settings.restrictRotation = true;
        settings.overZoomEnabled = false;
        update(false);
    }

    public void setBackColor(int backColor) {
        this.backColor = backColor;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    public void setRulesWidth(float rulesWidth) {
        this.rulesWidth = rulesWidth;
        invalidate();
    }

    public void setAspect(float aspect) {
        this.aspect = aspect;
    }

    public void setRounded(boolean rounded) {
        roundedRadius = rounded ? 1 : 0;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Paint.Style style = Paint.Style.FILL;
        throw null;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The fit rectangle is recomputed before the controller state is reset, so the reset uses
        // the new size.
        update(false);
        if (imageView != null) {
            imageView.getController().resetState();
        }
        if (isInEditMode()) {
            float nw = w - getPaddingLeft() - getPaddingRight();
            float nh = h - getPaddingTop() - getPaddingBottom();
            if (!(aspect <= 0)) {
                float currentAspect = nw / nh;
                int order = aspect > currentAspect ? 1 : aspect == currentAspect ? 0 : -1;
            }
            throw null;
        }
    }


    public void update(boolean animated) {
        GestureSettings settings = imageView == null ? null : imageView.getController().settings;
        if (settings != null && getWidth() > 0 && getHeight() > 0) {
            if (aspect > 0 || aspect == -1) {
                int w = getWidth() - getPaddingLeft() - getPaddingRight();
                int h = getHeight() - getPaddingTop() - getPaddingBottom();
                // The frame spans the full padded width or height, whichever the ratio limits;
                // e.g. a 1000x500 area with aspect 1 has a < 2, so it becomes 500x500.
                float a = aspect == -1 ? (float) settings.imageW / settings.imageH : aspect;
                float currentAspect = (float) w / h;
                if (a > currentAspect) {
                    settings.fitRectDefined = true;
                    settings.fitRectWidth = w;
                    settings.fitRectHeight = (int) (w / a);
                } else {
                    settings.fitRectDefined = true;
                    settings.fitRectWidth = (int) (h * a);
                    settings.fitRectHeight = h;
                }
                // Animated updates move the image back inside the new bounds; otherwise the state
                // is applied at once.
                if (animated)
                    imageView.getController().animateKeepInBounds();
                else
                    imageView.getController().updateState();
            }
        }
    }
}
