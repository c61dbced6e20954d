/*
 * When subscribed, decodes the image at sourcePath, mirrors it, writes it as a JPEG to public
 * storage, deletes tempFile, recycles the bitmap and then emits the saved path.
 */
package app.listener;

import android.graphics.Bitmap;

import app.permission.AppUtils;
import app.permission.PublicImageSaver;
import app.file.FileUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

public final class BitmapSaver<T> implements ObservableOnSubscribe<String> {
    public final String sourcePath;
    public final File tempFile;

    public BitmapSaver(String sourcePath, File tempFile) {
        this.sourcePath = sourcePath;
        this.tempFile = tempFile;
    }

    @Override
    public final void subscribe(ObservableEmitter<String> emitter) {
        String path;
        String str;
        try {
            // mirror the image horizontally
            Bitmap outBitmap = AppUtils.flipBitmap(AppUtils.decodeSampledBitmapFromFile(sourcePath, -1, -1), -1.0f, 1.0f);
            if (outBitmap != null) {
                path = PublicImageSaver.saveJpgInPublic(outBitmap);
                // The temp file and bitmap are released only after saveJpgInPublic has used the
                // bitmap; if decoding or flipping gives null, nothing is emitted and tempFile is
                // kept.
                FileUtils.deleteFile(tempFile);
                outBitmap.recycle();
                emitter.onNext(path);
                return;
            }
        } catch (Exception e) {
            // Any exception becomes an empty-string emission, so failures never reach the
            // subscriber's onError.
            str = "";
            emitter.onNext(str);
            return;
        }
        return;
    }
}
