/*
 * Turns preview gestures into camera actions: each pinch step moves the zoom ratio by 0.1 within
 * limits held in shared Ref holders, and a tap starts an autofocus at that point. The current
 * ratio is read from the LiveData in zoomRef each time rather than tracked here. Flings, double
 * clicks and long clicks do nothing. Every camera call is skipped while activity.cameraSelector is
 * null.
 */
package app.listener;

import android.graphics.PointF;
import android.view.View;

import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.ZoomState;
import androidx.lifecycle.LiveData;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.CameraActivity;
import photo.layout.collagemaker.module.camera.CameraXPreviewView.OnPreviewGestureListener;
import androidx.camera.core.SurfaceOrientedMeteringPointFactory;

public final class CameraZoomListener implements OnPreviewGestureListener {
  public final CameraActivity activity;
  /**
   * The Ref holders are shared with the code that created this listener, so values stored in them
   * later are seen at the next gesture; zoomRef.element is cast to LiveData of ZoomState.
   */
  public final Ref.ObjectRef zoomRef;
  public final Ref.FloatRef maxZoomRef;
  public final Ref.FloatRef minZoomRef;

  public CameraZoomListener(CameraActivity activity, Ref.ObjectRef zoomRef, Ref.FloatRef maxZoomRef, Ref.FloatRef minZoomRef) {
    this.activity = activity;
    this.zoomRef = zoomRef;
    this.maxZoomRef = maxZoomRef;
    this.minZoomRef = minZoomRef;
  }

  @Override
  public void ZoomOut() {
    // With no zoom state yet the ratio falls back to the minimum, which fails the next check and
    // leaves the zoom unchanged.
    float latestZoom = (zoomRef.element != null && ((LiveData) zoomRef.element).getValue() != null) ?
        ((ZoomState) ((LiveData) zoomRef.element).getValue()).getZoomRatio() : minZoomRef.element;
    // The limit is checked before the step. For example, ratio 1.05 with a minimum of 1.0
    // requests 1.0.
    if (latestZoom > minZoomRef.element) {
      if (activity.cameraSelector != null) {
        activity.cameraSelector.setZoomRatio(Math.max(latestZoom - 0.1f, minZoomRef.element));
      }
    }
  }

  @Override
  public void onLeftFling() {
  }

  @Override
  public void onRightFling() {
  }

  @Override
  public void click(float x, float y) {
    float scale = 1.0f;
    // scale is 1.0, so the point is the raw tap position.
    PointF point = new PointF(x / scale, y / scale);

    // The tap is in the preview's pixels, so the factory takes the preview's size.
    View preview = activity._$_findCachedViewById(R.id.pvCameraX);
    MeteringPoint meteringPoint = new SurfaceOrientedMeteringPointFactory(preview.getWidth(), preview.getHeight()).createPoint(point.x, point.y);
    Intrinsics.checkExpressionValueIsNotNull(meteringPoint, "factory.createPoint(x,y)");
    // Autofocus only, and the auto-cancel duration resets the focus after 3 seconds.
    FocusMeteringAction action =
        new FocusMeteringAction.Builder(meteringPoint, FocusMeteringAction.FLAG_AF)
            .setAutoCancelDuration(3, TimeUnit.SECONDS).build();
    Intrinsics.checkExpressionValueIsNotNull(action, "FocusMeteringAction\n    \u2026                 .build()");
    if (activity.cameraSelector != null) {
      activity.cameraSelector.startFocusAndMetering(action);
    }


  }

  @Override
  public void doubleClick(float x, float y) {

  }

  @Override
  public void longClick(float x, float y) {

  }

  @Override
  public void zoom() {
    // Mirrors ZoomOut: missing state falls back to the maximum so nothing happens; for example a
    // ratio of 4.95 with a maximum of 5.0 requests min(5.05, 5.0) = 5.0.
    float latestZoom = (zoomRef.element != null && ((LiveData) zoomRef.element).getValue() != null) ?
        ((ZoomState) ((LiveData) zoomRef.element).getValue()).getZoomRatio() : maxZoomRef.element;
    if (latestZoom < maxZoomRef.element) {
      if (activity.cameraSelector != null) {
        activity.cameraSelector.setZoomRatio(Math.min(latestZoom + 0.1f, maxZoomRef.element));
      }
    }

  }

}
