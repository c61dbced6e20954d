/*
 * RxJava consumer that finishes a shape load on the collage screen: it hides the collage progress
 * bar, then replaces the collage view's shape bitmap with the emitted one when both exist.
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

public final class CollageShapeConsumer<T> implements Consumer {
    public final PhotoCollageActivity activity;

    public CollageShapeConsumer(PhotoCollageActivity photoCollageActivity) {
        this.activity = photoCollageActivity;
    }

    @Override
    public void accept(Object o) {
        Bitmap bitmap = (Bitmap) o;
        ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbCollage);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbCollage");
        // The bar is hidden before the null checks, so it disappears even when no bitmap arrived
        // or the collage view is unset.
        progressBar.setVisibility(View.GONE);
        if (bitmap != null) {
            CollageView collageView = this.activity.collageView;
            if (collageView != null) {
                collageView.replaceShapeBitmap(bitmap);
            }
        }
    }
}
