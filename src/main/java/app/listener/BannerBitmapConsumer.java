package app.listener;

import android.graphics.Bitmap;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.BannerActivity;
import photo.layout.collagemaker.module.banner.BannerBgView;
import photo.layout.collagemaker.module.banner.BannerEditView;

public final class BannerBitmapConsumer<T> implements f0.a.o.b {
    public final BannerActivity activity;

    public BannerBitmapConsumer(BannerActivity bannerActivity) {
        this.activity = bannerActivity;
    }

    @Override
    public void accept(Object o) {
        Bitmap bitmap = (Bitmap) o;
        if (bitmap != null) {
            BannerBgView bgView = ((BannerEditView) this.activity._$_findCachedViewById(R.id.levLayer)).bgView;
            bgView.bgBitmap = bitmap;
            bgView.bgMatrix.reset();
            Bitmap bgBitmap = bgView.bgBitmap;
            if (bgBitmap != null && !bgBitmap.isRecycled()) {
                int width = bgView.getWidth();
                int height = bgView.getHeight();
                int bitmapHeight = bgView.bgBitmap.getHeight();
                int bitmapWidth = bitmap.getWidth();
                // fit the bitmap inside the view, keeping its aspect ratio, and center it
                int showHeight = width * bitmapHeight / bitmapWidth;
                int showWidth;
                if (showHeight > height) {
                    showWidth = height * bitmapWidth / bitmapHeight;
                    showHeight = height;
                } else {
                    showWidth = width;
                }
                bgView.bitmapTop = (height - showHeight) / 2;
                bgView.bitmapLeft = (width - showWidth) / 2;
                float scale = (float) showWidth / bitmapWidth;
                bgView.bgMatrix.reset();
                bgView.bgMatrix.setScale(scale, scale);
                bgView.invalidate();
            } else {
                bgView.bgBitmap = null;
                bgView.invalidate();
            }
        }
    }
}
