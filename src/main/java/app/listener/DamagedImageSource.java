/*
 * Emits one Boolean from FileUtils saying whether the image at path is damaged, on whatever
 * scheduler subscribes, without calling onComplete.
 */
package app.listener;

import app.file.FileUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class DamagedImageSource<T> implements ObservableOnSubscribe<Boolean> {
    public final String path;

    public DamagedImageSource(String path) {
        this.path = path;
    }

    @Override
    public final void subscribe(ObservableEmitter<Boolean> it) {
        Boolean isDamaged = FileUtils.INSTANCE.isDamagedImage(this.path);
        it.onNext(isDamaged);
    }
}
