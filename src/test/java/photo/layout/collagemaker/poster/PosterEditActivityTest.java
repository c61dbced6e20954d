package photo.layout.collagemaker.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Test;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.widget.EditText;
import org.robolectric.shadows.ShadowDialog;
import android.os.Looper;
import java.time.Duration;
import app.dialog.VipPurchaseDialog;
import static org.junit.Assert.assertNull;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;

import photo.layout.collagemaker.AppApplication;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PosterEditActivity;
import photo.layout.collagemaker.activity.SharePhotoActivity;
import photo.layout.collagemaker.activity.WriteActivity;
import photo.layout.collagemaker.bean.PosterBgBean;
import photo.layout.collagemaker.gallery.Photos;
import photo.layout.collagemaker.gallery.TestMediaStore;
import photo.layout.collagemaker.module.poster.PosterEditView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PosterEditActivityTest {

    @Test
    public void aVipBackgroundAsksForVipInsteadOfSaving() {
        PosterBgBean bg = new PosterBgBean();
        bg.setBgType(2);
        bg.setBgColor(Color.WHITE);
        bg.setNeedVip(true);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PosterEditActivity.class)
                .putExtra("extra_layer_bg", bg);
        PosterEditActivity activity = Robolectric.buildActivity(PosterEditActivity.class, start).setup().visible().get();
        activity.findViewById(R.id.llSaveLayer).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipPurchaseDialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aSignatureLayerIsSavedAsAJpegOfThePosterSize() throws Exception {
        TestMediaStore.register();
        PosterBgBean bg = new PosterBgBean();
        bg.setBgType(2);
        bg.setBgColor(Color.WHITE);
        bg.setBgWidth(400);
        bg.setBgHeight(200);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PosterEditActivity.class)
                .putExtra("extra_layer_bg", bg);
        PosterEditActivity activity = Robolectric.buildActivity(PosterEditActivity.class, start).setup().visible().get();
        Photos.pause();
        activity.findViewById(R.id.btnLayerWrite).performClick();
        Intent write = shadowOf(activity).getNextStartedActivity();
        assertEquals(WriteActivity.class.getName(), write.getComponent().getClassName());
        Bitmap sign = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
        sign.eraseColor(Color.RED);
        AppApplication.signBitmap = sign;
        shadowOf(activity).receiveResult(write, Activity.RESULT_OK, write);
        // the signature comes back through a worker thread and joins the poster as a sticker layer
        Photos.await(() -> ((PosterEditView) activity.findViewById(R.id.levPosterLayer)).layerBeans.size() == 1);
        Photos.pause();

        activity.findViewById(R.id.llSaveLayer).performClick();
        Photos.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(SharePhotoActivity.class.getName(), share.getComponent().getClassName());
        String path = share.getStringExtra("extra_photo_path");
        Bitmap saved;
        try (InputStream in = activity.getContentResolver().openInputStream(Uri.parse(path))) {
            byte[] bytes = in.readAllBytes();
            // JPEG starts with 0xFF 0xD8
            assertEquals(0xFF, bytes[0] & 0xFF);
            assertEquals(0xD8, bytes[1] & 0xFF);
            saved = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        assertEquals(400, saved.getWidth());
        assertEquals(200, saved.getHeight());
        int red = 0;
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 200; y++) {
                int c = saved.getPixel(x, y);
                if (Color.red(c) > 200 && Color.green(c) < 60) red++;
            }
        }
        assertTrue("red pixels " + red, red > 100);
    }
}
