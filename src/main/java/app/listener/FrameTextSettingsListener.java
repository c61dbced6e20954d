/*
 * Applies each change from the text settings panel to the text item currently selected in the
 * frame editor. Every handler looks up the frame edit view and asks it for its current
 * DrawTextView; when there is none, nothing changes. Otherwise it reads that view's TextStyle,
 * changes one or two of its fields or its paint, hands the style back through setTextData and
 * calls postInvalidate so the text is redrawn. Paired fields are kept exclusive: a solid colour
 * clears the matching gradient, and a gradient zeroes the colour. The border handlers also refresh
 * the activity's VIP badge.
 */
package app.listener;

import android.graphics.Bitmap;
import android.text.TextPaint;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.FrameEditActivity;
import photo.layout.collagemaker.activity.ShopActivity;
import photo.layout.collagemaker.bean.FontTypefaceBean;
import photo.layout.collagemaker.bean.GradientData;
import photo.layout.collagemaker.module.frame.FrameEditView;
import photo.layout.collagemaker.module.text.DrawTextView;
import photo.layout.collagemaker.module.text.TextSettingLayout;
import app.text.edit.TextStyle;

/**
 * Holds only the activity; all edited state lives in the selected view's TextStyle, which each
 * handler fetches afresh.
 */
public final class FrameTextSettingsListener implements TextSettingLayout.TextSettingListener {

  public final FrameEditActivity activity;

  public FrameTextSettingsListener(FrameEditActivity frameEditActivity) {
    this.activity = frameEditActivity;
  }

  @Override
  public void onAddTextFont() {
    // The shop opens on its font page (803) for a result under REQUEST_TEXT_FONT, so the activity
    // must handle its result under that code.
    ShopActivity.startTypeResult(this.activity, 803, this.activity.REQUEST_TEXT_FONT);
  }

  @Override
  public void onChangeBgColor(int color) {
    // The view is found by R.id.fevFramePhoto and cast directly; a null from getCurrentTextView
    // means no text item is selected, and the call then does nothing.
    DrawTextView currentTextView = ((FrameEditView) this.activity._$_findCachedViewById(R.id.fevFramePhoto)).getCurrentTextView();
    if (currentTextView != null) {
      TextStyle textData = currentTextView.getTextData();
      // The background colour is stored in bgColor.
      textData.bgColor = color;
      // Clearing bgGradient leaves a solid colour as the only background source;
      // onChangeBgGradient does the reverse.
      textData.bgGradient = null;
      // The same style object that was read is written back, and postInvalidate then schedules a
      // redraw, which it may do from any thread.
      currentTextView.setTextData(textData);
      currentTextView.postInvalidate();
    }
  }

  @Override
  public void onChangeBgCorner(float corner) {
    DrawTextView currentTextView = ((FrameEditView) this.activity._$_findCachedViewById(R.id.fevFramePhoto)).getCurrentTextView();
    if (currentTextView != null) {
      TextStyle textData = currentTextView.getTextData();
      // The background corner value is stored in bgCorner.
      textData.bgCorner = corner;
      currentTextView.setTextData(textData);
      currentTextView.postInvalidate();
    }
  }

  @Override
  public void onChangeBgGradient(GradientData gradientData) {
    DrawTextView currentTextView = ((FrameEditView) this.activity._$_findCachedViewById(R.id.fevFramePhoto)).getCurrentTextView();
    if (currentTextView != null) {
      TextStyle textData = currentTextView.getTextData();
      // Choosing a gradient sets the solid background colour (bgColor) to 0.
      textData.bgColor = 0;
      // The GradientData object is stored by reference, and a null argument leaves the background
      // with bgColor 0 and no gradient.
      textData.bgGradient = gradientData;
      currentTextView.setTextData(textData);
      currentTextView.postInvalidate();
    }
  }

