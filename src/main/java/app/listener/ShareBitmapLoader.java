package app.listener;

import android.graphics.Bitmap;
import android.net.Uri;

import app.permission.AppUtils;
import f0.a.ObservableEmitter;
import f0.a.ObservableOnSubscribe;
import app.util.collection.Intrinsics;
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
      // If Intrinsics.b returns, throw null still raises a NullPointerException.
      Intrinsics.b("emitter");
      throw null;
    }
    
    try {
      Bitmap bitmap = activity.photoIsUri
        ? AppUtils.getBitmapFromUri(Uri.parse(activity.photoPath))
        : AppUtils.decodeBitmapFromFile(activity.photoPath);
      
      if (bitmap != null) {
        emitter.onNext(bitmap);
      }
    } catch (Exception e) {
      // Load failures are ignored; nothing is emitted
    }
  }
}
