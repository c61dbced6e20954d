/*
 * Robolectric tests of TalreTiaActivity, with photos supplied through the SavedPhotos provider.
 * The first test loads two pictures and checks that a drag pans the preview matrix. It then saves
 * once in portrait and once in landscape, and decodes each shared output to check its size and
 * where each photo lands. The second test deletes the only source file after loading and expects
 * the save to fail with a toast and no share screen.
 */
package photo.layout.collagemaker.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.SharePhotoActivity;
import photo.layout.collagemaker.activity.TalreTiaActivity;
import photo.layout.collagemaker.module.talretia.TalreTiaView;

/**
 * NATIVE graphics mode gives decoded bitmaps real pixels, which the getPixel checks depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TalreTiaActivityTest {

    /** Gallery 1014 hands over two photos; save stitches them (portrait, then landscape) and shares the JPG. */
    @Test
    public void savesThePhotosStitchedAndOpensShare() throws Exception {
        // Registering first means the photo URIs below resolve through this provider as ids 1 and
        // 2.
        SavedPhotos media = SavedPhotos.register();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        ArrayList<String> photos = new ArrayList<>();
        photos.add(media.add(MirrorTestSupport.writePhoto(dir, "wide.jpg", 200, 100, Color.RED, Color.RED), "image/jpeg").toString());
        photos.add(media.add(MirrorTestSupport.writePhoto(dir, "square.jpg", 100, 100, Color.BLUE, Color.BLUE), "image/jpeg").toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TalreTiaActivity.class);
        intent.putStringArrayListExtra("extra_selected_photo", photos);
        TalreTiaActivity activity = Robolectric.buildActivity(TalreTiaActivity.class, intent).setup().get();
        TalreTiaView view = activity.findViewById(R.id.lsvTalreTia);
        // bitmaps stays null until the view has its pictures, so the size check must wait for it.
        MirrorTestSupport.waitFor(() -> view.bitmaps != null);
        assertEquals(2, view.bitmaps.size());
        // The preview pans with the finger.
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 100 and moves to y 160, a 60 px downward drag, so the y
        // translation should read 60 within half a pixel.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 160, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 160, 0));
        float[] values = new float[9];
        view.matrix.getValues(values);
        assertEquals(60f, values[Matrix.MTRANS_Y], 0.5f);

        activity.findViewById(R.id.llSaveTalreTia).performClick();
        // peek leaves the intent queued so that the next line can take it.
        MirrorTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(SharePhotoActivity.class.getName(), share.getComponent().getClassName());
        Bitmap column = media.decode(share.getStringExtra("extra_photo_path"));
        // Portrait stacks the photos at width 1024. The 200x100 photo scales to 1024x512 and the
        // 100x100 one to 1024x1024, so the height is 512 + 1024.
        assertEquals(1024, column.getWidth());
        assertEquals(512 + 1024, column.getHeight());
        // y 256 falls inside the first photo's band (0 to 512), and y 1000 inside the second's
        // (512 to 1536).
        assertTrue(MirrorTestSupport.near(column.getPixel(512, 256), Color.RED));
        assertTrue(MirrorTestSupport.near(column.getPixel(512, 1000), Color.BLUE));

        // Landscape lays the photos in a row at height 1024: 2048x1024 followed by 1024x1024.
        activity.findViewById(R.id.rlTalreTiaLand).performClick();
        activity.findViewById(R.id.llSaveTalreTia).performClick();
        MirrorTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Bitmap row = media.decode(shadowOf(activity).getNextStartedActivity().getStringExtra("extra_photo_path"));
        assertEquals(2048 + 1024, row.getWidth());
        assertEquals(1024, row.getHeight());
        // x 1000 lies within the first 2048 columns, and x 2500 within the last 1024.
        assertTrue(MirrorTestSupport.near(row.getPixel(1000, 512), Color.RED));
        assertTrue(MirrorTestSupport.near(row.getPixel(2500, 512), Color.BLUE));
    }

    /** A photo deleted after it was shown cannot be stitched: the save is reported as failed. */
    @Test
    public void aPhotoThatCanNoLongerBeReadGivesAFailedSave() throws Exception {
        SavedPhotos media = SavedPhotos.register();
        // Kept as a File so the test can delete it after the view has loaded it.
        File gone = MirrorTestSupport.writePhoto(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg", 100, 100, Color.RED, Color.RED);
        ArrayList<String> photos = new ArrayList<>();
        photos.add(media.add(gone, "image/jpeg").toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TalreTiaActivity.class);
        intent.putStringArrayListExtra("extra_selected_photo", photos);
        TalreTiaActivity activity = Robolectric.buildActivity(TalreTiaActivity.class, intent).setup().get();
        TalreTiaView view = activity.findViewById(R.id.lsvTalreTia);
        MirrorTestSupport.waitFor(() -> view.bitmaps != null);
        // The file is deleted only after loading, so the preview succeeds and just the save's read
        // fails. assertTrue makes sure the delete actually happened.
        assertTrue(gone.delete());

        activity.findViewById(R.id.llSaveTalreTia).performClick();
        MirrorTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Save fail, please try again!", ShadowToast.getTextOfLatestToast());
        // After a failure the progress bar must be hidden again.
        assertEquals(View.GONE, activity.findViewById(R.id.pbLongScree).getVisibility());
        // Nothing was queued, so no share screen was started.
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }
}