  @Override
  public void onChangeBgHorizontalPadding(float paddingX) {
    DrawTextView currentTextView = ((FrameEditView) this.activity._$_findCachedViewById(R.id.fevFramePhoto)).getCurrentTextView();
    if (currentTextView != null) {
      TextStyle textData = currentTextView.getTextData();
      // Horizontal background padding is stored as given, with no range check here.
      textData.paddingX = paddingX;
      currentTextView.setTextData(textData);
      currentTextView.postInvalidate();
    }
  }

  @Override
  public void onChangeBgVerticalPadding(float paddingY) {
    DrawTextView currentTextView = ((FrameEditView) this.activity._$_findCachedViewById(R.id.fevFramePhoto)).getCurrentTextView();
    if (currentTextView != null) {
      TextStyle textData = currentTextView.getTextData();
      // Vertical padding is stored as given, with no range check here.
      textData.paddingY = paddingY;
      currentTextView.setTextData(textData);
      currentTextView.postInvalidate();
    }
  }

  @Override
  public void onChangeBorderColor(int color) {
    DrawTextView currentTextView = ((FrameEditView) this.activity._$_findCachedViewById(R.id.fevFramePhoto)).getCurrentTextView();
    if (currentTextView != null) {
      // The style is fetched fresh on each call, so every change acts on whatever text item is
      // selected at that moment.
      TextStyle textData = currentTextView.getTextData();
      // The border colour goes into borderColor. borderGradient is cleared so the border shows a solid
      // colour.
      textData.borderColor = color;
      textData.borderGradient = null;
      currentTextView.setTextData(textData);
      currentTextView.postInvalidate();
    }
    // updateVipBadge runs after any border colour change, even when no text item is selected.
    this.activity.updateVipBadge();
  }

  @Override
  public void onChangeBorderGradient(GradientData gradient) {
    DrawTextView currentTextView = ((FrameEditView) this.activity._$_findCachedViewById(R.id.fevFramePhoto)).getCurrentTextView();
    if (currentTextView != null) {
      TextStyle textData = currentTextView.getTextData();
      // A border gradient is stored in borderGradient, and the solid border colour (borderColor) is
      // set to 0.
      textData.borderColor = 0;
      // Together with onChangeBorderColor, which clears this gradient, at most one of the two
      // border sources is set at a time.
      textData.borderGradient = gradient;
      currentTextView.setTextData(textData);
      currentTextView.postInvalidate();
    }
    // The badge is refreshed here too, whether or not text is selected, so both border handlers
    // end the same way.
    this.activity.updateVipBadge();
  }

  @Override
  public void onChangeBorderSize(float borderWidth) {
    DrawTextView currentTextView = ((FrameEditView) this.activity._$_findCachedViewById(R.id.fevFramePhoto)).getCurrentTextView();
    if (currentTextView != null) {
      TextStyle textData = currentTextView.getTextData();
      // Border width is stored as given; no range check is made here.
      textData.borderWidth = borderWidth;
      currentTextView.setTextData(textData);
      currentTextView.postInvalidate();
    }
  }

  @Override
  public void onChangeColor(int color) {
    DrawTextView currentTextView = ((FrameEditView) this.activity._$_findCachedViewById(R.id.fevFramePhoto)).getCurrentTextView();
    if (currentTextView != null) {
      TextStyle textData = currentTextView.getTextData();
      // Only the paint colour is set; Paint.setColor sets all four ARGB channels, so the colour's
      // own alpha replaces the paint's alpha, and textAlpha is left as it was.
      textData.paint.setColor(color);
      currentTextView.setTextData(textData);
      currentTextView.postInvalidate();
    }
  }

  @Override
  public void onChangeFont(FontTypefaceBean fontTypefaceBean) {
    DrawTextView currentTextView = ((FrameEditView) this.activity._$_findCachedViewById(R.id.fevFramePhoto)).getCurrentTextView();
    if (currentTextView != null) {
      TextStyle textData = currentTextView.getTextData();
      // The font bean is applied through the style's own setTextFont rather than by assigning a
      // field here.
      textData.setTextFont(fontTypefaceBean);
      currentTextView.setTextData(textData);
      currentTextView.postInvalidate();
    }
  }

