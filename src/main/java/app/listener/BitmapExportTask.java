/*
 * Renders the editor's blend view offscreen and emits the result as a Uri. The destination bitmap
 * is drawn first, then the optional source bitmap with the view's xfermode. The image is then
 * cropped and rescaled to the destination bitmap's own pixel size. It is written as a temporary
 * JPEG, and the Uri is emitted once. The task reads the view's offsets, matrices and bitmaps
 * directly and overwrites its clipRect as a side effect. Nothing is emitted if the temp file Uri
 * is null, and onComplete is never called.
 */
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
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class BitmapExportTask<T> implements ObservableOnSubscribe<Uri> {
    public final PhotoEditActivity activity;

    public BitmapExportTask(PhotoEditActivity photoEditActivity) {
        this.activity = photoEditActivity;
    }

    @Override
    public final void subscribe(ObservableEmitter<Uri> emitter) {
        SyvaVexView exposureView = ((EditorView) this.activity._$_findCachedViewById(R.id.evPhoto)).syvaVexView;
        // Draw the composed layers into a bitmap the size of the view.
        Bitmap bitmap = Bitmap.createBitmap(exposureView.getWidth(), exposureView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // An offscreen layer makes the xfermode blend the source only against what was drawn
        // inside this layer, not against a transparent bitmap background outside it. The flag 31
        // is Canvas.ALL_SAVE_FLAG.
        int saveLayer = canvas.saveLayer(0.0F, 0.0F, exposureView.getWidth(), exposureView.getHeight(), null, 31);
        canvas.translate(exposureView.dstOffsetX, exposureView.dstOffsetY);
        canvas.drawBitmap(exposureView.dstBitmap, exposureView.dstMatrix, null);
        // The clip rectangle is also stored back on the view, replacing whatever clipRect it held
        // before.
        exposureView.clipRect = new RectF(0.0F, 0.0F, exposureView.dstDrawWidth, exposureView.dstDrawHeight);
        canvas.clipRect(exposureView.clipRect);
        if (exposureView.srcBitmap != null) {
            // Undoes the source offset first, so srcOffsetX and srcOffsetY are measured from the view
            // origin.
            canvas.translate(-exposureView.dstOffsetX, -exposureView.dstOffsetY);
            canvas.translate(exposureView.srcOffsetX, exposureView.srcOffsetY);
            Xfermode xfermode = exposureView.xfermode;
            if (xfermode != null) {
                exposureView.paint.setXfermode(xfermode);
                canvas.drawBitmap(exposureView.srcBitmap, exposureView.srcMatrix, exposureView.paint);
            } else {
                canvas.drawBitmap(exposureView.srcBitmap, exposureView.srcMatrix, null);
            }
        }
        // Restoring to the saved count composites the layer into the bitmap and drops the
        // translations and clip.
        canvas.restoreToCount(saveLayer);
        // Crop to the source area and scale it back to the source bitmap's resolution.
        int width = exposureView.dstBitmap.getWidth();
        int height = exposureView.dstBitmap.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas resultCanvas = new Canvas(result);
        // For example, a 2000 px wide destination bitmap drawn 500 px wide gives scaleX 4. With
        // dstOffsetX 50, the translate is -200, so view x 50 lands at result x 0.
        float scaleX = (float) width / exposureView.dstDrawWidth;
        float scaleY = (float) height / exposureView.dstDrawHeight;
        resultCanvas.translate(-(exposureView.dstOffsetX * scaleX), -(exposureView.dstOffsetY * scaleY));
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        resultCanvas.drawBitmap(bitmap, matrix, null);
        // The intermediate view-sized bitmap is no longer needed once drawn, so it is recycled,
        // while result is kept for writing.
        bitmap.recycle();
        if (result != null) {
            // JPEG compression drops any transparency the blend produced.
            Uri uri = AppUtils.applyTempBitmap(result, Bitmap.CompressFormat.JPEG);
            if (uri != null) {
                emitter.onNext(uri);
            }
        }
    }
}
