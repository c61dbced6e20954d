/*
 * Observable source that emits the bitmap held in a Kotlin ObjectRef, read when subscribe runs, so
 * a value set on the ref after construction is used; null emits nothing.
 */
package app.listener;

import android.graphics.Bitmap;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Ref;

public final class HeldBitmapSubscriber<T> implements ObservableOnSubscribe<Bitmap> {
    public final Ref.ObjectRef source;

    public HeldBitmapSubscriber(Ref.ObjectRef objectRef) {
        this.source = objectRef;
    }

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> emitter) {
        Bitmap bitmap = (Bitmap) this.source.element;
        if (bitmap != null) {
            emitter.onNext(bitmap);
        }
    }
}
