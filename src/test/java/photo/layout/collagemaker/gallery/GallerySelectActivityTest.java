/*
 * Drives the gallery picker against ten 8 by 8 photos in DCIM/Camera, each with its own date,
 * started with the extra_goto values 1001, 1014 and 1009. The tests check the toast and the
 * counter at each selection limit, the bottom sheet's open and close animation, the collage intent
 * and its newest-first list, and a single pick that goes through crop and passes the crop's result
 * back. cell lays out a list before returning a thumbnail, because holders exist only after a
 * layout pass. Photos.pause separates clicks on guarded controls.
 */
package photo.layout.collagemaker.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.CropImageActivity;
import photo.layout.collagemaker.activity.GallerySelectActivity;
import photo.layout.collagemaker.activity.PhotoCollageActivity;
import photo.layout.collagemaker.widget.BottomScroolLayout;

@RunWith(RobolectricTestRunner.class)
public class GallerySelectActivityTest {
    private final List<Uri> uris = new ArrayList<>();
    private TestMediaStore store;

    @Before
    public void photos() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The older storage permissions and READ_MEDIA_IMAGES are all granted, so the picker can
        // read photos whichever permission its SDK level checks.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES);
        store = TestMediaStore.register();
        File camera = new File(app.getCacheDir(), "DCIM/Camera");
        for (int i = 0; i < 10; i++) {
            // Each photo gets its own colour (i * 20 in the low byte, e.g. 180 for p9) and the
            // date 1000 + i, so p9 at date 1009 is the newest.
            uris.add(store.addPhoto(Photos.write(camera, "p" + i + ".png", 8, 8, 0xFF000000 | i * 20), 1000L + i));
        }
    }

    /**
     * Starts the picker with the given extra_goto value and returns it after setup.
     */
    private GallerySelectActivity open(int gotoType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GallerySelectActivity.class);
        intent.putExtra("extra_goto", gotoType);
        ActivityController<GallerySelectActivity> c = Robolectric.buildActivity(GallerySelectActivity.class, intent);
        return c.setup().get();
    }

    /**
     * Lays out the list 100000 pixels tall so every position has a bound holder, then returns that
     * cell's thumbnail view.
     */
    private static View cell(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 100000);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rlItemThumbnail);
    }

    @Test
    public void multiSelectFromAllPhotosStartsCollageAndStopsAtTheMaximum() throws Exception {
        GallerySelectActivity activity = open(1001);
        RecyclerView rv = activity.findViewById(R.id.rvAllAlbum);
        Photos.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);
        // With extra_goto 1001 the limit is 9, so the tenth click is refused. That click produces
        // the toast with "9" and leaves the counter at 9/9.
        for (int i = 0; i < 10; i++) {
            cell(rv, i).performClick();
            Photos.await(() -> true);
        }
        // maxSelectPhoto is a format string, filled with the limit written as text.
        assertEquals(String.format(activity.getString(R.string.maxSelectPhoto), "9"), ShadowToast.getTextOfLatestToast());
        assertEquals("9/9", ((android.widget.TextView) activity.findViewById(R.id.tvCurrentSelect)).getText().toString());

        // The first arrow click starts the sheet's animator and the sheet opens until progress
        // reaches 1. After the guard pause, a second click closes it back to 0.
        BottomScroolLayout sheet = activity.findViewById(R.id.bslBottomSelect);
        Photos.pause();
        activity.findViewById(R.id.ivDragBottomArrow).performClick();
        assertTrue("opening", sheet.animator.isStarted());
        Photos.await(() -> sheet.progress == 1f);
        Photos.pause();
        activity.findViewById(R.id.ivDragBottomArrow).performClick();
        Photos.await(() -> sheet.progress == 0f);

        Photos.pause();
        activity.findViewById(R.id.btnStart).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoCollageActivity.class.getName(), next.getComponent().getClassName());
        // Because the default passed is true, a false value proves the intent sets
        // extra_is_freestyle to false explicitly.
        assertFalse(next.getBooleanExtra("extra_is_freestyle", true));
        ArrayList<String> picked = next.getStringArrayListExtra("extra_selected_photo");
        assertEquals(9, picked.size());
        // newest first
        assertEquals(uris.get(9).toString(), picked.get(0));
        // Starting the collage also finishes the picker.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theLongScreenPickerNamesItsOwnLimitOfFifty() throws Exception {
        File camera = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM/Camera");
        // Adds p10 through p50, dated 1010 to 1050, for 51 photos in all, so a limit of 50 can be
        // exceeded by one.
        for (int i = 10; i < 51; i++) {
            store.addPhoto(Photos.write(camera, "p" + i + ".png", 8, 8, 0xFF000000 | i), 1000L + i);
        }
        GallerySelectActivity activity = open(1014);
        String fifty = String.format(activity.getString(R.string.maxSelectPhoto), "50");
        RecyclerView rv = activity.findViewById(R.id.rvAllAlbum);
        Photos.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 51);
        // Clicks 1 to 50 select the fifty newest photos. The 51st, on the oldest photo, is refused
        // with the toast naming 50.
        for (int i = 0; i < 51; i++) {
            cell(rv, i).performClick();
        }
        assertEquals(fifty, ShadowToast.getTextOfLatestToast());
        assertEquals("50/50", ((android.widget.TextView) activity.findViewById(R.id.tvCurrentSelect)).getText().toString());

        // Clearing the toasts means the final assertion can only match a toast shown from the
        // album view.
        ShadowToast.reset();
        // All photos share the DCIM/Camera folder, so the album list has exactly one entry.
        // cell(albums, 0) is called only to lay the list out before that entry's llItemAlbum is
        // clicked. Opening it reuses the same RecyclerView for the album's 51 photos.
        activity.findViewById(R.id.llAlbum).performClick();
        RecyclerView albums = activity.findViewById(R.id.rvOtherAlbum);
        Photos.await(() -> albums.getAdapter() != null && albums.getAdapter().getItemCount() == 1);
        cell(albums, 0);
        albums.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llItemAlbum).performClick();
        Photos.await(() -> albums.getAdapter().getItemCount() == 51);
        Photos.pause();
        // The album view keeps the 50 selections made earlier, so picking its 51st photo, which
        // has no selection yet, is refused with the same toast.
        cell(albums, 50).performClick();
        assertEquals(fifty, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void singlePickFromAnAlbumGoesThroughCropAndReturnsItsResult() throws Exception {
        // With extra_goto 1009, picking a single photo from the album starts the crop screen
        // instead of selecting the photo.
        GallerySelectActivity activity = open(1009);
        activity.findViewById(R.id.llAlbum).performClick();
        RecyclerView rv = activity.findViewById(R.id.rvOtherAlbum);
        Photos.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 100000);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llItemAlbum).performClick();
        Photos.await(() -> rv.getAdapter().getItemCount() == 10);
        Photos.pause();
        // In the newest-first list, position 3 holds the fourth-newest photo: dates run 1009,
        // 1008, 1007, 1006, so the pick is uris.get(6).
        cell(rv, 3).performClick();

        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The crop screen is started for a result with request code 230.
        assertEquals(230, crop.requestCode);
        assertEquals(uris.get(6).toString(), crop.intent.getStringExtra("extra_photo_path"));

        // The test feeds back a crop result. The picker passes its result_photo_path on as
        // extra_photo_path with RESULT_OK and finishes.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("result_photo_path", "/tmp/c.png"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("/tmp/c.png", shadowOf(activity).getResultIntent().getStringExtra("extra_photo_path"));
        assertTrue(activity.isFinishing());
    }
}
