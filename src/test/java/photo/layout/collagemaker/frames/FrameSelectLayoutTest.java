/*
 * Checks that the editors' frame panel, built on a plain host activity, reads the frame list from
 * a local content server, stores one frame package in the database and copies the frame image into
 * the app cache. Before each test, setUp resets the app's singletons and starts the server, and
 * tearDown stops the server afterwards. The frame file must be in the served folder before
 * initFrames runs, and the test then polls until both the database row and a byte-identical cached
 * copy exist.
 */
package photo.layout.collagemaker.frames;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.data.FramePackageManager;
import app.permission.AppUtils;
import app.permission.StoragePaths;
import photo.layout.collagemaker.gallery.Photos;
import photo.layout.collagemaker.module.frame.FrameSelectLayout;
import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class FrameSelectLayoutTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        FramesTestSupport.freshApp();
        server = FramesTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The editors' frame panel syncs /frames/list into the DB and downloads the legacy frame file with its MD5 checked. */
    @Test
    public void framePanelSyncsAndDownloadsLegacyFrames() throws Exception {
        // The served folder is the one startServer created, so writing under data/frames gives the
        // server a frame to list and serve.
        File frame = Photos.write(new File(FramesTestSupport.data, "frames"), "f1.png", 20, 20, 0xFF0000FF);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameSelectLayout panel = new FrameSelectLayout(host, null);
        panel.initFrames();
        // This is the cache location where the panel is expected to save the downloaded frame.
        File saved = new File(StoragePaths.getCacheResourcePath("frames/f1.png", true));
        // The test polls rather than asserting at once, because the row and the file do not appear
        // immediately. Comparing MD5 checksums proves the whole file arrived, not just that a file
        // exists.
        Photos.await(() -> FramePackageManager.getInstance().getAllFramePackages().size() == 1 && saved.exists()
                && AppUtils.getMD5Checksum(frame.getPath()).equals(AppUtils.getMD5Checksum(saved.getPath())));
        assertEquals("f1.png", FramePackageManager.getInstance().getAllFramePackages().get(0).getFramePath());
    }
}
