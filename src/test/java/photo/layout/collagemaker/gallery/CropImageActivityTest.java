/*
 * Tests the crop screen on a 60 by 40 red PNG registered in the test MediaStore. Confirming a crop
 * writes a new file under a tempres folder; turning crop off returns the original URI with the URI
 * flag set; and a manual cutout stroke across the middle produces a PNG whose centre is
 * transparent. Every test opens the screen through open, which waits for the image and crop area
 * and then waits out the click guard. result waits for the finish and checks RESULT_OK.
 */
package photo.layout.collagemaker.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.CropImageActivity;
import photo.layout.collagemaker.widget.CropPhotoView;
import photo.layout.collagemaker.widget.cutout.DrawView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageActivityTest {
    private Uri photo;

    @Before
    public void photo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = Photos.write(new File(app.getCacheDir(), "DCIM"), "red.png", 60, 40, Color.RED);
        // The photo is given a date of 1000 and registered, and the resulting content URI is what
        // the screen receives.
        photo = TestMediaStore.register().addPhoto(file, 1000L);
    }

    /** As GallerySelectActivity starts it, with the photo loaded 400 ms later. */
    private CropImageActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class);
        intent.putExtra("extra_photo_path", photo.toString());
        CropImageActivity activity = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
        CropPhotoView crop = activity.findViewById(R.id.cpvPhoto);
        // The test waits until the bitmap has loaded and the crop rectangle is non-empty. The
        // pause that follows keeps the first click from falling inside the 400 ms double-click
        // guard.
        Photos.await(() -> crop.getCropImageView().viewBitmap != null && !crop.getCropImageView().getCropRect().isEmpty());
        Photos.pause();
        return activity;
    }

    /**
     * Waits for the activity to finish, checks RESULT_OK and returns the result intent.
     */
    private static Intent result(Activity activity) throws Exception {
        Photos.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void confirmWritesTheCroppedPhotoToTheTempFolder() throws Exception {
        CropImageActivity activity = open();
        activity.findViewById(R.id.ivConfirmCrop).performClick();
        String path = result(activity).getStringExtra("result_photo_path");
        // The output must be a new file under a tempres folder, not the source photo.
        assertTrue(path, path.contains(File.separator + "tempres" + File.separator));
        Bitmap out = BitmapFactory.decodeFile(path);
        assertEquals(Color.RED, out.getPixel(out.getWidth() / 2, out.getHeight() / 2));
        // The output keeps the photo's 3:2 shape within 0.1 but is not required to be exactly 60
        // by 40.
        assertEquals(60f / 40f, out.getWidth() / (float) out.getHeight(), 0.1f);
    }

    @Test
    public void cropOffReturnsTheOriginalUri() throws Exception {
        CropImageActivity activity = open();
        // Disabling crop hides the overlay. The pause before confirming lets the guard expire,
        // because a second click within 400 ms would be ignored.
        activity.findViewById(R.id.rlDisableCrop).performClick();
        assertEquals(View.GONE, ((CropPhotoView) activity.findViewById(R.id.cpvPhoto)).getOverlayView().getVisibility());
        Photos.pause();
        activity.findViewById(R.id.ivConfirmCrop).performClick();
        Intent data = result(activity);
        assertEquals(photo.toString(), data.getStringExtra("result_photo_path"));
        assertTrue(data.getBooleanExtra("result_photo_is_uri", false));
    }

    @Test
    public void manualCutoutErasesAStrokeAndSavesAPng() throws Exception {
        CropImageActivity activity = open();
        // Cutout mode loads its own DrawView. The test waits for a bitmap and a non-zero width
        // before touching it, then pauses for the click guard.
        activity.findViewById(R.id.rlCutout).performClick();
        DrawView draw = activity.findViewById(R.id.dvCutout);
        Photos.await(() -> draw.getCurrentBitmap() != null && draw.getWidth() > 0);
        Photos.pause();
        activity.findViewById(R.id.rlManualCutout).performClick();
        ((SeekBar) activity.findViewById(R.id.sbResizeCutout)).setProgress(100);
        // The stroke runs along the vertical middle from x = 0 to the full width in steps of 10.
        // All events share one timestamp, since only their positions matter.
        int y = draw.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        draw.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        for (int x = 0; x <= draw.getWidth(); x += 10) {
            draw.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        draw.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, draw.getWidth(), y, 0));
        Photos.pause();
        activity.findViewById(R.id.ivConfirmCutout).performClick();
        String path = result(activity).getStringExtra("result_photo_path");
        Bitmap out = BitmapFactory.decodeFile(path);
        // ARGB_8888 keeps an alpha channel, so erased pixels can be stored as transparent.
        assertEquals(Bitmap.Config.ARGB_8888, out.getConfig());
        // The stroke clears the centre to alpha 0 but leaves the top row red, which shows the
        // erase is limited to a band around the stroke.
        assertEquals(0, Color.alpha(out.getPixel(out.getWidth() / 2, out.getHeight() / 2)));
        assertEquals(Color.RED, out.getPixel(out.getWidth() / 2, 0));
    }
}
