/*
 * Emits the share screen's photo as a Bitmap for an RxJava Observable. It decodes through a Uri
 * when photoIsUri is set and from the file path otherwise.
 */
package app.listener;

import android.graphics.Bitmap;
import android.net.Uri;

import app.permission.AppUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import photo.layout.collagemaker.activity.SharePhotoActivity;

/**
 * Bitmap loader for share page.
 */
public final class ShareBitmapLoader<T> implements ObservableOnSubscribe<Bitmap> {
  public final SharePhotoActivity activity;

  public ShareBitmapLoader(SharePhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void subscribe(ObservableEmitter<Bitmap> emitter) {
    if (emitter == null) {
      throw new NullPointerException("emitter");
    }
    
    try {
      Bitmap bitmap = activity.photoIsUri
        ? AppUtils.getBitmapFromUri(Uri.parse(activity.photoPath))
        : AppUtils.decodeBitmapFromFile(activity.photoPath);
      
      if (bitmap != null) {
        // Emits at most once and never calls onComplete or onError, so a null bitmap or a thrown
        // exception leaves subscribers with no events.
        emitter.onNext(bitmap);
      }
    } catch (Exception e) {
      // Load failures are ignored; nothing is emitted
    }
  }
}
