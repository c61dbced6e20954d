/*
 * Receives the bitmaps made for the collage, hides the progress bar, passes the bitmaps to the
 * collage view and then recycles them.
 */
package app.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import io.reactivex.functions.Consumer;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoCollageActivity;
import photo.layout.collagemaker.module.collage.CollageView;

public final class CollageBitmapsConsumer<T> implements Consumer<Bitmap[]> {

  public final PhotoCollageActivity activity;

  public CollageBitmapsConsumer(PhotoCollageActivity photoCollageActivity) {
    this.activity = photoCollageActivity;
  }

  @Override
  public void accept(Bitmap[] bitmapArr) {
    ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbCollage);
    // The progress bar is hidden even when a null array arrives.
    progressBar.setVisibility(View.GONE);
    if (bitmapArr != null) {
      CollageView collageView = this.activity.collageView;
      if (collageView != null) {
        collageView.updateFilterShape(bitmapArr);
      }
      // A single bitmap also triggers resetShapeState.
      if (bitmapArr.length == 1) {
        this.activity.resetShapeState();
      }
      // Each non-null bitmap is freed after the view update, so none may be drawn from this array
      // again.
      for (Bitmap bitmap : bitmapArr) {
        if (bitmap != null) {
          bitmap.recycle();
        }
      }
    }
  }
}
