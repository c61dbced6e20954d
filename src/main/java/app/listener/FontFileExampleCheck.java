/*
 * Checks whether the image at path is damaged each time it is subscribed. The source never calls
 * onComplete, and a null emitter fails the parameter check before any file work.
 */
package app.listener;

import app.file.FileUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;

public final class FontFileExampleCheck<T> implements ObservableOnSubscribe<Boolean> {
    public final String path;

    public FontFileExampleCheck(String path) {
        this.path = path;
    }

    @Override
    public final void subscribe(ObservableEmitter<Boolean> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "it");
        // Emits exactly one value per subscription, whatever the result.
        Boolean damaged = FileUtils.isDamagedImage(this.path);
        emitter.onNext(damaged);
    }
}
