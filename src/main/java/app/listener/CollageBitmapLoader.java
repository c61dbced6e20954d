/*
 * Runs the collage activity's static loadCollage on subscription and emits the returned bitmap
 * array as one item; a null emitter throws instead.
 */
package app.listener;

import android.graphics.Bitmap;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import photo.layout.collagemaker.activity.PhotoCollageActivity;

/**
 * 拼图编辑界面加载获取拼图位图的接口类
 */
public final class CollageBitmapLoader<T> implements ObservableOnSubscribe<Bitmap[]> {
  public final PhotoCollageActivity activity;

  public CollageBitmapLoader(PhotoCollageActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void subscribe(ObservableEmitter<Bitmap[]> it) {
    if (it != null) {
      // The array is emitted exactly as loadCollage returns it, with no check on it or its
      // entries.
      Bitmap[] bitmaps = PhotoCollageActivity.loadCollage(activity);
      it.onNext(bitmaps);
      return;
    }
    throw new NullPointerException("it");
  }
}
