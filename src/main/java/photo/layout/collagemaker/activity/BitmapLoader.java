/*
 * Loads a bitmap through AppUtils.getBitmapFromPathOrUri with the stored path and flag when
 * subscribed, then emits it once; a null bitmap emits nothing, so subscribers get no item.
 */
package photo.layout.collagemaker.activity;

import android.graphics.Bitmap;

import app.permission.AppUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class BitmapLoader<T> implements ObservableOnSubscribe<Bitmap> {

  @Override
  public final void subscribe(ObservableEmitter<Bitmap> emitter) {
    //读取路径对应的图片
    Bitmap bitmap = AppUtils.getBitmapFromPathOrUri(path, flag);
    if (bitmap == null) {
      return;
    }
    emitter.onNext(bitmap);
  }

  public BitmapLoader(String path, boolean flag) {
    this.path = path;
    this.flag = flag;
  }

  public final String path;
  public final boolean flag;

}
