/*
 * Copies a sticker file to a target path and, on subscription, emits the copied file's bitmap
 * once. The source is read as a content Uri when fromUri is true, and otherwise as a plain file
 * path. The target path is read from a shared Ref holder at subscription time, so whatever that
 * holder contains at that moment is used.
 */
package app.listener;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

import app.file.FileUtils;
import app.permission.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class StickerBitmapSource<T> implements ObservableOnSubscribe<Bitmap> {


    @Override
    public final void subscribe(ObservableEmitter<Bitmap> emitter) {

        // A null emitter throws before any copying.
        if (emitter == null) {
            throw new NullPointerException("emitter");
        }
        // Copy the sticker to its save path, then emit it as a bitmap
        if (this.fromUri) {
            AppUtils.copyFileTo(Uri.parse(this.path), (String)this.savePathRef.element);
        } else {
            FileUtils fileUtils = FileUtils.INSTANCE;
            String savePath = (String)this.savePathRef.element;
            // Only the file branch checks the save path for null; the Uri branch passes it
            // unchecked.
            Intrinsics.checkExpressionValueIsNotNull(savePath, "saveStickerPath");
            fileUtils.copyFileTo(this.path, savePath);
        }

        // Nothing is emitted if the copy left no file or decoding returns null, and the stream is
        // not completed here in either case.
        boolean exists = (new File((String)this.savePathRef.element)).exists();
        if (exists) {
            Bitmap bitmap = AppUtils.getBitmapFromPathOrUri((String)this.savePathRef.element, this.fromUri);
            if (bitmap != null) {
                emitter.onNext(bitmap);
            }
        }
    }


    public StickerBitmapSource(boolean fromUri, String path, Ref.ObjectRef savePathRef) {
        this.fromUri = fromUri;
        this.path = path;
        this.savePathRef = savePathRef;
    }

    public final boolean fromUri;
    public final String path;
    public final Ref.ObjectRef savePathRef;
}
