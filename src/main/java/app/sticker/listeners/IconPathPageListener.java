/*
 * Routes a sticker page's events to the layout's listener. An empty path asks for a photo pick, a
 * non-empty path loads that sticker, VIP requests are forwarded, and deletes are ignored. Unlock
 * requests carry the icon path fixed at construction.
 */
package app.sticker.listeners;

import android.text.TextUtils;

import photo.layout.collagemaker.database.model.StickerPackageInfo;
import photo.layout.collagemaker.module.sticker.StickerPageView;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;

public class IconPathPageListener implements StickerPageView.StickerSelectListener {
   public final StickerSelectLayout selectLayout;
   /**
    * Sent unchanged with every unlock request, even if the package's icon path later changes.
    */
   public final String iconPath;

   public IconPathPageListener(StickerSelectLayout selectLayout, String iconPath) {
      this.selectLayout = selectLayout;
      this.iconPath = iconPath;
   }

   public void onChoose(String path) {
      // An empty or null path stands for the pick-a-photo item. With no layout listener the call
      // falls through and does nothing.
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

   public void onDelete(String path) {
   }

   public void onGotoVip(StickerPackageInfo info) {
      StickerSelectLayout.StickerLayoutListener listener = this.selectLayout.listener;
      if (listener != null) {
         listener.onGotoVip(info);
      }
   }

   /**
    * The page position is passed through together with the stored icon path, and nothing is sent
    * when no listener is set.
    */
   public void onVipUnlock(int position) {
      StickerSelectLayout.StickerLayoutListener listener = this.selectLayout.listener;
      if (listener != null) {
         listener.onVipUnlockClick(position, this.iconPath);
      }
   }
}
