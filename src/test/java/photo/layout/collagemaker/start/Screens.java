package photo.layout.collagemaker.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;
import android.view.Window;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Draws an activity's or a dialog's window (real pixels under @GraphicsMode(NATIVE)) into a PNG file. */
public final class Screens {
    private Screens() {
    }

    public static Bitmap draw(Activity activity) {
        return draw(activity.getWindow());
    }

    /** As the screen shows it: PixelCopy renders the window as the device's hardware renderer does. */
    private static Bitmap draw(Window window) {
        View root = window.getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        PixelCopy.request(window, bitmap, result -> { }, new Handler(Looper.getMainLooper()));
        shadowOf(Looper.getMainLooper()).idle();
        return bitmap;
    }

    /** Into target/screens/ (or the folder the screens.dir property names). */
    public static File save(Activity activity, String name) throws IOException {
        return save(draw(activity), name);
    }

    public static File save(Dialog dialog, String name) throws IOException {
        return save(draw(dialog.getWindow()), name);
    }

    private static File save(Bitmap bitmap, String name) throws IOException {
        File file = new File(System.getProperty("screens.dir", "target/screens"), name);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
