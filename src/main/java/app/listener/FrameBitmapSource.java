package app.listener;

import android.graphics.Bitmap;

import app.permission.AppUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import photo.layout.collagemaker.bean.FrameItemBean;

/**
 * Bitmap source for a frame's path (load heavy work off main thread).
 */
public final class FrameBitmapSource<T> implements ObservableOnSubscribe<Bitmap> {
  public final FrameItemBean bean;

  public FrameBitmapSource(FrameItemBean bean) {
    this.bean = bean;
  }

  @Override
  public final void subscribe(ObservableEmitter<Bitmap> it) {
    if (it == null) {
      throw new NullPointerException("it");
    }
    
    try {
      if (bean.getFramePath() != null) {
        Bitmap bitmap = AppUtils.loadBitmap(bean.getFramePath());
        if (bitmap != null) {
          it.onNext(bitmap);
        }
      }
    } catch (Exception e) {
      // Load failures are ignored; nothing is emitted
    }
  }
}
