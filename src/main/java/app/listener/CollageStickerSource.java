/*
 * Copies a sticker source to the save path held in savePathRef, then decodes the copy and emits it
 * once. The source is read as a content Uri or as a file path, depending on fromUri. No onComplete
 * is sent, and a copy that produces no file or a failed decode emits nothing.
 */
package app.listener;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

import app.file.FileUtils;
import app.permission.AppUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Ref;

public final class CollageStickerSource<T> implements ObservableOnSubscribe<Bitmap> {
    public final boolean fromUri;
    public final String sourcePath;
    public final Ref.ObjectRef savePathRef;

    public CollageStickerSource(boolean fromUri, String sourcePath, Ref.ObjectRef savePathRef) {
        this.fromUri = fromUri;
        this.sourcePath = sourcePath;
        this.savePathRef = savePathRef;
    }

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> emitter) {
        // fromUri picks the copy branch, and sourcePath is parsed as a Uri string only in that
        // case.
        if (this.fromUri) {
            AppUtils.copyFileTo(Uri.parse(this.sourcePath), (String) this.savePathRef.element);

        } else {

            FileUtils fileUtils = FileUtils.INSTANCE;
            String sourcePath = this.sourcePath;
            String savePath = (String) this.savePathRef.element;
            fileUtils.copyFileTo(sourcePath, savePath);

        }

        // The copy is decoded only if it produced a file, and the same fromUri flag is passed to
        // the decoder.
        if ((new File((String) this.savePathRef.element)).exists()) {
            Bitmap tempSticker =
                    AppUtils.getBitmapFromPathOrUri((String) this.savePathRef.element, this.fromUri);

            if (tempSticker != null) {
                emitter.onNext(tempSticker);
            }
        }
    }
}
