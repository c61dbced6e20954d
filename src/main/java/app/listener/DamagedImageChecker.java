/*
 * Runs FileUtils.isDamagedImage on path when subscribed and emits the boolean once, whatever its
 * value, so a subscriber always gets an answer.
 */
package app.listener;

import app.file.FileUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class DamagedImageChecker<T> implements ObservableOnSubscribe<Boolean> {
    public final String path;

    public DamagedImageChecker(String path) {
        this.path = path;
    }

    @Override
    public final void subscribe(ObservableEmitter<Boolean> it) {
        boolean b = FileUtils.isDamagedImage(path);
        it.onNext(b);
    }
}
