/*
 * Tests PhotoBlenderActivity against a SavedPhotos store and a local content server. Before each
 * test, the server is set up to offer one solid orange 60x30 blend background, and it is stopped
 * after each test. The tests add a photo through a faked gallery result, then move the layer with
 * synthetic touches, set the sliders and save. They also check that a second photo opens the VIP
 * dialog and that choosing the server background reshapes the blend area to 2:1. Work the activity
 * finishes off the main thread is awaited with MirrorTestSupport.waitFor, which keeps running the
 * main looper until a condition holds.
 */
package photo.layout.collagemaker.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.VipPurchaseDialog;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.GallerySelectActivity;
import photo.layout.collagemaker.activity.PhotoBlenderActivity;
import photo.layout.collagemaker.activity.SharePhotoActivity;
import photo.layout.collagemaker.module.blender.PhotoBlendLayout;
import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoBlenderActivityTest {
    private static final int DEFAULT_BG = 0xffa2d814; // placeholder mipmap mixer_bg4
    private static final int SERVER_BG = 0xffff8000; // the blend background the server offers
    private SavedPhotos media;
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        media = SavedPhotos.register();
        // Both halves are SERVER_BG, so this is one solid 2:1 PNG. Its name matters: the third
        // test looks for "blendBgs/orange" in the downloaded path.
        File bg = MirrorTestSupport.writePhoto(RuntimeEnvironment.getApplication().getCacheDir(), "orange.png", 60, 30, SERVER_BG, SERVER_BG);
        server = MirrorTestSupport.startServer(bg);
    }

    @After
    public void tearDown() {
        // The server is stopped after each test; the next setUp starts a fresh one and points the
        // app at its new address.
        server.stop();
    }

    private static PhotoBlenderActivity start() throws Exception {
        PhotoBlenderActivity activity = Robolectric.buildActivity(PhotoBlenderActivity.class).setup().get();
        // start returns only once bgAdapter exists, i.e. after the background list has been set
        // up.
        MirrorTestSupport.waitFor(() -> activity.bgAdapter != null);
        return activity;
    }

    /** The add-photo button opens gallery 1011; its (cropped) result is a blue 200x100 photo. */
    private static void addPhoto(PhotoBlenderActivity activity, Intent galleryIntent) throws Exception {
        assertEquals(GallerySelectActivity.class.getName(), galleryIntent.getComponent().getClassName());
        // The extra_goto value tells the gallery which screen asked, and 1011 is the value for
        // this button.
        assertEquals(1011, galleryIntent.getIntExtra("extra_goto", 0));
        File photo = MirrorTestSupport.writePhoto(activity.getCacheDir(), "blue.jpg", 200, 100, Color.BLUE, Color.BLUE);
        // The result passes a plain file path, flagged as not a uri.
        Intent result = new Intent().putExtra("extra_photo_path", photo.getPath()).putExtra("extra_photo_is_uri", false);
        // The layer count is read before delivering the result, so the wait ends only once the new
        // layer has been added.
        int before = activity.blendPhotoLayouts.size();
        shadowOf(activity).receiveResult(galleryIntent, Activity.RESULT_OK, result);
        MirrorTestSupport.waitFor(() -> activity.blendPhotoLayouts.size() > before);
    }

    /** One touch event on the layer; each (x, y) pair in xy is a finger, in the layer's coordinates. */
    private static void touch(PhotoBlendLayout layer, int action, float... xy) {
        // Each pair of values is one finger, so n is half the array length; pointer ids run
        // 0..n-1, making each id equal to its index.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same. The trailing arguments set meta and button state
        // 0, x and y precision 1, and device, edge flags, source and flags 0.
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void blendsAPhotoOverTheBackgroundAndSavesIt() throws Exception {
        PhotoBlenderActivity activity = start();
        activity.findViewById(R.id.btnBlendPhoto).performClick();
        addPhoto(activity, shadowOf(activity).getNextStartedActivity());
        PhotoBlendLayout layer = activity.blendPhotoLayouts.get(0);
        Bitmap half = MirrorTestSupport.draw(activity.findViewById(R.id.rlBlendArea));
        int mid = half.getPixel(half.getWidth() / 2, half.getHeight() / 2);
        // Half transparent blue over the background, faded out towards the edges.
        assertTrue(Integer.toHexString(mid), MirrorTestSupport.near(mid, Color.rgb(0x51, 0x6c, 0x89)));
        // Two pixels from the left edge, only the default background is expected.
        assertTrue(MirrorTestSupport.near(half.getPixel(2, half.getHeight() / 2), DEFAULT_BG));

        // One finger drags the layer 100 px down; two fingers scale and turn it.
        touch(layer, MotionEvent.ACTION_DOWN, 100, 100);
        touch(layer, MotionEvent.ACTION_MOVE, 100, 200);
        // The finger moved from y=100 to y=200, so the layer should be translated by 100 px.
        assertEquals(100f, layer.getTranslationY(), 0.5f);
        // The second finger goes down at (150,200) as pointer index 1, packed into the action's
        // index bits; the two fingers start 50 px apart horizontally.
        touch(layer, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 150, 200);
        // The second finger moves to (100,300). The vector between the fingers changes from (50,0)
        // to (0,100): its length doubles (scale 2) and it turns by 90 degrees.
        touch(layer, MotionEvent.ACTION_MOVE, 100, 200, 100, 300);
        assertEquals(2f, layer.getScaleX(), 0.01f);
        // The rotation is normalised into 0..360, so an equivalent value such as -270 also passes
        // as 90.
        assertEquals(90f, ((layer.getRotation() % 360) + 360) % 360, 0.5f);
        touch(layer, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 100, 300);
        touch(layer, MotionEvent.ACTION_UP, 100, 200);
        // Scale and rotation are reset, so the saved picture's pixels below reflect only the 100
        // px drag.
        layer.setScaleX(1);
        layer.setScaleY(1);
        layer.setRotation(0);

        // The sliders: opaque, no faded edges.
        activity.findViewById(R.id.btnBlendAdjust).performClick();
        ((SeekBar) activity.findViewById(R.id.sbBlendFadeTrans)).setProgress(100);
        ((SeekBar) activity.findViewById(R.id.sbBlendFadeBlur)).setProgress(0);

        activity.findViewById(R.id.tvSave).performClick();
        // Saving finishes asynchronously; the wait ends when the next activity has been started,
        // and peek leaves that intent for the line below.
        MirrorTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(SharePhotoActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getBooleanExtra("EXTRA_SHOW_EDIT", false));
        // The share intent's path is decoded through the registered SavedPhotos store.
        Bitmap saved = media.decode(share.getStringExtra("extra_photo_path"));
        assertEquals(half.getWidth(), saved.getWidth());
        // The saved picture's height equals the blend area's width.
        assertEquals(half.getWidth(), saved.getHeight()); // the square background's shape
        int w = saved.getWidth();
        // The layer was dragged 100 px down, so its blue is sampled 100 px below the centre of the
        // saved picture.
        assertTrue(MirrorTestSupport.near(saved.getPixel(w / 2, w / 2 + 100), Color.BLUE));
        // With the edges no longer faded, blue now reaches two pixels from the left edge as well.
        assertTrue(MirrorTestSupport.near(saved.getPixel(2, w / 2 + 100), Color.BLUE));
        // Near the top, above the moved layer, the default background still shows.
        assertTrue(MirrorTestSupport.near(saved.getPixel(w / 2, 5), DEFAULT_BG));
    }

    @Test
    public void aSecondPhotoNeedsVip() throws Exception {
        PhotoBlenderActivity activity = start();
        activity.findViewById(R.id.btnBlendPhoto).performClick();
        addPhoto(activity, shadowOf(activity).getNextStartedActivity());

        // The photo list's "add" item, first in the list.
        RecyclerView photos = activity.findViewById(R.id.rvBlendPhotos);
        // Rows are bound after a layout pass, so the test waits until position 0 has a view
        // holder.
        MirrorTestSupport.waitFor(() -> photos.findViewHolderForAdapterPosition(0) != null);
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlItemPhotoContainer).performClick();
        // With one photo already added, the add item opens the VIP dialog and starts no gallery.
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipPurchaseDialog);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aBackgroundDownloadedFromTheServerCanBeChosen() throws Exception {
        PhotoBlenderActivity activity = start();
        // Background lists can fill in later; the wait ends once any entry of type 1 appears,
        // which the next lines then take as the server's background.
        MirrorTestSupport.waitFor(() -> activity.arrayList.stream().anyMatch(b -> b.getBgType() == 1));
        int position = 0;
        while (activity.arrayList.get(position).getBgType() != 1) position++;
        assertTrue(activity.arrayList.get(position).getBgPath(), activity.arrayList.get(position).getBgPath().contains("blendBgs/orange"));

        RecyclerView list = activity.findViewById(R.id.rvBlendBgs);
        int target = position;
        // Scrolling first lets the target row get a view holder even if it starts off screen.
        list.scrollToPosition(target);
        MirrorTestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(target) != null);
        list.findViewHolderForAdapterPosition(target).itemView.findViewById(R.id.llItemContainer).performClick();
        // Compares the 60x30 ratio without dividing, e.g. a 600x300 background gives 600*30 =
        // 300*60 = 18000.
        MirrorTestSupport.waitFor(() -> activity.bgWidth * 30 == activity.bgHeight * 60);

        android.view.View area = activity.findViewById(R.id.rlBlendArea);
        assertEquals(activity.containerWidth, area.getWidth());
        // With the width equal to the container's, the 2:1 background makes the area half as tall
        // as it is wide.
        assertEquals(activity.containerWidth / 2, area.getHeight()); // the 2:1 background's shape
        Bitmap shot = MirrorTestSupport.draw(area);
        assertTrue(MirrorTestSupport.near(shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2), SERVER_BG));
    }
}
