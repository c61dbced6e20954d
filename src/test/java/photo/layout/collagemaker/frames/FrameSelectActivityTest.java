/*
 * Tests the frame chooser under Robolectric. One test taps a local asset frame and follows the
 * intent to the frame editor. The other has the chooser fetch a frame group from a test content
 * server and checks the downloaded file. Each test gets a fresh app and its own server in setUp,
 * and the server is stopped in tearDown.
 */
package photo.layout.collagemaker.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.permission.AppUtils;
import app.permission.StoragePaths;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.FrameEditActivity;
import photo.layout.collagemaker.activity.FrameSelectActivity;
import photo.layout.collagemaker.bean.FrameItemBean;
import photo.layout.collagemaker.gallery.Photos;
import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class FrameSelectActivityTest {
    /**
     * Started anew for each test and stopped after it, so no test sees another test's server.
     */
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

    /** The local page lists the asset frames; a tap opens the editor with the frame and the album's photo. */
    @Test
    public void localFrameOpensTheEditorWithThePhoto() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FrameSelectActivity.class);
        // The photo path must reach the editor's intent unchanged.
        intent.putExtra("extra_photo_path", "/photo.png");
        FrameSelectActivity activity = Robolectric.buildActivity(FrameSelectActivity.class, intent).setup().get();
        Photos.await(() -> activity.localFragment.adapter != null);
        assertEquals(4, activity.localFragment.frames.size());
        // The list is laid out by hand so that its first child exists for the tap.
        RecyclerView list = FramesTestSupport.layoutFrames(activity.localFragment);

        list.getChildAt(0).findViewById(R.id.llItemFrameContainer).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FrameEditActivity.class.getName(), next.getComponent().getClassName());
        FrameItemBean bean = (FrameItemBean) next.getSerializableExtra("extra_frame_bean");
        assertEquals("photoframes/frame_black.png", bean.getFramePath());
        assertEquals("/photo.png", next.getStringExtra("extra_photo_path"));
        // Choosing a frame also finishes the chooser.
        assertTrue(activity.isFinishing());
    }

    /** A server group is listed from /photoframes/frameList, stored, and its frame file downloaded with the MD5 checked. */
    @Test
    public void serverFramesAreListedStoredAndDownloaded() throws Exception {
        // The frame file is written under photoframes/love in the test data, and the downloaded
        // copy must match it.
        File frame = Photos.write(new File(FramesTestSupport.data, "photoframes/love"), "heart.png", 20, 20, 0xFFFF0000);
        // Built without the photo extra, unlike the local test.
        FrameSelectActivity activity = Robolectric.buildActivity(FrameSelectActivity.class).setup().get();
        File saved = new File(StoragePaths.getCacheResourcePath("photoframes/love/heart.png", true));
        // A non-null frame path marks the listed entry as stored.
        Photos.await(() -> activity.loveFragment.frames.size() == 1
                && activity.loveFragment.frames.get(0).getFramePath() != null);
        // Equal checksums show the cached file has the same bytes as the written one.
        assertEquals(AppUtils.getMD5Checksum(frame.getPath()), AppUtils.getMD5Checksum(saved.getPath()));
        // The package manager singleton must hold an entry for the group and file.
        assertNotNull(app.data.PhotoFramePackageManager.getInstance().getFramePgInfo("love", "heart.png"));
    }
}
