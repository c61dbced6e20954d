/*
 * Draws the view's normal image and then overlays a frame in one of two ways: one frame bitmap
 * stretched over frameRect, or, for frame type 4, several item bitmaps placed at fractions of
 * frameRect. setFrame sets the rectangle, recycles the old frame and item bitmaps, clears the item
 * bean, stores the new bitmap and schedules a redraw from any thread. Because setFrame clears the
 * bean, item overlays only appear if frameDrawItemBean is assigned directly after it.
 */
package photo.layout.collagemaker.module.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.permission.AppUtils;

import photo.layout.collagemaker.bean.FrameDrawItemBean;

public class PhotoFrameView extends AppCompatImageView {
    public Bitmap frameBitmap = null;
    public FrameDrawItemBean frameDrawItemBean = null;
    public RectF frameRect;
    public Paint paint;

    public PhotoFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setDither(true);
    }

    public PhotoFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setDither(true);
    }

    public Bitmap getFrameBitmap() {
        return frameBitmap;
    }

    public FrameDrawItemBean getFrameDrawItemBean() {
        return frameDrawItemBean;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A usable frame bitmap wins over any item bean. A null source rect draws the whole bitmap
        // scaled into frameRect, and the return skips item drawing.
        if (this.frameBitmap != null && !this.frameBitmap.isRecycled() && frameRect != null) {
            canvas.drawBitmap(this.frameBitmap, null, frameRect, paint);
            return;
        }

        if (this.frameDrawItemBean != null && frameRect != null && this.frameDrawItemBean.getDrawItemInfos() != null) {
            // Item margins and ratios are fractions of frameRect. For example, left 0, width 1000,
            // marginLeft 0.1 and widthRatio 0.5 give left 100 and right 600.
            float photoViewWidth = frameRect.width();
            float photoViewHeight = frameRect.height();

            float photoViewX = frameRect.left;
            float photoViewY = frameRect.top;

            for (FrameDrawItemBean.FrameDrawItemInfo item : this.frameDrawItemBean.getDrawItemInfos()) {
                if (!TextUtils.isEmpty(item.getImagePath())) {
                    // Items of any frame type other than 4 are ignored, even with a non-empty
                    // path.
                    if (this.frameDrawItemBean.getFrameType() == 4) {
                        Bitmap bitmap = item.getImageBitmap();
                        // A missing or recycled cached bitmap is reloaded from the asset path on
                        // every draw, and the result is not stored back on the item.
                        if (bitmap == null || bitmap.isRecycled()) {
                            bitmap = AppUtils.getBitmapFromAsset(item.getImagePath());
                        }

                        RectF blurFrameRect = new RectF();
                        blurFrameRect.left = photoViewX + item.getMarginLeft() * photoViewWidth;
                        blurFrameRect.top = photoViewY + item.getMarginTop() * photoViewHeight;
                        if (item.getWidthRatio() > 0) {
                            blurFrameRect.right = blurFrameRect.left + item.getWidthRatio() * photoViewWidth;
                        }
                        if (item.getHeightRatio() > 0) {
                            blurFrameRect.bottom = blurFrameRect.top + item.getHeightRatio() * photoViewHeight;
                        }
                        canvas.drawBitmap(bitmap, null, blurFrameRect, paint);
                    }
                }
            }
        }
    }

    /**
     * rectF becomes frameRect even when frameResBitmap is null.
     */
    public void setFrame(Bitmap frameResBitmap, RectF rectF) {
        frameRect = rectF;
        // Release the previous frame bitmap and item bitmaps before applying the new frame
        if (this.frameBitmap != null && !this.frameBitmap.isRecycled()) {
            this.frameBitmap.recycle();
            this.frameBitmap = null;
        }

        // Item bitmaps are recycled before the bean is dropped. An exception while iterating is
        // only logged, and the bean is still cleared.
        if (this.frameDrawItemBean != null) {
            try {
                if (this.frameDrawItemBean.getDrawItemInfos() != null) {
                    if (this.frameDrawItemBean.getDrawItemInfos().size() > 0) {
                        for (FrameDrawItemBean.FrameDrawItemInfo item : this.frameDrawItemBean.getDrawItemInfos()) {
                            if (item.getImageBitmap() != null) {
                                item.getImageBitmap().recycle();
                                item.setImageBitmap(null);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.frameDrawItemBean = null;
        }

        // A null bitmap removes the frame, so the next draw shows only the base image plus any
        // bean set later.
        if (frameResBitmap == null) {
            postInvalidate();
            return;
        }

        // The view now owns this bitmap and recycles it on the next setFrame call.
        this.frameBitmap = frameResBitmap;
        postInvalidate();
    }
}
