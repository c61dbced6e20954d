/*
 * Runs the frame editor under Robolectric with native graphics. Each test builds the activity on a
 * 40 x 40 green photo and a frame, waits until the progress bar is no longer visible, then saves,
 * swaps the frame, swaps the photo or hits the VIP gate. setUp calls FramesTestSupport.freshApp
 * and registers the test MediaStore before each test, so a save has a provider to insert into.
 * Asynchronous results are polled with Photos.await.
 */
package photo.layout.collagemaker.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.InputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.BillingVipActivity;
import photo.layout.collagemaker.activity.FrameEditActivity;
import photo.layout.collagemaker.activity.SharePhotoActivity;
import photo.layout.collagemaker.bean.FrameItemBean;
import photo.layout.collagemaker.gallery.Photos;
import photo.layout.collagemaker.gallery.TestMediaStore;
import photo.layout.collagemaker.activity.GallerySelectActivity;
import photo.layout.collagemaker.module.frame.FrameEditView;
import photo.layout.collagemaker.module.frame.FrameSelectScrollLayout;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameEditActivityTest {

    /**
     * Runs before every test, so each test starts from freshApp with its own registered
     * MediaStore.
     */
    @Before
    public void setUp() throws Exception {
        FramesTestSupport.freshApp();
        TestMediaStore.register();
    }

    /**
     * Frame type 2 with the black frame asset; vip marks the frame as locked for the VIP test. The
     * progress bar leaving VISIBLE is taken as the end of loading.
     */
    private static FrameEditActivity editor(boolean vip) throws Exception {
        File photo = Photos.write(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png", 40, 40, 0xFF00FF00);
        FrameItemBean frame = new FrameItemBean();
        frame.setFrameType(2);
        frame.setFramePath("photoframes/frame_black.png");
        frame.setVip(vip);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FrameEditActivity.class);
        intent.putExtra("extra_frame_bean", frame);
        intent.putExtra("extra_photo_path", photo.getPath());
        FrameEditActivity activity = Robolectric.buildActivity(FrameEditActivity.class, intent).setup().get();
        Photos.await(() -> activity.findViewById(R.id.pbFrameEdit).getVisibility() != View.VISIBLE);
        return activity;
    }

    /** Save renders photo + frame at the frame's size into a PNG (MediaStore from Q) and opens the share screen. */
    @Test
    public void saveWritesThePhotoInTheFrameAndOpensShare() throws Exception {
        FrameEditActivity activity = editor(false);
        activity.findViewById(R.id.llSaveFrame).performClick();
        // A one-slot array lets the lambda store the started intent, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        Photos.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(SharePhotoActivity.class.getName(), next[0].getComponent().getClassName());
        // The share screen gets a content URI string rather than a file path.
        assertTrue(next[0].getBooleanExtra("extra_photo_is_uri", false));
        Bitmap saved;
        try (InputStream in = activity.getContentResolver().openInputStream(Uri.parse(next[0].getStringExtra("extra_photo_path")))) {
            saved = BitmapFactory.decodeStream(in);
        }
        // The output takes the frame's 1080 x 1440 size, not the photo's 40 x 40.
        assertEquals(1080, saved.getWidth());
        assertEquals(1440, saved.getHeight());
        // The black frame shows near the corner, while the green photo shows through at the centre
        // (540, 720).
        assertEquals(0xFF000000, saved.getPixel(20, 20));
        assertEquals(0xFF00FF00, saved.getPixel(540, 720));
    }

    /** The frame list lists the local frames; a tap puts that frame on the editor. */
    @Test
    public void frameListChangesTheFrame() throws Exception {
        FrameEditActivity activity = editor(false);
        activity.findViewById(R.id.btnFrameSelectFrame).performClick();
        FrameSelectScrollLayout layout = activity.findViewById(R.id.fslFrameSelect);
        // Waits for four local frames. The adapter callback is then called directly with the third
        // item instead of tapping a row.
        Photos.await(() -> layout.adapter != null && layout.frameItems.size() == 4);
        layout.adapterListener.onChanged(layout.frameItems.get(2));
        // Index 2 is the white frame asset, which becomes the editor's frame.
        Photos.await(() -> "photoframes/frame_white.png".equals(activity.frameBean.getFramePath()));
    }

    /** The photo button opens the gallery (1011); the picked photo replaces the one behind the frame. */
    @Test
    public void pickedPhotoReplacesThePhoto() throws Exception {
        FrameEditActivity activity = editor(false);
        activity.findViewById(R.id.btnFrameImage).performClick();
        // The captured intent is answered below as the gallery would answer it.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GallerySelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        // 1011 is the extra_goto value this caller sends to the gallery.
        assertEquals(1011, pick.intent.getIntExtra("extra_goto", 0));
        File other = Photos.write(RuntimeEnvironment.getApplication().getCacheDir(), "other.png", 30, 30, 0xFF0000FF);
        // A 30 x 30 blue photo replaces the green one.
        shadowOf(activity).receiveResult(pick.intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra("extra_photo_path", other.getPath()));
        Photos.await(() -> other.getPath().equals(activity.photoPath));
        // The view's background bitmap now shows the new photo's blue.
        assertEquals(0xFF0000FF, ((FrameEditView) activity.findViewById(R.id.fevFramePhoto)).getBgBitmap().getPixel(5, 5));
    }

    /** A VIP frame for a user without VIP goes to the VIP screen instead of saving. */
    @Test
    public void vipFrameSaveOpensTheVipScreen() throws Exception {
        FrameEditActivity activity = editor(true);
        activity.findViewById(R.id.llSaveFrame).performClick();
        // No wait is needed: the VIP check starts the VIP screen during the click, before any
        // rendering.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillingVipActivity.class.getName(), next.getComponent().getClassName());
    }
}
