/*
 * RxJava consumer for filtered collage bitmaps. It hides the pbCollage progress bar and hands the
 * array to the collage view. It then resets the shape state for a one-photo array and recycles
 * every bitmap in it.
 */
package app.listener;

import android.view.View;
import android.graphics.Bitmap;
import android.widget.ProgressBar;

import io.reactivex.functions.Consumer;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoCollageActivity;
import photo.layout.collagemaker.module.collage.CollageView;

public final class PhotoCollageBitmapsConsumer<T> implements Consumer {
    public final PhotoCollageActivity activity;

    public PhotoCollageBitmapsConsumer(PhotoCollageActivity photoCollageActivity) {
        this.activity = photoCollageActivity;
    }

    @Override
    public void accept(Object o) {
        Bitmap[] bitmapArr = (Bitmap[]) o;
        // The progress bar is hidden even when the array is null.
        ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbCollage);
        progressBar.setVisibility(View.GONE);
        if (bitmapArr != null) {
            CollageView collageView = this.activity.collageView;
            if (collageView != null) {
                collageView.updateFilterShape(bitmapArr);
            }
            if (bitmapArr.length == 1) {
                this.activity.resetShapeState();
            }
            // Recycling frees each bitmap's pixel memory once the collage view has been updated,
            // and null slots are skipped.
            for (Bitmap bitmap : bitmapArr) {
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        }
    }
}
