package app.listener;

import android.graphics.Bitmap;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;

import app.permission.AppUtils;
import app.permission.PublicImageSaver;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import photo.layout.collagemaker.activity.WatermarkPhotoActivity;
import photo.layout.collagemaker.bean.WatermarkBean;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Builds the watermarked photo and emits its saved path at most once. An unreadable photo emits an
 * empty path, and so does a failed rewrite. A null watermarked bitmap emits nothing. Any other
 * exception is printed and nothing is emitted.
 */
public final class WatermarkSaveSubscriber<T> implements ObservableOnSubscribe<String> {
    public final WatermarkPhotoActivity activity;
    public final Ref.ObjectRef watermark;

    @Override
    public final void subscribe(ObservableEmitter<String> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");

        try {
            Bitmap photoBitmap = AppUtils.getBitmapFromPathOrUri(this.activity.photoPath, this.activity.photoIsUri);
            if (photoBitmap == null) {
                emitter.onNext("");
                return;
            }

            // watermark is a shared reference cell, so its element is read when the subscription
            // runs, not when this object is built.
            Bitmap bitmap = AppUtils.generateWatermarkBitmap(photoBitmap, (WatermarkBean)this.watermark.element);
            if (bitmap == null) {
                return;
            }

            String savePath = PublicImageSaver.saveJpgInPublic(bitmap);
            // From Q the picture is already written through MediaStore and savePath is a content uri,
            // which is no file to rewrite.
            if (Build.VERSION.SDK_INT < 29) {
            File saveFile = new File(savePath);
            if (saveFile.exists()) {
                saveFile.delete();
            }

            // Rewrite the file at the returned path with the watermarked bitmap.
            try (FileOutputStream fos = new FileOutputStream(saveFile)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } catch (Exception writeError) {
                // A failed rewrite emits an empty path, which the consumer shows as a failed save.
                writeError.printStackTrace();
                emitter.onNext("");
                return;
            }
            }

            emitter.onNext(savePath);
        } catch (Exception error) {
            error.printStackTrace();
        }

    }

    public WatermarkSaveSubscriber(WatermarkPhotoActivity activity, Ref.ObjectRef watermark) {
        this.activity = activity;
        this.watermark = watermark;
    }
}
