/*
 * Sets the frame editor's sticker selector to its first page index whenever the task is run.
 */
package app.listener;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.FrameEditActivity;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;

public final class FrameStickersPageRunnable implements Runnable {
    /**
     * The editor whose selector is reset. It is fixed at construction.
     */
    public final FrameEditActivity activity;

    public FrameStickersPageRunnable(FrameEditActivity frameEditActivity) {
        this.activity = frameEditActivity;
    }


    @Override // java.lang.Runnable
    public final void run() {
        ((StickerSelectLayout) activity._$_findCachedViewById(R.id.llFrameStickers)).firstPageIndex();
    }

}
