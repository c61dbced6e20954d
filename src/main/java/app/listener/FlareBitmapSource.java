/*
 * Builds the collage's current shape bitmap with a light flare blended over it and emits it once.
 * The source is the activity's cached flareBitmaps entry when the array covers the shape index,
 * otherwise getShapeBitmap; drawing happens on a mutable ARGB_8888 copy, leaving the source
 * untouched. Nothing is emitted without a collage view, with a negative shape index, a null or
 * recycled source, or a missing flare.
 */
package app.listener;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import app.flare.FlareLightList;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import photo.layout.collagemaker.activity.PhotoCollageActivity;
import photo.layout.collagemaker.module.collage.CollageView;

public final class FlareBitmapSource<T> implements ObservableOnSubscribe<Bitmap> {
    public final PhotoCollageActivity activity;
    public final int flareIndex;
    public final int alpha;

    public FlareBitmapSource(PhotoCollageActivity activity, int flareIndex, int alpha) {
        this.activity = activity;
        this.flareIndex = flareIndex;
        this.alpha = alpha;
    }

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> it) {
        Bitmap orignalBitmap, newBitmap;
        CollageView collageView = activity.collageView;
        if (collageView != null) {
            int shapeIndex = collageView.getShapeIndex();
            if (shapeIndex < 0) {
                return;
            }
            // True when flareBitmaps is null or has no entry at shapeIndex, such as length 2 with
            // index 2.
            if (!(activity.flareBitmaps != null && (activity.flareBitmaps != null ? activity.flareBitmaps.length : 0) > shapeIndex) || activity.flareBitmaps == null) {
                orignalBitmap = PhotoCollageActivity.getShapeBitmap(activity, shapeIndex);
            } else {
                orignalBitmap = activity.flareBitmaps[shapeIndex];
            }
            if (orignalBitmap == null || orignalBitmap.isRecycled()) return;
            newBitmap = orignalBitmap.copy(Bitmap.Config.ARGB_8888, true);
            // Flare index 0 emits the plain copy with no flare drawn.
            if (flareIndex == 0) {
                it.onNext(newBitmap);
                return;
            }
            Bitmap flareBitmap = FlareLightList.getFlareBitmap(flareIndex);
            if (flareBitmap == null) {
                return;
            }
            // newH holds the width and newW the height, as read here.
            int newH = orignalBitmap.getWidth();
            int newW = orignalBitmap.getHeight();
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setFilterBitmap(true);
            // SCREEN blending can only lighten the shape, and setAlpha(alpha) fades the flare.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
            Matrix matrix = new Matrix();
            float scaleWidth = ((float) newH) / ((float) flareBitmap.getWidth());
            float scaleHeight = ((float) newW) / ((float) flareBitmap.getHeight());
            matrix.reset();
            Canvas canvas = new Canvas(newBitmap);
            // use the larger scale so the flare covers the whole bitmap
            if (scaleHeight <= scaleWidth) {
                scaleHeight = scaleWidth;
            }
            // Example: a 600x400 shape and a 300x300 flare give 2.0 and 1.33, so the flare is
            // drawn at 600x600 from the top-left corner and its lower part falls outside the
            // canvas.
            matrix.postScale(scaleHeight, scaleHeight);
            paint.setAlpha(alpha);
            canvas.drawBitmap(flareBitmap, matrix, paint);
            it.onNext(newBitmap);
        }
    }
}
