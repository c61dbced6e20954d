/*
 * Routes a sticker page's events to the layout's listener. An empty path asks for a photo pick, a
 * non-empty path loads that sticker, VIP requests are forwarded, and deletes are ignored.
 */
package app.sticker.listeners;

import android.text.TextUtils;

import photo.layout.collagemaker.database.model.StickerPackageInfo;
import photo.layout.collagemaker.module.sticker.StickerPageView;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;

public class PackageInfoPageListener implements StickerPageView.StickerSelectListener {
   public final StickerSelectLayout selectLayout;
   public final StickerPackageInfo packageInfo;

   public PackageInfoPageListener(StickerSelectLayout selectLayout, StickerPackageInfo packageInfo) {
      this.selectLayout = selectLayout;
      this.packageInfo = packageInfo;
   }

   public void onChoose(String path) {
      // An empty or null path stands for the pick-a-photo item; with no layout listener nothing
      // happens.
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
    * The icon path is read from the package when the unlock is clicked. A path updated after
    * construction, for example by a download callback, is the one sent.
    */
   public void onVipUnlock(int position) {
      StickerSelectLayout.StickerLayoutListener listener = this.selectLayout.listener;
      if (listener != null) {
         listener.onVipUnlockClick(position, this.packageInfo.getIconPath());
      }
   }
}
