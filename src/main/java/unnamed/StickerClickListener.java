/*
 * Handles a tap on one sticker item of StickerDetailAdapter. Type 0 reports a sticker click and
 * type 1 a delete click, each passing the icon at index in the adapter's iconList to the adapter's
 * listener. Nothing happens while the listener is null, and a delete is reported only while the
 * adapter's deletable flag is set.
 */
package unnamed;

import android.view.View;

import app.adapter.StickerDetailAdapter;

public final class StickerClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Fixed when the listener is made, and read against iconList only at click time.
     */
    public final int index;
    public final Object adapter;

    @Override
    public final void onClick(View view) {
        String icon;
        StickerDetailAdapter.OnStickerActionListener listener;
        switch(this.type) {
            case 0:
                listener = ((StickerDetailAdapter)this.adapter).listener;
                if (listener != null) {
                    icon = String.valueOf(((StickerDetailAdapter)this.adapter).iconList.get(index));
                    // The page behind the listener decides whether the sticker may be chosen
                    // (paid, VIP and unlock state).
                    listener.stickerClick(icon);
                }
                return;

            case 1:
                listener = ((StickerDetailAdapter)this.adapter).listener;
                if (listener != null) {
                    icon = ((StickerDetailAdapter)this.adapter).iconList.get(index);
                    // Without deletable, a delete tap is silently dropped.
                    if (((StickerDetailAdapter)this.adapter).deletable) {
                        listener.stickerDeleteClick(icon);
                    }
                }
                return;

            default:
                return;
        }
    }

    public StickerClickListener(int type, int index, Object adapter) {
        this.type = type;
        this.index = index;
        this.adapter = adapter;
    }
}
