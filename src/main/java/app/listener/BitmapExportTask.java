package app.listener;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.net.Uri;

import app.permission.AppUtils;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoEditActivity;
import photo.layout.collagemaker.module.syvavex.SyvaVexView;
import photo.layout.collagemaker.module.editor.EditorView;

/**
 * Renders the double-exposure result at the source photo's own resolution, saves it to a temp
 * file, and emits the Uri.
 */
public final class BitmapExportTask<T> implements f0.a.f<Uri> {
    public final PhotoEditActivity activity;

    public BitmapExportTask(PhotoEditActivity photoEditActivity) {
        this.activity = photoEditActivity;
    }

    @Override
    public final void subscribe(f0.a.e_2<Uri> emitter) {
        SyvaVexView exposureView = ((EditorView) this.activity._$_findCachedViewById(R.id.evPhoto)).syvaVexView;
        // Draw the composed layers into a bitmap the size of the view.
        Bitmap bitmap = Bitmap.createBitmap(exposureView.getWidth(), exposureView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The overlay's Xfermode needs an offscreen layer so it blends only with what was drawn in
        // this layer. 31 is Canvas.ALL_SAVE_FLAG.
        int saveLayer = canvas.saveLayer(0.0F, 0.0F, exposureView.getWidth(), exposureView.getHeight(), null, 31);
        canvas.translate(exposureView.offsetX, exposureView.offsetY);
        canvas.drawBitmap(exposureView.sourceBitmap, exposureView.sourceMatrix, null);
        // This also overwrites the view's clipRect field with the display bounds.
        exposureView.clipRect = new RectF(0.0F, 0.0F, exposureView.displayWidth, exposureView.displayHeight);
        canvas.clipRect(exposureView.clipRect);
        if (exposureView.overlayBitmap != null) {
            // Undoes the source offset first, so overlayX and overlayY are measured from the view
            // origin.
            canvas.translate(-exposureView.offsetX, -exposureView.offsetY);
            canvas.translate(exposureView.overlayX, exposureView.overlayY);
            Xfermode xfermode = exposureView.overlayXfermode;
            if (xfermode != null) {
                exposureView.overlayPaint.setXfermode(xfermode);
                canvas.drawBitmap(exposureView.overlayBitmap, exposureView.overlayMatrix, exposureView.overlayPaint);
            } else {
                canvas.drawBitmap(exposureView.overlayBitmap, exposureView.overlayMatrix, null);
            }
        }
        canvas.restoreToCount(saveLayer);
        // Crop to the source area and scale it back to the source bitmap's resolution.
        int width = exposureView.sourceBitmap.getWidth();
        int height = exposureView.sourceBitmap.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas resultCanvas = new Canvas(result);
        // Maps display size back to source pixels. A 4000 px source shown 1000 px wide gives
        // scaleX 4, and offsetX 50 becomes a 200 px shift. A display size of zero gives an
        // infinite scale.
        float scaleX = (float) width / exposureView.displayWidth;
        float scaleY = (float) height / exposureView.displayHeight;
        resultCanvas.translate(-(exposureView.offsetX * scaleX), -(exposureView.offsetY * scaleY));
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        resultCanvas.drawBitmap(bitmap, matrix, null);
        // The view-sized bitmap has been copied into result, so it can be freed here.
        bitmap.recycle();
        if (result != null) {
            Uri uri = AppUtils.applyTempBitmap(result, this.activity.tempPath);
            // Nothing is emitted when the temp file cannot be written.
            if (uri != null) {
                ((f0.a.p.e.b.b.a) emitter).onNext(uri);
            }
        }
    }
}
