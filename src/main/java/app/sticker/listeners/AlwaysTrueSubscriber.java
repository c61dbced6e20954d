/*
 * Observable source that, on each subscription, emits a single true value and nothing else; the
 * layout passed to the constructor is not kept.
 */
package app.sticker.listeners;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;

public class AlwaysTrueSubscriber implements ObservableOnSubscribe<Boolean> {
   public AlwaysTrueSubscriber(StickerSelectLayout selectLayout) {
   }

   public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
      Boolean value = true;
      emitter.onNext(value);
   }
}
