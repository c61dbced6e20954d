/*
 * Applies changes from the text settings panel to the text item currently selected in the collage.
 * Each handler takes the CollageView's current DrawTextView, edits its TextStyle in place, stores
 * it back with setTextData and calls postInvalidate so the view redraws. If there is no collage
 * view or no selected text, the change is dropped. onAddTextFont instead opens the shop to pick a
 * font.
 */
package app.listener;

import android.graphics.Bitmap;
import android.text.TextPaint;

import app.text.edit.TextStyle;
import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.activity.PhotoCollageActivity;
import photo.layout.collagemaker.activity.ShopActivity;
import photo.layout.collagemaker.bean.FontTypefaceBean;
import photo.layout.collagemaker.bean.GradientData;
import photo.layout.collagemaker.module.collage.CollageView;
import photo.layout.collagemaker.module.text.DrawTextView;
import photo.layout.collagemaker.module.text.TextSettingLayout;

/**
 * Only the activity is held. Every handler re-reads activity.collageView, so a collage view set
 * after construction is still found.
 */
public final class TextEditListener implements TextSettingLayout.TextSettingListener {
    public final PhotoCollageActivity activity;

    @Override
    public void onChangeShadowRadius(float cornerRadius) {
        CollageView collageView = this.activity.collageView;
        // The collage view and its current text view can each be null, and either one being null
        // skips the whole change.
        DrawTextView it = collageView != null ? collageView.getCurrentTextView() : null;
        if (it != null) {
            TextStyle textData = it.getTextData();
            // The parameter, though named cornerRadius, is stored as the shadow radius.
            textData.shadowRadius = cornerRadius;
            // The shadow is the paint's shadow layer with zero offsets, so it is centred. Radius
            // and color are always set together, and the stored shadowColor keeps the color when
            // only the radius changes.
            textData.paint.setShadowLayer(cornerRadius, 0.0F, 0.0F, textData.shadowColor);
            // Storing the same style object back and posting an invalidate is the step every
            // handler ends with. postInvalidate may also be called off the main thread.
            it.setTextData(textData);
            it.postInvalidate();
        }

    }

    @Override
    public void onChangeShadowColor(int shadowColor) {
        CollageView collageView = this.activity.collageView;
        DrawTextView it = collageView != null ? collageView.getCurrentTextView() : null;
        if (it != null) {
            TextStyle textData = it.getTextData();
            textData.shadowColor = shadowColor;
            // The stored shadowRadius is reused here, so changing the color keeps the last radius.
            // A radius of 0 removes the shadow layer, by Android Paint rules.
            textData.paint.setShadowLayer(textData.shadowRadius, 0.0F, 0.0F, shadowColor);
            it.setTextData(textData);
            it.postInvalidate();
        }

    }

    @Override
    public void onChangeStrokeSize(float strokeSize) {
        CollageView collageView = this.activity.collageView;
        DrawTextView it = collageView != null ? collageView.getCurrentTextView() : null;
        if (it != null) {
            TextStyle textData = it.getTextData();
            // Stroke width only goes into the style. Unlike the shadow, no paint setting changes
            // here.
            textData.strokeWidth = strokeSize;
            it.setTextData(textData);
            it.postInvalidate();
        }

    }

    @Override
    public void onChangeStrokeColor(int strokeColor) {
        CollageView collageView = this.activity.collageView;
        DrawTextView it = collageView != null ? collageView.getCurrentTextView() : null;
        if (it != null) {
            TextStyle textData = it.getTextData();
            textData.strokeColor = strokeColor;
            it.setTextData(textData);
            it.postInvalidate();
        }

    }

    @Override
    public void onChangeBorderSize(float borderSize) {
        CollageView collageView = this.activity.collageView;
        DrawTextView it = collageView != null ? collageView.getCurrentTextView() : null;
        if (it != null) {
            TextStyle textData = it.getTextData();
            // borderWidth and strokeWidth are separate fields, and this handler changes only the
            // border.
            textData.borderWidth = borderSize;
            it.setTextData(textData);
            it.postInvalidate();
        }

    }

