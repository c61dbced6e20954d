/*
 * Applies each change from the text settings panel to the text item currently selected in the
 * photo editor. Each style handler takes one path: look up the editor view, take its current text
 * view, change that view's TextStyle, pass the style back with setTextData and post a redraw. If
 * the editor view is absent or no text is selected, the change is dropped without error. Adding a
 * font is the exception: it opens the shop and leaves the result to the activity.
 */
package app.listener;

import android.graphics.Bitmap;
import android.text.TextPaint;

import app.text.edit.TextStyle;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoEditActivity;
import photo.layout.collagemaker.activity.ShopActivity;
import photo.layout.collagemaker.bean.FontTypefaceBean;
import photo.layout.collagemaker.bean.GradientData;
import photo.layout.collagemaker.module.editor.EditorView;
import photo.layout.collagemaker.module.text.DrawTextView;
import photo.layout.collagemaker.module.text.TextSettingLayout;

/**
 * Holds only the activity. The editor view is looked up anew on each style call, so a text
 * selected after construction is still found.
 */
public final class PhotoEditTextSettingsListener implements TextSettingLayout.TextSettingListener {
    public final PhotoEditActivity activity;

    public PhotoEditTextSettingsListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddTextFont() {
        PhotoEditActivity photoEditActivity = this.activity;
        // The shop opens with type 803 and the activity's textFontRequestCode, so the chosen font
        // comes back through the activity's result handling rather than through this listener.
        ShopActivity.startTypeResult(photoEditActivity, 803, photoEditActivity.textFontRequestCode);
    }

