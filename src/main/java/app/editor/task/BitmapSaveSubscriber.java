/*
 * Acts as an RxJava source that writes the editor's bitmap to gallery storage and emits one
 * ImageOption describing the outcome. The format comes from the editor's saveFormat, or is
 * inferred from the source image's file extension. Saving then branches on the Android version:
 * older systems write a file path directly, while Q and later go through PublicImageSaver. The
 * emitted option carries the saved path and an enabled flag, and EditorSaveConsumer treats an
 * empty path as no success.
 */
package app.editor.task;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.io.FileOutputStream;
import java.io.IOException;

import app.permission.AppUtils;
import app.permission.PublicImageSaver;
import app.permission.StoragePaths;

import photo.layout.collagemaker.AppApplication;
import photo.layout.collagemaker.module.editor.EditorView;

public class BitmapSaveSubscriber implements ObservableOnSubscribe<EditorView.ImageOption> {
    public final EditorView editorView;
    public final Bitmap bitmap;

    public BitmapSaveSubscriber(EditorView editorView, Bitmap bitmap) {
        this.editorView = editorView;
        this.bitmap = bitmap;
    }

    @Override
    public void subscribe(ObservableEmitter<EditorView.ImageOption> emitter) throws Exception {
        // JPEG is the fallback when there is no explicit format and the source is not a .png file.
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        EditorView.ImageOption imageOption = editorView.new ImageOption();
        // An explicit saveFormat always wins over the format inferred from the source file.
        if (editorView.saveFormat != null) {
            compressFormat = editorView.saveFormat;
        } else {
            Uri imageUri = editorView.imageUri;
            if (imageUri != null) {
                AppApplication application = AppApplication.instance;
                String imgPath = AppUtils.getImageAbsolutePath(AppApplication.appContext, imageUri);
                // The check ignores case, so "IMG.PNG" selects PNG. An empty or unresolved path
                // keeps JPEG.
                if (!TextUtils.isEmpty(imgPath) && imgPath.toLowerCase().endsWith(".png")) {
                    compressFormat = Bitmap.CompressFormat.PNG;
                }
            }
        }

        final String path;
        try {
            // Below Q the code writes straight to a file path. On Q and later it delegates to
            // PublicImageSaver, which returns the path.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (compressFormat.equals(Bitmap.CompressFormat.PNG)) {
                    path = StoragePaths.getSaveGalleryPngPathBelowQ();
                } else {
                    path = StoragePaths.getSaveGalleryJpgPathBelowQ();
                }

                FileOutputStream out = new FileOutputStream(path);
                try {
                    // Quality 100 gives the best JPEG. PNG is lossless and ignores this value.
                    bitmap.compress(compressFormat, 100, out);
                    out.flush();
                } finally {
                    out.close();
                }
            } else {
                if (compressFormat.equals(Bitmap.CompressFormat.PNG)) {
                    path = PublicImageSaver.savePngInPublicAboveQ(bitmap);
                } else {
                    path = PublicImageSaver.saveJpgInPublicAboveQ(bitmap);
                }
                // The enabled flag is set only on the Q-and-later branch, so saves below Q always
                // report false.
                imageOption.enabled = true;
            }
        } catch (IOException ioException) {
            emitter.onNext(imageOption);
            return;
        }

        // The bitmap is recycled only after a successful save. The caller must not draw it after
        // subscribing.
        bitmap.recycle();
        imageOption.path = path;
        emitter.onNext(imageOption);
    }
}
