/*
 * Routes events from a DrawTextView back to its BannerEditView. Delete removes the text view, and
 * a single or double tap makes it the current text view. Each of these notifies the view's
 * layerEditListener when one is set. onTop reorders the view's shared layerList for the layer that
 * belongs to the text view.
 */
package app.banner.save;

import java.util.List;

import app.text.edit.TextStyle;
import photo.layout.collagemaker.bean.StickerLayerBean;
import photo.layout.collagemaker.module.banner.BannerEditView;
import photo.layout.collagemaker.module.text.DrawTextView;

public class BannerTextListener implements DrawTextView.OnDrawTextChangeListener {

    public final BannerEditView bannerView;
    public final TextStyle textLayer;

    public BannerTextListener(BannerEditView bannerView, TextStyle textLayer) {
        this.bannerView = bannerView;
        this.textLayer = textLayer;
    }

    @Override
    public void onDelete(DrawTextView textView) {
        // The view is removed before the listener runs, so the listener already sees it gone.
        bannerView.removeText(textView);
        if (bannerView.layerEditListener!=null) {
            bannerView.layerEditListener.onRemoveTextView();
        }
    }

    @Override
    public void onDoubleTap(TextStyle textSticker, DrawTextView textView) {
        // The tapped view becomes current before the listener is told, so the listener's handler
        // can rely on it.
        bannerView.setCurrentTextView(textView);
        if (bannerView.layerEditListener!=null) {
            bannerView.layerEditListener.onDoubleTapTextView(textSticker, textView);
        }
    }

    @Override
    public void onSingleTap(DrawTextView textView) {
        bannerView.setCurrentTextView(textView);
        if (bannerView.layerEditListener!=null) {
            bannerView.layerEditListener.onTextViewTap();
        }
    }

    @Override
    public void onTop(DrawTextView textView) {
        // A null or empty layer list leaves nothing to reorder.
        if (bannerView.layerList==null||bannerView.layerList.size()<=0) return;

        List<StickerLayerBean> tmpLayerList = bannerView.layerList;
        int indexTextLayer = -1;
        for (int i = 0; i < tmpLayerList.size(); i++) {
            StickerLayerBean layer = tmpLayerList.get(i);
            // A layer matches only when its sticker type is 2 and its layer id equals the text
            // view's; the first match stops the search.
            if (layer.getStickerType()==2 &&layer.getLayerId().equals(textView.getLayerId())) {
                indexTextLayer = i;
                break;
            }
        }
        int layerSize = bannerView.layerList.size();
        // A layer already at the end needs no move: with 3 layers and a match at index 2, 2 == 3-1
        // returns here. With no match the index stays -1 and the next guard also skips.
        if (indexTextLayer>-1&&indexTextLayer==layerSize-1){
            return;
        }

        // move the layer of this text view to the end of the list
        if (indexTextLayer>-1&&bannerView.layerList!=null&&layerSize>indexTextLayer) {
            // remove returns the layer and add appends it, so [A, T, B] with T matched becomes [A,
            // B, T].
            StickerLayerBean topLayerBean = bannerView.layerList.remove(indexTextLayer);
            bannerView.layerList.add(topLayerBean);
        }
    }

}
