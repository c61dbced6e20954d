/*
 * Produces, on subscription, an array of collage photos with a flare image blended over each. The
 * source photos are the activity's flareBitmaps when that array is non-empty, and otherwise the
 * result of PhotoCollageActivity.loadCollage. Each usable photo is copied into a mutable ARGB_8888
 * bitmap. Flare id 0 leaves the copy plain; any other id draws the flare over it, scaled to cover
 * the photo, with SCREEN blending at the given alpha. The output array has one slot per source
 * photo and is emitted once through onNext, and the stream is not completed here.
 */
package app.listener;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import app.flare.FlareLightList;
import photo.layout.collagemaker.activity.PhotoCollageActivity;
import photo.layout.collagemaker.module.collage.CollageView;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class PhotoCollageFlareSource<T> implements ObservableOnSubscribe<Bitmap[]> {

    @Override
    public final void subscribe(ObservableEmitter<Bitmap[]> emitter) {

        // A null emitter fails at once with a NullPointerException.
        if (emitter == null) {
            throw new NullPointerException("it");
        }

        Bitmap[] inputBitmaps = this.activity.flareBitmaps;
        Bitmap[] result = null;
        if (inputBitmaps != null) {
            int inputCount = inputBitmaps != null ? inputBitmaps.length : 0;
            if (inputCount > 0) {
                result = new Bitmap[inputBitmaps != null ? inputBitmaps.length : 0];
                if (inputBitmaps != null) {
                    int index = 0;
                    for(int count = inputBitmaps.length; index < count; ++index) {
                        Bitmap cb = inputBitmaps[index];
                        final int position = index;
                        // Only the references are copied, so result shares its bitmaps with the
                        // activity's flareBitmaps.
                        result[position] = (Bitmap)cb;
                    }
                }
            }
        }
        if (result == null || result.length == 0) {
            result = PhotoCollageActivity.loadCollage(this.activity);
        }

        // With no source photos, nothing is emitted.
        if (result.length == 0) {
            return;
        }
        Bitmap[] flareBitmaps = new Bitmap[(Integer.valueOf(result.length)).intValue()];

        CollageView collageView = this.activity.collageView;
        Bitmap[] collageBitmaps;
        int collageCount;
        if (collageView != null && (collageBitmaps = collageView.getBitmaps()) != null) {
            collageCount = collageBitmaps.length;
        } else {
            collageCount = 0;
        }
        // Only indices present both in the collage view's bitmaps and in the sources are filled:
        // with 4 sources and 3 collage bitmaps, slots 0 to 2 are processed and slot 3 stays null.
        for(int i = 0; i < collageCount && i < result.length; ++i) {
            Bitmap bmp = result[i];
            // A null or recycled source leaves its slot null.
            if (bmp != null && (((Bitmap)bmp).isRecycled() ^ true) != false) {
                Bitmap cb = ((Bitmap)bmp).copy(Bitmap.Config.ARGB_8888, true);
                int flareId = this.flareId;
                if (flareId == 0) {
                    flareBitmaps[i] = cb;
                } else {
                    Bitmap flareBmp = FlareLightList.getFlareBitmap(flareId);
                    // If no flare bitmap is returned, the slot stays null rather than holding the
                    // plain copy.
                    if (flareBmp != null) {
                        int dstWidth = bmp.getWidth();
                        int dstHeight = bmp.getHeight();

                        // Flag 1 is Paint.ANTI_ALIAS_FLAG; filtering smooths the scaled flare, and
                        // SCREEN mode can only lighten the photo.
                        Paint paint = new Paint(1);
                        paint.setFilterBitmap(true);
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));

                        int srcWidth = flareBmp.getWidth();
                        int srcHeight = flareBmp.getHeight();
                        Matrix tMatrix = new Matrix();
                        // Taking the larger ratio makes the flare cover the photo: a 500x500 flare
                        // on a 1000x600 photo gives ratios 2.0 and 1.2, so the flare is scaled by
                        // 2.0 to 1000x1000 and its lower part falls outside the photo.
                        float wScale = (float)dstWidth / srcWidth;
                        float hScale = (float)dstHeight / srcHeight;
                        tMatrix.reset();
                        Canvas canvas = new Canvas(cb);
                        // Scale the flare so that it covers the whole photo
                        tMatrix.postScale(hScale > wScale ? hScale : wScale, hScale > wScale ? hScale : wScale);
                        // Paint alpha runs from 0 to 255 and sets how strongly the flare shows.
                        paint.setAlpha(alpha);
                        canvas.drawBitmap(flareBmp, tMatrix, paint);

                        flareBitmaps[i] = cb;
                    }
                }
            }
        }

        emitter.onNext(flareBitmaps);
    }


    public PhotoCollageFlareSource(PhotoCollageActivity activity, int flareId, int alpha) {
        this.activity = activity;
        this.flareId = flareId;
        this.alpha = alpha;
    }


    public final PhotoCollageActivity activity;
    public final int flareId;
    public final int alpha;
}
