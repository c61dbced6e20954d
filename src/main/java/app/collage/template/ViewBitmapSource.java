package app.collage.template;

import android.graphics.Bitmap;
import android.os.Build;

import java.io.FileOutputStream;
import java.io.IOException;

import app.permission.PublicImageSaver;
import app.permission.StoragePaths;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import photo.layout.collagemaker.module.collage.CollageView;

/**
 * Writes the rendered collage bitmap to the gallery as a quality-100 JPEG and emits one
 * SaveResult: 500 with the saved path, or 502 with the IOException message. The bitmap is
 * recycled after a successful write.
 */
public class ViewBitmapSource implements ObservableOnSubscribe<SaveResult> {
    public final Bitmap bitmap;

    public ViewBitmapSource(CollageView collageView, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void subscribe(ObservableEmitter<SaveResult> emitter) throws Exception {
        SaveResult result = new SaveResult();
        String savePath;
        try {
            // Below Android Q the file is written straight to a gallery path. From Q on the public
            // saver writes it and returns a content URI.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                savePath = StoragePaths.getSaveGalleryJpgPathBelowQ();
                FileOutputStream fos = new FileOutputStream(savePath);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
            } else {
                savePath = PublicImageSaver.saveJpgInPublicAboveQ(bitmap);
                result.isUri = true;
            }
        } catch (IOException e) {
            result.code = 502;
            result.path = e.getMessage();
            emitter.onNext(result);
            return;
        }
        bitmap.recycle();
        result.code = 500;
        result.path = savePath;
        emitter.onNext(result);
    }
}
