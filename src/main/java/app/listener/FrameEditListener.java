/*
 * Routes FrameEditView events into FrameEditActivity UI state. A sticker edit opens the opacity
 * panel seeded with the selected sticker's progress, and deleting a sticker hides it. A
 * double-tapped text view is loaded into the shared text editing layout, which switches the
 * activity into text mode, while taps and touches open or dismiss panels. Views are read through
 * the activity's cached lookup, and each Intrinsics check throws IllegalStateException if a view
 * is absent.
 */
package app.listener;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;

import app.text.edit.TextStyle;
import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.FrameEditActivity;
import photo.layout.collagemaker.module.frame.FrameEditView;
import photo.layout.collagemaker.module.text.DrawEditTextLayout;
import photo.layout.collagemaker.module.text.DrawTextView;

/**
 * Adapts FrameEditActivity callbacks to the FrameEditView listener contract.
 */
public final class FrameEditListener implements FrameEditView.OnFrameEditListener {
  public final FrameEditActivity activity;

  public FrameEditListener(FrameEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStickerEdit() {
    // These run before the panel is made visible, so anything they hide cannot override the
    // VISIBLE set below.
    activity.handleBackPress();
    activity.hideAdjustSticker();

    RelativeLayout rlAdjust = (RelativeLayout) activity._$_findCachedViewById(R.id.rlAdjustSticker);
    Intrinsics.checkExpressionValueIsNotNull(rlAdjust, "rlAdjustSticker");
    rlAdjust.setVisibility(View.VISIBLE);

    SeekBar sbAlpha = (AppCompatSeekBar) activity._$_findCachedViewById(R.id.sbStickerAlpha);
    Intrinsics.checkExpressionValueIsNotNull(sbAlpha, "sbStickerAlpha");
    FrameEditView fevFramePhoto = (FrameEditView) activity._$_findCachedViewById(R.id.fevFramePhoto);
    Intrinsics.checkExpressionValueIsNotNull(fevFramePhoto, "fevFramePhoto");
    // The slider and the label both take getCurrentStickerProgress, so a progress of 75 sets the
    // slider to 75 and the label to "75".
    sbAlpha.setProgress(fevFramePhoto.getCurrentStickerProgress());

    TextView tvOpacity = (TextView) activity._$_findCachedViewById(R.id.tvStickerOpacity);
    Intrinsics.checkExpressionValueIsNotNull(tvOpacity, "tvStickerOpacity");
    FrameEditView fevFramePhoto2 = (FrameEditView) activity._$_findCachedViewById(R.id.fevFramePhoto);
    Intrinsics.checkExpressionValueIsNotNull(fevFramePhoto2, "fevFramePhoto");
    String opacity = String.valueOf(fevFramePhoto2.getCurrentStickerProgress());
    tvOpacity.setText(opacity);
  }

  @Override
  public void onStickerDelete() {
    RelativeLayout rlAdjust = (RelativeLayout) activity._$_findCachedViewById(R.id.rlAdjustSticker);
    Intrinsics.checkExpressionValueIsNotNull(rlAdjust, "rlAdjustSticker");
    rlAdjust.setVisibility(View.GONE);
  }

  @Override
  public void onDoubleTapTextView(TextStyle editingData, DrawTextView tv) {
    DrawEditTextLayout edtText = (DrawEditTextLayout) activity._$_findCachedViewById(R.id.dlFrameTextContainer);

    // Start editing by the view
    edtText.editText.setText(editingData.text);
    edtText.isEditing = true;
    edtText.editingData = editingData;
    edtText.textView = tv;

    CardView lyHeader = (CardView) activity._$_findCachedViewById(R.id.rlHeaderFrameEdit);
    Intrinsics.checkExpressionValueIsNotNull(lyHeader, "rlHeaderFrameEdit");
    // INVISIBLE keeps the header's space in the layout while the text editor is shown over it.
    lyHeader.setVisibility(View.INVISIBLE);

    DrawEditTextLayout textLayout = (DrawEditTextLayout) activity._$_findCachedViewById(R.id.dlFrameTextContainer);
    Intrinsics.checkExpressionValueIsNotNull(textLayout, "dlFrameTextContainer");
    textLayout.setVisibility(View.VISIBLE);

    ((DrawEditTextLayout) activity._$_findCachedViewById(R.id.dlFrameTextContainer)).onShow(true);

    // Marks the activity as editing text, after the editor is already visible.
    activity.editMode = activity.MODE_TEXT;
  }

  @Override
  public void onTextViewTap() {
    // Only opens the settings; a tap while they are shown leaves them open rather than toggling
    // them closed.
    if (!activity.textSettingShown) {
      activity.toggleTextSetting(true);
    }
  }

  @Override
  public void onTouchDown() {
    // Resets the same state as the start of onStickerEdit, but does not reopen the opacity panel.
    activity.handleBackPress();
    activity.hideAdjustSticker();
  }

  @Override
  public void onRemoveTextView() {
    // Closing the settings when a text view is removed keeps the panel from outliving its target.
    activity.toggleTextSetting(false);
  }
}
