/*
 * Checks the ratio crop screen on a 90 by 60 blue PNG. Each ratio button sets the crop rectangle's
 * width-to-height ratio, and the original button restores the photo's 1.5. Applying writes a file
 * with the shape chosen last. All steps share one activity, so the final 1x1 choice is why the
 * output is square. The output must also keep the PNG format of its source.
 */
package photo.layout.collagemaker.gallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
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

import java.io.File;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.RatioCropActivity;
import photo.layout.collagemaker.widget.CropPhotoView;
import photo.layout.collagemaker.widget.ucrop.GestureCropImageView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RatioCropActivityTest {

    @Test
    public void ratioButtonsSetTheFrameAndApplyWritesThatShape() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = Photos.write(new File(app.getCacheDir(), "DCIM"), "blue.png", 90, 60, Color.BLUE);
        Uri photo = TestMediaStore.register().addPhoto(file, 1000L);
        // as the poster background screen starts it with a photo picked in the gallery (1015)
        Intent intent = new Intent(app, RatioCropActivity.class);
        intent.putExtra("extra_photo_path", photo.toString());
        // The path is marked as a content URI rather than a file path.
        intent.putExtra("extra_photo_is_uri", true);
        RatioCropActivity activity = Robolectric.buildActivity(RatioCropActivity.class, intent).setup().get();
        GestureCropImageView crop = ((CropPhotoView) activity.findViewById(R.id.cpvPhoto)).getCropImageView();
        // The buttons only make sense once the bitmap has loaded and a crop rectangle exists.
        Photos.await(() -> crop.viewBitmap != null && !crop.getCropRect().isEmpty());

        // The buttons and ratios arrays are parallel: the button at index i must give the ratio at
        // index i, for example 4x5 giving 0.8.
        int[] buttons = {R.id.btnCropRatio3x4, R.id.btnCropRatio4x3, R.id.btnCropRatio2x3, R.id.btnCropRatio1x1,
                R.id.btnCropRatio4x5, R.id.btnCropRatio2x1, R.id.btnCropRatio9x16, R.id.btnCropRatio16x9};
        float[] ratios = {3f / 4, 4f / 3, 2f / 3, 1f, 4f / 5, 2f, 9f / 16, 16f / 9};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // One 16 ms looper step lets the rectangle update before its ratio is checked within
            // 0.02.
            Photos.await(() -> true);
            assertEquals(ratios[i], crop.getCropRect().width() / crop.getCropRect().height(), 0.02f);
        }
        activity.findViewById(R.id.btnCropRatioOriginal).performClick();
        Photos.await(() -> true);
        // The original ratio is the photo's 90 / 60 = 1.5.
        assertEquals(1.5f, crop.getCropRect().width() / crop.getCropRect().height(), 0.02f);
        activity.findViewById(R.id.btnCropRatio1x1).performClick();
        Photos.await(() -> true);

        activity.findViewById(R.id.tvApplyCrop).performClick();
        Photos.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("result_photo_path");
        Bitmap out = BitmapFactory.decodeFile(path);
        // Square output means the width equals the height, allowing a difference of 1 pixel.
        assertEquals(out.getWidth(), out.getHeight(), 1);
        // The centre must still be pure blue, with blue near 255 and red near 0, within 2.
        assertEquals(255, Color.blue(out.getPixel(out.getWidth() / 2, out.getHeight() / 2)), 2);
        assertEquals(0, Color.red(out.getPixel(out.getWidth() / 2, out.getHeight() / 2)), 2);
        // A PNG photo is cropped into a PNG, which keeps its transparency.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the header, which fills outMimeType without decoding any
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        assertEquals("image/png", options.outMimeType);
    }
}
