/*
 * Confirm action for deleting a custom banner sticker. It removes the sticker's file from disk,
 * drops it from CustomStickerManager, then refreshes the sticker picker in the BannerActivity.
 */
package app.listener;

import app.data.CustomStickerManager;
import app.dialog.ConfirmDialog;
import app.file.FileUtils;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.BannerActivity;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;

public final class BannerStickerDeleteListener implements ConfirmDialog.ConfirmListener {
    public final BannerActivity activity;
    public final String stickerPath;

    public BannerStickerDeleteListener(BannerActivity bannerActivity, String stickerPath) {
        this.activity = bannerActivity;
        this.stickerPath = stickerPath;
    }

    @Override
    public final void onConfirm() {
        FileUtils.INSTANCE.deleteFile(this.stickerPath);
        // The picker refresh comes after the removal, so it reads the list without the deleted
        // sticker.
        CustomStickerManager.getInstance().deleteCustomSticker(this.stickerPath);
        ((StickerSelectLayout) this.activity._$_findCachedViewById(R.id.llLayerSticker)).refreshCustomStickers();
    }
}
