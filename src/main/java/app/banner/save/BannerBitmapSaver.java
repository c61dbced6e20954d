/*
 * Writes a bitmap as a full-quality PNG when subscribed as an RxJava source, then emits one
 * SaveResult describing the outcome. Below Android Q it writes to a file path from StoragePaths.
 * From Q on it hands the bitmap to PublicImageSaver and marks the result as public storage. An
 * IOException gives code 502 with the exception message in path, and success gives code 500 with
 * the saved path.
 */
package app.banner.save;

import android.graphics.Bitmap;
import android.os.Build;

import java.io.FileOutputStream;
import java.io.IOException;

import app.permission.PublicImageSaver;
import app.permission.StoragePaths;
import photo.layout.collagemaker.module.banner.BannerEditView;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class BannerBitmapSaver implements ObservableOnSubscribe<SaveResult> {
    public final Bitmap bitmap;

    /**
     * The editor view argument is not stored; only the bitmap is kept for subscribe.
     */
    public BannerBitmapSaver(BannerEditView bannerView, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void subscribe(ObservableEmitter<SaveResult> emitter) throws Exception {
        SaveResult result = new SaveResult();

        String saveImagePath;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                saveImagePath = StoragePaths.getSaveGalleryPngPathBelowQ();
                FileOutputStream fos = new FileOutputStream(saveImagePath);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                } finally {
                    // Closing in finally releases the stream even when compress or flush throws;
                    // that IOException is then caught below.
                    fos.close();
                }
            } else {
                saveImagePath = PublicImageSaver.savePngInPublicAboveQ(bitmap);
                // Only this branch sets publicStorage, so below Q it keeps its default of false.
                result.publicStorage = true;
            }
        } catch (IOException e) {
            result.code = 502;
            result.path = e.getMessage();
            emitter.onNext(result);
            return;
        }
        // Recycling happens only after a successful write, because the 502 path returns before
        // this line; callers must not draw this bitmap after a successful save.
        bitmap.recycle();

        result.code = 500;
        result.path = saveImagePath;
        emitter.onNext(result);
    }

}
