// Stand-in for CameraX (androidx.camera.core.ZoomState): the camera's zoom ratio and its limits.
package androidx.camera.core;

public interface ZoomState {
    float getZoomRatio();

    float getMaxZoomRatio();

    float getMinZoomRatio();

    float getLinearZoom();
}
