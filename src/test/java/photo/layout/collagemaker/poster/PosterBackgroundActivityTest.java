/*
 * Robolectric tests of the poster background picker. On the gallery path it starts
 * GallerySelectActivity with goto 1015, passes the returned path to RatioCropActivity, then opens
 * PosterEditActivity with a PosterBgBean of type 1 and the cropped path. White opens the editor
 * directly with type 2 and Color.WHITE. When the picker is launched from the editor's background
 * button, it finishes with RESULT_OK instead, and the editor takes the returned background as its
 * posterBg.
 */
package photo.layout.collagemaker.poster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.assertNull;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.GallerySelectActivity;
import photo.layout.collagemaker.activity.PosterBackgroundActivity;
import photo.layout.collagemaker.activity.PosterEditActivity;
import photo.layout.collagemaker.activity.RatioCropActivity;
import photo.layout.collagemaker.bean.PosterBgBean;

@RunWith(RobolectricTestRunner.class)
public class PosterBackgroundActivityTest {

    @Test
    public void aGalleryPhotoIsCroppedAndOpensTheEditorAsItsBackground() {
        PosterBackgroundActivity activity = Robolectric.buildActivity(PosterBackgroundActivity.class).setup().get();
        activity.findViewById(R.id.rlStartGalleryLayer).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(GallerySelectActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(1015, gallery.getIntExtra("extra_goto", 0));
        // receiveResult delivers the picked path as though the gallery had returned it; no gallery
        // activity actually runs.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putExtra("extra_photo_path", "/photos/a.png"));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(RatioCropActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen receives the gallery path unchanged.
        assertEquals("/photos/a.png", crop.getStringExtra("extra_photo_path"));
        // The crop result uses a different key, result_photo_path, and that path is the one that
        // becomes the background.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("result_photo_path", "/photos/cropped.png"));

        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(PosterEditActivity.class.getName(), edit.getComponent().getClassName());
        PosterBgBean bg = (PosterBgBean) edit.getSerializableExtra("extra_layer_bg");
        // Type 1 carries a photo path, while type 2, used in the next test, carries a colour.
        assertEquals(1, bg.getBgType());
        assertEquals("/photos/cropped.png", bg.getBgPath());
    }

    @Test
    public void whiteOpensTheEditorWithAPlainWhiteBackground() {
        PosterBackgroundActivity activity = Robolectric.buildActivity(PosterBackgroundActivity.class).setup().get();
        activity.findViewById(R.id.rlStartColorLayer).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(PosterEditActivity.class.getName(), edit.getComponent().getClassName());
        PosterBgBean bg = (PosterBgBean) edit.getSerializableExtra("extra_layer_bg");
        assertEquals(2, bg.getBgType());
        assertEquals(Color.WHITE, bg.getBgColor());
    }

    @Test
    public void aBackgroundChosenFromTheEditorReplacesItsBackground() throws Exception {
        PosterBgBean white = new PosterBgBean();
        white.setBgType(2);
        white.setBgColor(Color.WHITE);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PosterEditActivity.class)
                .putExtra("extra_layer_bg", white);
        // Starting the real editor and pressing its background button produces the exact intent
        // the editor uses to open the picker.
        PosterEditActivity editor = Robolectric.buildActivity(PosterEditActivity.class, start).setup().get();
        editor.findViewById(R.id.btnLayerBackground).performClick();
        // This intent is both the picker's start intent and the request the editor later receives
        // a result for.
        Intent change = shadowOf(editor).getNextStartedActivity();

        // Built from change, the picker gets whatever extras the editor set, and these make it
        // return a result instead of opening a new editor.
        PosterBackgroundActivity activity = Robolectric.buildActivity(PosterBackgroundActivity.class, change).setup().get();
        activity.findViewById(R.id.rlStartGalleryLayer).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putExtra("extra_photo_path", "/photos/a.png"));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("result_photo_path", "/photos/cropped.png"));
        // In this mode the crop result starts no activity, and the picker's result is set to
        // RESULT_OK.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // Passes the picker's result intent back to the editor as its reply to change, which
        // replaces the white background.
        shadowOf(editor).receiveResult(change, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertEquals(1, editor.posterBg.getBgType());
        assertEquals("/photos/cropped.png", editor.posterBg.getBgPath());
    }
}
