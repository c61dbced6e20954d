// Stand-in for CameraX (androidx.camera.lifecycle.ProcessCameraProvider): one provider per process,
// with a front and a back stand-in camera. Binding marks the use cases bound (so a capture writes
// its frame) and gives a camera whose zoom can be set between 1x and 4x.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.DoneFuture;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.FocusMeteringResult;
import androidx.camera.core.UseCase;
import androidx.camera.core.UseCaseBinding;
import androidx.camera.core.ZoomState;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

public final class ProcessCameraProvider {
    private static ProcessCameraProvider instance;

    private final List<UseCase> boundUseCases = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    public static synchronized ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        if (instance == null) {
            instance = new ProcessCameraProvider();
        }
        return new DoneFuture<>(instance);
    }

    public boolean hasCamera(CameraSelector cameraSelector) {
        // Every selector counts as available here; CameraX checks the device's cameras and can
        // answer false.
        return true;
    }

    public boolean isBound(UseCase useCase) {
        return boundUseCases.contains(useCase);
    }

    /**
     * The owner and selector are ignored: nothing unbinds when the owner is destroyed, and each
     * call gives a new camera at 1x zoom.
     */
    public Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        for (UseCase useCase : useCases) {
            if (useCase != null && !boundUseCases.contains(useCase)) {
                UseCaseBinding.setBound(useCase, true);
                boundUseCases.add(useCase);
            }
        }
        return new StandInCamera();
    }

    public void unbindAll() {
        for (UseCase useCase : boundUseCases) {
            UseCaseBinding.setBound(useCase, false);
        }
        boundUseCases.clear();
    }

    private static final class StandInZoomState implements ZoomState {
        private final float ratio;

        StandInZoomState(float ratio) {
            this.ratio = ratio;
        }

        @Override
        public float getZoomRatio() {
            return ratio;
        }

        @Override
        public float getMaxZoomRatio() {
            return 4.0f;
        }

        @Override
        public float getMinZoomRatio() {
            return 1.0f;
        }

        @Override
        public float getLinearZoom() {
            return (ratio - 1.0f) / 3.0f;
        }
    }

    private static final class StandInCamera implements Camera, CameraInfo, CameraControl {
        private final MutableLiveData<ZoomState> zoomState = new MutableLiveData<>();

        StandInCamera() {
            zoomState.setValue(new StandInZoomState(1.0f));
        }

        @Override
        public CameraControl getCameraControl() {
            return this;
        }

        @Override
        public CameraInfo getCameraInfo() {
            return this;
        }

        @Override
        public LiveData<ZoomState> getZoomState() {
            return zoomState;
        }

        @Override
        public int getSensorRotationDegrees() {
            return 0;
        }

        @Override
        public ListenableFuture<Void> setZoomRatio(float ratio) {
            // Ratios outside 1x to 4x are clamped and the future succeeds; CameraX fails the
            // future with an IllegalArgumentException for a ratio outside the camera's range.
            float clamped = Math.max(1.0f, Math.min(4.0f, ratio));
            zoomState.postValue(new StandInZoomState(clamped));
            return new DoneFuture<>(null);
        }

        @Override
        public ListenableFuture<Void> enableTorch(boolean torch) {
            return new DoneFuture<>(null);
        }

        @Override
        public ListenableFuture<FocusMeteringResult> startFocusAndMetering(FocusMeteringAction action) {
            return new DoneFuture<>(null);
        }
    }
}
