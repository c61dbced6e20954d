package photo.layout.collagemaker.mirror;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.data.ConfigRepository;
import app.data.DatabaseManager;
import app.data.ItemRepository;
import app.server.download.ApiClient;
import app.server.download.BlendBgDownloader;
import app.server.download.ServerClient;
import app.server.download.ServerConfig;
import photo.layout.collagemaker.AppApplication;
import server.ContentServer;

/** Photos the tests write, the content server, and waiting for the screens' worker-thread jobs. */
final class MirrorTestSupport {
    private MirrorTestSupport() {
    }

    /**
     * The content server stand-in on a loopback port, serving the given blend backgrounds (files in
     * its blendbg/ folder), and the app pointed at it; the singletons of an earlier test are dropped.
     */
    static ContentServer startServer(File... blendBgs) throws Exception {
        File data = java.nio.file.Files.createTempDirectory("mirrordata").toFile();
        File dir = new File(data, "blendbg");
        dir.mkdirs();
        for (File bg : blendBgs) {
            java.nio.file.Files.copy(bg.toPath(), new File(dir, bg.getName()).toPath());
        }
        ContentServer server = new ContentServer(data);
        String url = server.start(0);
        DatabaseManager.instance = null;
        ConfigRepository.instance = null;
        ItemRepository.instance = null;
        BlendBgDownloader.instance = null;
        ApiClient.instance = null;
        ServerClient.instance = null;
        AppApplication.serverKiss = null;
        AppApplication.authHeader = null;
        ConfigRepository.getInstance().setServerAddress(url);
        // Only now, with the address stored: work left running by an earlier test must not read
        // the config before it holds the address (it would fall back to the fixed one).
        ServerConfig.configLoaded = false;
        ServerConfig.baseUrl = null;
        return server;
    }

    /** A photo whose left half is {@code left} and right half {@code right}. */
    static File writePhoto(File dir, String name, int w, int h, int left, int right) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Paint p = new Paint();
        p.setColor(left);
        c.drawRect(0, 0, w / 2f, h, p);
        p.setColor(right);
        c.drawRect(w / 2f, 0, w, h, p);
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
        return f;
    }

    /** Runs the main looper (and its clock) until the condition holds, at most 10 s of its time. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static Bitmap draw(View view) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    static boolean near(int color, int expected) {
        return Math.abs(Color.red(color) - Color.red(expected)) < 40
                && Math.abs(Color.green(color) - Color.green(expected)) < 40
                && Math.abs(Color.blue(color) - Color.blue(expected)) < 40;
    }
}
