/*
 * Consumer that passes each emitted bitmap to the layout listener's onAddSticker. The listener is
 * read at delivery time.
 */
package app.sticker.listeners;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;

public class StickerBitmapAddConsumer implements Consumer {
   public final StickerSelectLayout selectLayout;

   public StickerBitmapAddConsumer(StickerSelectLayout selectLayout) {
      this.selectLayout = selectLayout;
   }

   public void accept(Object value) throws Exception {
      Bitmap bitmap = (Bitmap)value;
      // A null listener drops the bitmap silently; the stream itself is not affected.
      StickerSelectLayout.StickerLayoutListener listener = this.selectLayout.listener;
      if (listener != null) {
         listener.onAddSticker(bitmap);
      }

   }
}
