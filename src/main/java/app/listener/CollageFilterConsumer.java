/*
 * Receives the filtered bitmaps for the collage, hides the loading bar and hands the array to the
 * activity's CollageView so it can redraw its shapes. A result holding exactly one bitmap also
 * resets the activity's shape state.
 */
package app.listener;

import android.view.View;
import android.graphics.Bitmap;
import android.widget.ProgressBar;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoCollageActivity;
import photo.layout.collagemaker.module.collage.CollageView;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;

public final class CollageFilterConsumer<T> implements Consumer<Bitmap[]> {
    public final PhotoCollageActivity activity;

    @Override
    public final void accept(Bitmap[] it) {
        ProgressBar progressBar = (ProgressBar)this.activity._$_findCachedViewById(R.id.pbCollage);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbCollage");
        // The progress bar is hidden first, even when the result is null.
        progressBar.setVisibility(View.GONE);
        if (it != null) {
            // collageView may be null. In that case the shape update is skipped, but the length
            // check below still runs.
            CollageView collageView = this.activity.collageView;
            if (collageView != null) {
                collageView.updateFilterShape(it);
            }

            // Only a one-element array calls resetShapeState. An empty array or several bitmaps
            // keep the current shape state.
            if (it.length == 1) {
                this.activity.resetShapeState();
            }
        }
    }

    public CollageFilterConsumer(PhotoCollageActivity activity) {
        this.activity = activity;
    }
}
