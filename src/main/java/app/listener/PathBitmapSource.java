/*
 * Observable source that decodes a bitmap from a file path, or from a URI string when the flag is
 * set, and emits it once per subscription; a null result emits nothing, leaving the subscriber
 * with no value and no error.
 */
package app.listener;

import android.graphics.Bitmap;

import app.permission.AppUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;

public final class PathBitmapSource<T> implements ObservableOnSubscribe<Bitmap> {
    public final boolean isUri;
    public final String path;

    public PathBitmapSource(String path, boolean isUri) {
        this.path = path;
        this.isUri = isUri;
    }

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "it");
        Bitmap bitmapFromPathOrUri = AppUtils.getBitmapFromPathOrUri(this.path, this.isUri);
        if (bitmapFromPathOrUri != null) {
            emitter.onNext(bitmapFromPathOrUri);
        }
    }
}
