/*
 * Decodes the photo chosen on the mirror screen when subscribed, and emits it once if decoding
 * yields a bitmap. A null result emits nothing, and the source never completes.
 */
package app.listener;

import android.graphics.Bitmap;

import app.permission.AppUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.activity.PhotoMirrorActivity;

public final class MirrorPhotoLoader<T> implements ObservableOnSubscribe<Bitmap> {
    public final PhotoMirrorActivity activity;
    public final String path;

    public MirrorPhotoLoader(PhotoMirrorActivity photoMirrorActivity, String path) {
        this.activity = photoMirrorActivity;
        this.path = path;
    }

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // selectedPathIsUri is read from the activity at subscribe time and tells the decoder
        // whether path is a Uri string or a file path.
        Bitmap stickerBitmap = AppUtils.getBitmapFromPathOrUri(this.path, this.activity.selectedPathIsUri);
        if (stickerBitmap != null) {
            it.onNext(stickerBitmap);
        }
    }
}
