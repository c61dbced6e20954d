/*
 * Builds a temporary folder of PNG, font and properties files arranged as sticker, background and
 * font packages, and serves it through ContentServer. It clears the app's static singletons, the
 * event bus, server settings and derived keys, so each test starts clean and points at the new
 * server. Tests then poll with waitFor, which pumps the main looper until a condition holds.
 * Meanwhile they look packages up in the database by pgId, map paths into the resource cache and
 * find list rows by their name text.
 */
package photo.layout.collagemaker.shop;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import app.data.BackgroundPackageRepository;
import app.data.ConfigRepository;
import app.data.CustomStickerManager;
import app.data.DatabaseManager;
import app.data.FontPackageManager;
import app.data.FramePackageManager;
import app.data.ItemRepository;
import app.data.PhotoFramePackageManager;
import app.data.StickerPackageManager;
import app.server.download.ApiClient;
import app.server.download.BackgroundDownloader;
import app.server.download.FontDownloadManager;
import app.server.download.StickerDownloader;
import app.server.download.ServerClient;
import app.server.download.ServerConfig;
import photo.layout.collagemaker.AppApplication;
import photo.layout.collagemaker.database.model.BackgroundPackageInfo;
import photo.layout.collagemaker.database.model.FontPackageInfo;
import photo.layout.collagemaker.database.model.StickerPackageInfo;
import server.ContentServer;

/**
 * A content server on a free loopback port over a small data folder: a free sticker, font and
 * background package (id 1) and a VIP one of each (id 2, unlockable by an ad).
 */
public final class ShopTestSupport {

    /**
     * Root of the current server's data. Each startServer call replaces it, and tests read it to
     * inspect or corrupt a served file.
     */
    static File data;

    public static ContentServer startServer() throws Exception {
        data = Files.createTempDirectory("shopdata").toFile();
        // Folders are named id_name: tests look up sticker "1" and find its row by the name
        // "free".
        png(new File(data, "stickers/1_free/s1.png"), 0xFFFF0000);
        png(new File(data, "stickers/1_free/s2.png"), 0xFF00FF00);
        png(new File(data, "stickers/1_free/free_icon.png"), 0xFF0000FF);
        png(new File(data, "stickers/1_free/banner/free_banner.png"), 0xFF112233);
        png(new File(data, "stickers/2_vip/v1.png"), 0xFF445566);
        png(new File(data, "stickers/2_vip/banner/vip_banner.png"), 0xFF778899);
        // info.properties marks a package as VIP and unlockable. The id 1 packages have no such
        // file, and the tests treat them as free.
        text(new File(data, "stickers/2_vip/info.properties"), "isNeedVip=true\nisAllowUnlock=true\n");
        png(new File(data, "backgrounds/1_freebg/b1.png"), 0xFFAA0000);
        png(new File(data, "backgrounds/1_freebg/freebg_icon.png"), 0xFFAA00AA);
        png(new File(data, "backgrounds/1_freebg/banner/freebg_banner.png"), 0xFF00AA00);
        png(new File(data, "backgrounds/2_vipbg/b1.png"), 0xFF0000AA);
        png(new File(data, "backgrounds/2_vipbg/banner/vipbg_banner.png"), 0xFF00AAAA);
        text(new File(data, "backgrounds/2_vipbg/info.properties"), "isNeedVip=true\nisAllowUnlock=true\n");
        font(new File(data, "fonts/1_freefont/font/freefont.ttf"));
        png(new File(data, "fonts/1_freefont/examples/e1.png"), 0xFF123456);
        png(new File(data, "fonts/1_freefont/banner/freefont_banner.png"), 0xFF654321);
        font(new File(data, "fonts/2_vipfont/font/vipfont.ttf"));
        png(new File(data, "fonts/2_vipfont/banner/vipfont_banner.png"), 0xFF333333);
        text(new File(data, "fonts/2_vipfont/info.properties"), "isNeedVip=true\nisAllowUnlock=true\n");
        // Served for /server/kiss; ShopKissTest derives the expected blueprint name from this
        // text.
        text(new File(data, "kiss.txt"), "test-kiss");

        ContentServer server = new ContentServer(data);
        // Port 0 lets the system pick a free port; start returns the base URL, which is stored
        // below after the resets.
        String url = server.start(0);
        // one JVM runs many tests: forget the database, bus, address and clients of an earlier test
        DatabaseManager.instance = null;
        ConfigRepository.instance = null;
        StickerPackageManager.instance = null;
        FontPackageManager.instance = null;
        BackgroundPackageRepository.instance = null;
        CustomStickerManager.instance = null;
        FramePackageManager.instance = null;
        PhotoFramePackageManager.instance = null;
        ItemRepository.instance = null;
        StickerDownloader.instance = null;
        FontDownloadManager.instance = null;
        BackgroundDownloader.instance = null;
        // EventBus holds its default instance in a private static field. Setting it to null makes
        // the next getDefault build a fresh bus, so subscribers from earlier tests are dropped.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Must come after ConfigRepository.instance is cleared, so the address goes into the
        // instance getInstance now creates and the app will use.
        ConfigRepository.getInstance().setServerAddress(url);
        // Loaded config, base URL and cached clients are cleared so they are built again against
        // the new address.
        ServerConfig.configLoaded = false;
        ServerConfig.baseUrl = null;
        ApiClient.instance = null;
        ServerClient.instance = null;
        // Clears the values derived from the kiss, so ShopKissTest only sees values produced
        // during its own run.
        AppApplication.serverKiss = null;
        AppApplication.blueprintName = null;
        AppApplication.blueprintKey = null;
        AppApplication.serverKey = null;
        AppApplication.authHeader = null;
        return server;
    }

