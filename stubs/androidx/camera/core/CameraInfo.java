// Stand-in for CameraX (androidx.camera.core.CameraInfo): what the bound camera reports.
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface CameraInfo {
    LiveData<ZoomState> getZoomState();

    int getSensorRotationDegrees();
}
