/*
 * Writes a bitmap to the gallery as a JPEG inside an RxJava Observable and emits one SaveResult.
 * From API 29 it uses PublicImageSaver and marks the result public; below that it writes a
 * quality-100 JPEG to a path from StoragePaths. Success gives code 500 with the path, and an
 * IOException gives 502 with its message.
 */
package e.a.a.h.poster;

import android.graphics.Bitmap;
import android.os.Build;

import java.io.FileOutputStream;
import java.io.IOException;

import app.permission.PublicImageSaver;
import app.permission.StoragePaths;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import photo.layout.collagemaker.module.poster.PosterEditView;

public class SaveImageSubscriber implements ObservableOnSubscribe<SaveResult> {

    public final Bitmap bitmap;

    public SaveImageSubscriber(PosterEditView view, Bitmap newBitmap) {
        bitmap = newBitmap;
    }


    @Override
    public void subscribe(ObservableEmitter<SaveResult> emitter) throws Exception {
        SaveResult saveResult = new SaveResult();
        String path;
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                path = PublicImageSaver.saveJpgInPublicAboveQ(bitmap);
                saveResult.publicSaved = true;
            } else {
                path = StoragePaths.getSaveGalleryJpgPathBelowQ();
                FileOutputStream fos = new FileOutputStream(path);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } finally {
                    // Closed in finally, so the file handle is released even if compress or flush
                    // throws.
                    fos.close();
                }
            }
        } catch (IOException e) {
            saveResult.code = 502;
            saveResult.message = e.getMessage();
            emitter.onNext(saveResult);
            return;
        }
        // Recycled only on success, so the caller must not draw the bitmap after a successful
        // save.
        bitmap.recycle();
        saveResult.code = 500;
        saveResult.message = path;
        emitter.onNext(saveResult);
    }

}
