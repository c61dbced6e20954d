package app.gpu;

import android.content.Context;
import android.graphics.Bitmap;

import app.gpu.filter.GpuFilter;
import jp.co.cyberagent.android.gpuimage.PixelBuffer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Off-screen GPUImage: renders the set image through the set filter into a bitmap of the image's
 * size. The rendered frame is kept until the image or filter changes or requestRender asks for a
 * new one.
 */
public class FilterImage {
    public final Context context;
    public GPUImageFilter filter;
    public FilterRenderer renderer;
    public Bitmap currentBitmap;
    public Bitmap renderedBitmap;

    public FilterImage(Context context) {
        this.context = context;
        this.filter = new GpuFilter();
        this.renderer = new FilterRenderer(filter);
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        renderer.setFilter(filter);
        requestRender();
    }

    /** recycle: let the renderer recycle the bitmap once it is uploaded. */
    public void setImage(Bitmap bitmap, boolean recycle) {
        currentBitmap = bitmap;
        renderer.setImageBitmap(bitmap, recycle);
        requestRender();
    }

    /** Drops the kept frame, so the next getBitmapWithFilterApplied draws again. */
    public void requestRender() {
        renderedBitmap = null;
    }

    public Bitmap getBitmapWithFilterApplied() {
        if (renderedBitmap != null) {
            return renderedBitmap;
        }
        if (currentBitmap == null) {
            return null;
        }
        PixelBuffer buffer = new PixelBuffer(currentBitmap.getWidth(), currentBitmap.getHeight());
        try {
            buffer.setRenderer(renderer);
            renderedBitmap = buffer.getBitmap();
        } finally {
            filter.destroy();
            renderer.deleteImage();
            buffer.destroy();
            renderer.setFilter(filter);
            if (!currentBitmap.isRecycled()) {
                renderer.setImageBitmap(currentBitmap, false);
            }
        }
        return renderedBitmap;
    }
}
