/*
 * Turns raw device orientation degrees into a target rotation for the camera activity's
 * ImageCapture, so captured photos follow how the phone is held.
 */
package app.listener;

import android.content.Context;
import android.view.OrientationEventListener;

import photo.layout.collagemaker.activity.CameraActivity;
import androidx.camera.core.ImageCapture;

public final class CameraOrientationListener extends OrientationEventListener {
    public final CameraActivity activity;

    public CameraOrientationListener(CameraActivity cameraActivity, Context context) {
        super(context);
        this.activity = cameraActivity;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // The values 0 to 3 match Surface.ROTATION_0 to ROTATION_270. For example, 90 degrees
        // gives 3 and 180 gives 2, while 315 to 359, 0 to 44, and the unknown value -1 all give 0.
        int rotation = 0;
        if (orientation >= 45 && orientation < 135) {
            rotation = 3;
        } else if (orientation >= 135 && orientation < 225) {
            rotation = 2;
        } else if (orientation >= 225 && orientation < 315) {
            rotation = 1;
        }
        // If imageCapture is not yet set, or setTargetRotation throws, the change is skipped, and
        // the next orientation event tries again.
        try {
            ImageCapture imageCapture = this.activity.imageCapture;
            if (imageCapture != null) {
                imageCapture.setTargetRotation(rotation);
            }
        } catch (Exception unused) {
        }
    }
}
