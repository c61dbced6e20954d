/*
 * Checks on subscription whether the image at the given path is damaged and emits that single
 * boolean, without calling onComplete.
 */
package photo.layout.collagemaker.activity;

import app.file.FileUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class DamagedImageSource<T> implements ObservableOnSubscribe<Boolean> {
    public final String imagePath;

    @Override
    public final void subscribe(ObservableEmitter<Boolean> it) {
        it.onNext(FileUtils.INSTANCE.isDamagedImage(this.imagePath));
    }

    public DamagedImageSource(String imagePath) {
        this.imagePath = imagePath;
    }
}
