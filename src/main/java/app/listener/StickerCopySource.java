/*
 * Copies a sticker image to the destination path held in saveStickerPath.element, then decodes and
 * emits it. The source is either a content Uri string or a plain file path, as selected by
 * fromUri. The Ref.ObjectRef lets the caller read the destination path afterwards. Nothing is
 * emitted when the copy does not produce a file or decoding returns null, and onComplete is never
 * called.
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

public final class StickerCopySource<T> implements ObservableOnSubscribe<Bitmap> {
    public final boolean fromUri;
    public final String sourcePath;
    public final Ref.ObjectRef saveStickerPath;

    public StickerCopySource(boolean fromUri, String sourcePath, Ref.ObjectRef saveStickerPath) {
        this.fromUri = fromUri;
        this.sourcePath = sourcePath;
        this.saveStickerPath = saveStickerPath;
    }

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> emitter) {
        // A Uri source is parsed and copied through AppUtils, and a file source is copied through
        // FileUtils; both write to the same destination path.
        if (this.fromUri) {
            AppUtils.copyFileTo(Uri.parse(this.sourcePath), (String) this.saveStickerPath.element);
        } else {
            FileUtils instance = FileUtils.INSTANCE;
            String source = this.sourcePath;
            String str = (String) this.saveStickerPath.element;
            instance.copyFileTo(source, str);
        }
        // Checking that the destination exists skips decoding when the copy produced no file.
        if (new File((String) this.saveStickerPath.element).exists()) {
            Bitmap bitmap = AppUtils.getBitmapFromPathOrUri((String) this.saveStickerPath.element, this.fromUri);
            if (bitmap != null) {
                emitter.onNext(bitmap);
            }
        }
    }
}
