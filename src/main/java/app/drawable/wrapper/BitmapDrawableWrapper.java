/*
 * Draws one Bitmap at its native size in the top-left corner of the canvas through a single shared
 * Paint, which also carries the alpha and color filter that callers set. The reported size comes
 * from the bitmap and is copied into the width and height fields, which keep answering for the
 * size once bitmap is null.
 */
package app.drawable.wrapper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public class BitmapDrawableWrapper extends Drawable {
    public Bitmap bitmap;
    /**
     * Last height read from the bitmap. It is 0 until the first size query and is returned
     * whenever bitmap is null.
     */
    public int height;
    public Paint paint;
    public int width;

    @Override // android.graphics.drawable.Drawable
    public int getOpacity() {
        // -3 matches PixelFormat.TRANSLUCENT, so views treat the drawable as possibly having
        // transparent pixels.
        return -3;
    }

    public BitmapDrawableWrapper(Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.isRecycled();
        }
        this.bitmap = bitmap;
        Paint paint = new Paint();
        this.paint = paint;
        // Dithering and bitmap filtering apply to every draw, since draw always uses this paint.
        paint.setDither(true);
        this.paint.setFilterBitmap(true);
    }

    @Override // android.graphics.drawable.Drawable
    public void draw(Canvas canvas) {
        try {
            Bitmap bitmap = this.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                // Drawn at (0, 0) with no scaling, and getBounds is not read. A 100x50 bitmap
                // covers only that area, whatever bounds the drawable has been given.
                canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, this.paint);
            }
        } catch (Exception e) {
            // Errors are printed and swallowed, so that frame is left without the bitmap.
            e.printStackTrace();
        }
    }

    @Override // android.graphics.drawable.Drawable
    public int getIntrinsicHeight() {
        Bitmap bitmap = this.bitmap;
        if (bitmap == null) {
            return this.height;
        }
        // Refreshes the cached height so the same value is still returned if bitmap is later set
        // to null.
        this.height = bitmap.getHeight();
        return this.bitmap.getHeight();
    }

    @Override // android.graphics.drawable.Drawable
    public int getIntrinsicWidth() {
        Bitmap bitmap = this.bitmap;
        if (bitmap == null) {
            return this.width;
        }
        this.width = bitmap.getWidth();
        return this.bitmap.getWidth();
    }

    @Override // android.graphics.drawable.Drawable
    public int getMinimumHeight() {
        // Minimum size equals intrinsic size, so a layout that honors minimums will not shrink it
        // below the bitmap.
        return getIntrinsicHeight();
    }

    @Override // android.graphics.drawable.Drawable
    public int getMinimumWidth() {
        return getIntrinsicWidth();
    }

    @Override // android.graphics.drawable.Drawable
    public void setAlpha(int alpha) {
        // Alpha and color filter live on the paint, so they take effect at the next draw.
        this.paint.setAlpha(alpha);
    }

    @Override // android.graphics.drawable.Drawable
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }
}
