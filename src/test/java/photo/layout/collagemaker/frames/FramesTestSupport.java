/*
 * Resets the app's static singletons and the EventBus default instance so each test starts from a
 * clean state. It then starts a ContentServer over a new temporary folder and points the app's
 * config at that server. It also lays out a frame page's list at a fixed size so that row views
 * exist. Call freshApp before startServer: the address is set through
 * ConfigRepository.getInstance(), so it must land on the state the test will use.
 */
package photo.layout.collagemaker.frames;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.greenrobot.eventbus.EventBus;

import app.data.ConfigRepository;
import app.data.DatabaseManager;
import app.data.FramePackageManager;
import app.data.PhotoFramePackageManager;
import app.server.download.ApiClient;
import app.server.download.ServerClient;
import app.server.download.ServerConfig;
import app.fragment.category.PhotoFrameFragment;
import photo.layout.collagemaker.AppApplication;
import photo.layout.collagemaker.R;
import server.ContentServer;

/** A fresh app state, and a content server over a data folder the test fills. */
final class FramesTestSupport {
    /**
     * Holds the folder of the most recent startServer call and is null until then. Tests put the
     * files to be served under it.
     */
    static File data;

    private FramesTestSupport() {
    }

    static void freshApp() throws Exception {
        // Closes the open database before the manager is dropped, so the next DatabaseManager does
        // not share the previous test's connection.
        if (DatabaseManager.instance != null) {
            DatabaseManager.instance.daoMaster.getDatabase().close();
        }
        DatabaseManager.instance = null;
        ConfigRepository.instance = null;
        FramePackageManager.instance = null;
        PhotoFramePackageManager.instance = null;
        // EventBus keeps its default bus in a private static field. Clearing that field by
        // reflection stops subscribers registered in an earlier test from receiving this test's
        // events. The static field is set with a null target.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Together with configLoaded set to false, this makes the server config count as not yet
        // loaded.
        ServerConfig.baseUrl = null;
        ServerConfig.configLoaded = false;
        ApiClient.instance = null;
        ServerClient.instance = null;
        AppApplication.serverKiss = null;
        AppApplication.serverKey = null;
    }

    /** Starts a server on a free loopback port over a new data folder and points the app at it. */
    static ContentServer startServer() throws Exception {
        data = Files.createTempDirectory("framedata").toFile();
        // The served folder gets a kiss.txt file before the server starts.
        Files.write(new File(data, "kiss.txt").toPath(), "test-kiss".getBytes());
        ContentServer server = new ContentServer(data);
        // Port 0 lets the system choose a free port. The returned URL is what the app is pointed
        // at.
        String url = server.start(0);
        ConfigRepository.getInstance().setServerAddress(url);
        return server;
    }

    /** The frame rows of a page, laid out. */
    static RecyclerView layoutFrames(PhotoFrameFragment page) {
        // Measuring and laying out at an exact 1080 by 4000 lets the RecyclerView bind holders for
        // the rows that fit in that area. Without a layout pass, its view-holder lookups return
        // null.
        RecyclerView list = page.getView().findViewById(R.id.rvPhotoFrames);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }
}
