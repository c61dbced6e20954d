package photo.layout.collagemaker.poster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import java.io.InputStream;
import java.util.concurrent.Callable;

import photo.layout.collagemaker.AppApplication;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.SharePhotoActivity;
import photo.layout.collagemaker.activity.WriteActivity;
import photo.layout.collagemaker.gallery.Photos;

/** The poster and banner editors' signature route, then their save. */
final class SignatureSave {
    private SignatureSave() {
    }

    /**
     * Opens the pen screen, hands a red signature back as it does, waits until the editor has it as
     * a layer, saves and returns the bytes of the picture the share screen is given.
     */
    static byte[] signAndSave(Activity editor, Callable<Boolean> layerAdded) throws Exception {
        Photos.pause();
        editor.findViewById(R.id.btnLayerWrite).performClick();
        Intent write = shadowOf(editor).getNextStartedActivity();
        assertEquals(WriteActivity.class.getName(), write.getComponent().getClassName());
        Bitmap sign = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
        sign.eraseColor(Color.RED);
        AppApplication.signBitmap = sign;
        shadowOf(editor).receiveResult(write, Activity.RESULT_OK, write);
        // the signature comes back through a worker thread and joins the picture as a sticker layer
        Photos.await(layerAdded);
        Photos.pause();

        editor.findViewById(R.id.llSaveLayer).performClick();
        Photos.await(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(SharePhotoActivity.class.getName(), share.getComponent().getClassName());
        try (InputStream in = editor.getContentResolver().openInputStream(Uri.parse(share.getStringExtra("extra_photo_path")))) {
            return in.readAllBytes();
        }
    }

    static int redPixels(Bitmap saved) {
        int red = 0;
        for (int x = 0; x < saved.getWidth(); x++) {
            for (int y = 0; y < saved.getHeight(); y++) {
                int c = saved.getPixel(x, y);
                if (Color.red(c) > 200 && Color.green(c) < 60) red++;
            }
        }
        return red;
    }
}
