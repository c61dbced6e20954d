/*
 * Adds a loaded bitmap to the photo editor as a sticker, records its path as a custom sticker and
 * refreshes the sticker panel.
 */
package app.listener;

import android.graphics.Bitmap;

import app.data.CustomStickerManager;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Ref;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoEditActivity;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;

public final class StickerAddConsumer<T> implements Consumer<Bitmap> {

  public final Ref.ObjectRef pathRef;

  public final PhotoEditActivity activity;

  public StickerAddConsumer(PhotoEditActivity photoEditActivity, Ref.ObjectRef objectRef) {
    this.activity = photoEditActivity;
    this.pathRef = objectRef;
  }

  @Override
  public void accept(Bitmap bitmap) {
    // A null bitmap changes nothing; the path is read from pathRef when accept runs, so it must be
    // set by then.
    if (bitmap != null) {
      PhotoEditActivity.addSticker(this.activity, bitmap);
      CustomStickerManager.getInstance().addCustomSticker((String) this.pathRef.element);
      ((StickerSelectLayout) this.activity._$_findCachedViewById(R.id.lyEditorSticker)).refreshCustomStickers();
    }
  }
}
