/*
 * Runs when a custom sticker deletion is confirmed in the photo editor: deletes the file at
 * filePath, removes the sticker from the custom sticker manager by that same path, and refreshes
 * the editor's sticker picker last so the reloaded list reflects both removals.
 */
package app.listener;

import app.dialog.ConfirmDialog.ConfirmListener;
import app.data.CustomStickerManager;
import app.file.FileUtils;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoEditActivity;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;

public final class StickerDeleteConfirm implements ConfirmListener {
  public final PhotoEditActivity activity;
  public final String filePath;

  public StickerDeleteConfirm(PhotoEditActivity activity, String filePath) {
    this.activity = activity;
    this.filePath = filePath;
  }

  @Override
  public final void onConfirm() {
    FileUtils.INSTANCE.deleteFile(filePath);
    CustomStickerManager.getInstance().deleteCustomSticker(filePath);
    ((StickerSelectLayout) activity._$_findCachedViewById(R.id.lyEditorSticker)).refreshCustomStickers();
  }
}
