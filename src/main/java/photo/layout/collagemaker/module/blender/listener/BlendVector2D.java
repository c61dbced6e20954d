/*
 * A PointF that can rescale itself in place to unit length while keeping its direction.
 */
package photo.layout.collagemaker.module.blender.listener;

import android.annotation.SuppressLint;
import android.graphics.PointF;

@SuppressLint("ParcelCreator")
public class BlendVector2D extends PointF {
    public static final int ZERO = 0;

    public BlendVector2D(float x, float y) {
        super(x, y);
    }

    public void normalize() {
        // This is the Euclidean length: (3, 4) has length 5, so normalize turns it into (0.6,
        // 0.8).
        float length = (float) Math.sqrt((double) ((this.x * this.x) + (this.y * this.y)));
        this.x /= length;
        this.y /= length;
    }
}
