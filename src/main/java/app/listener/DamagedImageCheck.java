/*
 * Emits one Boolean per subscription: the isDamagedImage result from FileUtils for the stored
 * path, computed when subscribed.
 */
package app.listener;

import app.file.FileUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class DamagedImageCheck<T> implements ObservableOnSubscribe<Boolean> {
    public final String path;

    public DamagedImageCheck(String path) {
        this.path = path;
    }

    @Override
    public final void subscribe(ObservableEmitter<Boolean> emitter) {
        // A null emitter throws NullPointerException; no completion follows the emitted value.
        if (emitter != null) {
            Boolean damaged = FileUtils.INSTANCE.isDamagedImage(this.path);
            emitter.onNext(damaged);
        } else {
            throw new NullPointerException("it");
        }
    }
}
