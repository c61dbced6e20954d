/*
 * Drives the saved-works album screen against a test MediaStore that holds eleven images saved
 * through PublicImageSaver and one unrelated photo. It checks the listing and its order, opening
 * the share screen with a tap, sharing everything in select mode, editing a single selection and
 * deleting it. The steps build on each other: select mode, entered by a long press, stays on
 * through select-all, deselect-all and a single pick, and it ends only after the delete. The item
 * helper lays out the list before each click so that the holder exists.
 */
package photo.layout.collagemaker.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.permission.PublicImageSaver;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.AlbumActivity;
import photo.layout.collagemaker.activity.PhotoEditActivity;
import photo.layout.collagemaker.activity.SharePhotoActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumActivityTest {

    /**
     * Lays out the list 100000 pixels tall so that every position has a bound holder, then returns
     * that row's clickable child. A position with no holder throws a NullPointerException.
     */
    private static View item(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 100000);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rlItemAlbumHistoryPhoto);
    }

    @Test
    public void savedWorksAreListedSharedEditedAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestMediaStore store = TestMediaStore.register();
        // This red photo in DCIM is not one of the saved works. The later count of 11 shows the
        // album leaves it out.
        store.addPhoto(Photos.write(new File(app.getCacheDir(), "DCIM"), "other.png", 8, 8, Color.RED), 1L);
        List<String> saved = new ArrayList<>();
        // Sleeping 3 ms between saves spaces them apart in time, so the newest-first order has no
        // ties: saved.get(10) is the newest.
        for (int i = 0; i < 11; i++) {
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            saved.add(PublicImageSaver.saveJpgInPublicAboveQ(bitmap));
            Thread.sleep(3);
        }

        AlbumActivity activity = Robolectric.buildActivity(AlbumActivity.class, new Intent(app, AlbumActivity.class)).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rvAlbumPhotos);
        // The test waits for the adapter before reading activity.photos, because the list fills in
        // after setup.
        Photos.await(() -> rv.getAdapter() != null);
        assertEquals(11, activity.photos.size());
        // newest first
        assertEquals(saved.get(10), activity.photos.get(0).getPath());
        assertEquals(saved.get(0), activity.photos.get(10).getPath());

        // a tap opens the share screen on that picture
        item(rv, 0).performClick();
        // getNextStartedActivity takes intents off the queue, so each later call sees only
        // activities started after this one.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(SharePhotoActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(saved.get(10), share.getStringExtra("extra_photo_path"));
        assertTrue(share.getBooleanExtra("extra_photo_is_uri", false));

        // long press: select mode; select all, share all
        item(rv, 1).performLongClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlAlbumBottomPanel).getVisibility());
        activity.findViewById(R.id.rlSelectAll).performClick();
        activity.findViewById(R.id.btnAlbumShare).performClick();
        // Sharing goes through a chooser, and the real ACTION_SEND_MULTIPLE intent is carried
        // inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(11, streams.size());
        assertTrue(streams.contains(Uri.parse(saved.get(0))));

        // none selected: only delete and share stay
        activity.findViewById(R.id.rlSelectAll).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.btnAlbumTalreTia).getVisibility());
        // one selected: edit it, then delete it
        item(rv, 0).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnAlbumEdit).getVisibility());
        activity.findViewById(R.id.btnAlbumEdit).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditActivity.class.getName(), edit.getComponent().getClassName());

        // Delete asks for confirmation first, and the test confirms through the most recent
        // dialog.
        activity.findViewById(R.id.btnAlbumDelete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tvConfirmButton).performClick();
        // This query counts every image row, including the unrelated one: 12 before the delete and
        // 11 after it. The count shows exactly one row was removed.
        Photos.await(() -> {
            try (Cursor c = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
                return c.getCount() == 11;
            }
        });
        // After the delete the list shrinks to 10 and select mode ends. Because the newest item
        // was deleted, saved.get(9) moves to the top.
        Photos.await(() -> activity.photos.size() == 10);
        assertFalse(activity.selectMode);
        assertEquals(saved.get(9), activity.photos.get(0).getPath());
    }
}
