package unnamed;

import android.view.View;

import app.adapter.StickerDetailAdapter;
import app.permission.AppUtils;

import photo.layout.collagemaker.module.sticker.StickerPageView;
import photo.layout.collagemaker.module.sticker.StickerPageView.StickerPageActionListener;

/**
 * Handles a click on one sticker cell. The index is fixed when the listener is built and must
 * still be a valid position in iconList at click time.
 */
public final class StickerClickListener implements View.OnClickListener {
    public final int type;
    public final int $index;
    public final Object adapter;

    @Override
    public final void onClick(View view) {
        String icon;
        StickerDetailAdapter.OnStickerActionListener listener;
        StickerPageActionListener actionListener;
        switch(this.type) {
            case 0:
                listener = ((StickerDetailAdapter)this.adapter).listener;
                if (listener != null) {
                    icon = String.valueOf(((StickerDetailAdapter)this.adapter).iconList.get($index));
                    // The adapter's listener must be a StickerPageActionListener, or this cast
                    // throws.
                    actionListener = (StickerPageActionListener) listener;
                    StickerPageView pageView = actionListener.pageView;
                    // Outside mode 103, any sticker is chosen. In mode 103 the page must be paid,
                    // and a VIP sticker also needs a VIP user or an unlocked page.
                    if (pageView.mode != 103 || pageView.paid && (!pageView.vipSticker || AppUtils.isVip() || actionListener.pageView.unlocked)) {
                        actionListener.pageView.selectListener.onChoose(icon);
                    }
                }
                return;

            case 1:
                listener = ((StickerDetailAdapter)this.adapter).listener;
                if (listener != null) {
                    icon = ((StickerDetailAdapter)this.adapter).iconList.get($index);
                    actionListener = (StickerPageActionListener) listener;
                    // Delete is forwarded only when deletable is set. Otherwise the click does
                    // nothing.
                    if (actionListener.deletable) {
                        actionListener.pageView.selectListener.onDelete(icon);
                    }
                }
                return;

            default:
                throw (RuntimeException)null;
        }
    }

    public StickerClickListener(int type, int index, Object adapter) {
        this.type = type;
        this.$index = index;
        this.adapter = adapter;
    }
}
