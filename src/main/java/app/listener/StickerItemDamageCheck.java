/*
 * On subscribe, checks whether the image at the given path is damaged and emits that result once,
 * without completing the stream.
 */
package app.listener;

import app.file.FileUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class StickerItemDamageCheck<T> implements ObservableOnSubscribe<Boolean> {
    public final String path;

    @Override
    public final void subscribe(ObservableEmitter<Boolean> it) {
        if (it != null) {
            Boolean isDamaged = FileUtils.INSTANCE.isDamagedImage(path);
            it.onNext(isDamaged);
        } else {
            // A null emitter throws a NullPointerException.
            throw new NullPointerException("it");
        }
    }

    public StickerItemDamageCheck(String path) {
        this.path = path;
    }

}
