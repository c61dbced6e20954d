package app.listener;

import android.graphics.Bitmap;

import app.filter.icon.FilterBitmapUtils;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoCollageActivity;
import photo.layout.collagemaker.module.collage.CollageView;
import photo.layout.collagemaker.module.filter.FilterSelectLayout;

/**
 * Produces the current shape's bitmap with the selected filter applied at the strength held in
 * progress.a.
 */
public final class ShapeBitmapEmitter<T> implements f0.a.f<Bitmap> {
    public final PhotoCollageActivity activity;
    public final g0.i.a.g progress;

    /**
     * Emits nothing when collageView is null or any step throws; exceptions are swallowed, so
     * subscribers get no onError and no completion.
     */
    public final void subscribe(f0.a.e_2<Bitmap> emitter) {
        try {
            CollageView collageView = activity.collageView;
            if (collageView != null) {
                Bitmap shapeBitmap = PhotoCollageActivity._access$getShapeBitmap(activity, collageView.getShapeIndex());
                FilterSelectLayout filterSelectLayout = (FilterSelectLayout) activity._$_findCachedViewById(R.id.lyShapeFilter);

                Bitmap changeFilterProgress = FilterBitmapUtils.changeFilterProgress(shapeBitmap, filterSelectLayout.getCurrentFilterBean(), this.progress.a);
                emitter.onNext(changeFilterProgress);
            }
        } catch (Exception unused) {
        }
    }

    public ShapeBitmapEmitter(PhotoCollageActivity photoCollageActivity, g0.i.a.g floatRef) {
        this.activity = photoCollageActivity;
        this.progress = floatRef;
    }
}
