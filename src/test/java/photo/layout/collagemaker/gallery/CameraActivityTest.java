/*
 * Runs the camera screen under Robolectric with the camera permission granted and a test
 * MediaStore registered. It checks that a capture is saved as a MediaStore row in the PhotoCollage
 * bucket, whose centre pixel is grey. The capture is then either returned to the caller or shown
 * as a preview and passed to the editor. It also checks that a tap on the preview requests focus
 * at the matching point. Each test starts through open, which waits until activity.camera is set
 * before pressing any controls.
 */
package photo.layout.collagemaker.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.camera.core.CameraControl;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.MeteringPoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.lang.reflect.Proxy;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.CameraActivity;
import photo.layout.collagemaker.activity.PhotoEditActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The permission is granted in setUp, before any activity is built, so the screen starts
        // with the camera allowed.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        TestMediaStore.register();
    }

    /**
     * The extra_is_return_directly flag chooses the flow under test. With true, the capture
     * finishes the activity with a result; with false, it shows a preview that leads to the
     * editor.
     */
    private CameraActivity open(boolean returnDirectly) throws Exception {
        Intent intent = new Intent(app, CameraActivity.class);
        intent.putExtra("extra_is_return_directly", returnDirectly);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        Photos.await(() -> activity.camera != null);
        return activity;
    }

    /** The saved picture is a MediaStore row in the app's album holding the captured grey frame. */
    private void assertSavedGreyFrame(String uri) throws Exception {
        // Reading bucket_display_name shows the row was filed in the PhotoCollage album. If
        // moveToFirst fails, the URI has no row.
        try (Cursor c = app.getContentResolver().query(Uri.parse(uri), new String[]{"bucket_display_name"}, null, null, null)) {
            assertTrue(uri, c.moveToFirst());
            assertEquals("PhotoCollage", c.getString(0));
        }
        try (InputStream in = app.getContentResolver().openInputStream(Uri.parse(uri))) {
            Bitmap saved = BitmapFactory.decodeStream(in);
            // The packed ARGB ints are compared as numbers, so the 0x030303 delta bounds their
            // numeric difference. This allows small channel shifts from re-encoding while still
            // requiring a grey centre.
            assertEquals(Color.GRAY, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2), 0x030303);
        }
    }

    @Test
    public void captureIsSavedAndReturnedToTheCaller() throws Exception {
        CameraActivity activity = open(true);
        activity.findViewById(R.id.ivCameraShutter).performClick();
        // The result is read only after the activity starts finishing, which is when the result is
        // set.
        Photos.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        assertTrue(data.getBooleanExtra("extra_photo_is_uri", false));
        assertSavedGreyFrame(data.getStringExtra("extra_photo_path"));
    }

    @Test
    public void frontLensCaptureIsPreviewedThenOpensTheEditor() throws Exception {
        CameraActivity activity = open(false);
        // The camera is switched to the front lens. The immediately true await then runs one 16 ms
        // looper step, so the switch is processed before the shutter is pressed.
        activity.findViewById(R.id.ivCameraSwitch).performClick();
        Photos.await(() -> true);
        activity.findViewById(R.id.ivCameraShutter).performClick();
        // In the non-direct flow the capture is shown in ivCameraPreview first. tvCameraUse then
        // starts the editor with the saved URI.
        Photos.await(() -> activity.findViewById(R.id.ivCameraPreview).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.tvCameraUse).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditActivity.class.getName(), edit.getComponent().getClassName());
        assertSavedGreyFrame(edit.getStringExtra("extra_selected_photo"));
    }

    /** A tap on the preview focuses there: the point is the tap's fraction of the preview's size. */
    @Test
    public void aTapFocusesWhereThePreviewWasTouched() throws Exception {
        CameraActivity activity = open(true);
        // The proxy wraps the real cameraSelector control. It keeps the first FocusMeteringAction
        // passed to any method and forwards every call to the original, so the camera behaves as
        // before while the test sees the focus request.
        CameraControl control = activity.cameraSelector;
        FocusMeteringAction[] focus = new FocusMeteringAction[1];
        activity.cameraSelector = (CameraControl) Proxy.newProxyInstance(CameraControl.class.getClassLoader(),
                new Class<?>[]{CameraControl.class}, (proxy, method, args) -> {
                    if (args[0] instanceof FocusMeteringAction) focus[0] = (FocusMeteringAction) args[0];
                    return method.invoke(control, args);
                });
        View preview = activity.findViewById(R.id.pvCameraX);
        // The tap lands a quarter of the way across and halfway down the preview.
        float x = preview.getWidth() / 4f;
        float y = preview.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down event and an up event at the same spot, 50 ms apart, make a single tap.
        preview.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Photos.await(() -> focus[0] != null);
        // The expected point is the tap position divided by the preview size. For example, on a
        // preview 800 wide and 600 high, the tap at (200, 300) gives (0.25, 0.5).
        MeteringPoint point = focus[0].getMeteringPointsAf().get(0);
        assertEquals(0.25f, point.getX(), 0.01f);
        assertEquals(0.5f, point.getY(), 0.01f);
    }
}
