/*
 * Observable source that checks, on each subscription, whether the file at the stored path is a
 * damaged image. It emits that result, true meaning damaged; the page argument is not kept.
 */
package app.sticker.listeners;

import app.file.FileUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import photo.layout.collagemaker.module.sticker.StickerPageView;

public class ImageDamageChecker implements ObservableOnSubscribe<Boolean> {
   public final String path;

   public ImageDamageChecker(StickerPageView pageView, String path) {
      this.path = path;
   }

   public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
      Boolean damaged = FileUtils.INSTANCE.isDamagedImage(this.path);
      emitter.onNext(damaged);
   }
}
