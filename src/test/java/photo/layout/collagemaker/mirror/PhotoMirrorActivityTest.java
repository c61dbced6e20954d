/*
 * Tests PhotoMirrorActivity on a 200x200 photo, red on the left and blue on the right. The photo
 * is added to a fresh SavedPhotos store and passed to the activity as a content uri. Each test
 * starts the screen and waits for its mirrorView. It then works the mirror type list, dragging,
 * the 3:4 ratio, the 3D frame buttons, a gallery sticker, VIP gating on save and a built-in frame.
 * The results are checked by drawing the view, or decoding the saved picture, and comparing
 * sampled pixels with MirrorTestSupport.near, which allows each channel to differ by up to 39.
 */
package photo.layout.collagemaker.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.VipPurchaseDialog;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoMirrorActivity;
import photo.layout.collagemaker.activity.SharePhotoActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A phone 320dp wide and tall enough that the work area between the header and the tool menu
// holds the 320 px wide 3:4 mirror with room above it.
@Config(qualifiers = "w320dp-h640dp")
public class PhotoMirrorActivityTest {
    /**
     * A new store is registered before each test, so saved pictures from an earlier test are not
     * visible.
     */
    private SavedPhotos media;

    @Before
    public void setUp() {
        media = SavedPhotos.register();
    }

    /** Gallery 1002: a content uri of a photo, left half red and right half blue. */
    private PhotoMirrorActivity start(String name) throws Exception {
        File photo = MirrorTestSupport.writePhoto(RuntimeEnvironment.getApplication().getCacheDir(), name, 200, 200, Color.RED, Color.BLUE);
        // The mime type follows the file extension; the save tests later compare the saved
        // picture's type with this source type.
        Uri uri = media.add(photo, name.endsWith(".png") ? "image/png" : "image/jpeg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoMirrorActivity.class);
        intent.putExtra("extra_selected_path", uri.toString());
        intent.putExtra("extra_path_is_uri", true);
        PhotoMirrorActivity activity = Robolectric.buildActivity(PhotoMirrorActivity.class, intent).setup().get();
        // mirrorView appears only after the photo has been loaded, so start waits for it and then
        // fails if it is still null.
        MirrorTestSupport.waitFor(() -> activity.mirrorView != null);
        assertNotNull(activity.mirrorView);
        return activity;
    }

    /**
     * Opens the type panel if it is hidden, scrolls the chosen row into view, clicks it and then
     * idles once more. Because waitFor(() -> true) skips its loop, it just runs one final 100 ms
     * idle of the main looper.
     */
    private static void pickMirrorType(PhotoMirrorActivity activity, int position) throws Exception {
        if (activity.findViewById(R.id.lyMirrorSelect).getVisibility() != View.VISIBLE) {
            activity.findViewById(R.id.btnMirrorType).performClick();
        }
        RecyclerView list = activity.findViewById(R.id.rvMirrorIcons);
        list.scrollToPosition(position);
        MirrorTestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rlItemMirror).performClick();
        MirrorTestSupport.waitFor(() -> true);
    }

    /** Colours at 1/8, 3/8, 5/8 and 7/8 of the width, on the middle row. */
    private static boolean showsAcross(Bitmap shot, int... colors) {
        // Samples x = width*(2i+1)/8 on the middle row; at 320 px wide that gives 40, 120, 200 and
        // 280.
        for (int i = 0; i < 4; i++) {
            if (!MirrorTestSupport.near(shot.getPixel(shot.getWidth() * (2 * i + 1) / 8, shot.getHeight() / 2), colors[i])) {
                return false;
            }
        }
        return true;
    }

