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
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;

import photo.layout.collagemaker.AppApplication;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.BannerActivity;
import photo.layout.collagemaker.activity.SharePhotoActivity;
import photo.layout.collagemaker.activity.WriteActivity;
import photo.layout.collagemaker.gallery.Photos;
import photo.layout.collagemaker.gallery.TestMediaStore;
import photo.layout.collagemaker.module.banner.BannerEditView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BannerActivityTest {

    @Test
    public void aSignatureLayerIsSavedAsAPngOfTheBannerSize() throws Exception {
        TestMediaStore.register();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BannerActivity.class)
                .putExtra("extra_size_width", 400).putExtra("extra_size_height", 200);
        BannerActivity activity = Robolectric.buildActivity(BannerActivity.class, start).setup().visible().get();
        Photos.pause();
        activity.findViewById(R.id.btnLayerWrite).performClick();
        Intent write = shadowOf(activity).getNextStartedActivity();
        assertEquals(WriteActivity.class.getName(), write.getComponent().getClassName());
        Bitmap sign = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
        sign.eraseColor(Color.RED);
        AppApplication.signBitmap = sign;
        shadowOf(activity).receiveResult(write, Activity.RESULT_OK, write);
        // the signature comes back through a worker thread and joins the banner as a sticker layer
        Photos.await(() -> ((BannerEditView) activity.findViewById(R.id.levLayer)).layerList.size() == 1);
        Photos.pause();

        activity.findViewById(R.id.llSaveLayer).performClick();
        Photos.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(SharePhotoActivity.class.getName(), share.getComponent().getClassName());
        String path = share.getStringExtra("extra_photo_path");
        Bitmap saved;
        try (InputStream in = activity.getContentResolver().openInputStream(Uri.parse(path))) {
            byte[] bytes = in.readAllBytes();
            // PNG starts with 0x89
            assertEquals(0x89, bytes[0] & 0xFF);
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
