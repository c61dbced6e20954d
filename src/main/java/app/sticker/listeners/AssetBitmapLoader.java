/*
 * Observable source that decodes a bitmap from the asset path given at construction each time it
 * is subscribed. It emits the bitmap only when decoding returns non-null.
 */
package app.sticker.listeners;

import android.graphics.Bitmap;

import app.permission.AppUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;

public class AssetBitmapLoader implements ObservableOnSubscribe<Bitmap> {
   public final String path;

   public AssetBitmapLoader(StickerSelectLayout selectLayout, String path) {
      this.path = path;
   }

   /**
    * A null decode result emits nothing, so subscribers see neither an item nor an error.
    */
   public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
      Bitmap bitmap = AppUtils.getBitmapFromAsset(this.path);
      if (bitmap != null) {
         emitter.onNext(bitmap);
      }

   }
}
