/*
 * Handles selection, bring-to-front and deletion of stickers in the photo editor.
 * activity.currentSticker is kept as the one sticker in edit mode, and the EditorView's
 * stickerLayers list is kept in step with the views, a sticker's layer being the first entry of
 * type 1 with the same layer id. Selecting swaps the bottom menu for the sticker adjust panel
 * unless the sticker picker is showing, and deleting swaps them back. stickerRef holds the sticker
 * onDeleteClick acts on.
 */
package app.listener;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoEditActivity;
import photo.layout.collagemaker.bean.StickerLayerBean;
import photo.layout.collagemaker.module.editor.EditorView;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;
import photo.layout.collagemaker.module.sticker.StickerView;

public final class PhotoEditStickerListener implements StickerView.OnStickerOperationListener {
  public final PhotoEditActivity activity;
  public final Ref.ObjectRef stickerRef;

  public PhotoEditStickerListener(PhotoEditActivity activity, Ref.ObjectRef stickerRef) {
    this.activity = activity;
    this.stickerRef = stickerRef;
  }

  @Override
  public void onEdit(StickerView sticker) {
    // Open panels close and the previous sticker leaves edit mode first, so only one sticker is in
    // edit at a time.
    activity.closeOpenPanel();
    if (activity.currentSticker != null) {
      activity.currentSticker.setInEdit(false);
    }
    activity.currentSticker = sticker;
    activity.currentSticker.setInEdit(true);
    EditorView evPhoto = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
    if (evPhoto != null) {
      // Selecting a sticker clears any text selection and shows the border.
      evPhoto.setCurrentTextSelect(false);
      evPhoto.showBorder(true);
    }
    FrameLayout panelEditorSticker = (StickerSelectLayout) activity._$_findCachedViewById(R.id.lyEditorSticker);
    Intrinsics.checkExpressionValueIsNotNull(panelEditorSticker, "lyEditorSticker");
    // While the sticker picker is visible the menus are left as they are; otherwise the adjust
    // panel opens with the sticker's alpha progress on both the seek bar and its label.
    if (panelEditorSticker.getVisibility() != View.VISIBLE) {
      CardView cvMainMenu = (CardView) activity._$_findCachedViewById(R.id.footerEditorMenu);
      Intrinsics.checkExpressionValueIsNotNull(cvMainMenu, "footerEditorMenu");
      cvMainMenu.setVisibility(View.INVISIBLE);
      RelativeLayout rlAdjustSticker = (RelativeLayout) activity._$_findCachedViewById(R.id.rlAdjustEditorSticker);
      Intrinsics.checkExpressionValueIsNotNull(rlAdjustSticker, "rlAdjustEditorSticker");
      rlAdjustSticker.setVisibility(View.VISIBLE);
      AppCompatSeekBar sbOpacity = (AppCompatSeekBar) activity._$_findCachedViewById(R.id.sbEditorStickerAlpha);
      Intrinsics.checkExpressionValueIsNotNull(sbOpacity, "sbEditorStickerAlpha");
      sbOpacity.setProgress((activity.currentSticker != null) ? activity.currentSticker.getAlphaProgress() : 0);
      TextView tvStickerOpacity = (TextView) activity._$_findCachedViewById(R.id.tvStickerOpacity);
      Intrinsics.checkExpressionValueIsNotNull(tvStickerOpacity, "tvStickerOpacity");
      tvStickerOpacity.setText(String.valueOf((activity.currentSticker != null) ? (activity.currentSticker.getAlphaProgress()) : 0));
    }
  }

  @Override
  public void onTop(StickerView sticker) {
    EditorView evPhoto = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
    if (evPhoto != null) {
      List<StickerLayerBean> stickerLayers = evPhoto.stickerLayers;
      // A missing or empty layer list leaves nothing to reorder.
      if (stickerLayers == null || stickerLayers.size() <= 0) {
        return;
      }
      Iterator<StickerLayerBean> iterator = evPhoto.stickerLayers.iterator();
      int position = 0;
      // Finds the index of the sticker's layer, or -1 when no entry matches.
      while (true) {
        if (!iterator.hasNext()) {
          position = -1;
          break;
        }
        StickerLayerBean layer = iterator.next();
        if (layer.getStickerType() == 1 && layer.getLayerId().equals(sticker.getLayerId())) {
          break;
        }
        position++;
      }
      int lastIndex = evPhoto.stickerLayers.size();
      // A layer already last or not found is not moved; otherwise it goes to the end, so [A, B, C]
      // with B touched becomes [A, C, B].
      if ((position > -1 && position == lastIndex - 1) || position <= -1) {
        return;
      }
      if (evPhoto.stickerLayers == null || lastIndex <= position) {
        return;
      }
      // Removing then appending keeps the list size unchanged.
      StickerLayerBean needMove = evPhoto.stickerLayers.remove(position);
      evPhoto.stickerLayers.add(needMove);
    }
  }

  /**
   * Acts on the sticker in stickerRef; activity.currentSticker is cleared only when it is that
   * sticker. Only the first type 1 layer with its layer id is removed.
   */
  @Override
  public void onDeleteClick() {
    ((StickerView) stickerRef.element).destroySticker();
    // The sticker is destroyed before its layer is looked up; the matching index is removed only
    // after the search ends, so the list is not changed during iteration.
    EditorView evPhoto = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
    if (evPhoto != null) {
      StickerView currentSticker = (StickerView) stickerRef.element;
      List<StickerLayerBean> stickerLayers = evPhoto.stickerLayers;
      if (stickerLayers != null && stickerLayers.size() > 0) {
        Iterator<StickerLayerBean> iterator = evPhoto.stickerLayers.iterator();
        int position = -1;
        int index = 0;
        while (iterator.hasNext()) {
          StickerLayerBean sticker = iterator.next();
          if (sticker.getStickerType() == 1 && sticker.getLayerId().equals(currentSticker.getLayerId())) {
            position = index;
            break;
          }
          index++;
        }
        if (position > -1) {
          evPhoto.stickerLayers.remove(position);
        }
      }
    }
    ((EditorView) activity._$_findCachedViewById(R.id.evPhoto)).removeView((StickerView) stickerRef.element);
    if (activity.currentSticker == stickerRef.element) {
      activity.currentSticker = null;
    }
    // Hiding the border, showing the main menu and hiding the adjust panel undo what onEdit
    // showed.
    EditorView editorView = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
    if (editorView != null) {
      editorView.showBorder(false);
    }
    CardView cvMainMenu = (CardView) activity._$_findCachedViewById(R.id.footerEditorMenu);
    Intrinsics.checkExpressionValueIsNotNull(cvMainMenu, "footerEditorMenu");
    cvMainMenu.setVisibility(View.VISIBLE);
    RelativeLayout rlAdjustSticker = (RelativeLayout) activity._$_findCachedViewById(R.id.rlAdjustEditorSticker);
    Intrinsics.checkExpressionValueIsNotNull(rlAdjustSticker, "rlAdjustEditorSticker");
    rlAdjustSticker.setVisibility(View.GONE);
  }
}
