/*
 * Runs SharePhotoActivity end to end over one picture: an 8x8 green bitmap is saved through
 * PublicImageSaver, and the returned string is passed as a uri extra. The test then clicks each
 * control in turn. The two share buttons must start a chooser wrapping an ACTION_SEND whose stream
 * is that uri. Edit must open PhotoEditActivity with the same string, print must get as far as the
 * print library's missing-feature log, and back must finish the activity. TestMediaStore is
 * registered before the save, so the media authority is served by it while PublicImageSaver
 * writes.
 */
package photo.layout.collagemaker.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import app.permission.PublicImageSaver;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoEditActivity;
import photo.layout.collagemaker.activity.SharePhotoActivity;

/**
 * NATIVE graphics gives bitmaps real pixels, so the saved JPEG holds actual image data rather than
 * an empty shadow.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharePhotoActivityTest {

    @Test
    public void savedPictureIsSharedPrintedAndEditedAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestMediaStore.register();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        // The result is a content uri string: the extras below flag it as a uri, and the
        // assertions compare it with Uri.parse(saved).
        String saved = PublicImageSaver.saveJpgInPublicAboveQ(bitmap);
        // as an editor hands its saved picture on from Android 10 (SharePhotoActivity.startUri)
        Intent intent = new Intent(app, SharePhotoActivity.class);
        intent.putExtra("extra_photo_path", saved);
        intent.putExtra("extra_photo_is_uri", true);
        SharePhotoActivity activity = Robolectric.buildActivity(SharePhotoActivity.class, intent).setup().get();
        Photos.pause();

        activity.findViewById(R.id.llShareWhatsup).performClick();
        // getNextStartedActivity removes the intent it returns, so each click's intent is read
        // exactly once and cannot be confused with an earlier one.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser only wraps the real share intent; the action, target package and stream are
        // checked on the inner intent taken from EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(Uri.parse(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));

        Photos.pause();
        activity.findViewById(R.id.llShareOther).performClick();
        // Here no target package is checked, only that the same uri is sent.
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));

        Photos.pause();
        activity.findViewById(R.id.rlEditPhoto).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditActivity.class.getName(), edit.getComponent().getClassName());
        // The editor receives the saved string unchanged, as a plain string extra rather than a
        // parsed Uri.
        assertEquals(saved, edit.getStringExtra("extra_selected_photo"));

        Photos.pause();
        activity.findViewById(R.id.rlPrintPhoto).performClick();
        // the picture is decoded and handed to androidx.print; the host has no print service
        Photos.await(() -> !ShadowLog.getLogsForTag("PrintManager").isEmpty());
        // get(0) is the first message under the PrintManager tag, which the await above guarantees
        // exists.
        assertEquals("Feature android.software.print not available", ShadowLog.getLogsForTag("PrintManager").get(0).msg);

        Photos.pause();
        activity.findViewById(R.id.ivShareBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
