/*
 * Receives a bitmap loaded for the collage, hides the collage progress bar and hands the bitmap to
 * the collage view's replaceShapeBitmap. The value arrives as a plain Object and is cast to
 * Bitmap.
 */
package app.listener;

import android.view.View;
import android.graphics.Bitmap;
import android.widget.ProgressBar;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoCollageActivity;
import photo.layout.collagemaker.module.collage.CollageView;
import io.reactivex.functions.Consumer;

public final class CollageBitmapConsumer<T> implements Consumer {
    public final PhotoCollageActivity activity;

    public CollageBitmapConsumer(PhotoCollageActivity photoCollageActivity) {
        this.activity = photoCollageActivity;
    }

    @Override
    public void accept(Object o) {
        Bitmap image = (Bitmap) o;
        ProgressBar progressBar = (ProgressBar) activity._$_findCachedViewById(R.id.pbCollage);
        // The spinner is hidden even when the bitmap is null, so a failed load
        // doesn't leave it spinning.
        progressBar.setVisibility(View.GONE);
        if (image != null) {
            // If the activity has no collage view yet, the bitmap is dropped.
            CollageView collageView = activity.collageView;
            if (collageView != null) {
                collageView.replaceShapeBitmap(image);
            }
        }
    }
}
