/*
 * Shows a camera-flash effect. run() paints a flash colour over the camera layout's foreground,
 * then posts a second runnable on the same view that removes the foreground 50 ms later. The
 * delayed step looks the layout up again through the held activity reference.
 */
package app.listener;

import android.graphics.drawable.ColorDrawable;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.file.ResourceUtils;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.CameraActivity;
import kotlin.jvm.internal.Intrinsics;

public final class CameraFlashRunnable implements Runnable {
    public final CameraActivity activity;

    @Override
    public final void run() {
        ConstraintLayout layoutCamera = (ConstraintLayout) this.activity._$_findCachedViewById(R.id.layoutCamera);
        Intrinsics.checkExpressionValueIsNotNull(layoutCamera, "layoutCamera");
        // A foreground draws the colour over the layout and all of its children without changing
        // them.
        layoutCamera.setForeground(new ColorDrawable(ResourceUtils.getColor(R.color.cameraFlashColor)));
        // Clear the flash overlay shortly afterwards
        ((ConstraintLayout) this.activity._$_findCachedViewById(R.id.layoutCamera)).postDelayed(new Runnable() {
            @Override
            public final void run() {
                ConstraintLayout layoutCamera = (ConstraintLayout) activity._$_findCachedViewById(R.id.layoutCamera);
                Intrinsics.checkExpressionValueIsNotNull(layoutCamera, "layoutCamera");
                layoutCamera.setForeground(null);
            }
        }, 50);
    }

    public CameraFlashRunnable(CameraActivity activity) {
        this.activity = activity;
    }

}
