/*
 * Observable source that loads a bitmap from the file path given at construction on each
 * subscription. It emits the bitmap only when the load returns non-null.
 */
package app.sticker.listeners;

import android.graphics.Bitmap;

import app.permission.AppUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;

public class BitmapLoader implements ObservableOnSubscribe<Bitmap> {
   public final String path;

   public BitmapLoader(StickerSelectLayout selectLayout, String path) {
      this.path = path;
   }

   /**
    * A failed load gives null here and ends with no emission and no error.
    */
   public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
      Bitmap bitmap = AppUtils.loadBitmap(this.path);
      if (bitmap != null) {
         emitter.onNext(bitmap);
      }

   }
}
