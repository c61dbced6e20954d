/*
 * Holds a fixed, shared set of Porter-Duff transfer modes that can be picked by index.
 */
package app.syvavex.listener;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;

public class XfermodeTable {
    /**
     * The order is significant: index 0 is SCREEN, 1 MULTIPLY, 2 DARKEN, 3 LIGHTEN and 4 SRC_OVER.
     */
    public static final Xfermode[] modes =
            new Xfermode[]{
                    new PorterDuffXfermode(PorterDuff.Mode.SCREEN),
                    new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY),
                    new PorterDuffXfermode(PorterDuff.Mode.DARKEN),
                    new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN),
                    new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER),
            };
}
