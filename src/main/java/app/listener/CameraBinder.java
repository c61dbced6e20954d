/*
 * Sets up the CameraX preview for CameraActivity once its provider future is available. It builds
 * a Preview sized to the screen width by 480 dp and connects it to the pvCameraX view finder. It
 * then rebinds capture, analysis and preview to the activity lifecycle, stores the camera info and
 * control back on the activity, and installs a pinch-zoom touch listener whose bounds come from
 * the camera's zoom state. A bind failure shows a toast, and when that toast names a missing lens,
 * the run ends before zoom is attached.
 */
package app.listener;

import android.util.Log;
import android.util.Rational;
import android.util.Size;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.core.ZoomState;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.lifecycle.LiveData;

import app.permission.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.CameraActivity;
import photo.layout.collagemaker.module.camera.CameraXPreviewView;

public final class CameraBinder implements Runnable {
  public final CameraActivity activity;

  public CameraBinder(CameraActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    try {
      // With no provider future on the activity, provider stays null and run does nothing; get()
      // blocks until the future completes, and its exceptions leave through the outer catch.
      ProcessCameraProvider provider = activity.cameraProviderFuture != null
        ? (ProcessCameraProvider) activity.cameraProviderFuture.get()
        : null;
      if (provider != null) {
        // Build camera preview
        int screenWidth = AppUtils.getScreenWidth();
        // The preview target is the full screen width by 480 dp in pixels; CameraX treats
        // setTargetResolution as a target and picks the nearest supported size.
        int previewHeight = AppUtils.dpToPx(480);
        Preview.Builder previewBuilder = new Preview.Builder();
        Size previewSize = new Size(screenWidth, previewHeight);
        new Rational(screenWidth, previewHeight);
        previewBuilder.setTargetResolution(previewSize);
        Preview preview = previewBuilder.build();
        Intrinsics.checkExpressionValueIsNotNull(preview, "previewBuilder.build()");

        // Attach surface provider
        CameraXPreviewView pvCameraX = (CameraXPreviewView) activity._$_findCachedViewById(R.id.pvCameraX);
        Intrinsics.checkExpressionValueIsNotNull(pvCameraX, "pvCameraX");
        PreviewView viewFinder = pvCameraX.getViewFinder();
        Intrinsics.checkExpressionValueIsNotNull(viewFinder, "pvCameraX.viewFinder");
        preview.setSurfaceProvider(viewFinder.getSurfaceProvider());

        // Bind use cases to lifecycle
        try {
          CameraSelector cameraSelector = new CameraSelector.Builder().requireLensFacing(activity.lensFacing).build();
          Intrinsics.checkExpressionValueIsNotNull(cameraSelector, "CameraSelector.Builder()\u2026acing(lensFacing).build()");

          // Must unbind the use-cases before rebinding them
          provider.unbindAll();

          // Ties capture, analysis and preview to the activity's lifecycle; bindToLifecycle throws
          // when no camera matches the selector, which lands in the catch below.
          Camera camera = provider.bindToLifecycle(
            activity,
            cameraSelector,
            activity.imageCapture,
            activity.imageAnalysis,
            preview
          );
          Intrinsics.checkExpressionValueIsNotNull(camera, "provider.bindToLifecycle\u2026re,imageAnalysis,preview)");
          // The info kept here is read again below to find the zoom limits.
          activity.camera = camera.getCameraInfo();
          activity.cameraSelector = camera.getCameraControl();
        } catch (Exception exc) {
          Log.e("Camera Activity", "Camera Activity bind exception " + exc.getMessage());
          // Show tip depending on device cameras
          ProcessCameraProvider provider2 = activity.cameraProviderFuture != null
            ? (ProcessCameraProvider) activity.cameraProviderFuture.get()
            : null;
          // In CameraX, lensFacing 1 is the back lens and 0 the front; a null provider counts as
          // the camera being absent. Returning skips the zoom listener, while the generic failure
          // message below falls through to it.
          if (activity.lensFacing == 1 && (provider2 != null ? !provider2.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) : true)) {
            AppUtils.show("No rear camera");
            return;
          }
          if (activity.lensFacing == 0 && (provider2 != null ? !provider2.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) : true)) {
            AppUtils.show("No front camera");
            return;
          }
          AppUtils.show("Camera open failed");
        }

        // Attach pinch zoom after camera created
        Ref.ObjectRef zoomRef = new Ref.ObjectRef();

        // If the activity holds no camera info, zoomState is null and the 10x and 1x defaults stay
        // in place.
        zoomRef.element = activity.camera != null ? activity.camera.getZoomState() : null;

        Ref.FloatRef maxZoomRef = new Ref.FloatRef();
        maxZoomRef.element = 10.0f;
        Ref.FloatRef minZoomRef = new Ref.FloatRef();
        minZoomRef.element = 1.0f;
        LiveData zoomState = (LiveData) zoomRef.element;
        if (zoomState != null) {
          // getValue is read only once, so a LiveData that has not emitted yet keeps the defaults;
          // a reported range of 1.0 to 8.0 gives max 8.0 and min 1.0.
          ZoomState state = (ZoomState) zoomState.getValue();
          maxZoomRef.element = state != null ? state.getMaxZoomRatio() : 10.0f;
          ZoomState minState = (ZoomState) ((LiveData) zoomRef.element).getValue();
          minZoomRef.element = minState != null ? minState.getMinZoomRatio() : 1.0f;
        }

        ((CameraXPreviewView) activity._$_findCachedViewById(R.id.pvCameraX)).setCustomTouchListener(
          new CameraZoomListener(activity, zoomRef, maxZoomRef, minZoomRef)
        );
      }
    } catch (Throwable thrown) {
      // Every throwable, including those from get(), leaves run unchanged; sneakyThrow never
      // returns, so this throw only closes the path.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows checked exceptions (e.g. from Future.get()) without wrapping them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
