/*
 * Saves a bitmap to the gallery as an RxJava source and emits a MirrorSaveResult. A null format
 * falls back to JPEG. Below API 29 the bitmap is compressed into a file at the path from
 * StoragePaths. From API 29 PublicImageSaver writes it as PNG or JPEG and publicStorage is set.
 * Success gives code 500 with the saved path; an IOException gives 502 with its message. Both save
 * branches and the IOException path recycle the bitmap, so the caller must not draw it afterwards.
 * The MirrorView argument is not kept.
 */
package app.mirror.ui;

import android.graphics.Bitmap;
import android.os.Build;


import app.permission.PublicImageSaver;
import app.permission.StoragePaths;

import java.io.FileOutputStream;
import java.io.IOException;

import photo.layout.collagemaker.module.mirror.MirrorView;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class MirrorBitmapSaver implements ObservableOnSubscribe<MirrorSaveResult> {
    public final Bitmap.CompressFormat format;
    public final Bitmap bitmap;

    public MirrorBitmapSaver(MirrorView mirrorView, Bitmap.CompressFormat compressFormat, Bitmap bitmap) {
        this.format = compressFormat;
        this.bitmap = bitmap;
    }

    @Override
    public void subscribe(ObservableEmitter<MirrorSaveResult> emitter) throws Exception {
        MirrorSaveResult mirrorSaveResult = new MirrorSaveResult();
        String str2;
        boolean z2;
        try {
            Bitmap.CompressFormat compressFormat = this.format;
            if (compressFormat == null) {
                compressFormat = Bitmap.CompressFormat.JPEG;
            }
            if (Build.VERSION.SDK_INT < 29) {
                str2 = StoragePaths.getSaveGalleryJpgPathBelowQ();
                FileOutputStream fileOutputStream = new FileOutputStream(str2);
                try {
                    // Quality 100 is the highest setting; PNG output ignores it.
                    this.bitmap.compress(compressFormat, 100, fileOutputStream);
                    fileOutputStream.flush();
                } finally {
                    // Closing in finally releases the file even when compress or flush throws, and
                    // that IOException then becomes a 502 result.
                    fileOutputStream.close();
                }
                this.bitmap.recycle();
                z2 = false;
            } else {
                if (compressFormat == Bitmap.CompressFormat.PNG) {
                    str2 = PublicImageSaver.savePngInPublicAboveQ(this.bitmap);
                } else {
                    str2 = PublicImageSaver.saveJpgInPublicAboveQ(this.bitmap);
                }
                this.bitmap.recycle();
                z2 = true;
            }
            this.bitmap.recycle();
        } catch (IOException e) {
            this.bitmap.recycle();
            mirrorSaveResult.code = 502;
            mirrorSaveResult.message = e.getMessage();
            emitter.onNext(mirrorSaveResult);
            return;
        }
        mirrorSaveResult.code = 500;
        mirrorSaveResult.message = str2;
        mirrorSaveResult.publicStorage = z2;
        emitter.onNext(mirrorSaveResult);
    }
}
