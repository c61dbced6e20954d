/*
 * Loads the native yuv-decoder library on first use of the class and exposes its two static native
 * methods.
 */
package photo.layout.collagemaker.module.gpuimage;

import android.graphics.Bitmap;

public class GPUImageNativeLibrary {

    static {
        System.loadLibrary("yuv-decoder");
    }

    public native static void YUVtoRBGA(byte[] yuv420sp, int width, int height, int[] out);
    public native static void adjustBitmap(Bitmap bitmap);

}
