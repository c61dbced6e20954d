/*
 * Select listener for the user's own sticker page. An empty path requests a photo pick and a
 * non-empty path loads that sticker. Deletions go to the layout listener; VIP and unlock events
 * are ignored.
 */
package app.sticker.listeners;

import android.text.TextUtils;

import photo.layout.collagemaker.database.model.StickerPackageInfo;
import photo.layout.collagemaker.module.sticker.StickerPageView;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;

public class UserStickerSelectListener implements StickerPageView.StickerSelectListener {
   public final StickerSelectLayout selectLayout;

   public UserStickerSelectListener(StickerSelectLayout selectLayout) {
      this.selectLayout = selectLayout;
   }

   public void onChoose(String path) {
      // An empty or null path stands for the pick-a-photo item; with no listener the call does
      // nothing.
      if (TextUtils.isEmpty(path)) {
         StickerSelectLayout.StickerLayoutListener listener = this.selectLayout.listener;
         if (listener != null) {
            listener.onSelectPhoto();
            return;
         }
      } else {
         StickerSelectLayout.loadStickerFromPath(this.selectLayout, path);
      }

   }

   /**
    * The path is passed on as received; with no layout listener the delete is dropped.
    */
   public void onDelete(String path) {
      StickerSelectLayout.StickerLayoutListener listener = this.selectLayout.listener;
      if (listener != null) {
         listener.onDeleteSticker(path);
      }

   }

   public void onGotoVip(StickerPackageInfo info) {
   }

   public void onVipUnlock(int position) {
   }
}
