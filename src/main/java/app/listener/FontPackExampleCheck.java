/*
 * When subscribed, emits one Boolean from FileUtils.isDamagedImage for the held file path and does
 * not complete. A null emitter throws NullPointerException with the message "it".
 */
package app.listener;

import app.file.FileUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class FontPackExampleCheck<T> implements ObservableOnSubscribe<Boolean> {
    public final String filePath;

    public FontPackExampleCheck(String filePath) {
        this.filePath = filePath;
    }


    @Override // ObservableOnSubscribe
    public final void subscribe(ObservableEmitter<Boolean> it) {
        if (it != null) {
            Boolean damagedImage = FileUtils.isDamagedImage(filePath);
            it.onNext(damagedImage);
        } else {
            throw new NullPointerException("it");
        }
    }

}
