/*
 * Tests the watermark editor on a 200x100 red PNG that is written to the cache dir and passed by
 * file path, with extra_photo_is_uri set to false. Each tool button shows only its own panel, and
 * a second rotate tap hides it. A save by a non-VIP user starts BillingVipActivity tagged
 * watermark_save, and the text field stops at 100 characters. A VIP save writes a marked photo and
 * opens the share screen with a content uri. reset runs only after each test, which is enough to
 * stop the paid test's VIP from reaching the others.
 */
package photo.layout.collagemaker.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import photo.layout.collagemaker.R;
import app.permission.AppUtils;
import photo.layout.collagemaker.activity.BillingVipActivity;
import photo.layout.collagemaker.activity.SharePhotoActivity;
import photo.layout.collagemaker.activity.WatermarkPhotoActivity;
import photo.layout.collagemaker.gallery.Photos;
import photo.layout.collagemaker.gallery.TestMediaStore;
import photo.layout.collagemaker.vip.VipTestSupport;

@RunWith(RobolectricTestRunner.class)
public class WatermarkPhotoActivityTest {

    /**
     * Writes a fresh solid-red photo for every call; the paid test checks its 200 px width and the
     * red at pixel (0,0).
     */
    private WatermarkPhotoActivity open() throws Exception {
        File photo = Photos.write(RuntimeEnvironment.getApplication().getCacheDir(), "wm.png", 200, 100, Color.RED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WatermarkPhotoActivity.class)
                .putExtra("extra_photo_path", photo.getAbsolutePath())
                .putExtra("extra_photo_is_uri", false);
        return Robolectric.buildActivity(WatermarkPhotoActivity.class, intent).setup().get();
    }

    @Test
    public void eachButtonOpensItsOwnPanelAndClosesTheOthers() throws Exception {
        WatermarkPhotoActivity activity = open();
        // Buttons and panels are paired by index, so after clicking button i only panel i may be
        // VISIBLE; for i=2 (size), icons, colour, padding, font and rotate must all be GONE.
        int[] buttons = {R.id.btnWatermarkIcon, R.id.btnWatermarkColor, R.id.btnWatermarkSize,
                R.id.btnWatermarkPadding, R.id.btnWatermarkFont, R.id.btnWatermarkRotate};
        int[] panels = {R.id.lyWatermarkIcons, R.id.lyWatermarkColorSeek, R.id.lyWatermarkSize,
                R.id.lyWatermarkPadding, R.id.lyWatermarkFont, R.id.lyWatermarkRotate};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            for (int j = 0; j < panels.length; j++) {
                assertEquals("button " + i + ", panel " + j, i == j ? View.VISIBLE : View.GONE,
                        activity.findViewById(panels[j]).getVisibility());
            }
        }
        // The rotate panel is still open from the last loop step, so this second tap closes it
        // again.
        activity.findViewById(R.id.btnWatermarkRotate).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.lyWatermarkRotate).getVisibility());
    }

    @Test
    public void saveSendsANonVipUserToTheVipScreen() throws Exception {
        WatermarkPhotoActivity activity = open();
        activity.findViewById(R.id.llSaveWatermark).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillingVipActivity.class.getName(), next.getComponent().getClassName());
        // The extra tells the VIP screen which page sent the user.
        assertEquals("watermark_save", next.getStringExtra("extra_from_page"));
    }

    @Test
    public void theWatermarkTextTakesOneHundredBytesAndNoMore() throws Exception {
        WatermarkPhotoActivity activity = open();
        activity.findViewById(R.id.btnWatermarkText).performClick();
        EditText text = ShadowDialog.getLatestDialog().findViewById(R.id.etWatermark1);
        // Each 'w' is one byte, so 100 of them is exactly 100 bytes; the appended 101st is dropped
        // and the text stays as it was.
        String hundred = String.join("", java.util.Collections.nCopies(100, "w"));
        text.setText(hundred);
        assertEquals(hundred, text.getText().toString());
        text.append("w");
        assertEquals(hundred, text.getText().toString());
    }

    @After
    public void unpaid() {
        VipTestSupport.reset();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPaidVipSaveWritesTheWatermarkedPhotoAndOpensTheShareScreen() throws Exception {
        TestMediaStore.register();
        WatermarkPhotoActivity activity = open();
        // The first save as non-VIP goes to the VIP screen; paying there turns VIP on for the
        // second save.
        activity.findViewById(R.id.llSaveWatermark).performClick();
        Intent vipIntent = shadowOf(activity).getNextStartedActivity();
        BillingVipActivity vip = Robolectric.buildActivity(BillingVipActivity.class, vipIntent).setup().get();
        VipTestSupport.payWithTestKey();
        vip.findViewById(R.id.tvContinuePurchase).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, AppUtils.isVip());

        activity.findViewById(R.id.btnWatermarkText).performClick();
        Dialog text = ShadowDialog.getLatestDialog();
        ((EditText) text.findViewById(R.id.etWatermark1)).setText("WATERMARK");
        text.findViewById(R.id.tvDoneWatermark).performClick();
        activity.findViewById(R.id.llSaveWatermark).performClick();
        // The save finishes off the main thread, so the test polls until a started activity
        // appears.
        Photos.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(SharePhotoActivity.class.getName(), share.getComponent().getClassName());
        // The share screen gets a content uri string, not a file path, so it is parsed and read
        // through the content resolver.
        assertEquals(true, share.getBooleanExtra("extra_photo_is_uri", false));
        Uri saved = Uri.parse(share.getStringExtra("extra_photo_path"));
        Bitmap result = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(saved));
        assertEquals(200, result.getWidth());
        int marked = 0;
        // Color.RED has green 0, so any pixel with green above 60 must come from the drawn
        // watermark.
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                if (Color.green(result.getPixel(x, y)) > 60) marked++;
            }
        }
        assertTrue("the watermark shows over the red photo", marked > 0);
        // Pixel (0,0) stays strongly red, which shows that the saved file is the photo with the
        // mark drawn on top and not a new image.
        assertTrue(Color.red(result.getPixel(0, 0)) > 200);
    }
}
