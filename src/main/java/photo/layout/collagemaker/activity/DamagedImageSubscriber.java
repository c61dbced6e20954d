/*
 * Runs the damaged-image check on the given path once per subscription and emits the result as one
 * onNext value, on whichever thread the caller subscribes on.
 */
package photo.layout.collagemaker.activity;

import app.collage.core.file.FileUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class DamagedImageSubscriber<T> implements ObservableOnSubscribe<Boolean> {
    public final String path;

    @Override
    public final void subscribe(ObservableEmitter<Boolean> it) {
        Boolean damaged = FileUtils.instance.isDamagedImage(this.path);
        it.onNext(damaged);
    }

    public DamagedImageSubscriber(String path) {
        this.path = path;
    }
}
