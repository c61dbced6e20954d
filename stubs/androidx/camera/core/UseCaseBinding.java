// Part of the CameraX stand-in (androidx.camera.core): lets the stand-in camera provider mark a use
// case bound or unbound.
package androidx.camera.core;

public final class UseCaseBinding {
    private UseCaseBinding() {
    }

    public static void setBound(UseCase useCase, boolean bound) {
        useCase.bound = bound;
    }
}
