/*
 * Writes a bitmap as a PNG and emits one SaveResult that gives the saved path or the failure
 * message. Below Android Q it writes to a file path; on Q and later it hands the bitmap to
 * PublicImageSaver and marks the result as in the gallery.
 */
package frame.ui.listener;

import android.graphics.Bitmap;
import android.os.Build;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.permission.PublicImageSaver;
import app.permission.StoragePaths;
import photo.layout.collagemaker.module.frame.FrameEditView;

/**
 * 保存图片到相册
 */
public class SaveBitmapSubscriber implements io.reactivex.ObservableOnSubscribe<SaveResult> {
    public final Bitmap bitmap;

    public SaveBitmapSubscriber(FrameEditView view, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<SaveResult> emitter) throws Exception {
        SaveResult result = new SaveResult();
        final String savePngPathStr;

        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                savePngPathStr = StoragePaths.getSaveGalleryPngPathBelowQ();
                OutputStream fos = new FileOutputStream(savePngPathStr);
                // The stream is closed in finally, so it is released even if compress or flush
                // fails; for PNG, which is lossless, the quality value 100 has no effect.
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
            } else {
                savePngPathStr = PublicImageSaver.savePngInPublicAboveQ(bitmap);
                result.inGallery = true;
            }
        } catch (IOException e) {
            // Only an IOException becomes a 502 result, with the exception message stored in path;
            // other exceptions leave subscribe.
            result.code = 502;
            result.path = e.getMessage();
            emitter.onNext(result);
            return;
        }

        // The bitmap is recycled only after a successful save, so it must not be drawn afterwards.
        bitmap.recycle();
        result.code = 500;
        result.path = savePngPathStr;
        emitter.onNext(result);
    }
}
