/*
 * Connects a text sticker's gestures to the poster editor view. Delete removes the text, taps make
 * it the current text, and each of these also notifies the view's layerEditListener when one is
 * set. onTop moves the matching layer entry to the end of the view's layer list.
 */
package e.a.a.h.poster;

import app.text.edit.TextStyle;

import photo.layout.collagemaker.bean.StickerLayerBean;
import photo.layout.collagemaker.module.poster.PosterEditView;
import photo.layout.collagemaker.module.text.DrawTextView;

public class PosterTextListener implements DrawTextView.OnDrawTextChangeListener {

    public final PosterEditView textEditView;
    /**
     * Not read in this class; onDoubleTap uses the style that comes with the event.
     */
    public final TextStyle layerHelper;

    public PosterTextListener(PosterEditView view, TextStyle input) {
        textEditView = view;
        this.layerHelper = input;
    }

    @Override
    public void onDelete(final DrawTextView textView) {
        textEditView.removeText(textView);
        if (textEditView.layerEditListener != null) {
            textEditView.layerEditListener.onRemoveTextView();
        }
    }

    @Override
    public void onDoubleTap(TextStyle layerHelper, DrawTextView drawTextView) {
        textEditView.setCurrentTextView(drawTextView);
        if (textEditView.layerEditListener != null) {
            textEditView.layerEditListener.onDoubleTapTextView(layerHelper, drawTextView);
        }
    }

    @Override
    public void onSingleTap(DrawTextView textView) {
        textEditView.setCurrentTextView(textView);
        if (textEditView.layerEditListener != null) {
            textEditView.layerEditListener.onTextViewTap();
        }
    }

    @Override
    public void onTop(final DrawTextView textView) {
        // A null or empty layer list leaves the order unchanged.
        if (textEditView.layerBeans != null && textEditView.layerBeans.size() > 0) {
            int index = -1, index_i = 0, count;
            for (StickerLayerBean bean : textEditView.layerBeans) {
                // Matches only entries of sticker type 2 whose layer id equals the text view's,
                // and the first match wins.
                if (bean.getStickerType() == 2
                        && bean.getLayerId().equals(textView.getLayerId())) {
                    index = index_i;
                    break;
                }
                index_i++;
            }
            count = textEditView.layerBeans.size();
            // Already last, so nothing moves: with 3 layers and the match at index 2 the method
            // returns here.
            if (index > -1 && index == count - 1) {
                return;
            }

            if (index > -1 && textEditView.layerBeans != null
                    && count > index) {
                // Removing and then appending keeps the others in order: [A, T, B] becomes [A, B,
                // T].
                StickerLayerBean stickerLayerBean = textEditView.layerBeans.remove(index);
                textEditView.layerBeans.add(stickerLayerBean);
            }


        }
    }

}
