package app.listener;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.FileOutputStream;

import app.permission.AppUtils;
import app.permission.StoragePaths;
import app.collage.core.feature.glitch.Transition;
import io.reactivex.ObservableEmitter;

/**
 * Writes each output bitmap as a quality-100 JPEG to a new temp path, then emits that file's Uri;
 * a failed write is reported as an error.
 */
public final class BitmapSaveCallback implements Transition.TransitionListener {

    public final ObservableEmitter emitter;

    public BitmapSaveCallback(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void bitmapOutput(Bitmap bitmap) {

        String filename = StoragePaths.getNewTempPicturePath();
        FileOutputStream out = null;
        // A failed write is printed and reported as an error.
        try {
            out = new FileOutputStream(filename);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (Exception exception) {
            exception.printStackTrace();
            this.emitter.tryOnError(exception);
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }

        Uri uri = AppUtils.PathToUri(filename);

        // Nothing is emitted when the path gives no Uri.
        if (uri != null) {
            this.emitter.onNext(uri);
        }
    }
}
