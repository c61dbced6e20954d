/*
 * Runs when deleting a custom sticker is confirmed in the frame editor. It deletes the sticker
 * file, removes the path from CustomStickerManager and refreshes the frame sticker picker so the
 * entry disappears.
 */
package app.listener;

import app.data.CustomStickerManager;
import app.dialog.ConfirmDialog;
import app.file.FileUtils;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.FrameEditActivity;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;

public final class FrameStickerDeleteConfirm implements ConfirmDialog.ConfirmListener {
    public final FrameEditActivity activity;
    public final String path;

    @Override
    public final void onConfirm() {
        // The same path string identifies the sticker both on disk and in CustomStickerManager.
        FileUtils.INSTANCE.deleteFile(this.path);
        CustomStickerManager.getInstance().deleteCustomSticker(this.path);
        ((StickerSelectLayout) this.activity._$_findCachedViewById(R.id.llFrameStickers)).refreshCustomStickers();
    }

    public FrameStickerDeleteConfirm(FrameEditActivity receiver, String stickerPath) {
        this.activity = receiver;
        this.path = stickerPath;
    }
}
