/*
 * Runs when a custom sticker deletion is confirmed on the mirror screen: deletes the file, drops
 * the sticker from the custom sticker manager by its path, and refreshes the mirror sticker picker
 * last so the reloaded list no longer has it.
 */
package app.listener;

import app.dialog.ConfirmDialog.ConfirmListener;
import app.data.CustomStickerManager;
import app.file.FileUtils;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoMirrorActivity;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;

public final class MirrorStickerDeleteConfirm implements ConfirmListener {
  public final PhotoMirrorActivity activity;
  public final String filePath;

  public MirrorStickerDeleteConfirm(PhotoMirrorActivity mirrorActivity, String path) {
    this.activity = mirrorActivity;
    this.filePath = path;
  }

  @Override
  public final void onConfirm() {
    FileUtils.INSTANCE.deleteFile(filePath);
    CustomStickerManager.getInstance().deleteCustomSticker(filePath);
    ((StickerSelectLayout) activity._$_findCachedViewById(R.id.lyMirrorStickerSelect)).refreshCustomStickers();
  }
}
