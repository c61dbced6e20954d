/*
 * Handles text-editing events for the photo editor. Adding text creates a DrawTextView and
 * registers it as a type-2 layer in the editor view's stickerLayers. It also places the view in
 * the editor's ornament container, making it current with its border shown. Any open panel closes
 * and the text setting panel opens. Callbacks set on each view then handle delete, select, re-edit
 * and bring-to-front. Double tap loads the text into the edit layout and marks it as editing,
 * keeping the data and view that a later update refers to.
 */
package app.listener;

import java.util.List;

import app.text.edit.TextStyle;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoEditActivity;
import photo.layout.collagemaker.bean.StickerLayerBean;
import photo.layout.collagemaker.module.editor.EditorView;
import photo.layout.collagemaker.module.text.DrawEditTextLayout;
import photo.layout.collagemaker.module.text.DrawTextView;

public final class PhotoEditTextListener implements DrawEditTextLayout.OnTextEditListener {
    public final PhotoEditActivity activity;

    public PhotoEditTextListener(PhotoEditActivity photoEditActivity) {
        this.activity = photoEditActivity;
    }

    @Override
    public void onHidden() {
        // The text panel is toggled only when the activity's isTextShown flag is set.
        if (activity.isTextShown) {
            activity.toggleText(false);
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
                // Removal goes through the editor view's removeText, after which the text setting
                // panel closes.
                EditorView evPhoto = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
                if (evPhoto != null) {
                    evPhoto.removeText(view);
                }
                activity.toggleTextSetting(false);
            }

            @Override
            public void onSingleTap(DrawTextView textView) {
                EditorView evPhoto = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
                if (evPhoto != null) {
                    evPhoto.setCurrentTextView(textView);
                }
                // A single tap only selects the text and shows its settings. It does not open the
                // text editor.
                activity.toggleTextSetting(true);
            }

            @Override
            public void onDoubleTap(TextStyle textData, DrawTextView textView) {
                EditorView evPhoto = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
                if (evPhoto != null) {
                    evPhoto.setCurrentTextView(textView);
                }
                DrawEditTextLayout layout = (DrawEditTextLayout) activity._$_findCachedViewById(R.id.lyEditorText);
                // Fills the edit layout with this text and sets isEditing, editingData and
                // textView so the layout knows which existing item it is editing.
                layout.editText.setText(textData.text);
                layout.isEditing = true;
                layout.editingData = textData;
                layout.textView = textView;
                activity.toggleText(true);
            }

            @Override
            public void onTop(DrawTextView textView) {
                EditorView editor = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
                if (editor == null) {
                    return;
                }
                List<StickerLayerBean> stickerLayers = editor.stickerLayers;
                // A missing or empty layer list leaves nothing to reorder.
                if (stickerLayers == null || stickerLayers.size() <= 0) {
                    return;
                }
                // Move the tapped text layer to the end of the list so it is drawn on top
                int selectedIndex = -1;
                int index = 0;
                for (StickerLayerBean textLayerBean : editor.stickerLayers) {
                    // Only text layers (sticker type 2) with this view's layer id match, and the
                    // first match wins. With no match, selectedIndex stays -1 and nothing moves.
                    if (textLayerBean.getStickerType() == 2 && textLayerBean.getLayerId().equals(textView.getLayerId())) {
                        selectedIndex = index;
                        break;
                    }
                    index++;
                }
                int layerCount = editor.stickerLayers.size();
                // A layer already at the end of the list stays where it is.
                if (selectedIndex > -1 && selectedIndex == layerCount - 1) {
                    return;
                }
                // For example, layers [A, T, B] with T at index 1 become [A, B, T].
                if (selectedIndex > -1 && stickerLayers != null && layerCount > selectedIndex) {
                    StickerLayerBean layerBean = editor.stickerLayers.remove(selectedIndex);
                    editor.stickerLayers.add(layerBean);
                }
            }
        });
        // The new text starts selected for editing.
        textView.setEditSelected(true);
        EditorView evPhoto = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
        if (evPhoto != null) {
            StickerLayerBean layerBean = new StickerLayerBean();
            layerBean.setLayerId(textView.getLayerId());
            layerBean.setStickerType(2);
            layerBean.setDrawTextView(textView);
            layerBean.setTextData(textData);
            // Registered as type 2 so onTop can find it. Without an editor view the text is
            // neither registered nor placed anywhere.
            evPhoto.stickerLayers.add(layerBean);
            // The ornament container takes its bounds from the editor's image rect the first time,
            // while its rect is still empty. Later texts keep the existing bounds.
            if (evPhoto.ornamentContainer.containerRect.isEmpty()) {
                evPhoto.ornamentContainer.setContainerRect(evPhoto.getImageRect());
            }
            evPhoto.ornamentContainer.addView(textView);
        }
        evPhoto = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
        if (evPhoto != null) {
            // The new text becomes the current text in the editor.
            evPhoto.setCurrentTextView(textView);
        }
        ((EditorView) activity._$_findCachedViewById(R.id.evPhoto)).showBorder(true);
        // After the border is shown, any open panel is closed before the text setting panel opens.
        activity.closeOpenPanel();
        activity.toggleTextSetting(true);
    }

    @Override
    public void onUpdateTextData(TextStyle textStyle, DrawTextView textView) {
        if (textView != null) {
            // An update reselects and redraws the view, makes it current and reopens the settings
            // panel. A null view skips only the first two steps.
            textView.setEditSelected(true);
        }
        if (textView != null) {
            textView.postInvalidate();
        }
        EditorView evPhoto = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
        if (evPhoto != null) {
            evPhoto.setCurrentTextView(textView);
        }
        activity.toggleTextSetting(true);
    }
}
