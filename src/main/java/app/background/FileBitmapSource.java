/*
 * Loads a bitmap from a file path when subscribed and emits it. At most one item is emitted, and
 * the stream never completes. A null result or a thrown exception emits nothing, and the exception
 * is only printed, not sent as an error.
 */
package app.background;

import android.graphics.Bitmap;

import app.permission.AppUtils;

import photo.layout.collagemaker.module.background.BackgroundSelectLayout;

public class FileBitmapSource implements io.reactivex.ObservableOnSubscribe<Bitmap> {
    public final String filePath;

    public FileBitmapSource(BackgroundSelectLayout layout, String filePath) {
        this.filePath = filePath;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<Bitmap> e) throws Exception {
        try {
            Bitmap bitmap = AppUtils.loadBitmap(this.filePath);
            if (bitmap != null) {
                e.onNext(bitmap);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
