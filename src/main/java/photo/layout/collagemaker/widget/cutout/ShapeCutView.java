/*
 * Draws a bitmap scaled to fit the view's width or height, keeping its aspect ratio, and records
 * the fitted size as bounds and as a rectangular clipPath.
 */
package photo.layout.collagemaker.widget.cutout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ShapeCutView extends View {

    public Bitmap bitmap;

    public Paint paint = new Paint();

    public Matrix matrix = new Matrix();


    public Path clipPath;
    public RectF bounds;

    public ShapeCutView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        paint.setAntiAlias(true);
        paint.setDither(true);

        clipPath = new Path();
    }




    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, paint);
        }

    }


    /**
     * Reads the view size, so it only fits correctly after layout; e.g. a 400x400 bitmap in an
     * 800x600 view gives fh 800 > 600, so it is fitted to 600x600 at scale 1.5. A null or recycled
     * bitmap only resets the matrix, leaving bounds and clipPath as they were.
     */
    public void setImageBitmap(Bitmap mBitmap) {
        bitmap = mBitmap;
        matrix.reset();

        if (mBitmap == null || mBitmap.isRecycled()) {
            invalidate();
            return;
        }
        int mWidth = getWidth();
        int mHeight = getHeight();
        int bh = bitmap.getHeight();
        int bw = bitmap.getWidth();
        float scale;

        int w = mWidth;
        int h = mHeight;
        int fh = w * bh / bw;
        if (fh > h) {
            fh = h;
            w = h * bw / bh;
        }

        int offsetY = (mHeight - fh) / 2;
        int offsetX = (mWidth - w) / 2;
        scale = w / (float) bw;
        matrix.setScale(scale, scale);

        bounds = new RectF(0f, 0f, w, fh);

        if (clipPath == null) {
            clipPath = new Path();
        }
        clipPath.reset();
        clipPath.addRect(bounds, Path.Direction.CW);


        invalidate();
    }

}