    @Override
    public void onChangeBorderColor(int borderColor) {
        CollageView collageView = this.activity.collageView;
        DrawTextView it = collageView != null ? collageView.getCurrentTextView() : null;
        if (it != null) {
            TextStyle textData = it.getTextData();
            // Setting a plain border color clears the border gradient, and onChangeBorderGradient
            // does the reverse by setting borderColor to 0. After either call the style holds a
            // color or a gradient for the border, not both.
            textData.borderColor = borderColor;
            textData.borderGradient = (GradientData)null;
            it.setTextData(textData);
            it.postInvalidate();
        }

    }

    @Override
    public void onChangeBgCorner(float bgCorner) {
        CollageView collageView = this.activity.collageView;
        DrawTextView it = collageView != null ? collageView.getCurrentTextView() : null;
        if (it != null) {
            TextStyle textData = it.getTextData();
            // bgCorner and both paddings are stored exactly as the panel sends them, with no
            // scaling.
            textData.bgCorner = bgCorner;
            it.setTextData(textData);
            it.postInvalidate();
        }

    }

    @Override
    public void onChangeBgVerticalPadding(float bgVerticalPadding) {
        CollageView collageView = this.activity.collageView;
        DrawTextView it = collageView != null ? collageView.getCurrentTextView() : null;
        if (it != null) {
            TextStyle textData = it.getTextData();
            // paddingY takes the vertical padding, and paddingX below takes the horizontal
            // padding.
            textData.paddingY = bgVerticalPadding;
            it.setTextData(textData);
            it.postInvalidate();
        }

    }

    @Override
    public void onChangeBgHorizontalPadding(float bgHorizontalPadding) {
        CollageView collageView = this.activity.collageView;
        DrawTextView it = collageView != null ? collageView.getCurrentTextView() : null;
        if (it != null) {
            TextStyle textData = it.getTextData();
            textData.paddingX = bgHorizontalPadding;
            it.setTextData(textData);
            it.postInvalidate();
        }

    }

    @Override
    public void onChangeColor(int color) {
        CollageView collageView = this.activity.collageView;
        DrawTextView it = collageView != null ? collageView.getCurrentTextView() : null;
        if (it != null) {
            TextStyle textData = it.getTextData();
            // Only the paint color changes; textGradient is left as it is.
            textData.paint.setColor(color);
            it.setTextData(textData);
            it.postInvalidate();
        }

    }

    @Override
    public void onChangeBgColor(int bgColor) {
        CollageView collageView = this.activity.collageView;
        DrawTextView it = collageView != null ? collageView.getCurrentTextView() : null;
        if (it != null) {
            TextStyle textData = it.getTextData();
            // The background follows the same pairing as the border: setting bgColor clears
            // bgGradient, and setting the gradient zeroes bgColor.
            textData.bgColor = bgColor;
            textData.bgGradient = null;
            it.setTextData(textData);
            it.postInvalidate();
        }

    }

    @Override
    public void onChangeGradient(GradientData gradient) {
        CollageView collageView = this.activity.collageView;
        DrawTextView it = collageView != null ? collageView.getCurrentTextView() : null;
        if (it != null) {
            TextStyle textData = it.getTextData();
            // Only textGradient changes here and the paint color stays, so how the two combine is
            // left to DrawTextView.
            textData.textGradient = gradient;
            it.setTextData(textData);
            it.postInvalidate();
        }

    }

    @Override
    public void onChangeBgGradient(GradientData gradient) {
        CollageView collageView = this.activity.collageView;
        DrawTextView it = collageView != null ? collageView.getCurrentTextView() : null;
        if (it != null) {
            TextStyle textData = it.getTextData();
            // 0 is the color int for fully transparent, so no plain background color remains while
            // the gradient is set.
            textData.bgColor = 0;
            textData.bgGradient = gradient;
            it.setTextData(textData);
            it.postInvalidate();
        }

    }

    @Override
    public void onChangeBorderGradient(GradientData gradient) {
        CollageView collageView = this.activity.collageView;
        DrawTextView it = collageView != null ? collageView.getCurrentTextView() : null;
        if (it != null) {
            TextStyle textData = it.getTextData();
            textData.borderColor = 0;
            textData.borderGradient = gradient;
            it.setTextData(textData);
            it.postInvalidate();
        }

    }

