/*
 * Applies each text-style change chosen in a TextSettingLayout to whichever DrawTextView the
 * mirror editor currently has selected. Every handler reads the activity's mirrorView at call
 * time, asks it for the current text view, and does nothing if either is missing. When a view is
 * found, the handler fetches its TextStyle, changes one aspect, writes the style back with
 * setTextData and schedules a redraw with postInvalidate. Background and border colors are kept
 * exclusive of their gradients by zeroing or nulling the other field. Shadow changes rebuild the
 * paint's shadow layer from both stored shadow values.
 */
package app.listener;

import android.graphics.Bitmap;
import android.text.TextPaint;

import app.text.edit.TextStyle;
import photo.layout.collagemaker.activity.PhotoMirrorActivity;
import photo.layout.collagemaker.activity.ShopActivity;
import photo.layout.collagemaker.bean.FontTypefaceBean;
import photo.layout.collagemaker.bean.GradientData;
import photo.layout.collagemaker.module.mirror.MirrorView;
import photo.layout.collagemaker.module.text.DrawTextView;
import photo.layout.collagemaker.module.text.TextSettingLayout;

/**
 * Holds no state beyond the activity, so each callback acts on whatever text view is selected when
 * it fires, not on one captured at construction.
 */
public final class PhotoMirrorTextListener implements TextSettingLayout.TextSettingListener {
    /**
     * Supplies mirrorView, which every handler checks for null, and requestTextFont for the font
     * shop request.
     */
    public final PhotoMirrorActivity activity;

