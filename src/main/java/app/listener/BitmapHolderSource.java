/*
 * Emits the bitmap held in a Kotlin ObjectRef to each subscriber, or nothing when the holder is
 * empty.
 */
package app.listener;

import android.graphics.Bitmap;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Ref;

public final class BitmapHolderSource<T> implements ObservableOnSubscribe<Bitmap> {
    public final Ref.ObjectRef bitmapHolder;

    public BitmapHolderSource(Ref.ObjectRef objectRef) {
        this.bitmapHolder = objectRef;
    }

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> emitter) {
        if (emitter != null) {
            // The holder is read at subscribe time, so a bitmap stored after construction is the
            // one emitted; no completion is signalled.
            Bitmap bitmap = (Bitmap) this.bitmapHolder.element;
            if (bitmap != null) {
                emitter.onNext(bitmap);
                return;
            }
            return;
        }
        throw new NullPointerException("it");
    }
}
