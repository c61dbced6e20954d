package photo.layout.collagemaker.activity;

import android.graphics.Bitmap;

import app.permission.AppUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.internal.Ref;

/**
 * Loads one bitmap from the path in path.element, read as a uri when uri.element is true, and emits it once.
 */
public final class BitmapLoadSubscriber<T> implements ObservableOnSubscribe<Bitmap> {
    public final Ref.ObjectRef<String> path;
    public final Ref.BooleanRef uri;

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> emitter) {
        Bitmap bitmapFromPathOrUri = AppUtils.getBitmapFromPathOrUri(this.path.element, this.uri.element);
        // A null bitmap emits nothing. No completion or error is signalled here either way.
        if (bitmapFromPathOrUri != null) {
            emitter.onNext(bitmapFromPathOrUri);
        }
    }

    public BitmapLoadSubscriber(Ref.ObjectRef<String> objectRef, Ref.BooleanRef uriRef) {
        this.path = objectRef;
        this.uri = uriRef;
    }
}