    public PhotoMirrorTextListener(PhotoMirrorActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the shop screen with the fixed type code 803 and the activity's requestTextFont; no
     * text view is read, so this works even when nothing is selected.
     */
    @Override
    public void onAddTextFont() {
        PhotoMirrorActivity photoMirrorActivity = this.activity;
        ShopActivity.startTypeResult(photoMirrorActivity, 803, photoMirrorActivity.requestTextFont);
    }

    @Override
    public void onChangeFont(FontTypefaceBean typeface) {
        DrawTextView currentTextView;
        // Read on each call rather than cached; when it is null, currentTextView stays null and
        // the change below is skipped.
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        // With no selected text view, the chosen font is dropped, not remembered for later.
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            textData.setTextFont(typeface);
            // Every handler writes the style back and then posts an invalidate; postInvalidate
            // only queues a redraw, so it may be called off the UI thread and the view repaints on
            // a later frame.
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    /**
     * Keeps textAlpha and the paint's alpha in step, so both the stored style and the live paint
     * carry the new value; Paint.setAlpha takes 0 to 255, so 128 draws the text about half
     * transparent.
     */
    @Override
    public void onChangeTextAlpha(int alpha) {
        DrawTextView currentTextView;
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            textData.textAlpha = alpha;
            TextPaint textPaint = textData.paint;
            // The paint alpha is set only when the style has a paint, while textAlpha is stored
            // either way.
            if (textPaint != null) {
                textPaint.setAlpha(alpha);
            }
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    /**
     * Stores the shadow color and rebuilds the shadow layer with the stored shadowRadius, because
     * setShadowLayer needs radius and color together.
     */
    @Override
    public void onChangeShadowColor(int color) {
        DrawTextView currentTextView;
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            textData.shadowColor = color;
            // Offsets of 0 center the shadow under the text, so it spreads evenly on all sides; on
            // Android's Paint a radius of 0 removes the layer, so a color picked while
            // shadowRadius is 0 shows nothing until a radius is set.
            textData.paint.setShadowLayer(textData.shadowRadius, 0.0f, 0.0f, color);
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    /**
     * Counterpart of onChangeShadowColor: stores the radius and rebuilds the layer with the stored
     * shadowColor, so radius 8 with a stored black gives a black blur of radius 8 around the text.
     */
    @Override
    public void onChangeShadowRadius(float radius) {
        DrawTextView currentTextView;
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            textData.shadowRadius = radius;
            textData.paint.setShadowLayer(radius, 0.0f, 0.0f, textData.shadowColor);
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    /**
     * Only strokeColor in the style changes; unlike the shadow handlers, no paint setting is made
     * here.
     */
    @Override
    public void onChangeStrokeColor(int color) {
        DrawTextView currentTextView;
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            textData.strokeColor = color;
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    /**
     * Only strokeWidth is stored, with no range check, so 0 or negative values pass through as
     * given.
     */
    @Override
    public void onChangeStrokeSize(float size) {
        DrawTextView currentTextView;
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            textData.strokeWidth = size;
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    /**
     * Sets the color directly on the style's paint rather than on a TextStyle field, and leaves
     * textGradient as it is, so a gradient chosen earlier is not cleared here.
     */
    @Override
    public void onChangeColor(int color) {
        DrawTextView currentTextView;
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            textData.paint.setColor(color);
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    /**
     * Counterpart of onChangeBgColor: sets the background gradient and zeroes bgColor, so after
     * either handler runs at most one of the two holds a non-default value.
     */
    @Override
    public void onChangeBgGradient(GradientData gradient) {
        DrawTextView currentTextView;
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            // 0 as an Android color int is fully transparent, so the plain background color no
            // longer shows.
            textData.bgColor = 0;
            textData.bgGradient = gradient;
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    /**
     * Sets bgColor and clears any previously chosen bgGradient.
     */
    @Override
    public void onChangeBgColor(int color) {
        DrawTextView currentTextView;
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            // Passing 0 here leaves bgColor transparent and bgGradient null, which removes the
            // background fill entirely.
            textData.bgColor = color;
            textData.bgGradient = null;
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    /**
     * Stores horizontal background padding as given; nothing clamps it, so any float, negative
     * included, reaches the style.
     */
    @Override
    public void onChangeBgHorizontalPadding(float padding) {
        DrawTextView currentTextView;
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            textData.paddingX = padding;
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    /**
     * Vertical counterpart of onChangeBgHorizontalPadding, stored in paddingY with the same lack
     * of clamping.
     */
    @Override
    public void onChangeBgVerticalPadding(float padding) {
        DrawTextView currentTextView;
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            textData.paddingY = padding;
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    /**
     * Stores the corner value unchanged in bgCorner; background color and gradient are left as
     * they are.
     */
    @Override
    public void onChangeBgCorner(float corner) {
        DrawTextView currentTextView;
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            textData.bgCorner = corner;
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    /**
     * Stores the border width alone; borderColor and borderGradient are left unchanged.
     */
    @Override
    public void onChangeBorderSize(float size) {
        DrawTextView currentTextView;
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            textData.borderWidth = size;
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    /**
     * Choosing a solid border color drops any border gradient, the same exclusivity
     * onChangeBgColor keeps for the background.
     */
    @Override
    public void onChangeBorderColor(int color) {
        DrawTextView currentTextView;
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            textData.borderColor = color;
            textData.borderGradient = null;
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    /**
     * Counterpart of onChangeBorderColor: sets the gradient and zeroes borderColor, which as a
     * color int is transparent.
     */
    @Override
    public void onChangeBorderGradient(GradientData gradient) {
        DrawTextView currentTextView;
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            textData.borderColor = 0;
            textData.borderGradient = gradient;
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    /**
     * Sets only textGradient; the paint color set by onChangeColor is left as is, so both can be
     * present at once.
     */
    @Override
    public void onChangeGradient(GradientData gradient) {
        DrawTextView currentTextView;
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            textData.textGradient = gradient;
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    /**
     * Passes the bitmap to TextStyle.setTextBitmap without a null check; how it is kept is decided
     * by that setter.
     */
    @Override
    public void onChangePaintBitmap(Bitmap bitmap) {
        DrawTextView currentTextView;
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            textData.setTextBitmap(bitmap);
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    /**
     * The five format handlers differ only in which TextStyle format method they call; whether a
     * call toggles or sets the format is decided by TextStyle, not here.
     */
    @Override
    public void onTextFormatBold() {
        DrawTextView currentTextView;
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            textData.setFormatBold();
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    /**
     * Same flow as onTextFormatBold, calling setFormatItalic.
     */
    @Override
    public void onTextFormatItalic() {
        DrawTextView currentTextView;
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            textData.setFormatItalic();
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    /**
     * Same flow as onTextFormatBold, calling setFormatUnderline.
     */
    @Override
    public void onTextFormatUnderline() {
        DrawTextView currentTextView;
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            textData.setFormatUnderline();
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    /**
     * Same flow as onTextFormatBold, calling setFormatDeleteline on the style.
     */
    @Override
    public void onTextFormatDeleteLine() {
        DrawTextView currentTextView;
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            textData.setFormatDeleteline();
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    /**
     * Calls setFormatRegular; what that resets on the style is left to TextStyle.
     */
    @Override
    public void onTextFormatRegular() {
        DrawTextView currentTextView;
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            textData.setFormatRegular();
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }
}
