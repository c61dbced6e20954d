/*
 * Receives a bitmap from an RxJava stream and makes it the banner editor's background. It writes
 * the bitmap, draw matrix and offsets straight into the background view, then calls invalidate to
 * redraw. The bitmap is scaled to fit inside the view with its aspect ratio kept, and centred in
 * the spare space.
 */
package app.listener;

import android.graphics.Bitmap;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.BannerActivity;
import photo.layout.collagemaker.module.banner.BannerBgView;
import photo.layout.collagemaker.module.banner.BannerEditView;
import io.reactivex.functions.Consumer;

public final class BannerBitmapConsumer<T> implements Consumer {
    public final BannerActivity activity;

    public BannerBitmapConsumer(BannerActivity bannerActivity) {
        this.activity = bannerActivity;
    }

    @Override
    public void accept(Object o) {
        Bitmap bitmap = (Bitmap) o;
        // A null emission leaves the current background as it was.
        if (bitmap != null) {
            BannerBgView bgView = ((BannerEditView) this.activity._$_findCachedViewById(R.id.levLayer)).bgView;
            bgView.bgBitmap = bitmap;
            bgView.drawMatrix.reset();
            Bitmap bgBitmap = bgView.bgBitmap;
            if (bgBitmap != null && !bgBitmap.isRecycled()) {
                int width = bgView.getWidth();
                int height = bgView.getHeight();
                int bitmapHeight = bgView.bgBitmap.getHeight();
                int bitmapWidth = bitmap.getWidth();
                // fit the bitmap inside the view, keeping its aspect ratio, and center it
                int showHeight = width * bitmapHeight / bitmapWidth;
                int showWidth;
                // Example with a 1000x800 view. A 2000x1000 bitmap gives showHeight 500, which
                // fits, so it is shown 1000x500 with offsetY 150. A 1000x2000 bitmap gives
                // showHeight 2000, which is too tall, so it is shown 400x800 with offsetX 300.
                if (showHeight > height) {
                    showWidth = height * bitmapWidth / bitmapHeight;
                    showHeight = height;
                } else {
                    showWidth = width;
                }
                bgView.offsetY = (height - showHeight) / 2;
                bgView.offsetX = (width - showWidth) / 2;
                // The width alone gives the factor, because both axes share it to keep the aspect
                // ratio (1000/2000 = 0.5 in the first example).
                float scale = (float) showWidth / bitmapWidth;
                bgView.drawMatrix.reset();
                bgView.drawMatrix.setScale(scale, scale);
                bgView.invalidate();
            } else {
                bgView.bgBitmap = null;
                bgView.invalidate();
            }
        }
    }
}
