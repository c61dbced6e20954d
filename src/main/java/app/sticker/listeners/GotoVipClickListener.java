/*
 * Click handler that asks the page's select listener to open the VIP offer for the page's package.
 * Both the listener and the package are read at click time, and a null listener makes the tap do
 * nothing.
 */
package app.sticker.listeners;

import android.view.View;

import photo.layout.collagemaker.module.sticker.StickerPageView;

public final class GotoVipClickListener implements View.OnClickListener {
   public final StickerPageView pageView;

   public final void onClick(View view) {
      StickerPageView pageView = this.pageView;
      StickerPageView.StickerSelectListener selectListener = pageView.selectListener;
      if (selectListener != null) {
         selectListener.onGotoVip(pageView.stickerPackageInfo);
      }

   }

   public GotoVipClickListener(StickerPageView pageView) {
      this.pageView = pageView;
   }
}
