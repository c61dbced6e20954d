/*
 * Forwards a click on a sticker package item to the listener held by the StickerPackageAdapter,
 * passing the StickerPackageInfo stored in the Ref.ObjectRef itemRef: action 0 calls onItemClick
 * and action 1 calls onUseClick.
 */
package unnamed;

import android.view.View;

import app.adapter.StickerPackageAdapter;
import kotlin.jvm.internal.Ref;

import photo.layout.collagemaker.database.model.StickerPackageInfo;

public final class StickerPackageClickListener implements View.OnClickListener {
    /** 0 opens the sticker package, 1 uses it. */
    public final int actionId;
    public final Object adapter;
    /**
     * The element is read at click time, not at construction, so whatever the ref holds when
     * tapped is passed.
     */
    public final Object itemRef;

    public StickerPackageClickListener(int actionId, Object adapter, Object itemRef) {
        this.actionId = actionId;
        this.adapter = adapter;
        this.itemRef = itemRef;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionId;
        if (i == 0) {
            StickerPackageAdapter.OnStickerClickListener clickListener = ((StickerPackageAdapter) this.adapter).listener;
            // A null listener on the adapter makes the click do nothing; the same holds for action
            // 1.
            if (clickListener != null) {
                clickListener.onItemClick((StickerPackageInfo) ((Ref.ObjectRef) this.itemRef).element);
            }
        } else if (i == 1) {
            StickerPackageAdapter.OnStickerClickListener clickListener2 = ((StickerPackageAdapter) this.adapter).listener;
            if (clickListener2 != null) {
                clickListener2.onUseClick((StickerPackageInfo) ((Ref.ObjectRef) this.itemRef).element);
            }
        } else {
            // Other ids are ignored.
            return;
        }
    }
}