    /**
     * Writes an 8x8 PNG filled with one ARGB colour, creating parent folders first. The quality
     * 100 has no effect on lossless PNG.
     */
    static void png(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Writes UTF-8 bytes, replacing any existing content; tests also use it to corrupt a served
     * file.
     */
    static void text(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** A real font file of the machine under the package's name. */
    static void font(File file) throws Exception {
        // Files.copy without options fails if the target exists, which a fresh temp folder avoids.
        // The source font must exist on the machine running the tests, or the copy throws.
        file.getParentFile().mkdirs();
        File source = new File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf");
        Files.copy(source.toPath(), file.toPath());
    }

    /**
     * Single-method interface so conditions can be passed as lambdas.
     */
    interface Check { boolean ok(); }

    /** Runs the main looper until the rx and network work (other threads, then main) delivered; at most 30 s, for a loaded machine. */
    static void waitFor(Check check) throws InterruptedException {
        // Each round runs 50 ms of main-looper time, checks the condition, then sleeps 20 ms of
        // real time so background threads make progress.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (check.ok()) {
                return;
            }
            Thread.sleep(20);
        }
        // Surfaces as an AssertionError, so JUnit reports a timeout as a test failure.
        throw new AssertionError("timed out");
    }

    static File cache(String path) {
        // The external cache folder can be null, so the internal one is used instead. For example,
        // cache("fonts/freefont.ttf") gives <cache>/rescache/fonts/freefont.ttf.
        File base = RuntimeEnvironment.getApplication().getExternalCacheDir();
        if (base == null) {
            base = RuntimeEnvironment.getApplication().getCacheDir();
        }
        return new File(base, "rescache/" + path);
    }

    /**
     * Linear search over all sticker packages in the database by pgId. It returns null until the
     * shop's list fetch has stored the package, which is what waitFor polls for.
     */
    static StickerPackageInfo sticker(String pgId) {
        for (StickerPackageInfo info : StickerPackageManager.getInstance().getAllStickerPackages()) {
            if (pgId.equals(info.getPgId())) {
                return info;
            }
        }
        return null;
    }

    /**
     * Same lookup over font packages; null until the package is stored.
     */
    static FontPackageInfo font(String pgId) {
        for (FontPackageInfo info : FontPackageManager.getInstance().getAllFontPackages()) {
            if (pgId.equals(info.getPgId())) {
                return info;
            }
        }
        return null;
    }

    /**
     * Same lookup over background packages; null until the package is stored.
     */
    static BackgroundPackageInfo background(String pgId) {
        for (BackgroundPackageInfo info : BackgroundPackageRepository.getInstance().getAllBackgroundPackages()) {
            if (pgId.equals(info.getPgId())) {
                return info;
            }
        }
        return null;
    }

    /** The shown row of a shop list whose name view reads name (the list laid out first). */
    static View row(RecyclerView list, int nameId, String name) throws Exception {
        // The list is measured and laid out at a fixed 1080x4000 inside each poll because rows
        // exist only after layout and the adapter may fill later.
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return find(list, nameId, name) != null;
        });
        // Looks the row up again after the wait, which ends only once it is present.
        return find(list, nameId, name);
    }

    /**
     * Returns the first attached child whose view with nameId shows exactly name. Children without
     * that view are skipped, and null means no match among those laid out.
     */
    private static View find(RecyclerView list, int nameId, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(nameId);
            if (text != null && name.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
