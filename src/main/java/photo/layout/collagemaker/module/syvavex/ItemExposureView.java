/*
 * Draws a destination bitmap and, on top of it, a source bitmap blended through the xfermode, both
 * on one offscreen layer. setSrcBitmap fits the source inside the view, centres it and stores that
 * placement in srcOffsetX, srcOffsetY and mScaleMatrix. The destination bitmap, its offsets,
 * mOptMatrix and the xfermode are public fields that other code must set before drawing.
 */
package photo.layout.collagemaker.module.syvavex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

public class ItemExposureView extends View {
    public Bitmap srcBitmap;
    public Bitmap dstBitmap;
    public int srcOffsetX;
    public int srcOffsetY;
    public int dstOffsetX;
    public int dstOffsetY;
    public Xfermode xfermode;
    public Matrix mOptMatrix;
    public Matrix mScaleMatrix;
    public Paint paint;

    public ItemExposureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOptMatrix = new Matrix();
        mScaleMatrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);
    }
    @Override
    public void onDraw(Canvas canvas) {
        // The offscreen layer makes the xfermode blend the source only against the destination
        // drawn here, not against whatever lies behind the view.
        int layer = canvas.saveLayer(0.0F, 0.0F, (float)this.getWidth(), (float)this.getHeight(), null, Canvas.ALL_SAVE_FLAG);

        boolean drawed = false;
        if (this.dstBitmap != null) {
            canvas.translate(dstOffsetX, dstOffsetY);
            canvas.drawBitmap(dstBitmap, mOptMatrix, null);
            drawed = true;
        }

        if (srcBitmap != null) {
            // Undoes the destination shift so the source offsets count from the view's origin.
            if (drawed) canvas.translate(-dstOffsetX, -dstOffsetY);
            // A null xfermode leaves the paint drawing the source normally.
            this.paint.setXfermode(this.xfermode);
            canvas.translate(srcOffsetX, srcOffsetY);
            canvas.drawBitmap(this.srcBitmap, mScaleMatrix, this.paint);
        }

        canvas.restoreToCount(layer);
    }

    /**
     * Needs a non-null bitmap and a view that has been laid out: before layout getWidth returns 0,
     * which gives a zero-size fit. Example: a 1000x800 view and a 2000x1000 bitmap give heightNew
     * 500, which fits, so the bitmap is scaled by 0.5 on both axes and offset by 150 vertically
     * and 0 horizontally.
     */
    public void setSrcBitmap(Bitmap srcBitmap) {
        this.srcBitmap = srcBitmap;
        int width = getWidth();
        int height = getHeight();
        int bitmapWidth = this.srcBitmap.getWidth();
        int bitmapHeight = this.srcBitmap.getHeight();
        int heightNew = bitmapHeight * width / bitmapWidth;
        int widthNew = width;
        // Too tall when fitted to the width, so the bitmap is fitted to the height and centred
        // horizontally instead.
        if (heightNew > height) {
            widthNew = bitmapWidth * height / bitmapHeight;
            heightNew = height;
        }

        this.srcOffsetY = (height - heightNew) / 2;
        this.srcOffsetX = (width - widthNew) / 2;
        this.mScaleMatrix.reset();
        this.mScaleMatrix.postScale((float)widthNew / (float)bitmapWidth, (float)heightNew / (float)bitmapHeight);
        this.invalidate();
    }

}
