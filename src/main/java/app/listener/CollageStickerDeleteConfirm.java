/*
 * Serves as the confirm callback of a delete dialog for one custom sticker. On confirmation it
 * removes the sticker file, drops the manager's entry for that path and reloads the collage
 * sticker panel.
 */
package app.listener;

import app.dialog.ConfirmDialog;
import app.file.FileUtils;
import app.data.CustomStickerManager;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoCollageActivity;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;

public final class CollageStickerDeleteConfirm implements ConfirmDialog.ConfirmListener {
    public final PhotoCollageActivity activity;

    /**
     * The same path names the file to delete and is the key given to the sticker manager, so both
     * removals target one sticker.
     */
    public final String filePath;


    public CollageStickerDeleteConfirm(PhotoCollageActivity photoCollageActivity, String filePath) {
        this.activity = photoCollageActivity;
        this.filePath = filePath;
    }


    /**
     * The file goes first, then the manager entry; the sticker list is reloaded last so it
     * reflects both removals.
     */
    public final void onConfirm() {
        FileUtils.INSTANCE.deleteFile(filePath);
        CustomStickerManager.getInstance().deleteCustomSticker(filePath);
        ((StickerSelectLayout) activity._$_findCachedViewById(R.id.lyCollageSticker)).refreshCustomStickers();
    }

}
