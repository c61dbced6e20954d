/*
 * Click handler for a sticker page's download-or-unlock button. It chooses between starting the
 * download, showing the VIP panel and requesting an unlock, based on the page's flags and the
 * user's VIP status. Nothing happens without a select listener.
 */
package app.sticker.listeners;

import android.view.View;

import app.permission.AppUtils;
import photo.layout.collagemaker.module.sticker.StickerPageView;

public final class VipUnlockClickListener implements View.OnClickListener {
   public final StickerPageView pageView;

   public final void onClick(View view) {
      StickerPageView.StickerSelectListener selectListener = this.pageView.selectListener;
      if (selectListener != null) {
         StickerPageView pageView;
         // For an already paid page, only a VIP package that this non-VIP user hasn't unlocked,
         // and whose page allows unlocking, sends an unlock request. Every other case ignores the
         // click.
         if (this.pageView.isPaid) {
            if (this.pageView.isVipSticker && !AppUtils.isVip() && !this.pageView.isUnlocked) {
               pageView = this.pageView;
               if (pageView.canUnlock) {
                  pageView.selectListener.onVipUnlock(this.pageView.position);
                  return;
               }
            }
         } else if (this.pageView.isVipSticker) {
            // A VIP user, or a page already unlocked, downloads at once without showing the panel.
            if (AppUtils.isVip() || this.pageView.isUnlocked) {
               this.pageView.checkStickerDownload();
               return;
            }

            // Other users see the handle panel and VIP button, and the unlock request is sent only
            // when canUnlock is set.
            this.pageView.handlePanel.setVisibility(View.VISIBLE);
            this.pageView.vipButton.setVisibility(View.VISIBLE);
            pageView = this.pageView;
            if (pageView.canUnlock) {
               pageView.selectListener.onVipUnlock(this.pageView.position);
               return;
            }
         } else {
            // A free package that isn't paid yet starts its download directly.
            this.pageView.checkStickerDownload();
         }
      }

   }

   public VipUnlockClickListener(StickerPageView pageView) {
      this.pageView = pageView;
   }
}
