package photo.layout.collagemaker.module.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.gpu.filter.GpuFilter;

/**
 * GPUImage's view with the editor's extras: the filter is always one of the app's GpuFilters, an
 * image can be set with the view resized to it, notOrigin marks that the shown image is already a
 * filtered copy, and savePicture writes the filtered image at a given size to a Uri.
 */
public class GPUImageView extends jp.co.cyberagent.android.gpuimage.GPUImageView {

    /** True while the shown image is a filtered copy rather than the original picture. */
    public boolean notOrigin = false;

    public GPUImageView(Context context) {
        super(context);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public GpuFilter getFilter() {
        return (GpuFilter) super.getFilter();
    }

    /**
     * Shows bitmap; with fitRatio the view takes the bitmap's aspect ratio, so no background
     * shows around the picture.
     */
    public void setImage(Bitmap bitmap, boolean fitRatio) {
        if (bitmap == null) return;
        if (fitRatio && bitmap.getHeight() > 0) {
            setRatio(bitmap.getWidth() / (float) bitmap.getHeight());
        }
        setImage(bitmap);
    }

    public void setNotOrigin(boolean notOrigin) {
        this.notOrigin = notOrigin;
    }

    /**
     * Renders the current image through the current filter at width x height and writes it as
     * JPEG (PNG when the path ends in .png) to uri. Blocks until the GL thread has drawn, so it
     * must not run on the main thread. A failed capture or write throws IllegalStateException.
     */
    public void savePicture(Uri uri, int width, int height) {
        try {
            Bitmap bitmap = capture(width, height);
            Bitmap.CompressFormat format = uri.getPath() != null && uri.getPath().toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            OutputStream os;
            if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
                os = new FileOutputStream(uri.getPath());
            } else {
                os = getContext().getContentResolver().openOutputStream(uri);
            }
            try {
                if (!bitmap.compress(format, 100, os)) {
                    throw new IOException("compress failed");
                }
            } finally {
                os.close();
            }
            bitmap.recycle();
        } catch (Exception e) {
            Log.e("GPUImageView", "savePicture " + uri, e);
            throw new IllegalStateException("savePicture " + uri, e);
        }
    }
}
