/*
 * Robolectric tests of PosterEditActivity, each starting from a white type-2 PosterBgBean passed
 * as extra_layer_bg. A background flagged as needing VIP shows VipPurchaseDialog on save and
 * starts nothing. A red signature on a 400 by 200 poster saves as a JPEG of that size. A photo
 * returned as if from the gallery becomes the current sticker with its pixels intact.
 */
package photo.layout.collagemaker.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import app.dialog.VipPurchaseDialog;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PosterEditActivity;
import photo.layout.collagemaker.bean.PosterBgBean;
import photo.layout.collagemaker.gallery.Photos;
import photo.layout.collagemaker.gallery.TestMediaStore;
import photo.layout.collagemaker.module.poster.PosterEditView;

/**
 * NATIVE graphics mode gives the saved and decoded bitmaps real pixels to check.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PosterEditActivityTest {

    @Test
    public void aVipBackgroundAsksForVipInsteadOfSaving() {
        PosterBgBean bg = new PosterBgBean();
        bg.setBgType(2);
        bg.setBgColor(Color.WHITE);
        // The VIP flag is the only thing that separates this background from the plain white ones
        // in the other tests.
        bg.setNeedVip(true);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PosterEditActivity.class)
                .putExtra("extra_layer_bg", bg);
        PosterEditActivity activity = Robolectric.buildActivity(PosterEditActivity.class, start).setup().visible().get();
        activity.findViewById(R.id.llSaveLayer).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipPurchaseDialog);
        // Two seconds of main-looper time let any delayed save or share post its start before the
        // null check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aSignatureLayerIsSavedAsAJpegOfThePosterSize() throws Exception {
        // Registered so that the share URI produced by the save can be opened for its bytes.
        TestMediaStore.register();
        PosterBgBean bg = new PosterBgBean();
        bg.setBgType(2);
        bg.setBgColor(Color.WHITE);
        // These set the output size that the decoded JPEG must match.
        bg.setBgWidth(400);
        bg.setBgHeight(200);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PosterEditActivity.class)
                .putExtra("extra_layer_bg", bg);
        PosterEditActivity activity = Robolectric.buildActivity(PosterEditActivity.class, start).setup().visible().get();
        // The signature counts as added once the PosterEditView holds exactly one entry in
        // layerBeans.
        byte[] bytes = SignatureSave.signAndSave(activity,
                () -> ((PosterEditView) activity.findViewById(R.id.levPosterLayer)).layerBeans.size() == 1);
        // JPEG starts with 0xFF 0xD8
        assertEquals(0xFF, bytes[0] & 0xFF);
        assertEquals(0xD8, bytes[1] & 0xFF);
        Bitmap saved = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(400, saved.getWidth());
        assertEquals(200, saved.getHeight());
        int red = SignatureSave.redPixels(saved);
        // On a white background, more than 100 pixels with red above 200 and green below 60 can
        // only come from the signature.
        assertTrue("red pixels " + red, red > 100);
    }

    @Test
    public void aPicturePickedInTheGalleryBecomesAStickerLayer() throws Exception {
        // A 60 by 40 all-green PNG under the cache dir's DCIM folder.
        File file = Photos.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM"), "green.png", 60, 40, Color.GREEN);
        // The gallery result below carries this content URI rather than the file path, so it also
        // sets extra_photo_is_uri.
        Uri photo = TestMediaStore.register().addPhoto(file, 1000L);
        PosterBgBean bg = new PosterBgBean();
        bg.setBgType(2);
        bg.setBgColor(Color.WHITE);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PosterEditActivity.class)
                .putExtra("extra_layer_bg", bg);
        PosterEditActivity activity = Robolectric.buildActivity(PosterEditActivity.class, start).setup().visible().get();
        // as the gallery (1007) returns a picked photo
        activity.onActivityResult(activity.requestGallery, Activity.RESULT_OK, new Intent()
                .putExtra("extra_photo_path", photo.toString()).putExtra("extra_photo_is_uri", true));
        PosterEditView poster = activity.findViewById(R.id.levPosterLayer);
        // currentStickerView stays null until the picked picture has been loaded, so the test
        // waits for it.
        Photos.await(() -> poster.currentStickerView != null);
        // (30,20) is the centre of the 60 by 40 photo, and an exact green there shows the sticker
        // bitmap holds the picked picture.
        assertEquals(Color.GREEN, poster.currentStickerView.getmBitmap().getPixel(30, 20));
    }
}
