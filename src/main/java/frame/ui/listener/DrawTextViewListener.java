/*
 * Connects a text view drawn on the frame editor to the editor. Taps make the view current, delete
 * removes it, and each event then goes to frameEditListener when one is set. onTop reorders the
 * editor's sticker layer list so that the text layer ends up last.
 */
package frame.ui.listener;

import java.util.List;

import app.text.edit.TextStyle;
import photo.layout.collagemaker.bean.StickerLayerBean;
import photo.layout.collagemaker.module.frame.FrameEditView;
import photo.layout.collagemaker.module.text.DrawTextView;

public class DrawTextViewListener implements DrawTextView.OnDrawTextChangeListener {

    public final FrameEditView frameView;
    public final TextStyle model;

    public DrawTextViewListener(FrameEditView frameView, TextStyle model) {
        this.frameView = frameView;
        this.model = model;
    }

    @Override
    public void onDoubleTap(TextStyle model, DrawTextView view) {
        // The view is made current before the listener is told, so the listener already sees it as
        // selected.
        frameView.setCurrentTextView(view);
        if (frameView.frameEditListener != null) {
            frameView.frameEditListener.onDoubleTapTextView(model, view);
        }
    }

    @Override
    public void onDelete(DrawTextView view) {
        // The view is removed first; the listener is then notified without being given the removed
        // view.
        frameView.removeText(view);
        if (frameView.frameEditListener != null) {
            frameView.frameEditListener.onRemoveTextView();
        }
    }

    @Override
    public void onSingleTap(DrawTextView view) {
        frameView.setCurrentTextView(view);
        if (frameView.frameEditListener != null) {
            frameView.frameEditListener.onTextViewTap();
        }
    }

    @Override
    public void onTop(DrawTextView view) {
        if (frameView.stickerLayers == null || frameView.stickerLayers.size() <= 0) {
            return;
        }
        List<StickerLayerBean> layers = frameView.stickerLayers;
        int index = -1;
        int pos = -1;
        // 找到该文字图层的位置，已在最上层则不处理，否则移到列表末尾
        for (StickerLayerBean bean : layers) {
            // pos counts every layer, not just text layers, so index is the position in the whole
            // list; only layers of sticker type 2 are compared by layer id.
            pos++;
            if (bean.getStickerType() == 2) {
                if (bean.getLayerId().equals(view.getLayerId())) {
                    index = pos;
                    break;
                }
            }
        }
        int size = layers.size();
        if (index > -1 && index == size - 1) {
            return;
        }
        // Example: layers [A, B, T, C] with T at index 2 and size 4 become [A, B, C, T]; if no
        // layer matched, index stays -1 and nothing changes.
        if (index > -1 && frameView.stickerLayers != null && size > index) {
            StickerLayerBean oldTop = layers.remove(index);
            frameView.stickerLayers.add(oldTop);
        }
    }
}