    @Override
    public void onAddTextFont() {
        PhotoCollageActivity activity = this.activity;
        // 803 is passed to ShopActivity unchanged, and the chosen font comes back as a result
        // under the activity's requestTextFont code rather than through this listener.
        ShopActivity.startTypeResult(activity, 803, activity.requestTextFont);
    }

    @Override
    public void onChangeFont(FontTypefaceBean font) {
        CollageView collageView = this.activity.collageView;
        DrawTextView it = collageView != null ? collageView.getCurrentTextView() : null;
        if (it != null) {
            TextStyle textData = it.getTextData();
            // setTextFont applies the whole font bean to the style. The format handlers below call
            // the style's own setters in the same way.
            textData.setTextFont(font);
            it.setTextData(textData);
            it.postInvalidate();
        }

    }

    @Override
    public void onTextFormatRegular() {
        CollageView collageView = this.activity.collageView;
        DrawTextView it = collageView != null ? collageView.getCurrentTextView() : null;
        if (it != null) {
            TextStyle textData = it.getTextData();
            // Each format handler only calls the matching TextStyle setter, and that setter
            // decides whether formats add up or replace one another.
            textData.setFormatRegular();
            it.setTextData(textData);
            it.postInvalidate();
        }

    }

    @Override
    public void onTextFormatBold() {
        CollageView collageView = this.activity.collageView;
        DrawTextView it = collageView != null ? collageView.getCurrentTextView() : null;
        if (it != null) {
            TextStyle textData = it.getTextData();
            textData.setFormatBold();
            it.setTextData(textData);
            it.postInvalidate();
        }

    }

    @Override
    public void onTextFormatItalic() {
        CollageView collageView = this.activity.collageView;
        DrawTextView it = collageView != null ? collageView.getCurrentTextView() : null;
        if (it != null) {
            TextStyle textData = it.getTextData();
            textData.setFormatItalic();
            it.setTextData(textData);
            it.postInvalidate();
        }

    }

    @Override
    public void onTextFormatUnderline() {
        CollageView collageView = this.activity.collageView;
        DrawTextView it = collageView != null ? collageView.getCurrentTextView() : null;
        if (it != null) {
            TextStyle textData = it.getTextData();
            textData.setFormatUnderline();
            it.setTextData(textData);
            it.postInvalidate();
        }

    }

    @Override
    public void onTextFormatDeleteLine() {
        CollageView collageView = this.activity.collageView;
        DrawTextView it = collageView != null ? collageView.getCurrentTextView() : null;
        if (it != null) {
            TextStyle textData = it.getTextData();
            textData.setFormatDeleteline();
            it.setTextData(textData);
            it.postInvalidate();
        }

    }

    @Override
    public void onChangeTextAlpha(int alpha) {
        CollageView collageView = this.activity.collageView;
        DrawTextView it = collageView != null ? collageView.getCurrentTextView() : null;
        if (it != null) {
            TextStyle textData = it.getTextData();
            // Only this handler checks the style and its paint for null. textAlpha and the paint's
            // alpha are kept equal; for example, 128 out of 255 gives text about half opaque.
            Intrinsics.checkExpressionValueIsNotNull(textData, "textData");
            textData.textAlpha = alpha;
            TextPaint paint = textData.paint;
            if (paint != null) {
                paint.setAlpha(alpha);
            }

            it.setTextData(textData);
            it.postInvalidate();
        }

    }

    @Override
    public void onChangePaintBitmap(Bitmap bitmap) {
        CollageView collageView = this.activity.collageView;
        DrawTextView it = collageView != null ? collageView.getCurrentTextView() : null;
        if (it != null) {
            TextStyle textData = it.getTextData();
            // The bitmap is passed to setTextBitmap as it is, null included.
            textData.setTextBitmap(bitmap);
            it.setTextData(textData);
            it.postInvalidate();
        }

    }

    public TextEditListener(PhotoCollageActivity activity) {
        this.activity = activity;
    }
}
