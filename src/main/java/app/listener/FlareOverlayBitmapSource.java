/*
 * Observable source that builds a lens-flare version of the photo being edited. It copies the
 * editor's original bitmap, loads the flare for flareRes and scales the flare to cover the photo.
 * It then draws the flare with SCREEN blending at the given alpha and emits the result. If the
 * editor has no original bitmap, nothing is emitted. If the flare cannot be loaded, the unmodified
 * original is emitted.
 */
package app.listener;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import app.flare.FlareLightList;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoEditActivity;
import photo.layout.collagemaker.module.editor.EditorView;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class FlareOverlayBitmapSource<T> implements ObservableOnSubscribe<Bitmap> {
    public final PhotoEditActivity activity;
    public final int flareRes;
    public final int alpha;

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> it) {
        if (it != null) {
            EditorView evPhoto = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
            Intrinsics.checkExpressionValueIsNotNull(evPhoto, "evPhoto");
            // Returning here emits nothing and does not complete the stream.
            if (evPhoto.getOriginalImageBitmap() == null) {
                return;
            }
            evPhoto = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
            Intrinsics.checkExpressionValueIsNotNull(evPhoto, "evPhoto");
            Bitmap originalBitmap = evPhoto.getOriginalImageBitmap();
            // Canvas needs a mutable bitmap, hence the mutable ARGB_8888 copy; the original bitmap
            // is left untouched.
            Bitmap resBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Intrinsics.checkExpressionValueIsNotNull(resBitmap, "resBitmap");
            int bitmapWidth = resBitmap.getWidth();
            int bitmapHeight = resBitmap.getHeight();
            Bitmap flareBitmap = FlareLightList.getFlareBitmap(flareRes);
            if (flareBitmap == null) {
                evPhoto = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
                Intrinsics.checkExpressionValueIsNotNull(evPhoto, "evPhoto");
                originalBitmap = evPhoto.getOriginalImageBitmap();
                it.onNext(originalBitmap);
                return;
            }
            // Screen-blend the flare over a copy of the photo, scaled to cover it
            Paint paint = new Paint(1);
            paint.setFilterBitmap(true);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
            Matrix matrix = new Matrix();
            // The larger of the two ratios scales both axes, so the flare always covers the photo
            // and overflows on one side. Example: a 1000x500 photo with a 500x500 flare gives psX
            // 2.0 and psY 1.0, so the scale is 2.0. The flare is drawn at 1000x1000 from the
            // top-left corner and clipped at the bottom.
            float psX = (float) bitmapWidth / (float) flareBitmap.getWidth();
            float psY = (float) bitmapHeight / (float) flareBitmap.getHeight();
            matrix.reset();
            Canvas canvas = new Canvas(resBitmap);
            float sc;
            if (psY > psX) {
                sc = psY;
            } else {
                sc = psX;
            }

            matrix.postScale(sc, sc);
            // alpha, taken in Paint's 0..255 range, fades only the flare layer; the copied photo
            // underneath keeps full opacity.
            paint.setAlpha(alpha);
            canvas.drawBitmap(flareBitmap, matrix, paint);
            it.onNext(resBitmap);
        } else {
            throw new NullPointerException("it");
        }
    }

    public FlareOverlayBitmapSource(PhotoEditActivity activity, int flareRes, int alpha) {
        this.activity = activity;
        this.flareRes = flareRes;
        this.alpha = alpha;
    }

}
