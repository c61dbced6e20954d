// Stand-in for CameraX (androidx.camera.core.UseCase): what can be bound to a camera (preview,
// capture, analysis). It knows whether it is bound.
package androidx.camera.core;

public abstract class UseCase {
    boolean bound;

    boolean isBound() {
        return bound;
    }
}
