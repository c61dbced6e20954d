// Stand-in for CameraX (androidx.camera.core.SurfaceOrientedMeteringPointFactory): maps points of a
// surface of the given size to normalised metering points.
package androidx.camera.core;

public class SurfaceOrientedMeteringPointFactory {
    private final float width;
    private final float height;

    public SurfaceOrientedMeteringPointFactory(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public final MeteringPoint createPoint(float x, float y) {
        return new MeteringPoint(x / width, y / height, 0.15f);
    }
}
