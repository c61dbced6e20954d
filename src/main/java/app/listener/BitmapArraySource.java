/*
 * Observable source that emits the bitmap array held in a shared reference, once per subscription.
 * It emits only when the array is non-null and non-empty, and it never signals completion or error
 * itself.
 */
package app.listener;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Ref;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class BitmapArraySource<T> implements ObservableOnSubscribe<Bitmap[]> {
    public final Ref.ObjectRef holder;

    public BitmapArraySource(Ref.ObjectRef objectRef) {
        this.holder = objectRef;
    }

    @Override // ObservableOnSubscribe
    public final void subscribe(ObservableEmitter<Bitmap[]> emitter) {
        if (emitter != null) {
            // The array is read from the holder at subscribe time, not at construction. Whatever
            // the reference holds when the subscription starts is what gets emitted.
            Object obj = this.holder.element;
            if (((Bitmap[]) obj) != null) {
                Bitmap[] bitmaps = (Bitmap[]) obj;
                int length = bitmaps != null ? bitmaps.length : 0;
                if (length > 0) {
                    Bitmap[] result = (Bitmap[]) this.holder.element;
                    emitter.onNext(result);
                }
            }
        } else {
            // A null emitter throws NullPointerException.
            throw new NullPointerException("it");
        }
    }
}
