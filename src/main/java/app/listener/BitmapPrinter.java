package app.listener;

import android.graphics.Bitmap;
import android.print.PrintAttributes;
import android.print.PrintManager;

import io.reactivex.functions.Consumer;

/**
 * Sends a bitmap to the system print service, choosing the page orientation from the bitmap's
 * shape.
 */
public final class BitmapPrinter<T> implements Consumer {
    public final g0.i.a.i host;

    public BitmapPrinter(g0.i.a.i host) {
        this.host = host;
    }

    @Override
    public void accept(Object o) {
        Bitmap bitmap = (Bitmap) o;
        if(bitmap != null) {
            c0.s.b state = ((c0.s.b) host.a);
            PrintManager manager = (PrintManager) state.a.getSystemService("print");
            PrintAttributes.MediaSize mediaSize;
            // A square bitmap is treated as portrait.
            if (bitmap.getWidth() <= bitmap.getHeight()) {
                mediaSize = PrintAttributes.MediaSize.UNKNOWN_PORTRAIT;
            } else {
                mediaSize = PrintAttributes.MediaSize.UNKNOWN_LANDSCAPE;
            }
            PrintAttributes attributes = new PrintAttributes.Builder()
                    .setMediaSize(mediaSize)
                    .setColorMode(PrintAttributes.COLOR_MODE_COLOR).build();
            // The job name "photo print" is also given to state.new b_2 along with the bitmap.
            manager.print("photo print",
                    state.new b_2("photo print", state.b_3, bitmap, null),
                    attributes);
        }
    }
}
