package app.listener;

import android.graphics.Bitmap;

import app.util.collection.Intrinsics;
import app.util.collection.Ref;

/**
 * Emits the bitmap array held at subscribe time, so later changes to the holder are picked up.
 */
public final class BitmapArraySource<T> implements f0.a.f<Bitmap[]> {
    public final Ref.ObjectRef holder;

    public BitmapArraySource(Ref.ObjectRef objectRef) {
        this.holder = objectRef;
    }

    @Override // f0.a.f
    public final void subscribe(f0.a.e_2<Bitmap[]> emitter) {
        if (emitter != null) {
            Object obj = this.holder.element;
            if (((Bitmap[]) obj) != null) {
                Bitmap[] bitmaps = (Bitmap[]) obj;
                int length = bitmaps != null ? bitmaps.length : 0;
                // A null or empty array emits nothing, so subscribers then get no item.
                if (length > 0) {
                    Bitmap[] result = (Bitmap[]) this.holder.element;
                    ((f0.a.p.e.b.b.a) emitter).onNext(result);
                }
            }
        } else {
            Intrinsics.b("it");
            throw null;
        }
    }
}
