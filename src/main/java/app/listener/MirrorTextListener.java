/*
 * Handles text-editing events for the mirror screen. Adding text creates a DrawTextView, places it
 * in the mirror container and registers it as a type-2 layer in the mirror view's stickerLayers.
 * It then makes that view current and opens the text setting panel. Callbacks set on each view
 * then handle delete, select, re-edit and bring-to-front. Double tap loads the text into the edit
 * layout and marks it as editing, keeping the data and view that a later update refers to.
 */
package app.listener;

import android.widget.RelativeLayout;

import java.util.List;

import app.text.edit.TextStyle;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoMirrorActivity;
import photo.layout.collagemaker.bean.StickerLayerBean;
import photo.layout.collagemaker.module.mirror.MirrorView;
import photo.layout.collagemaker.module.text.DrawEditTextLayout;
import photo.layout.collagemaker.module.text.DrawTextView;

public final class MirrorTextListener implements DrawEditTextLayout.OnTextEditListener {
    public final PhotoMirrorActivity activity;

    public MirrorTextListener(PhotoMirrorActivity photoMirrorActivity) {
        this.activity = photoMirrorActivity;
    }

    @Override
    public void onHidden() {
        // The panel is toggled only when the activity flags it as visible.
        if (activity.editTextPanelVisible) {
            activity.toggleEditTextPanel(false);
        }
    }

    @Override
    public void onAddTextData(TextStyle textData) {
        DrawTextView textView = new DrawTextView(activity, textData);
        // The current time in milliseconds becomes the layer id. onTop finds this view's
        // stickerLayers entry by comparing that id.
        textView.setLayerId(String.valueOf(System.currentTimeMillis()));
        textView.setOnDrawTextChangeListener(new DrawTextView.OnDrawTextChangeListener() {
            @Override
            public void onDelete(DrawTextView view) {
                MirrorView mirrorView = activity.mirrorView;
                if (mirrorView != null) {
                    mirrorView.removeText(view);
                }
                ((RelativeLayout) activity._$_findCachedViewById(R.id.rlMirrorContainer)).removeView(view);
                activity.toggleTextSettingPanel(false);
            }

            @Override
            public void onSingleTap(DrawTextView view) {
                MirrorView mirrorView = activity.mirrorView;
                if (mirrorView != null) {
                    mirrorView.setCurrentTextView(view);
                }
                // A single tap only selects the text and shows its settings. It does not open the
                // text editor.
                activity.toggleTextSettingPanel(true);
            }

            @Override
            public void onDoubleTap(TextStyle textData, DrawTextView view) {
                MirrorView mirrorView = activity.mirrorView;
                if (mirrorView != null) {
                    mirrorView.setCurrentTextView(view);
                }
                DrawEditTextLayout layout = (DrawEditTextLayout) activity._$_findCachedViewById(R.id.lyMirrorEditText);
                // Fills the edit layout with this text and sets isEditing, editingData and
                // textView so the layout knows which existing item it is editing.
                layout.editText.setText(textData.text);
                layout.isEditing = true;
                layout.editingData = textData;
                layout.textView = view;
                activity.toggleEditTextPanel(true);
            }

            @Override
            public void onTop(DrawTextView view) {
                MirrorView mirrorView = activity.mirrorView;
                if (mirrorView == null) {
                    return;
                }
                List<StickerLayerBean> stickerLayers = mirrorView.stickerLayers;
                // A missing or empty layer list leaves nothing to reorder.
                if (stickerLayers == null || stickerLayers.size() <= 0) {
                    return;
                }
                // Move the tapped text layer to the end of the list so it is drawn on top
                int selectedIndex = -1;
                int index = 0;
                for (StickerLayerBean textLayerBean : mirrorView.stickerLayers) {
                    // Only text layers (sticker type 2) with this view's layer id match, and the
                    // first match wins. With no match, selectedIndex stays -1 and nothing moves.
                    if (textLayerBean.getStickerType() == 2 && textLayerBean.getLayerId().equals(view.getLayerId())) {
                        selectedIndex = index;
                        break;
                    }
                    index++;
                }
                int layerCount = mirrorView.stickerLayers.size();
                // A layer already at the end of the list stays where it is.
                if (selectedIndex > -1 && selectedIndex == layerCount - 1) {
                    return;
                }
                // For example, layers [A, T, B] with T at index 1 become [A, B, T].
                if (selectedIndex > -1 && stickerLayers != null && layerCount > selectedIndex) {
                    StickerLayerBean layerBean = mirrorView.stickerLayers.remove(selectedIndex);
                    mirrorView.stickerLayers.add(layerBean);
                }
            }
        });
        // The new text starts selected for editing.
        textView.setEditSelected(true);
        ((RelativeLayout) activity._$_findCachedViewById(R.id.rlMirrorContainer)).addView(textView);
        MirrorView mirrorView = activity.mirrorView;
        if (mirrorView != null) {
            StickerLayerBean layerBean = new StickerLayerBean();
            layerBean.setLayerId(textView.getLayerId());
            layerBean.setStickerType(2);
            layerBean.setDrawTextView(textView);
            layerBean.setTextData(textData);
            // Registered as type 2 so onTop can find it. Without a mirror view the text is still
            // shown in the container but has no layer entry.
            mirrorView.stickerLayers.add(layerBean);
        }
        mirrorView = activity.mirrorView;
        if (mirrorView != null) {
            // The new text becomes the current text before the setting panel opens.
            mirrorView.setCurrentTextView(textView);
        }
        activity.toggleTextSettingPanel(true);
    }

    @Override
    public void onUpdateTextData(TextStyle textStyle, DrawTextView textView) {
        // An update reselects and redraws the view, makes it current and reopens the settings
        // panel. A null view skips only the first two steps.
        if (textView != null) {
            textView.setEditSelected(true);
        }
        if (textView != null) {
            textView.postInvalidate();
        }
        MirrorView mirrorView = activity.mirrorView;
        if (mirrorView != null) {
            mirrorView.setCurrentTextView(textView);
        }
        activity.toggleTextSettingPanel(true);
    }
}
