/*
 * Hides the collage loading spinner and, for a non-null bitmap, swaps it into the current collage
 * view's shape via replaceShapeBitmap. If there is no collage view yet, the bitmap is dropped.
 */
package app.listener;

import android.view.View;
import android.graphics.Bitmap;
import android.widget.ProgressBar;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoCollageActivity;
import photo.layout.collagemaker.module.collage.CollageView;

public final class CollageShapeRestoreConsumer<T> implements Consumer<Bitmap> {
    public final PhotoCollageActivity activity;

    public CollageShapeRestoreConsumer(PhotoCollageActivity photoCollageActivity) {
        this.activity = photoCollageActivity;
    }

    @Override
    public void accept(Bitmap bitmap) {
        ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbCollage);
        // Throws if the view lookup returned null, before the spinner or the bitmap is touched.
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbCollage");
        progressBar.setVisibility(View.GONE);
        // A null bitmap only hides the spinner.
        if (bitmap != null) {
            CollageView collageView = this.activity.collageView;
            if (collageView != null) {
                collageView.replaceShapeBitmap(bitmap);
            }
        }
    }
}