  @Override
  public void onChangeGradient(GradientData gradientData) {
    DrawTextView currentTextView = ((FrameEditView) this.activity._$_findCachedViewById(R.id.fevFramePhoto)).getCurrentTextView();
    if (currentTextView != null) {
      TextStyle textData = currentTextView.getTextData();
      // The text gradient is stored alone; unlike the background and border pairs, the paint
      // colour set by onChangeColor is not cleared.
      textData.textGradient = gradientData;
      currentTextView.setTextData(textData);
      currentTextView.postInvalidate();
    }
  }

  @Override
  public void onChangePaintBitmap(Bitmap bitmap) {
    DrawTextView drawTextView = null;
    FrameEditView frameEditView = (FrameEditView) this.activity._$_findCachedViewById(R.id.fevFramePhoto);
    // Here the frame view itself is null-checked first; with no frame view or no selected text
    // item, the bitmap is not applied.
    if (frameEditView != null) {
      drawTextView = frameEditView.getCurrentTextView();
    }
    if (drawTextView != null) {
      TextStyle textData = drawTextView.getTextData();
      textData.setTextBitmap(bitmap);
      drawTextView.setTextData(textData);
      drawTextView.postInvalidate();
    }
  }

  @Override
  public void onChangeShadowColor(int color) {
    DrawTextView currentTextView = ((FrameEditView) this.activity._$_findCachedViewById(R.id.fevFramePhoto)).getCurrentTextView();
    if (currentTextView != null) {
      TextStyle textData = currentTextView.getTextData();
      // The shadow colour is kept in shadowColor and the blur radius in shadowRadius. Both shadow
      // handlers call setShadowLayer again with the stored pair so the paint always uses the
      // latest values. Zero offsets centre the shadow under the text. A radius of 0 removes the
      // shadow layer.
      textData.shadowColor = color;
      textData.paint.setShadowLayer(textData.shadowRadius, 0.0f, 0.0f, color);
      currentTextView.setTextData(textData);
      currentTextView.postInvalidate();
    }
  }

  @Override
  public void onChangeShadowRadius(float radius) {
    DrawTextView currentTextView = ((FrameEditView) this.activity._$_findCachedViewById(R.id.fevFramePhoto)).getCurrentTextView();
    if (currentTextView != null) {
      TextStyle textData = currentTextView.getTextData();
      // The new radius is stored so that a later onChangeShadowColor rebuilds the layer with it:
      // for example, radius 8 followed by colour c gives setShadowLayer(8, 0, 0, c).
      textData.shadowRadius = radius;
      textData.paint.setShadowLayer(radius, 0.0f, 0.0f, textData.shadowColor);
      currentTextView.setTextData(textData);
      currentTextView.postInvalidate();
    }
  }

  @Override
  public void onChangeStrokeColor(int color) {
    DrawTextView currentTextView = ((FrameEditView) this.activity._$_findCachedViewById(R.id.fevFramePhoto)).getCurrentTextView();
    if (currentTextView != null) {
      TextStyle textData = currentTextView.getTextData();
      // The stroke colour is stored in strokeColor.
      textData.strokeColor = color;
      currentTextView.setTextData(textData);
      currentTextView.postInvalidate();
    }
  }

  @Override
  public void onChangeStrokeSize(float strokeWidth) {
    DrawTextView currentTextView = ((FrameEditView) this.activity._$_findCachedViewById(R.id.fevFramePhoto)).getCurrentTextView();
    if (currentTextView != null) {
      TextStyle textData = currentTextView.getTextData();
      // Stroke width, like strokeColor, is stored only in the style; the paint is not changed
      // here.
      textData.strokeWidth = strokeWidth;
      currentTextView.setTextData(textData);
      currentTextView.postInvalidate();
    }
  }

