/*
 * A Robolectric test of the banner editor opened at 400 by 200. After SignatureSave adds a red
 * signature and saves, the saved bytes must be a PNG of exactly that size that contains the
 * signature's red.
 */
package photo.layout.collagemaker.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.BannerActivity;
import photo.layout.collagemaker.gallery.TestMediaStore;
import photo.layout.collagemaker.module.banner.BannerEditView;

/**
 * NATIVE graphics mode is used so the saved picture holds real pixels for redPixels to count.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BannerActivityTest {

    @Test
    public void aSignatureLayerIsSavedAsAPngOfTheBannerSize() throws Exception {
        // Registered so that the share URI produced by the save can be opened for its bytes.
        TestMediaStore.register();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BannerActivity.class)
                .putExtra("extra_size_width", 400).putExtra("extra_size_height", 200);
        BannerActivity activity = Robolectric.buildActivity(BannerActivity.class, start).setup().visible().get();
        // The callback tells signAndSave when the signature has arrived, which is when the
        // BannerEditView holds exactly one layer.
        byte[] bytes = SignatureSave.signAndSave(activity,
                () -> ((BannerEditView) activity.findViewById(R.id.levLayer)).layerList.size() == 1);
        // PNG starts with 0x89
        assertEquals(0x89, bytes[0] & 0xFF);
        Bitmap saved = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(400, saved.getWidth());
        assertEquals(200, saved.getHeight());
        int red = SignatureSave.redPixels(saved);
        // redPixels counts pixels with red above 200 and green below 60. More than 100 such pixels
        // shows the signature was drawn into the output.
        assertTrue("red pixels " + red, red > 100);
    }
}
