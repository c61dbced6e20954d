package app.listener;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

import app.collage.core.file.FileUtils;
import app.permission.AppUtils;

/**
 * Copies a sticker to the target path held in objectRef.a, then emits the decoded bitmap.
 */
public final class StickerCopySource<T> implements f0.a.f<Bitmap> {
    public final boolean fromUri;
    public final String sourcePath;
    public final g0.i.a.i saveStickerPath;

    public StickerCopySource(boolean z, String str, g0.i.a.i objectRef) {
        this.fromUri = z;
        this.sourcePath = str;
        this.saveStickerPath = objectRef;
    }

    @Override
    public final void subscribe(f0.a.e_2<Bitmap> emitter) {
        // When fromUri is true, sourcePath is parsed as a Uri. Otherwise it is a plain file path.
        if (this.fromUri) {
            AppUtils.copyFileTo(Uri.parse(this.sourcePath), (String) this.saveStickerPath.a);
        } else {
            FileUtils instance = FileUtils.instance;
            String source = this.sourcePath;
            String str = (String) this.saveStickerPath.a;
            instance.copyFileTo(source, str);
        }
        // Emits only if the target file exists, so a failed copy emits nothing.
        if (new File((String) this.saveStickerPath.a).exists()) {
            Bitmap bitmap = AppUtils.getBitmapFromPathOrUri((String) this.saveStickerPath.a, this.fromUri);
            ((f0.a.p.e.b.b.a) emitter).onNext(bitmap);
        }
    }
}