  @Override
  public void onChangeTextAlpha(int alpha) {
    DrawTextView drawTextView = null;
    FrameEditView frameEditView = (FrameEditView) this.activity._$_findCachedViewById(R.id.fevFramePhoto);
    if (frameEditView != null) {
      drawTextView = frameEditView.getCurrentTextView();
    }
    if (drawTextView != null) {
      TextStyle textData = drawTextView.getTextData();
      // Alpha is kept in two places, textAlpha in the style and the paint's own alpha, and the
      // paint is updated only when the style has one.
      textData.textAlpha = alpha;
      TextPaint textPaint = textData.paint;
      if (textPaint != null) {
        // If the style has no paint, only textAlpha changes.
        textPaint.setAlpha(alpha);
      }
      drawTextView.setTextData(textData);
      drawTextView.postInvalidate();
    }
  }

  @Override
  public void onTextFormatBold() {
    DrawTextView drawTextView = null;
    FrameEditView frameEditView = (FrameEditView) this.activity._$_findCachedViewById(R.id.fevFramePhoto);
    // Each format handler also null-checks the frame view before reading the selected text item.
    if (frameEditView != null) {
      drawTextView = frameEditView.getCurrentTextView();
    }
    if (drawTextView != null) {
      TextStyle textData = drawTextView.getTextData();
      // Each format handler makes one setFormat call on the style, then writes the style back and
      // redraws, the same as the other handlers.
      textData.setFormatBold();
      drawTextView.setTextData(textData);
      drawTextView.postInvalidate();
    }
  }

  @Override
  public void onTextFormatDeleteLine() {
    DrawTextView drawTextView = null;
    FrameEditView frameEditView = (FrameEditView) this.activity._$_findCachedViewById(R.id.fevFramePhoto);
    if (frameEditView != null) {
      drawTextView = frameEditView.getCurrentTextView();
    }
    if (drawTextView != null) {
      TextStyle textData = drawTextView.getTextData();
      textData.setFormatDeleteline();
      drawTextView.setTextData(textData);
      drawTextView.postInvalidate();
    }
  }

  @Override
  public void onTextFormatItalic() {
    DrawTextView drawTextView = null;
    FrameEditView frameEditView = (FrameEditView) this.activity._$_findCachedViewById(R.id.fevFramePhoto);
    if (frameEditView != null) {
      drawTextView = frameEditView.getCurrentTextView();
    }
    if (drawTextView != null) {
      TextStyle textData = drawTextView.getTextData();
      textData.setFormatItalic();
      drawTextView.setTextData(textData);
      drawTextView.postInvalidate();
    }
  }

  @Override
  public void onTextFormatRegular() {
    DrawTextView drawTextView = null;
    FrameEditView frameEditView = (FrameEditView) this.activity._$_findCachedViewById(R.id.fevFramePhoto);
    if (frameEditView != null) {
      drawTextView = frameEditView.getCurrentTextView();
    }
    if (drawTextView != null) {
      TextStyle textData = drawTextView.getTextData();
      textData.setFormatRegular();
      drawTextView.setTextData(textData);
      drawTextView.postInvalidate();
    }
  }

  @Override
  public void onTextFormatUnderline() {
    DrawTextView drawTextView = null;
    FrameEditView frameEditView = (FrameEditView) this.activity._$_findCachedViewById(R.id.fevFramePhoto);
    if (frameEditView != null) {
      drawTextView = frameEditView.getCurrentTextView();
    }
    if (drawTextView != null) {
      TextStyle textData = drawTextView.getTextData();
      // Like the other four format calls, underline relies on the style's own method; this class
      // keeps no format state.
      textData.setFormatUnderline();
      drawTextView.setTextData(textData);
      drawTextView.postInvalidate();
    }
  }
}
