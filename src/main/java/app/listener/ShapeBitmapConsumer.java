/*
 * Handles a shape bitmap on the activity: the pbCollage progress bar is hidden on every call, even
 * for null, and a non-null bitmap goes to collageView.replaceShapeBitmap when a collage view
 * exists.
 */
package app.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import io.reactivex.functions.Consumer;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoCollageActivity;

public final class ShapeBitmapConsumer<T> implements Consumer {
    public final PhotoCollageActivity activity;

    public ShapeBitmapConsumer(PhotoCollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        Bitmap it = (Bitmap) o;
        ProgressBar pbCollage = (ProgressBar) activity._$_findCachedViewById(R.id.pbCollage);
        pbCollage.setVisibility(View.GONE);
        if (it != null) {
            if (activity.collageView != null) {
                activity.collageView.replaceShapeBitmap(it);
            }
        }
    }
}
