/*
 * Click handler that forwards a tap to the layout's listener as onClickCloudSticker.
 */
package app.sticker.listeners;

import android.view.View;

import photo.layout.collagemaker.module.sticker.StickerSelectLayout;

public final class CloudStickerClickListener implements View.OnClickListener {
   public final StickerSelectLayout selectLayout;

   public CloudStickerClickListener(StickerSelectLayout selectLayout) {
      this.selectLayout = selectLayout;
   }

   public final void onClick(View view) {
      // The listener is read at click time, so one set after construction is used. A null listener
      // makes the tap do nothing.
      StickerSelectLayout.StickerLayoutListener listener = this.selectLayout.listener;
      if (listener != null) {
         listener.onClickCloudSticker();
      }

   }
}
