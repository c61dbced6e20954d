/*
 * Runs when deleting a custom sticker is confirmed. It deletes the file at filePath, removes that
 * path from CustomStickerManager, then has the poster editor's sticker selector refresh its custom
 * stickers. The refresh comes after both removals.
 */
package app.listener;

import app.data.CustomStickerManager;
import app.dialog.ConfirmDialog;
import app.file.FileUtils;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PosterEditActivity;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;

public final class DeleteStickerConfirm implements ConfirmDialog.ConfirmListener {
    public final String filePath;
    public final PosterEditActivity activity;

    public DeleteStickerConfirm(PosterEditActivity posterEditActivity, String filePath) {
        super();
        this.activity = posterEditActivity;
        this.filePath = filePath;
    }


    @Override // app.dialog.ConfirmDialog.ConfirmListener
    public void onConfirm() {
        // The file is deleted before the manager entry is removed. The same path is used for both.
        FileUtils.deleteFile(filePath);
        CustomStickerManager.getInstance().deleteCustomSticker(filePath);
        ((StickerSelectLayout) activity.findViewById(R.id.lyLayerSticker)).refreshCustomStickers();
    }
}
