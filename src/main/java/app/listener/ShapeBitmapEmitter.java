package app.listener;

import android.graphics.Bitmap;

import app.filter.icon.FilterBitmapUtils;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoCollageActivity;
import photo.layout.collagemaker.module.collage.CollageView;
import photo.layout.collagemaker.module.filter.FilterSelectLayout;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Ref;

/**
 * Produces the current shape's bitmap with the selected filter applied at the strength held in
 * progress.element.
 */
public final class ShapeBitmapEmitter<T> implements ObservableOnSubscribe<Bitmap> {
    public final PhotoCollageActivity activity;
    public final Ref.FloatRef progress;

    /**
     * Emits nothing when collageView is null; if any step throws, the exception is delivered to
     * subscribers through onError.
     */
    public final void subscribe(ObservableEmitter<Bitmap> emitter) {
        try {
            CollageView collageView = activity.collageView;
            if (collageView != null) {
                Bitmap shapeBitmap = PhotoCollageActivity.getShapeBitmap(activity, collageView.getShapeIndex());
                FilterSelectLayout filterSelectLayout = (FilterSelectLayout) activity._$_findCachedViewById(R.id.lyShapeFilter);

                Bitmap changeFilterProgress = FilterBitmapUtils.changeFilterProgress(shapeBitmap, filterSelectLayout.getCurrentFilterBean(), this.progress.element);
                emitter.onNext(changeFilterProgress);
            }
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    public ShapeBitmapEmitter(PhotoCollageActivity photoCollageActivity, Ref.FloatRef floatRef) {
        this.activity = photoCollageActivity;
        this.progress = floatRef;
    }
}