    @Override
    public void onChangeFont(FontTypefaceBean typeface) {
        EditorView evPhoto = (EditorView) this.activity._$_findCachedViewById(R.id.evPhoto);
        // The safe call tolerates a missing editor view: the text view then counts as null and the
        // change is skipped. Every handler below repeats this guard.
        DrawTextView currentTextView = evPhoto != null ? evPhoto.getCurrentTextView() : null;
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            textData.setTextFont(typeface);
            // Passing the style back through setTextData before postInvalidate lets the view take
            // up the new font before the redraw. postInvalidate only queues the redraw and may be
            // called off the UI thread.
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    @Override
    public void onChangeTextAlpha(int alpha) {
        EditorView evPhoto = (EditorView) this.activity._$_findCachedViewById(R.id.evPhoto);
        DrawTextView currentTextView = evPhoto != null ? evPhoto.getCurrentTextView() : null;
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            // Alpha is kept in two places, the textAlpha field and, when the style has one, the
            // paint, so the stored value and the drawn text agree. A missing paint means only the
            // field is updated.
            textData.textAlpha = alpha;
            TextPaint textPaint = textData.paint;
            if (textPaint != null) {
                textPaint.setAlpha(alpha);
            }
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    @Override
    public void onChangeShadowColor(int color) {
        EditorView evPhoto = (EditorView) this.activity._$_findCachedViewById(R.id.evPhoto);
        DrawTextView currentTextView = evPhoto != null ? evPhoto.getCurrentTextView() : null;
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            // Changing the shadow colour rebuilds the whole shadow layer with the stored radius
            // and zero x and y offsets, so the blur and centred placement are kept. The style's
            // paint must be non-null here.
            textData.shadowColor = color;
            textData.paint.setShadowLayer(textData.shadowRadius, 0.0f, 0.0f, color);
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    @Override
    public void onChangeShadowRadius(float radius) {
        EditorView evPhoto = (EditorView) this.activity._$_findCachedViewById(R.id.evPhoto);
        DrawTextView currentTextView = evPhoto != null ? evPhoto.getCurrentTextView() : null;
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            textData.shadowRadius = radius;
            // This mirrors the colour handler by reusing the stored shadowColor. On an Android
            // Paint a radius of 0 removes the shadow layer, so sliding the radius to 0 hides the
            // shadow while shadowColor stays stored for later.
            textData.paint.setShadowLayer(radius, 0.0f, 0.0f, textData.shadowColor);
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    @Override
    public void onChangeStrokeColor(int color) {
        EditorView evPhoto = (EditorView) this.activity._$_findCachedViewById(R.id.evPhoto);
        DrawTextView currentTextView = evPhoto != null ? evPhoto.getCurrentTextView() : null;
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            // Only the strokeColor field changes. Unlike the shadow handlers, no paint call is
            // made.
            textData.strokeColor = color;
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    @Override
    public void onChangeStrokeSize(float size) {
        EditorView evPhoto = (EditorView) this.activity._$_findCachedViewById(R.id.evPhoto);
        DrawTextView currentTextView = evPhoto != null ? evPhoto.getCurrentTextView() : null;
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            // Stroke width is likewise only stored in strokeWidth. The value is taken as given
            // with no clamping, so 0 passes through unchanged.
            textData.strokeWidth = size;
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    @Override
    public void onChangeColor(int color) {
        EditorView evPhoto = (EditorView) this.activity._$_findCachedViewById(R.id.evPhoto);
        DrawTextView currentTextView = evPhoto != null ? evPhoto.getCurrentTextView() : null;
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            // Text colour goes only to the paint, which must be non-null, and not to a field.
            // Paint.setColor also sets the paint's alpha from the colour, so a later colour can
            // override onChangeTextAlpha. For example, alpha 100 followed by an opaque colour
            // leaves the paint at 255 while textAlpha stays 100.
            textData.paint.setColor(color);
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    @Override
    public void onChangeBgGradient(GradientData gradient) {
        EditorView evPhoto = (EditorView) this.activity._$_findCachedViewById(R.id.evPhoto);
        DrawTextView currentTextView = evPhoto != null ? evPhoto.getCurrentTextView() : null;
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            // A gradient background resets bgColor to 0, so only the gradient is set.
            // onChangeBgColor clears the gradient the other way, which keeps the two exclusive.
            textData.bgColor = 0;
            textData.bgGradient = gradient;
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    /**
     * Sets bgColor and clears any bgGradient, so the solid colour shows.
     */
    @Override
    public void onChangeBgColor(int color) {
        EditorView evPhoto = (EditorView) this.activity._$_findCachedViewById(R.id.evPhoto);
        DrawTextView currentTextView = evPhoto != null ? evPhoto.getCurrentTextView() : null;
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            textData.bgColor = color;
            textData.bgGradient = null;
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    @Override
    public void onChangeBgHorizontalPadding(float padding) {
        EditorView evPhoto = (EditorView) this.activity._$_findCachedViewById(R.id.evPhoto);
        DrawTextView currentTextView = evPhoto != null ? evPhoto.getCurrentTextView() : null;
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            // Horizontal padding is stored in paddingX as given. The vertical handler below writes
            // paddingY the same way.
            textData.paddingX = padding;
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    @Override
    public void onChangeBgVerticalPadding(float padding) {
        EditorView evPhoto = (EditorView) this.activity._$_findCachedViewById(R.id.evPhoto);
        DrawTextView currentTextView = evPhoto != null ? evPhoto.getCurrentTextView() : null;
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            textData.paddingY = padding;
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    @Override
    public void onChangeBgCorner(float corner) {
        EditorView evPhoto = (EditorView) this.activity._$_findCachedViewById(R.id.evPhoto);
        DrawTextView currentTextView = evPhoto != null ? evPhoto.getCurrentTextView() : null;
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            // The corner value is stored in bgCorner unchanged, with no range check here.
            textData.bgCorner = corner;
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    @Override
    public void onChangeBorderSize(float size) {
        EditorView evPhoto = (EditorView) this.activity._$_findCachedViewById(R.id.evPhoto);
        DrawTextView currentTextView = evPhoto != null ? evPhoto.getCurrentTextView() : null;
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            // Border width is stored in borderWidth with no range check, like the stroke size.
            textData.borderWidth = size;
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    @Override
    public void onChangeBorderColor(int color) {
        EditorView evPhoto = (EditorView) this.activity._$_findCachedViewById(R.id.evPhoto);
        DrawTextView currentTextView = evPhoto != null ? evPhoto.getCurrentTextView() : null;
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            // Border colour and border gradient follow the background rule: a colour clears
            // borderGradient, and onChangeBorderGradient below resets borderColor to 0.
            textData.borderColor = color;
            textData.borderGradient = null;
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    @Override
    public void onChangeBorderGradient(GradientData gradient) {
        EditorView evPhoto = (EditorView) this.activity._$_findCachedViewById(R.id.evPhoto);
        DrawTextView currentTextView = evPhoto != null ? evPhoto.getCurrentTextView() : null;
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            textData.borderColor = 0;
            textData.borderGradient = gradient;
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    @Override
    public void onChangeGradient(GradientData gradient) {
        EditorView evPhoto = (EditorView) this.activity._$_findCachedViewById(R.id.evPhoto);
        DrawTextView currentTextView = evPhoto != null ? evPhoto.getCurrentTextView() : null;
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            // Unlike the background and border handlers, a text gradient clears nothing, so the
            // paint colour stays set alongside textGradient.
            textData.textGradient = gradient;
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    @Override
    public void onChangePaintBitmap(Bitmap bitmap) {
        EditorView evPhoto = (EditorView) this.activity._$_findCachedViewById(R.id.evPhoto);
        DrawTextView currentTextView = evPhoto != null ? evPhoto.getCurrentTextView() : null;
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            // The bitmap goes through setTextBitmap rather than a field write, and a null bitmap
            // is passed on as is.
            textData.setTextBitmap(bitmap);
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    @Override
    public void onTextFormatBold() {
        EditorView evPhoto = (EditorView) this.activity._$_findCachedViewById(R.id.evPhoto);
        DrawTextView currentTextView = evPhoto != null ? evPhoto.getCurrentTextView() : null;
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            // The format handlers differ only in their TextStyle call. What a second press of the
            // same format does is decided inside TextStyle.
            textData.setFormatBold();
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    @Override
    public void onTextFormatItalic() {
        EditorView evPhoto = (EditorView) this.activity._$_findCachedViewById(R.id.evPhoto);
        DrawTextView currentTextView = evPhoto != null ? evPhoto.getCurrentTextView() : null;
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            textData.setFormatItalic();
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    @Override
    public void onTextFormatUnderline() {
        EditorView evPhoto = (EditorView) this.activity._$_findCachedViewById(R.id.evPhoto);
        DrawTextView currentTextView = evPhoto != null ? evPhoto.getCurrentTextView() : null;
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            textData.setFormatUnderline();
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    @Override
    public void onTextFormatDeleteLine() {
        EditorView evPhoto = (EditorView) this.activity._$_findCachedViewById(R.id.evPhoto);
        DrawTextView currentTextView = evPhoto != null ? evPhoto.getCurrentTextView() : null;
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            textData.setFormatDeleteline();
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    @Override
    public void onTextFormatRegular() {
        EditorView evPhoto = (EditorView) this.activity._$_findCachedViewById(R.id.evPhoto);
        DrawTextView currentTextView = evPhoto != null ? evPhoto.getCurrentTextView() : null;
        if (currentTextView != null) {
            TextStyle textData = currentTextView.getTextData();
            // Regular is its own TextStyle call rather than a sequence of the other format calls.
            textData.setFormatRegular();
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }
}
