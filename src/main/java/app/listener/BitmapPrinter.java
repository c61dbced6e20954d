package app.listener;

import android.graphics.Bitmap;

import androidx.print.PrintHelper;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Ref;

/**
 * Sends a bitmap to the system print service, choosing the page orientation from the bitmap's
 * shape.
 */
public final class BitmapPrinter<T> implements Consumer {
    public final Ref.ObjectRef host;

    public BitmapPrinter(Ref.ObjectRef host) {
        this.host = host;
    }

    @Override
    public void accept(Object o) {
        Bitmap bitmap = (Bitmap) o;
        if(bitmap != null) {
            // PrintHelper picks the page orientation from the bitmap's shape (a square bitmap is
            // treated as portrait) and prints in colour under the job name "photo print".
            ((PrintHelper) host.element).printBitmap("photo print", bitmap);
        }
    }
}