    private static int middle(Bitmap shot) {
        return shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2);
    }

    private static void drag(View view, float x, float y, float toX) {
        // A single move 50 ms after the down, then the up 10 ms later at the same spot.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void mirrorTypeMirrorsThePhotoAndItsSourceAreaDrags() throws Exception {
        PhotoMirrorActivity activity = start("rb.jpg");

        pickMirrorType(activity, 1);
        // The picked list position becomes the view's mode index.
        assertEquals(1, activity.mirrorView.currentModeIndex);
        // The middle of the photo (red | blue) on the right half, mirrored on the left.
        assertTrue(showsAcross(MirrorTestSupport.draw(activity.mirrorView), Color.BLUE, Color.RED, Color.RED, Color.BLUE));

        // Dragging left on the right half moves the source area right, onto the blue half.
        drag(activity.mirrorView, 300, 200, 150);
        // After the drag, all four samples show the blue half of the photo.
        assertTrue(showsAcross(MirrorTestSupport.draw(activity.mirrorView), Color.BLUE, Color.BLUE, Color.BLUE, Color.BLUE));
    }

    @Test
    public void ratioReshapesTheMirrorAndKeepsThePhotosProportions() throws Exception {
        PhotoMirrorActivity activity = start("rb.jpg");
        activity.findViewById(R.id.btnMirrorRatio).performClick();
        // Picking the type after the ratio shows the four-cell mirror in 3:4 cells.
        activity.findViewById(R.id.btnRatio3x4).performClick();
        pickMirrorType(activity, 5); // four cells, the top right one unflipped

        Bitmap shot = MirrorTestSupport.draw(activity.mirrorView);
        // 3:4 cells of 160 x 213 px; the middle 3:4 of the photo (red | blue) in the top right one.
        assertFalse(MirrorTestSupport.near(shot.getPixel(160, 10), Color.RED)
                || MirrorTestSupport.near(shot.getPixel(160, 10), Color.BLUE));
        // x = 230 and x = 250 lie on either side of the photo's red/blue split in the unflipped
        // top-right cell.
        assertTrue(MirrorTestSupport.near(shot.getPixel(160 + 70, 128), Color.RED));
        assertTrue(MirrorTestSupport.near(shot.getPixel(160 + 90, 128), Color.BLUE));
        // x = 90 is the reflection of x = 230 about x = 160, so the flipped top-left cell shows
        // red there.
        assertTrue(MirrorTestSupport.near(shot.getPixel(160 - 70, 128), Color.RED));
    }

    @Test
    public void shape3DButtonsLayTheirFramesOverTheMirror() throws Exception {
        PhotoMirrorActivity activity = start("rb.jpg");
        activity.findViewById(R.id.btnMirror3DType).performClick();
        int[] buttons = {R.id.btn3DType1, R.id.btn3DType3, R.id.btn3DType4};
        int[] frames = {0xff4fd250, 0xff4f50d2, 0xffd2d250}; // the placeholder drawables that ShapeIconIds names
        for (int i = 0; i < buttons.length; i++) {
            // Copied into a local variable so the wait's lambda can capture it.
            int frame = frames[i];
            activity.findViewById(buttons[i]).performClick();
            // Frame drawables can appear after the click, so the test waits until the edge sample
            // shows this frame's colour.
            MirrorTestSupport.waitFor(() -> MirrorTestSupport.near(edge(activity, MirrorTestSupport.draw(activity.mirrorView)), frame));
            assertTrue(activity.mirrorView.is3DMode);
            Bitmap shot = MirrorTestSupport.draw(activity.mirrorView);
            // The frame's border lies over the edge of the mirror...
            assertTrue(Integer.toHexString(edge(activity, shot)), MirrorTestSupport.near(edge(activity, shot), frame));
            // ...and its transparent window shows the mirrored photo (red | blue) inside.
            RectF bounds = activity.mirrorView.drawSlots[activity.mirrorView.currentModeIndex].boundsRect;
            // The sample point is 30% across the mirror's bounds, on its vertical centre, inside
            // the frame's window.
            int inside = shot.getPixel((int) (bounds.left + bounds.width() * 0.3f), (int) bounds.centerY());
            assertTrue(Integer.toHexString(inside), MirrorTestSupport.near(inside, Color.RED) || MirrorTestSupport.near(inside, Color.BLUE));
            // Only over the mirror: the strip above it keeps the background.
            assertFalse(MirrorTestSupport.near(shot.getPixel(shot.getWidth() / 2, 10), frames[i]));
        }
    }

    /** A point on the 3D frame's border: near the left edge of the mirror, half way down. */
    private static int edge(PhotoMirrorActivity activity, Bitmap shot) {
        // The sample point is 4% across from the mirror's left bound, on its vertical centre,
        // where the frame's border is.
        RectF bounds = activity.mirrorView.drawSlots[activity.mirrorView.currentModeIndex].boundsRect;
        return shot.getPixel((int) (bounds.left + bounds.width() * 0.04f), (int) bounds.centerY());
    }

    @Test
    public void saveOfAPngSourceWritesThePngMirrorWithItsStickerAndOpensShare() throws Exception {
        PhotoMirrorActivity activity = start("rb.png");
        // A gallery photo (gallery 1012) as a sticker in the middle.
        activity.findViewById(R.id.btnMirrorAddPhoto).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        // 1012 is the extra_goto value for the add-photo button, so the gallery result is taken as
        // a sticker.
        assertEquals(1012, gallery.getIntExtra("extra_goto", 0));
        File sticker = MirrorTestSupport.writePhoto(activity.getCacheDir(), "green.png", 50, 50, Color.GREEN, Color.GREEN);
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putExtra("extra_photo_path", sticker.getPath()).putExtra("extra_photo_is_uri", false));
        // The result is handled asynchronously; currentSticker is set once the sticker has been
        // placed.
        MirrorTestSupport.waitFor(() -> activity.currentSticker != null);

        activity.findViewById(R.id.llSaveMirror).performClick();
        MirrorTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(SharePhotoActivity.class.getName(), share.getComponent().getClassName());
        String saved = share.getStringExtra("extra_photo_path");
        // The type comes from the media store row of the saved picture; a PNG source gives a PNG.
        assertEquals("image/png", RuntimeEnvironment.getApplication().getContentResolver().getType(Uri.parse(saved)));
        Bitmap picture = media.decode(saved);
        assertEquals(activity.viewWidth, picture.getWidth());
        // Type 0's mirror is square, so the saved picture is viewWidth on each side.
        assertEquals(activity.viewWidth, picture.getHeight()); // the square mirror of type 0
        int w = picture.getWidth(), y = w / 2;
        // The red left half of the photo shows at the outer eighths on both sides of the mirror.
        assertTrue(MirrorTestSupport.near(picture.getPixel(w / 8, y), Color.RED));
        assertTrue(MirrorTestSupport.near(picture.getPixel(w * 7 / 8, y), Color.RED));
        // The green sticker covers the centre of the saved picture.
        assertTrue(MirrorTestSupport.near(middle(picture), Color.GREEN));
    }

    @Test
    public void saveOfAVipMirrorAsksForVipAndAJpgSourceSavesJpg() throws Exception {
        PhotoMirrorActivity activity = start("rb.jpg");

        pickMirrorType(activity, 4); // a VIP mirror
        // The VIP marker on the save button shows as soon as a VIP type is picked.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivSaveNeedVip).getVisibility());
        activity.findViewById(R.id.llSaveMirror).performClick();
        // One idle pass lets the save click's dialog appear.
        MirrorTestSupport.waitFor(() -> true);
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipPurchaseDialog);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // After the dialog is dismissed, switching back to the free type 0 lets the save go
        // through.
        ShadowDialog.getLatestDialog().dismiss();
        pickMirrorType(activity, 0);
        activity.findViewById(R.id.llSaveMirror).performClick();
        MirrorTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        String saved = shadowOf(activity).getNextStartedActivity().getStringExtra("extra_photo_path");
        // A JPEG source gives a JPEG picture.
        assertEquals("image/jpeg", RuntimeEnvironment.getApplication().getContentResolver().getType(Uri.parse(saved)));
    }

    @Test
    public void aBuiltInFrameLiesAroundTheSavedMirror() throws Exception {
        PhotoMirrorActivity activity = start("rb.png");
        activity.findViewById(R.id.btnMirrorFrame).performClick();
        RecyclerView list = activity.findViewById(R.id.rvFrameSelect);
        // "no frame", then the six built-in frames from the assets
        MirrorTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 7
                && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(7, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llItemContainer).performClick();
        MirrorTestSupport.waitFor(() -> true);

        activity.findViewById(R.id.llSaveMirror).performClick();
        MirrorTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Bitmap picture = media.decode(shadowOf(activity).getNextStartedActivity().getStringExtra("extra_photo_path"));
        int w = picture.getWidth(), y = picture.getHeight() / 2;
        // the smile frame's yellow band at the edges, the mirrored photo inside it
        assertTrue(MirrorTestSupport.near(picture.getPixel(2, y), 0xFFFDD835));
        // The band is also checked at the top edge, two pixels down in the middle column.
        assertTrue(MirrorTestSupport.near(picture.getPixel(w / 2, 2), 0xFFFDD835));
        // Inside the band the mirrored photo shows red at both outer eighths, as with type 0
        // without a frame.
        assertTrue(MirrorTestSupport.near(picture.getPixel(w / 8, y), Color.RED));
        assertTrue(MirrorTestSupport.near(picture.getPixel(w * 7 / 8, y), Color.RED));
    }
}
