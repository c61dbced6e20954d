/*
 * Decodes one bitmap for an Rx Observable, either from a content URI or from a file path, and
 * emits it as a single item; when decoding returns null nothing is emitted.
 */
package app.listener;

import android.graphics.Bitmap;
import android.net.Uri;

import app.permission.AppUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class BitmapFileLoader<T> implements ObservableOnSubscribe<Bitmap> {
  public final boolean fromUri;
  public final String path;

  public BitmapFileLoader(boolean fromUri, String path) {
    this.fromUri = fromUri;
    this.path = path;
  }

  @Override
  public final void subscribe(ObservableEmitter<Bitmap> emitter) {
    if (emitter == null) {
      throw new NullPointerException("emitter");
    }
    // fromUri chooses the route: true parses path as a Uri first, false hands path straight to the
    // file decoder.
    Bitmap bitmap = fromUri ?
        AppUtils.getBitmapFromUri(Uri.parse(path)) : AppUtils.decodeBitmapFromFile(path);
    if (bitmap != null){
      emitter.onNext(bitmap);
    }
  }
}
