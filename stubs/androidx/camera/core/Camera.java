// Stand-in for CameraX (androidx.camera.core.Camera): a bound camera, its info and its control.
package androidx.camera.core;

public interface Camera {
    CameraControl getCameraControl();

    CameraInfo getCameraInfo();
}
